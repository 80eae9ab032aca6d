/*
 * Second player page, listing a player's team achievements and per-season performance once the
 * profile has been parsed. The base class starts parsing in onCreate. parsingFinished then reads
 * the profile from the shared ParsingObjectData singleton and fills both sections. A section with
 * no data is hidden. When both are hidden, a no-data text appears and the host, if it is a
 * VerticalPagerObservable, is told to disable swiping; otherwise it is told to enable it.
 */
package de.valterio.fragment.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.valterio.R;
import de.valterio.model.team.PlayerPerformance;
import de.valterio.model.team.PlayerProfile;
import de.valterio.model.team.PlayerTeamAchievement;
import de.valterio.observer.VerticalPagerObservable;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;

public class PlayerDetailsDataFragment extends PlayerDetailsBaseFragment {

	private LinearLayout achievementsContainer, performanceDataContainer;
	private TextView noDataText;
	private VerticalPagerObservable verticalPagerObservable = null;

	@Override
	public void onAttach(Context context) {
		// The host is kept only if it implements VerticalPagerObservable; otherwise swipe
		// notifications are skipped.
		if (context instanceof VerticalPagerObservable) {
			verticalPagerObservable = (VerticalPagerObservable) context;
		}
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The base class's view is not used; this page inflates and returns its own layout.
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_player_details_data, container, false);

		achievementsContainer = view.findViewById(R.id.achievements_container);
		performanceDataContainer = view.findViewById(R.id.performance_data_container);
		noDataText = view.findViewById(R.id.no_data_text);

		// get player name and set as title from extras
		if (extras != null) {
			String playerFirstName = extras.getString("playerFirstName");
			String playerSecondName = extras.getString("playerSecondName");
			// set activity title
			AppCompatActivity activity = (AppCompatActivity) getActivityContext();
			ActionBar actionBar = activity.getSupportActionBar();
			// The title is set only when a first name was passed and the activity has an action
			// bar.
			if(playerFirstName != null && actionBar != null){
				actionBar.setTitle(playerFirstName + " " + playerSecondName);
			}
		}

		return view;
	}

	private void fillAchievements(PlayerProfile player) {

		ArrayList<PlayerTeamAchievement> teamAchievements = player.getTeamAchievements();

		LayoutInflater layoutInflater = LayoutInflater.from(getActivityContext());

		// A null or empty list hides the whole container, and showOrHideFragment checks that
		// visibility later.
		if (teamAchievements != null && teamAchievements.size() > 0) {
			for (PlayerTeamAchievement pt : teamAchievements) {
				// Each achievement gets its own inflated row showing its season name and result.
				View item = layoutInflater.inflate(R.layout.item_player_achievement, null);

				TextView eventTextView = item.findViewById(R.id.event);
				TextView resultTextView = item.findViewById(R.id.result);

				eventTextView.setText(pt.getSeasonName());
				resultTextView.setText(pt.getResult());

				achievementsContainer.addView(item);
			}
		} else {
			achievementsContainer.setVisibility(View.GONE);
		}

	}

	@Override
	public void parsingFinished(String url, int parsingOrder) {
		fillPlayerData();
	}

	private void fillPlayerData() {

		// If no profile is stored, neither section is filled and showOrHideFragment is not
		// reached, so observers get no notification.
		PlayerProfile player = ParsingObjectData.getInstance().getPlayerProfile();
		if (player != null) {
			fillAchievements(player);
			// Achievements must be filled first, because fillPerformanceData ends in
			// showOrHideFragment, which reads the visibility of both containers.
			fillPerformanceData(player);
		}
	}

	private void fillPerformanceData(PlayerProfile player) {

		ArrayList<PlayerPerformance> performances = player.getPerfomanceData();
		if (performances != null && performances.size() > 0) {
			LayoutInflater layoutInflater = LayoutInflater.from(getActivityContext());

			// header
			View header = layoutInflater.inflate(R.layout.item_player_results_header, null);
			// Rows are appended to whatever the container already holds; nothing is removed first.
			performanceDataContainer.addView(header);

			// data
			int gamesSum=0, goalsSum=0, gameYellowSum=0, gameRedYellowSum=0, gameRedSum=0;
			for (PlayerPerformance p : performances) {
				View item = layoutInflater.inflate(R.layout.item_player_results, null);

				TextView season = item.findViewById((R.id.season));
				TextView games = item.findViewById((R.id.games));
				TextView goals = item.findViewById((R.id.goals));
				TextView yellow = item.findViewById((R.id.yellow));
				TextView yellowRed = item.findViewById((R.id.yellow_red));
				TextView red = item.findViewById((R.id.red));

				season.setText(p.getSeasonName());
				games.setText(p.getMatches() + "");
				goals.setText(p.getGoals() + "");
				yellow.setText(p.getYellow() + "");
				yellowRed.setText(p.getYellowRed() + "");
				red.setText(p.getRed() + "");

				performanceDataContainer.addView(item);

				gamesSum += p.getMatches();
				goalsSum += p.getGoals();
				gameYellowSum += p.getYellow();
				gameRedYellowSum += p.getYellowRed();
				gameRedSum += p.getRed();

			}

			// footer
			View footer = layoutInflater.inflate(R.layout.item_player_results_footer, null);

			TextView games = footer.findViewById((R.id.games));
			TextView goals = footer.findViewById((R.id.goals));
			TextView yellow = footer.findViewById((R.id.yellow));
			TextView yellowRed = footer.findViewById((R.id.yellow_red));
			TextView red = footer.findViewById((R.id.red));


			games.setText(gamesSum + "");
			goals.setText(goalsSum + "");
			yellow.setText(gameYellowSum + "");
			yellowRed.setText(gameRedYellowSum + "");
			red.setText(gameRedSum + "");

			performanceDataContainer.addView(footer);
		} else {
			performanceDataContainer.setVisibility(View.GONE);
		}

		// This is reached from both branches, so the pager is notified once the performance data
		// has been handled.
		showOrHideFragment();

	}

	private void showOrHideFragment(){
		// The page counts as empty only when both sections were hidden.
		if(achievementsContainer.getVisibility() == View.GONE && performanceDataContainer.getVisibility() == View.GONE){
			noDataText.setVisibility(View.VISIBLE);
			if(verticalPagerObservable != null){
				verticalPagerObservable.notifyVerticalPagerObservers(false);
			}
		}else {
			if(verticalPagerObservable != null){
				verticalPagerObservable.notifyVerticalPagerObservers(true);
			}
		}
	}
}
