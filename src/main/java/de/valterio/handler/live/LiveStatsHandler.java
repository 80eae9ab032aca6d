/*
 * Parses a live match statistics XML feed into one LiveStats holding a home and an away
 * LiveStatsTeam, then stores it in ParsingObjectData under the match id passed in the
 * constructor's Bundle. startDoc creates a fresh LiveStats. Each "team" start tag opens a new team
 * object, and the following metadata and stats elements copy their attributes into it. The "team"
 * end tag files that team as home or away. startDoc must run before any element callback, because
 * startElement writes to mStats without a null check.
 */
package de.valterio.handler.live;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.laola1utils.misc.LaolaConversion;

import de.valterio.model.live.LiveStats;
import de.valterio.model.live.LiveStatsTeam;
import de.valterio.provider.ParsingObjectData;

import java.util.Map;

@Deprecated
public class LiveStatsHandler extends LaolaXMLParserEventHandler {

	/**
	 * Tags are matched with String.equals, so names are case-sensitive and must match exactly.
	 */
	private static final String TEAM_META_DATA_TAG 			= "team-metadata";
	private static final String EVENT_META_DATA_TAG 		= "event-metadata";
	private static final String TEAM_STATS_SOCCER_TAG 		= "team-stats-soccer";
	private static final String STATS_SOCCER_OFFENSIVE_TAG 	= "stats-soccer-offensive";
	private static final String STATS_SOCCER_DEFENSIVE_TAG 	= "stats-soccer-defensive";
	private static final String STATS_SOCCER_FOUL_TAG 		= "stats-soccer-foul";
	private static final String TEAM_TAG 					= "team";
	private static final String TEAM_STATS_TAG 				= "team-stats";
	
	private static final String SCORE_ATTR 					= "score";

	private static final String PASSES_COMPLETIONS_PERCENTAGE_ATTR 	= "passes-completions-percentage";
	private static final String PASSES_FAILED_ATTR			= "passes-failed";
	private static final String BALLS_TOUCHED_ATTR			= "balls-touched";
	private static final String PASSES_COMPLETED_ATTR		= "passes-completed";
	private static final String PASSES_FAILED_PERCENTAGE_ATTR 	= "passes-failed-percentage";
	private static final String BALLS_TOUCHED_PERCENTAGE_ATTR		= "balls-touched-percentage";
	private static final String DUELS_WON_ATTR 				= "duels-won";
	private static final String DUELS_LOST_ATTR 			= "duels-lost";
	private static final String DUELS_WON_PERCENTAGE_ATTR 	= "duels-won-percentage";
	
	private static final String SAVES_ATTR							= "saves";
	private static final String HANDBALLS_ATTR					= "handballs";
	private static final String SHOTS_TOTAL_HEADER_ATTR			= "shots-total-header"; 
	private static final String SHOTS_FOOT_INSIDE_BOX_ATTR		= "shots-foot-inside-box"; 
	private static final String SHOTS_FOOT_OUTSIDE_BOX_ATTR	= "shots-foot-outside-box";
	private static final String FOULS_COMMITTED_ATTR 		= "fouls-committed";
	private static final String SHOTS_TOTAL_OUTSIDE_BOX_ATTR 	= "shots-total-outside-box";
	private static final String SHOTS_TOTAL_INSIDE_BOX_ATTR 	= "shots-total-inside-box";
	private static final String YELLOW_CARDS_ATTR 			= "yellow-cards";
	private static final String RED_CARDS_ATTR 				= "red-cards";
	private static final String YELLOW_RED_CARDS_ATTR 		= "yellow-red-cards";
	private static final String FOULS_SUFFERED_ATTR 		= "fouls-suffered";
	private static final String ALIGNMENT_ATTR 				= "alignment";
	private static final String EVENT_KEY_ATTR 				= "event-key";
	private static final String CROSSES_ATTR 				= "crosses";
	private static final String CORNER_KICKS_LEFT_ATTR 		= "corner-kicks-left";
	private static final String CORNER_KICKS_RIGHT_ATTR		= "corner-kicks-right";
	private static final String CROSSES_LEFT_ATTR 			= "crosses-left";
	private static final String CROSSES_RIGHT_ATTR 			= "crosses-right";
	private static final String SHOTS_ON_GOAL_TOTAL_ATTR 	= "shots-on-goal-total";
	private static final String OFFSIDES_ATTR 				= "offsides";
	private static final String SHOTS_TOTAL_ATTR 			= "shots-total";
	private static final String CORNER_KICKS_ATTR 			= "corner-kicks";

	/**
	 * Created anew in each startDoc and filled across element callbacks until endDoc hands it off.
	 */
	private	LiveStats mStats;	
	/**
	 * The team currently being filled. It is replaced at each "team" start tag and is not cleared
	 * at the end tag.
	 */
	private	LiveStatsTeam mTeam;
	/**
	 * Storage key for the result; stays "" when args is null or has no "id" entry.
	 */
	private String mMatchId = ""; 

	public LiveStatsHandler(Context context, String url, Bundle args) {
		super(context, url, args);
		if(args != null){
			String tmpMatchId = args.getString("id");
			if(tmpMatchId != null){
				mMatchId = tmpMatchId;
			}
		}
	}

	public void startDoc() {
		mStats = new LiveStats();
	}

	public void endDoc() {
		// Stores the result even if no team was parsed, in which case home and away were never set
		// here.
		ParsingObjectData.getInstance().addLiveStats(mMatchId, mStats);
	}

	public void startElement(String tag, Map<String, String> attrs) {
		// The feed's event-key goes into the model itself, separate from mMatchId, which only
		// serves as the storage key.
		if(tag.equals(EVENT_META_DATA_TAG)){
			mStats.setMatchId(attrs.get(EVENT_KEY_ATTR));
		} else if(tag.equals(TEAM_TAG)){
			mTeam = new LiveStatsTeam();
		} else if(mTeam != null){
			// Only the exact value "home" marks the home team; "away" or any other value sets
			// false. Without an alignment attribute the flag is not touched here.
			if(tag.equals(TEAM_META_DATA_TAG) && attrs.containsKey(ALIGNMENT_ATTR)){
				mTeam.setHomeTeam(attrs.get(ALIGNMENT_ATTR).equals("home"));
			} else if(tag.equals(TEAM_STATS_TAG)){
				// The score comes from the "team-stats" element, not from the soccer-specific
				// stats.
				mTeam.setScore(toInt(attrs.get(SCORE_ATTR)));
			} else if(tag.equals(TEAM_STATS_SOCCER_TAG)){
				mTeam.setDuelsWon(toInt(attrs.get(DUELS_WON_ATTR)));
				mTeam.setDuelsLost(toInt(attrs.get(DUELS_LOST_ATTR)));
				mTeam.setDuelsWonPercentage(toDouble(attrs.get(DUELS_WON_PERCENTAGE_ATTR)));
				mTeam.setPassesCompleted(toInt(attrs.get(PASSES_COMPLETED_ATTR)));
				mTeam.setPassesFailed(toInt(attrs.get(PASSES_FAILED_ATTR)));
				mTeam.setPassesCompletitionsPercentage(toDouble(attrs.get(PASSES_COMPLETIONS_PERCENTAGE_ATTR)));
				mTeam.setPassesFailedPercentage(toDouble(attrs.get(PASSES_FAILED_PERCENTAGE_ATTR)));
				mTeam.setBallsTouched(toInt(attrs.get(BALLS_TOUCHED_ATTR)));
				mTeam.setBallsTouchedPercentage(toDouble(attrs.get(BALLS_TOUCHED_PERCENTAGE_ATTR)));
			} else if(tag.equals(STATS_SOCCER_OFFENSIVE_TAG)){
				mTeam.setShotsTotal(toInt(attrs.get(SHOTS_TOTAL_ATTR)));
				mTeam.setShotsOnGoalTotal(toInt(attrs.get(SHOTS_ON_GOAL_TOTAL_ATTR)));
				mTeam.setOffsides(toInt(attrs.get(OFFSIDES_ATTR)));
				mTeam.setCornerKicks(toInt(attrs.get(CORNER_KICKS_ATTR)));
				mTeam.setCornerKicksLeft(toInt(attrs.get(CORNER_KICKS_LEFT_ATTR)));
				mTeam.setCornerKicksRight(toInt(attrs.get(CORNER_KICKS_RIGHT_ATTR)));
				mTeam.setShotsTotalOutsideBox(toInt(attrs.get(SHOTS_TOTAL_OUTSIDE_BOX_ATTR)));
				mTeam.setShotsTotalInsideBox(toInt(attrs.get(SHOTS_TOTAL_INSIDE_BOX_ATTR)));
				mTeam.setShotsFootOutsideBox(toInt(attrs.get(SHOTS_FOOT_OUTSIDE_BOX_ATTR)));
				mTeam.setShotsFootInsideBox(toInt(attrs.get(SHOTS_FOOT_INSIDE_BOX_ATTR)));
				mTeam.setShotsTotalHeader(toInt(attrs.get(SHOTS_TOTAL_HEADER_ATTR)));
				mTeam.setCrosses(toInt(attrs.get(CROSSES_ATTR)));
				mTeam.setCrossesLeft(toInt(attrs.get(CROSSES_LEFT_ATTR)));
				mTeam.setCrossesRight(toInt(attrs.get(CROSSES_RIGHT_ATTR)));
			} else if(tag.equals(STATS_SOCCER_DEFENSIVE_TAG)){
				mTeam.setSaves(toInt(attrs.get(SAVES_ATTR)));
			} else if(tag.equals(STATS_SOCCER_FOUL_TAG)){
				mTeam.setFoulsSuffered(toInt(attrs.get(FOULS_SUFFERED_ATTR)));
				mTeam.setFoulsCommitted(toInt(attrs.get(FOULS_COMMITTED_ATTR)));
				mTeam.setYellowCards(toInt(attrs.get(YELLOW_CARDS_ATTR)));
				mTeam.setRedCards(toInt(attrs.get(RED_CARDS_ATTR)));
				mTeam.setYellowRedCards(toInt(attrs.get(YELLOW_RED_CARDS_ATTR)));
				mTeam.setHandballs(toInt(attrs.get(HANDBALLS_ATTR)));
			}
		}
	}

	public void endElement(String tag, String charContent) {
		if(tag.equals(TEAM_TAG)){
			if(mTeam != null){
				// Routing depends only on the home flag. For example, if two teams both have
				// alignment "away", the second setAway call replaces the first team.
				if(mTeam.isHomeTeam()){
					mStats.setHome(mTeam);
				} else {
					mStats.setAway(mTeam);
				}
			}
		}
	}

	/**
	 * Delegates to the library conversion with 0 as the default value.
	 */
	private int toInt(String value){
		return LaolaConversion.makeSafeIntegerConversion(value, 0);
	}
	
	/**
	 * Same as toInt, with 0.0 as the default value.
	 */
	private double toDouble(String value){
		return LaolaConversion.makeSafeDoubleConversion(value, 0.0);
	}
}
