/*
 * Shows a betting-game statistics screen for one user and their team, filled from two XML requests
 * that run through the shared processor. onCreateView binds all views and button listeners first,
 * then queues the main (ranks and points) request and the detail request; processQueue is called
 * only at the end of the detail method, after both are queued. Each callback writes into the views
 * and sets its own finished flag, and the content container stays hidden until both flags are
 * true, whether each request succeeded or failed. The toggle buttons later re-render the pie
 * legend or the team bar list from the stored detail data.
 */
package de.valterio.fragment.tippspiel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener;
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import com.androidplot.xy.XYPlot;
import com.squareup.picasso.Picasso;

import de.valterio.R;
import de.valterio.model.tippspiel.TippspielStatsGameItem;
import de.valterio.model.tippspiel.TippspielStatsItem;
import de.valterio.parserhandler.tippspiel.TippspielStatsMainHandler;
import de.valterio.parserhandler.tippspiel.TippspielStatsMoreHandler;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TippspielStatsFragment extends TippspielBaseFragment {

	/**
	 * Root content container; it is kept GONE until both requests have reported back.
	 */
	private LinearLayout container = null;
	/**
	 * Points-source map kept by the detail callback; only copies are passed to fillPieChart,
	 * because that method empties the map it receives.
	 */
	private HashMap<String, Integer> hashMapGetPoints;
	private HashMap<String, Integer> hashMapSetPoints;
	private LinearLayout piechartContainer;
	private TippspielStatsItem statsItem = null;

	// line chart panel
	private Button myButton;
	private Button teamButton;
	private XYPlot lineChart;

	// pie chart panel
	private View pieChart;
	private Button erhaltenePunkte;
	private Button abgegebenePunkte;
	private LinearLayout piechartLegend;
	/**
	 * Up to 100 distinct colours, indexed in the same way as the pie legend entries.
	 */
	private ArrayList<Integer> randomColors;
	private final SecureRandom secureRandom = new SecureRandom();

	// first area of textviews
	private TextView currentPlaceHomeTextview;
	private TextView pointsCompleteHomeTextview;
	private TextView pointsThisRoundHomeTextview;
	private TextView placeThisRoundHomeTextview;
	private ImageView arrow_home;

	private TextView currentPlaceTeamTextview;
	private TextView pointsCompleteTeamTextview;
	private TextView pointsThisRoundTeamTextview;
	private TextView placeThisRoundTeamTextview;
	private ImageView arrow_team;

	// buttons for the third area with the bar plot
	private Button withJokerButton;
	private Button withoutJokerButton;

	// now the textviews for fourth area of team stats
	private TextView oneGoalAsideTextview;
	private TextView possiblePlaceTextview;
	private TextView placeWithoutJokerTextview;
	private TextView bestPlaceTextview;
	private TextView mostJokerOnTeamTextview;
	private TextView leastJokerOnTeamTextview;
	private TextView bestRoundTextview;
	private TextView worstRoundTextview;

	/**
	 * These two flags are reset when each request starts and set in both its success and error
	 * callbacks, so the progress indicator cannot hang after a failure.
	 */
	private boolean mainDataParsingFinished;
	private boolean moreDataParsingFinished;
	private View view;

	@Override
	public View onCreateView(
			LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated straight into the base fragment's root, so every later view
		// lookup goes through this view field.
		view = inflater.inflate(R.layout.fragment_tippspiel_stats, (ViewGroup)root, true);
		this.container = view.findViewById(R.id.container);
		this.container.setVisibility(View.GONE);

		// The views and the colour list must exist before the requests start, because the
		// callbacks write into these views and fillPieChart reads randomColors.
		createAllTextviews();
		fillArrayOfRandomColors();
		createPieChart();
		setLineChartButtons();
		setPieChartButtons();
		setBarPlotButtons();
		// Without a config the activity is already finishing
		if (config != null) {
			startRequestForMainInformations();
			startRequestForDetailInformations();
		}
		return root;
	}

	/**
	 * Builds the stats-meta URL and queues the main request; it is sent when
	 * startRequestForDetailInformations calls processQueue.
	 */
	public void startRequestForMainInformations() {
		mainDataParsingFinished = false;
		showProgress();
		// Because of operator precedence, the three placeholders are replaced only in the
		// stats-meta part, not in the main URL that is prepended.
		String url = config.getMainUrl() + config.getStatsMetaUrl()
					   .replace("@@TIPPSPIELID@@", tippspielId)
					   .replace("@@USERNAME@@", userId)
					   .replace("@@DFBTOKEN@@", securityToken);

		final TippspielStatsMainHandler handler = new TippspielStatsMainHandler(getActivityContext(), url, null);

		processor.addXMLRequest(url, handler, new ILaolaXMLParseListener() {
			@Override public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaLibXMLParserEventHandler) {
				// These count the non-zero entries in the user's and the team's rank history. For
				// example, [0,3,5] and [0,0,4] give 2 + 1 = 3, so the stats are shown; [0,4] and
				// [2] give 2, so the dialog is shown.
				int gesamtboxer = 0;
				int teamboxer = 0;
				if (handler.getRankHistory() != null) {
					for (int i = 0; i < handler.getRankHistory().size(); i++) {
						if (handler.getRankHistory().get(i).intValue() != 0) {
							gesamtboxer++;
						}
					}
				}
				if (handler.getRankHistoryTeam() != null) {
					for (int i = 0; i < handler.getRankHistoryTeam().size(); i++) {
						if (handler.getRankHistoryTeam().get(i).intValue() != 0) {
							teamboxer++;
						}
					}
				}
				if (gesamtboxer + teamboxer > 2) {
					fillFirstPartTextviews(
							handler.getCurrentRank(), handler.getCurrentRankTeam(),
							handler.getCurrentPoints(), handler.getCurrentPointsTeam(), handler.getPointsInRound(),
							handler.getPointsInRoundTeam(), handler.getRankThisRound(), handler.getRankThisRoundTeam(),
							handler.getLastRank(), handler.getLastRankTeam());

					arrow_home.setImageResource(getImageForHome(handler.getCurrentRank(), handler.getLastRank()));
					// The same arrow helper is used for the team, comparing the team's current and
					// last ranks.
					arrow_team.setImageResource(getImageForHome(handler.getCurrentRankTeam(), handler.getLastRankTeam()));
				} else {
					// The dialog is made non-cancelable after show(), so OK is the only way out,
					// and it pops this screen off the back stack.
					new AlertDialog.Builder(getActivityContext())
						.setTitle("Error")
						.setMessage(getActivityContext().getResources().getString(R.string.tippspiel_no_stats))
						.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								getActivity().getSupportFragmentManager().popBackStack();
							}
						})
						.show()
						.setCancelable(false);
				}
				mainDataParsingFinished = true;
				hideProgressIfAllIsParsed();
			}

			@Override public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaLibXMLParserEventHandler) {
				mainDataParsingFinished = true;
				hideProgressIfAllIsParsed();
				// isAdded guards the toast, since the callback can arrive after the fragment has
				// been detached.
				if (isAdded())
					Toast.makeText(getActivityContext(), getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
			}
		});
	}

	public void startRequestForDetailInformations() {
		showProgress();
		moreDataParsingFinished = false;
		String url = config.getMainUrl() + config.getStatsMoreUrl()
					   .replace("@@TIPPSPIELID@@", tippspielId)
					   .replace("@@USERNAME@@", userId)
					   .replace("@@DFBTOKEN@@", securityToken);

		final TippspielStatsMoreHandler handlerMore = new TippspielStatsMoreHandler(getActivityContext(), url, null);
		processor.addXMLRequest(url, handlerMore, new ILaolaXMLParseListener() {
			@Override public void onXMLParsingFinished(LaolaXMLParserEventHandler laolaLibXMLParserEventHandler) {
				// Stores the detail item; createTeamPointsStats and the pie buttons read these
				// fields later.
				statsItem = handlerMore.getStatsItem();
				hashMapGetPoints = statsItem.getPointsSource();
				hashMapSetPoints = statsItem.getTipsSource();

				// The pie starts on the received-points view, passed as a copy so that
				// hashMapGetPoints survives fillPieChart emptying its argument.
				fillPieChart(new HashMap<String, Integer>(hashMapGetPoints), false);
				fillMoreInfos(
						statsItem.getEinTorDanebenGetippt(), statsItem.getMoeglichePlatzierung(), statsItem.getPlatzierungOhneJoker(),
						statsItem.getBestePlatzierung(), statsItem.getMeisteJokerAuf(), statsItem.getWenigsteJokerAuf(),
						statsItem.getBesteRunde(), statsItem.getSchlechtesteRunde());
				// The bars start in joker mode, matching the default state of the joker buttons.
				createTeamPointsStats(true);
				moreDataParsingFinished = true;
				hideProgressIfAllIsParsed();
			}

			@Override public void onXMLParsingError(Exception e, LaolaXMLParserEventHandler laolaLibXMLParserEventHandler) {
				moreDataParsingFinished = true;
				hideProgressIfAllIsParsed();
				if (isAdded())
					Toast.makeText(getActivityContext(), getActivityContext().getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
			}
		});
		// This sends the queued requests, including the one queued by
		// startRequestForMainInformations.
		processor.processQueue();
	}

	public void createPieChart() {
		piechartContainer = view.findViewById(R.id.pieChartContainer);
		pieChart = view.findViewById(R.id.mySimplePieChart);
		piechartLegend = view.findViewById(R.id.piechart_legend);
	}

	/**
	 * Both listeners only swap the highlight colours between the user and team buttons.
	 */
	public void setLineChartButtons() {
		myButton = view.findViewById(R.id.stats_my);
		teamButton = view.findViewById(R.id.stats_team);
		myButton.setOnClickListener(view -> {
			myButton.setBackgroundColor(getResources().getColor(R.color.dfb_green_middle));
			myButton.setTextColor(getResources().getColor(android.R.color.white));
			teamButton.setBackgroundColor(getResources().getColor(android.R.color.white));
			teamButton.setTextColor(getResources().getColor(R.color.dfb_black));
		});

		teamButton.setOnClickListener(view -> {
			teamButton.setBackgroundColor(getResources().getColor(R.color.dfb_green_middle));
			teamButton.setTextColor(getResources().getColor(android.R.color.white));
			myButton.setBackgroundColor(getResources().getColor(android.R.color.white));
			myButton.setTextColor(getResources().getColor(R.color.dfb_black));
		});
	}

	public void setPieChartButtons() {
		erhaltenePunkte = view.findViewById(R.id.statistic_button_erhaltenePunkte);
		erhaltenePunkte.setOnClickListener(view -> {
			// Until the detail data arrives, a click does nothing, and the button colours do not
			// change either.
			if (hashMapGetPoints != null) {
				fillPieChart(new HashMap<String, Integer>(hashMapGetPoints), false);
				erhaltenePunkte.setTextColor(Color.WHITE);
				erhaltenePunkte.setBackgroundColor(getActivityContext().getResources().getColor(R.color.dfb_gray_4));
				abgegebenePunkte.setTextColor(getActivityContext().getResources().getColor(R.color.dfb_gray_4));
				abgegebenePunkte.setBackgroundColor(Color.WHITE);
			}
		});
		abgegebenePunkte = view.findViewById(R.id.statistic_button_abgegebenePunkte);
		abgegebenePunkte.setOnClickListener(view -> {
			if (hashMapSetPoints != null) {
				// true selects the legend format without the points suffix.
				fillPieChart(new HashMap<String, Integer>(hashMapSetPoints), true);
				abgegebenePunkte.setTextColor(Color.WHITE);
				abgegebenePunkte.setBackgroundColor(getActivityContext().getResources().getColor(R.color.dfb_gray_4));
				erhaltenePunkte.setTextColor(getActivityContext().getResources().getColor(R.color.dfb_gray_4));
				erhaltenePunkte.setBackgroundColor(Color.WHITE);
			}
		});
	}

	public void setBarPlotButtons() {
		withJokerButton = view.findViewById(R.id.statistic_button_mit_joker);
		withoutJokerButton = view.findViewById(R.id.statistic_button_ohne_joker);

		withJokerButton.setOnClickListener(view -> {
			withJokerButton.setTextColor(Color.WHITE);
			withJokerButton.setBackgroundColor(getActivityContext().getResources().getColor(R.color.dfb_green_middle));
			withoutJokerButton.setTextColor(getActivityContext().getResources().getColor(R.color.dfb_black));
			withoutJokerButton.setBackgroundColor(Color.WHITE);
			createTeamPointsStats(true);
		});


		withoutJokerButton.setOnClickListener(view -> {
			withoutJokerButton.setBackgroundColor(getActivityContext().getResources().getColor(R.color.dfb_green_middle));
			withoutJokerButton.setTextColor(Color.WHITE);
			withJokerButton.setTextColor(getActivityContext().getResources().getColor(R.color.dfb_black));
			withJokerButton.setBackgroundColor(Color.WHITE);
			createTeamPointsStats(false);
		});
	}

	public void fillArrayOfRandomColors() {
		randomColors = new ArrayList<Integer>();
		// The loop keeps drawing until it holds 100 distinct colours; a duplicate decrements i, so
		// that slot is drawn again.
		for (int i = 0; i < 100; i++) {
			int color = Color.rgb(
				secureRandom.nextInt(256), secureRandom.nextInt(256), secureRandom.nextInt(256));
			if (!randomColors.contains(color)) {
				randomColors.add(color);
			} else {
				// duplicate color, draw this slot again
				i--;
			}
		}
	}

	public void createAllTextviews() {
		//................firsttextviews
		currentPlaceHomeTextview = view.findViewById(R.id.currentPlaceHome);
		pointsCompleteHomeTextview = view.findViewById(R.id.pointsCompletelyHome);
		pointsThisRoundHomeTextview = view.findViewById(R.id.pointsThisRoundHome);
		placeThisRoundHomeTextview = view.findViewById(R.id.placeThisRoundHome);
		arrow_home = view.findViewById(R.id.rank_position_home_img);

		currentPlaceTeamTextview = view.findViewById(R.id.currentPlaceTeam);
		pointsCompleteTeamTextview = view.findViewById(R.id.pointsCompletelyTeam);
		pointsThisRoundTeamTextview = view.findViewById(R.id.pointsThisRoundTeam);
		placeThisRoundTeamTextview = view.findViewById(R.id.placeThisRoundTeam);
		arrow_team = view.findViewById(R.id.rank_position_team_img);

		oneGoalAsideTextview = view.findViewById(R.id.textview_statistic_tor_daneben_getippt);
		possiblePlaceTextview = view.findViewById(R.id.textview_statistic_moegliche_platzierung);
		placeWithoutJokerTextview = view.findViewById(R.id.textview_statistic_platzierung_ohne_joker);
		bestPlaceTextview = view.findViewById(R.id.textview_statistic_beste_platzierung);
		mostJokerOnTeamTextview = view.findViewById(R.id.textview_statistic_meiste_joker_auf);
		leastJokerOnTeamTextview = view.findViewById(R.id.textview_statistic_wenigste_joker_auf);
		bestRoundTextview = view.findViewById(R.id.textview_statistic_beste_runden);
		worstRoundTextview = view.findViewById(R.id.textview_statistic_schlechteste_runden);
	}

	public void fillFirstPartTextviews(
			int currentPlaceHome, int currentPlaceTeam, int completePointsHome, int completePointsTeam, int currentPointsHome,
			int currentPointsTeam, int currentPlaceHomeInt, int currentPlaceTeamInt, int lastPlaceHomeInt, int lastPlaceTeamInt) {
		// The rank is shown as current(last); for example, 4 and 7 give "4(7)".
		currentPlaceHomeTextview.setText(currentPlaceHome+"("+lastPlaceHomeInt+")");
		currentPlaceTeamTextview.setText(currentPlaceTeam+"("+lastPlaceTeamInt+")");
		pointsCompleteHomeTextview.setText(completePointsHome + "");
		pointsCompleteTeamTextview.setText(completePointsTeam + "");
		pointsThisRoundHomeTextview.setText(currentPointsHome + "");
		pointsThisRoundTeamTextview.setText(currentPointsTeam + "");
		placeThisRoundHomeTextview.setText(currentPlaceHomeInt + "");
		placeThisRoundTeamTextview.setText(currentPlaceTeamInt + "");
	}

	/**
	 * Rebuilds the legend from a map of name to count and shows the pie container only if the map
	 * had entries. The argument is emptied, so callers pass a copy.
	 */
	public void fillPieChart(HashMap<String, Integer> currentHashMap, boolean inSetPointsCase) {
		// The legend is cleared before the null check, so a null map leaves the legend empty and
		// the container visibility unchanged.
		piechartLegend.removeAllViews();
		if (currentHashMap == null) {
			return;
		}
		// keySet and values are read from the same unmodified HashMap, so entry i of names and
		// entry i of values belong together.
		List<String> names = new ArrayList<String>(currentHashMap.keySet());
		List<Integer> values = new ArrayList<Integer>(currentHashMap.values());
		int total = 0;
		for (int i = 0; i < currentHashMap.size(); i++) {
			total += values.get(i);
			TextView textview = new TextView(getActivityContext());
			if (inSetPointsCase) {
				textview.setText(names.get(i) + "\n");
			} else {
				if (names.get(i) != null) {
					// With more than five entries, the trailing newline is dropped to keep the
					// legend compact.
					if (values.size() > 5) {
						textview.setText(names.get(i) + " Punkt(e)");
					} else {
						textview.setText(names.get(i) + " Punkt(e)\n");
					}
				}
			}
			// The legend colour comes from the entry's index, so entries past the 100th fall back
			// to blue.
			textview.setTextColor(getColorForIndex(i));
			piechartLegend.addView(textview);
		}

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);

		// empties the passed map
		for (Iterator<Map.Entry<String, Integer>> iterator = currentHashMap.entrySet()
				.iterator();
			 iterator.hasNext(); ) {
			Map.Entry<String, Integer> entry = iterator.next();
			iterator.remove();
			int start = 0;
			start = entry.getValue();
		}
		// values is a copy made before the map was emptied, so this still reflects the original
		// entry count.
		if (values.size() > 0) {
			piechartContainer.setVisibility(View.VISIBLE);
		} else {
			piechartContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Neither joker string may be null, since both are dereferenced without a check.
	 */
	public void fillMoreInfos(
			String torDanebenGetippt, String moeglichePlatzierung, String platzierungOhneJoker, String bestePlatzierung,
			String meiteJokerAuf, String wenigsteJokerAuf, String besteRunden, String schlechteRunden) {

		oneGoalAsideTextview.setText(torDanebenGetippt);
		possiblePlaceTextview.setText(moeglichePlatzierung);
		placeWithoutJokerTextview.setText(platzierungOhneJoker);
		bestPlaceTextview.setText(bestePlatzierung);

		// Adds a space after each comma; for example, "A,B" becomes "A, B".
		mostJokerOnTeamTextview.setText(meiteJokerAuf.replaceAll(",", ", "));

		// keep only the part before the third comma
		String matches = "";
		String currentChar = "";
		int komma = 0;
		int length = wenigsteJokerAuf.length();
		for (int i = 0; i < length; i++) {
			currentChar = String.valueOf(wenigsteJokerAuf.charAt(i));
			if (currentChar.equals(",")) {
				komma++;
				// Setting i to length ends the loop at the third comma, and komma < 3 keeps that
				// comma itself out. For example, "A,B,C,D" gives "A,B,C", shown as "A, B, C".
				if (komma == 3) {
					i = length;
				}
			}
			if (komma < 3) {
				matches += currentChar;
			}
		}
		leastJokerOnTeamTextview.setText(matches.replaceAll(",", ", "));
		bestRoundTextview.setText(besteRunden);
		worstRoundTextview.setText(schlechteRunden);
	}

	/**
	 * Does nothing until the detail callback has set statsItem, e.g. for the joker buttons after
	 * the detail request failed.
	 */
	private void createTeamPointsStats(final boolean inJokerCase) {
		if (statsItem == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(getActivityContext());
		// This local container is the team-stats list, not the root container field; its old rows
		// are removed so that each toggle rebuilds the list from scratch.
		LinearLayout container = view.findViewById(R.id.teamStats);
		container.removeAllViewsInLayout();

		// This sorts the item's own list in place, so the order persists in statsItem between
		// toggles.
		final ArrayList<TippspielStatsGameItem> statsGames = statsItem.getStatsGames();
		// descending by points
		Collections.sort(statsGames, (o1, o2) -> {
			if (inJokerCase) {
				return o2.getPointsWithJoker() - o1.getPointsWithJoker();
			} else {
				return o2.getPointsWithoutJoker() - o1.getPointsWithoutJoker();
			}
		});
		List<Number> pointValues = new ArrayList<>();
		for (int i = 0; i < statsGames.size(); i++) {
			TippspielStatsGameItem gameItem = statsGames.get(i);
			pointValues.add(inJokerCase ? gameItem.getPointsWithJoker() : gameItem.getPointsWithoutJoker());
		}

		// The largest value becomes every bar's maximum, so the top team's bar is full and the
		// others are scaled against it.
		int maxPoints = getMax(pointValues);
		for (int i = 0; i < statsGames.size(); i++) {
			TippspielStatsGameItem gameItem = statsGames.get(i);

			// Inside this loop, view and statsItem are locals that shadow the fields; statsItem is
			// the same element as gameItem.
			View view = inflater.inflate(R.layout.item_tippspiel_stats_team, null);
			ImageView icon = view.findViewById(R.id.icon);
			TextView team = view.findViewById(R.id.team);
			TextView points = view.findViewById(R.id.points);
			ProgressBar progress = view.findViewById(R.id.progress);

			// The team icon URL is built from the field template by substituting the item's icon
			// id; Picasso shows the placeholder logo until the image loads.
			String url = teamImageUrl.replace("@@ID@@", gameItem.getTeamIconId());

			Picasso.get()
				.load(url)
				.placeholder(R.drawable.dfb_logo)
				.fit()
				.centerInside()
				.into(icon);

			TippspielStatsGameItem statsItem = statsGames.get(i);
			int pointsToTeam;
			if (inJokerCase) {
				pointsToTeam = statsItem.getPointsWithJoker();
			} else {
				pointsToTeam = statsItem.getPointsWithoutJoker();
			}
			progress.setMax(maxPoints);
			progress.setProgress(pointsToTeam);
			team.setText(gameItem.getTeamName());
			points.setText(String.valueOf(pointsToTeam));
			container.addView(view);
		}
	}

	/**
	 * Returns the largest int value in the list, or 10 when the list is null, empty or starts with
	 * null; for example, [7,12,3] gives 12.
	 */
	public int getMax(List<Number> pointValues) {
		if (pointValues == null || pointValues.size() <= 0 || pointValues.get(0) == null) {
			return 10;
		}
		int max = pointValues.get(0).intValue();

		for (int i = 1; i < pointValues.size(); i++) {
			int newValue = pointValues.get(i).intValue();
			if (newValue > max) {
				max = newValue;
			}
		}

		return max;
	}

	/**
	 * Index 0 to 99 maps to a stored colour; any other index, or a missing list, gives blue.
	 */
	public int getColorForIndex(int index) {
		if (randomColors == null) {
			return Color.BLUE;
		} else if (randomColors.size() <= index) {
			return Color.BLUE;
		} else {
			return randomColors.get(index);
		}
	}

	private void hideProgressIfAllIsParsed() {
		// Only the second of the two callbacks to finish, whichever it is, hides the progress and
		// reveals the content.
		if (mainDataParsingFinished && moreDataParsingFinished) {
			hideProgress();
			container.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Picks an arrow drawable by comparing rank numbers. Equal ranks give arrow3. A higher current
	 * number gives arrow4, or arrow5 when it exceeds the last rank by more than 5; for example,
	 * current 12 and last 5 gives arrow5, while 8 and 5 gives arrow4. A lower number gives arrow2,
	 * or arrow1 when it is more than 5 below; for example, 2 and 10 gives arrow1.
	 */
	public int getImageForHome(int currentRank, int lastRank) {

		if (currentRank == lastRank) {
			return R.drawable.tippspiel_arrow3;
		} else if (currentRank > lastRank) {
			if ((currentRank - 5) > lastRank) {
				return R.drawable.tippspiel_arrow5;
			}
			return R.drawable.tippspiel_arrow4;
		} else {
			if ((currentRank + 5) < lastRank) {
				return R.drawable.tippspiel_arrow1;
			}
			return R.drawable.tippspiel_arrow2;
		}
	}
}
