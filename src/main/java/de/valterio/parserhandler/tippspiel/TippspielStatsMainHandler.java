/*
 * Collects ranking statistics from an XML stream as the parser reports element starts and ends.
 * The start tags tipStatistic and teamStatistics set a shared isTeam flag and reset the matching
 * rank history list. Each later end tag then writes its number into either the personal or the
 * team fields. Callers read the results through the getters once parsing is done.
 */
package de.valterio.parserhandler.tippspiel;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TippspielStatsMainHandler extends LaolaXMLParserEventHandler {

    /**
     * Tag names are compared case-sensitively with equals, which is why both currentrank and
     * currentRank are listed.
     */
    private static String tipStatistic_tag = "tipStatistic";
    private static String currentRank_lowCase_tag = "currentrank";
    private static String currentPoints_tag = "currentPoints";
    private static String pointsInRound_tag = "pointsInRound";
    private static String rankThisRound_tag = "rankThisRound";
    private static String rankHistory_tag = "rankHistory";
    private static String lastRank_tag = "lastRank";
    private static String teamStatistics_tag = "teamStatistics";
    private static String currentRank_tag = "currentRank";

    /**
     * Personal values; each stays 0 until its end tag arrives.
     */
    private int currentRank;
    private int lastRank;
    private int currentPoints;
    private int pointsInRound;
    private int rankThisRound;
    private List<Number> rankHistory;


    /**
     * Team values, written in place of the personal ones while isTeam is true.
     */
    private int currentRankTeam;
    private int lastRankTeam;
    private int currentPointsTeam;
    private int pointsInRoundTeam;
    private int rankThisRoundTeam;
    private List<Number> rankHistoryTeam;

    /**
     * Starts false, so values that arrive before any section start tag go to the personal fields.
     */
    private boolean isTeam;

    public TippspielStatsMainHandler(Context context, String id, Bundle data) {
        super(context, id);
    }

    @Override
    public void startElement(String localName, Map<String, String> attributes) {

        // Entering a section gives it a fresh empty history, so a section without rankHistory ends
        // with an empty list. The team history stays null until a teamStatistics tag appears.
        if (localName.equals(tipStatistic_tag)) {
            this.rankHistory = new ArrayList<>();
            isTeam = false;
        } else if (localName.equals(teamStatistics_tag)) {
            this.rankHistoryTeam = new ArrayList<>();
            isTeam = true;
        }
    }

    @Override
    public void endElement(String localName, String content) {

        content = content.trim();
        // Empty or whitespace-only content becomes "0", so a blank numeric tag stores 0. Text that
        // is not a number still makes Integer.parseInt throw NumberFormatException out of
        // endElement.
        if (content == null || content.length() == 0) {
            content = "0";
        }

        // Both spellings of the current rank tag write to the same field.
        if (localName.equals(currentRank_lowCase_tag) || localName.equals(currentRank_tag)) {
            if (isTeam) {
                this.currentRankTeam = Integer.parseInt(content);
            } else {
                this.currentRank = Integer.parseInt(content);
            }
        } else if (localName.equals(lastRank_tag)) {
            if (isTeam) {
                this.lastRankTeam = Integer.parseInt(content);
            } else {
                this.lastRank = Integer.parseInt(content);
            }
        } else if (localName.equals(currentPoints_tag)) {
            if (isTeam) {
                this.currentPointsTeam = Integer.parseInt(content);
            } else {
                this.currentPoints = Integer.parseInt(content);
            }
        } else if (localName.equals(pointsInRound_tag)) {
            if (isTeam) {
                this.pointsInRoundTeam = Integer.parseInt(content);
            } else {
                this.pointsInRound = Integer.parseInt(content);
            }
        } else if (localName.equals(rankThisRound_tag)) {
            if (isTeam) {
                this.rankThisRoundTeam = Integer.parseInt(content);
            } else {
                this.rankThisRound = Integer.parseInt(content);
            }
        } else if (localName.equals(rankHistory_tag)) {
            // Splits on commas and parses each piece, so "3,5,2" gives [3, 5, 2] and a blank tag
            // gives [0]. Pieces are not trimmed, so "3, 5" throws on " 5".
            String[] rankHistory = content.split(",");
            List<String> rankHistoryList = Arrays.asList(rankHistory);
            List<Number> rankHistoryListInt  = new ArrayList<>();
            for (int rank = 0; rank < rankHistoryList.size(); rank++) {
                rankHistoryListInt.add(Integer.parseInt(rankHistoryList.get(rank)));
            }

            // The parsed list replaces the one created at the section start.
            if (isTeam) {
                this.rankHistoryTeam = rankHistoryListInt;
            } else {
                this.rankHistory = rankHistoryListInt;
            }
        }
    }

    /**
     * Each getter returns the last value stored, or 0 if the tag never appeared.
     */
    public int getCurrentRank() {
        return currentRank;
    }

    public int getLastRank() {
        return lastRank;
    }

    public int getCurrentPoints() {
        return currentPoints;
    }

    public int getPointsInRound() {
        return pointsInRound;
    }

    public int getRankThisRound() {
        return rankThisRound;
    }

    /**
     * Returns the list itself, which is null before any tipStatistic start tag.
     */
    public List<Number> getRankHistory() {
        return rankHistory;
    }

    public int getCurrentRankTeam() {
        return currentRankTeam;
    }

    public int getLastRankTeam() {
        return lastRankTeam;
    }

    public int getCurrentPointsTeam() {
        return currentPointsTeam;
    }

    public int getPointsInRoundTeam() {
        return pointsInRoundTeam;
    }

    public int getRankThisRoundTeam() {
        return rankThisRoundTeam;
    }

    public List<Number> getRankHistoryTeam() {
        return rankHistoryTeam;
    }

    /**
     * Document start and end need no work, because all state is set per element.
     */
    @Override
    public void startDoc() {
        // nothing to do...
    }

    @Override
    public void endDoc() {
        // nothing to do...
    }
}
