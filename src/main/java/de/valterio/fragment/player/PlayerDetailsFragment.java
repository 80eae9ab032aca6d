/*
 * First player page, showing name, position icon, photo, birthday with age, current team, match
 * and goal counts, and height and weight. onCreate takes the name, photo URL, goals and position
 * from the arguments, while the base class starts parsing the profile. parsingFinished then
 * combines both sources into the views. While attached, the fragment is registered with a
 * VerticalPagerObservable host; when told that swiping is enabled, it shows an animated load-more
 * indicator.
 */
package de.valterio.fragment.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import at.laola1utils.misc.LaolaDateParser;

import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.model.statistic.Match;
import de.valterio.model.team.PlayerProfile;
import de.valterio.observer.VerticalPagerObservable;
import de.valterio.observer.VerticalPagerObserver;
import de.valterio.provider.ParsingObjectData;

import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PlayerDetailsFragment extends PlayerDetailsBaseFragment implements VerticalPagerObserver {

	private TextView firstName;
	private TextView secondName;
	private TextView birthday;
	private TextView age;
	private TextView weightHeight;
	private ImageView playerPhoto;
	private TextView team;
	private TextView club;
	private TextView matches;
	private TextView goals;
	private ImageView imagePosition;

	private String playerPhotoUrl = null;
	private String pFirstName = null;
	private String pSecondName = null;
	private String pRoleName = null;
	private ImageView loadMore;
	private int pGoals;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(extras != null){
			playerPhotoUrl = extras.getString("playerPhotoUrl");
			pFirstName = extras.getString("playerFirstName");
			pSecondName = extras.getString("playerSecondName");
			// getInt returns 0 when the key is missing, so such a player shows "0 Tore".
			pGoals = extras.getInt("playerGoals");
			pRoleName = extras.getString("playerPosition");
		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// The base class's view is discarded, and this layout is used instead.
		View rootView = inflater.inflate(R.layout.fragment_player_details, container, false);

		firstName = rootView.findViewById(R.id.firstName);
		secondName = rootView.findViewById(R.id.secondName);
		birthday = rootView.findViewById(R.id.player_birtday);
		age = rootView.findViewById(R.id.player_age);
		weightHeight = rootView.findViewById(R.id.weight);
		playerPhoto = rootView.findViewById(R.id.playerPhoto);
		team = rootView.findViewById(R.id.player_team);
		club = rootView.findViewById(R.id.club);
		matches = rootView.findViewById(R.id.player_matches);
		goals = rootView.findViewById(R.id.player_goals);
		imagePosition = rootView.findViewById(R.id.imagePosition);
		loadMore = rootView.findViewById(R.id.loadMore);

		return rootView;
	}

	@Override
	public void parsingFinished(String url, int parsingOrder) {
		fillPlayerDetails();
	}

	private void fillPlayerDetails() {

		PlayerProfile playerProfile = ParsingObjectData.getInstance().getPlayerProfile();
		if (playerProfile != null) {


			firstName.setText(pFirstName);
			secondName.setText(pSecondName);

			// Every case of the switch below replaces this image.
			imagePosition.setImageResource(R.drawable.team_image);

			// Picks the position icon from the German position name. An unknown or missing name
			// gets the default icon.
			switch (pRoleName == null ? "" : pRoleName) {
				case "Torwart":
					imagePosition.setImageResource(R.drawable.icon_lineup_goal);
					break;
				case "Abwehr":
					imagePosition.setImageResource(R.drawable.icon_lineup_defense);
					break;
				// This case falls through to the next one, so "Mittelfeld/Sturm" gets the midfield
				// icon.
				case "Mittelfeld/Sturm":

				case "Mittelfeld":
					imagePosition.setImageResource(R.drawable.icon_lineup_midfield);
					break;
				case "Sturm":
					imagePosition.setImageResource(R.drawable.icon_lineup_forward);
					break;
				default:
					imagePosition.setImageResource(R.drawable.icon_lineup_default);
					break;
			}

			// insert player photo
			playerPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// The team image is shown until the photo loads, and noFade shows the loaded photo
			// without a fade-in.
			Picasso.get()
					.load(playerPhotoUrl)
					.placeholder(R.drawable.team_image)
					.noFade()
					.into(playerPhoto);

			// insert playerdetails
			String birthdayString = playerProfile.getBirthday();

			DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
			// The birthday must be in yyyy-MM-dd form; any other text makes parseLocalDate throw
			// IllegalArgumentException.
			LocalDate bday = formatter.parseLocalDate(birthdayString);
			// yearsBetween counts only whole years, so a player whose birthday is still ahead this
			// year gets one less than the difference of the year numbers.
			Years years = Years.yearsBetween(bday, LocalDate.now());
			String ageString = String.valueOf(years.getYears());

			age.setText("(" + ageString + " Jahre)");
			LaolaDateParser parser = LaolaDateParser.getInstance();
			String date = parser.parseDate(playerProfile.getBirthday(), "yyyy-MM-dd", "dd.MM.yyyy", Locale.GERMAN, Locale.GERMAN);
			// If the parser returns an empty string, the raw yyyy-MM-dd value is shown instead.
			birthdayString = date.isEmpty() ? birthdayString : date;
			birthday.setText(birthdayString);

			if (playerProfile.getCurrentLeagueTeam() != null && playerProfile.getCurrentLeagueTeam().getClubeName() != null) {

				// Both views are shown again here in case an earlier fill hid them.
				if (team.getVisibility() == View.GONE && club.getVisibility() == View.GONE) {
					team.setVisibility(View.VISIBLE);
					club.setVisibility(View.VISIBLE);
				}
				team.setText(playerProfile.getCurrentLeagueTeam().getClubeName());
			} else {
				team.setVisibility(View.GONE);
				club.setVisibility(View.GONE);
			}

			String goalsPlural = " Tore";
			// The singular form is used for 1 goal, giving "1 Tor", while 0 gives "0 Tore" and 3
			// gives "3 Tore".
			if (pGoals <= 1 && pGoals != 0) {
				goalsPlural = " Tor";
			}
			goals.setText(pGoals + goalsPlural);

			String matchesPlural = " Spiele";
			// Matches use the same rule: 1 gives "1 Spiel", and 0 or more than 1 gives "Spiele".
			if (playerProfile.getMatchCount().getTotalMatches() <= 1 && playerProfile.getMatchCount().getTotalMatches() != 0) {
				matchesPlural = " Spiel";
			}
			matches.setText(playerProfile.getMatchCount().getTotalMatches() + matchesPlural);


			String height = playerProfile.getHeight();

			// Height is centimetres stored as text, so 185 becomes 1.85 and is shown as "1.85m /
			// <weight>kg". A null or zero height leaves the layout's text unchanged, and
			// non-numeric text makes parseDouble throw NumberFormatException.
			if (height != null && Double.parseDouble(height) != 0) {
				double cmHeight = Double.parseDouble(height);
				double mHeight = cmHeight / 100;

				weightHeight.setText(String.valueOf(mHeight) + "m / " + playerProfile.getWeight() + "kg");
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		// The fragment registers here and unregisters in onDetach, so it is only on the host's
		// observer list while attached.
		if (context instanceof VerticalPagerObservable) {
			((VerticalPagerObservable)context).addVerticalPagerObserver(this);
		}
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		if (getContext() instanceof VerticalPagerObservable) {
			((VerticalPagerObservable)getContext()).removeVerticalPagerObserver(this);
		}
		super.onDetach();
	}

	@Override
	public void setPagerSwipeEnable(boolean isSwipeEnable) {
		if (isSwipeEnable) {
			loadMore.setVisibility(View.VISIBLE);
			// The swing animation restarts on every call that enables swiping.
			Animation animation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.swing_image);
			loadMore.startAnimation(animation);
		}
		else {
			// INVISIBLE keeps the indicator's space in the layout, unlike GONE.
			loadMore.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setMatchForToToolbar(Match match) {
		// this side don't need the match
	}
}
