/*
 * Builds one LiveMatch from a soccer live-data XML stream as the parser calls startDoc,
 * startElement, endElement and endDoc in document order. When the document ends, it stores that
 * match in the ParsingObjectData singleton under the match id passed in the constructor's Bundle.
 * Element starts fill match metadata directly, while team, player, coach and official data go into
 * objects held in fields, with boolean flags showing which enclosing element is open. Element ends
 * attach those objects to their team or the match and clear the flags. Each finished action is
 * added to the match and, through addAction and checkPlayer, to the matching player of the home or
 * away team.
 */
package de.valterio.handler.live;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.laola1utils.misc.LaolaConversion;

import de.valterio.model.live.LiveAction;
import de.valterio.model.live.LiveBaseMatch;
import de.valterio.model.live.LiveMatch;
import de.valterio.model.live.LiveOfficial;
import de.valterio.model.live.LivePerson;
import de.valterio.model.live.LivePlayer;
import de.valterio.model.live.LiveTeam;
import de.valterio.provider.ParsingObjectData;

import java.util.Objects;

import java.util.List;
import java.util.Map;

@Deprecated
public class LiveMatchFactsHandler extends LaolaXMLParserEventHandler {

    /**
     * Tag and attribute names below are compared with equals against the parser's element names
     * and attribute keys, so they must agree exactly, case included.
     */
    private static final String EVENTMETADATA_TAG = "event-metadata";
    private static final String ID_ATTR = "id";
    private static final String EVENTKEY_ATTR = "event-key";
    private static final String EVENTSTATUS_ATTR = "event-status";
    private static final String STARTDATETIME_ATTR = "start-date-time";
    private static final String HEATNUMBER_ATTR = "heat-number";
    private static final String LIVEPERIOD_ATTR = "live-period";
    private static final String HASOVERTIME_ATTR = "has-overtime";
    private static final String HASOVERTIME2_ATTR = "has-overtime2";
    private static final String HASPENALTYSHOOTOUT_ATTR = "has-penalty-shootout";
    private static final String DATECOVERAGETYPE_ATTR = "date-coverage-type";
    private static final String TOURNAMENTMETADATA_TAG = "tournament-metadata";
    private static final String TOURNAMENTNAME_ATTR = "tournament-name";
    private static final String TOURNAMENTKEY_ATTR = "tournament-key";
    private static final String ROUNDNUMBER_ATTR = "round-number";
    private static final String ROUNDNAME_ATTR = "round-name";
    private static final String ROUNDKEY_ATTR = "round-key";
    private static final String TOURNAMENTDIVISIONMETADATA_TAG = "tournament-division-metadata";
    private static final String DIVISIONKEY_ATTR = "division-key";
    private static final String DIVISIONNAME_ATTR = "division-name";
    private static final String EVENTMETADATASOCCER_TAG = "event-metadata-soccer";
    private static final String MINUTES_ATTR = "minutes-elapsed";
    private static final String ATTENDANCE_ATTR = "site-attendance";
    private static final String SOLDOUT_ATTR = "soldout";
    private static final String TEAMMETADATA_TAG = "team-metadata";
    private static final String TEAMKEY_ATTR = "team-key";
    private static final String ALIGNMENT_ATTR = "alignment";
    private static final String SPORTSPROPERTY_TAG = "sports-property";
    private static final String FORMALNAME_ATTR = "formal-name";
    private static final String VALUE_ATTR = "value";

    /**
     * These three attributes are read from action elements, and period-value is also read from
     * sub-score elements in fillTeam.
     */
    private static final String AUTOTEXT_ATTR = "auto-text";
    private static final String PERIODVALUE_ATTR = "period-value";
    private static final String ACTIONTYPE_ATTR = "action-type";

    // Player vars
    private static final String PLAYER_TAG = "player";
    private static final String PLAYERMETADATA_TAG = "player-metadata";
    private static final String PLAYERKEY_ATTR = "player-key";
    private static final String POSITIONREGULAR_ATTR = "position-regular";
    private static final String XCOORDINATE_ATTR = "x-coordinate";
    private static final String YCOORDINATE_ATTR = "y-coordinate";
    private static final String YELLOWCARDS_ATTR = "yellow-cards";
    private static final String STATUS_ATTR = "status";
    private static final String NUMBER_ATTR = "uniform-number";
    private static final String NAME_TAG = "name";
    private static final String FULL_ATTR = "full";
    private static final String LASTNAME_ATTR = "last";
    private static final String NICKNAME_ATTR = "nickname";

    // official vars
    private static final String OFFICIAL_TAG = "official";
    private static final String OFFICIALMETADATA_TAG = "official-metadata";
    private static final String OFFICIALKEY_ATTR = "official-key";
    private static final String POSITION_ATTR = "position";
    private static final String HOMELOCATION_TAG = "home-location";
    private static final String COUNTRY_ATTR = "country";
    /**
     * Read from a team's name element in fillTeam, while the country attribute above is read from
     * an official's home-location.
     */
    private static final String COUNTRYCODE_ATTR = "dfl-3-letter-code";
    private static final String CITY_ATTR = "city";

    // team vars
    private static final String TEAM_TAG = "team";
    private static final String TEAMSTATS_TAG = "team-stats";
    private static final String SCORE_ATTR = "score";

    // sub-score vars
    private static final String SUBSCORE_TAG = "sub-score";

    // associate vars
    private static final String ASSOCIATE_TAG = "associate";
    private static final String ASSOCIATEMETADATA_TAG = "associate-metadata";
    private static final String ASSOCIATEKEY_ATTR = "associate-key";

    // action-soccer-other vars
    private static final String ACTIONSOCCEROTHER_TAG = "action-soccer-other";
    private static final String TIMESTAMP_ATTR = "timestamp";

    // action-soccer-score vars
    private static final String ACTIONSOCCERSCORE_TAG = "action-soccer-score";
    private static final String ACTIONSOCCERSCOREATTEMPT_TAG = "action-soccer-score-attempt";
    private static final String PLAYERID_ATTR = "player-idref";
    private static final String SCORETEAM_ATTR = "score-team";
    private static final String SCORETEAMOPPOSING_ATTR = "score-team-opposing";
    private static final String TEAMID_ATTR = "team-idref";
    private static final String SCOREATTEMPTTYPE_ATTR = "score-attempt-type";

    // action-soccer-penalty vars
    private static final String ACTIONSOCCERPENALTY_TAG = "action-soccer-penalty";
    private static final String PENALTYLEVEL_ATTR = "penalty-level";
    private static final String PENALTYSHOTRESULT_ATTR = "penalty-shot-result";
    private static final String RECIPIENTTYPE_ATTR = "recipient-type";
    private static final String RECIPIENTID_ATTR = "recipient-idref";

    // action-soccer-substitution vars
    private static final String ACTIONSOCCERSUBSTITUTION_TAG = "action-soccer-substitution";
    private static final String PERSONORIGINALID_ATTR = "person-original-idref";
    private static final String PERSONREPLACINGID_ATTR = "person-replacing-idref";

    // action-soccer-assisting-player vars
    private static final String ACTIONSOCCERASSISTING_TAG = "action-soccer-assisting-player";

    /**
     * Round data comes from this element, apart from tournament-metadata, which gives only the
     * tournament name and key.
     */
    private static final String TOURNAMENTROUND_TAG = "tournament-round";

    // Live game vars
    private LiveMatch match = null;

    // nested player and official vars
    private LivePlayer player = null;
    /**
     * The person being filled at the moment: each is replaced with a new object when its opening
     * tag starts, and handed to its team or the match when that tag ends.
     */
    private LiveOfficial official = null;
    private LivePerson coach = null;

    // Team vars
    private LiveTeam homeTeam = null;
    /**
     * Teams are created on team-metadata, not on team itself, so a team's children that come
     * before its team-metadata are not filled. They stay set after their team ends, which lets
     * addAction search them and endDoc store them.
     */
    private LiveTeam awayTeam = null;

    // Action var
    private LiveAction action = null;

    // Identifier vars
    private boolean inPlayer = false;
    /**
     * Flags for the enclosing element that is open. startElement tests inPlayer, then inCoach,
     * then inOfficial, then inHome, then inAway, so a player inside a home team is filled as a
     * player and not passed to fillTeam.
     */
    private boolean inOfficial = false;
    private boolean inCoach = false;
    private boolean inHome = false;
    private boolean inAway = false;
    /**
     * Key under which endDoc stores the match; it stays empty when the Bundle is null or has no id
     * entry.
     */
    private String mMatchId = "";

    public LiveMatchFactsHandler(Context context, String url,
                                 Bundle args) {
        super(context, url, args);
        if (args != null) {
            String matchId = args.getString("id");
            if (matchId != null) {
                mMatchId = matchId;
            }
        }
    }

    /**
     * Must run before any element callback, because startElement, endElement and endDoc use match
     * without a null check; each document gets a new match.
     */
    @Override
    public void startDoc() {
        match = new LiveMatch();
    }

    /**
     * Each element goes through three passes: the first fills whichever person or team is open,
     * the second builds or extends the current action, and the third fills match metadata and
     * opens new teams and persons. Flags are set only in the third pass, so an opening player,
     * official, associate or team-metadata element is not itself seen by the first pass.
     */
    @Override
    public void startElement(String localName, Map<String, String> attrs) {
        // Team Info
        if (inPlayer) {
            // Only player-metadata is handled here; the player's name element reaches the NAME_TAG
            // case further down. The X and Y coordinates go through makeSafeIntegerConversion with
            // a single argument, while the other fields keep their raw strings.
            if (localName.equals(PLAYERMETADATA_TAG)) {
                player.setId(attrs.get(ID_ATTR));
                player.setKey(attrs.get(PLAYERKEY_ATTR));
                player.setPosition(attrs.get(POSITIONREGULAR_ATTR));
                player.setXCoordinate(LaolaConversion.makeSafeIntegerConversion(attrs.get(XCOORDINATE_ATTR)));
                player.setYCoordinate(LaolaConversion.makeSafeIntegerConversion(attrs.get(YCOORDINATE_ATTR)));
                player.setYellowCards(attrs.get(YELLOWCARDS_ATTR));
                player.setStatus(attrs.get(STATUS_ATTR));
                player.setNumber(attrs.get(NUMBER_ATTR));
            }
        } else if (inCoach) {
            if (localName.equals(ASSOCIATEMETADATA_TAG)) {
                coach.setId(attrs.get(ID_ATTR));
                coach.setKey(attrs.get(ASSOCIATEKEY_ATTR));
                coach.setPosition(attrs.get(POSITION_ATTR));
            }
        } else if (inOfficial) {
            // Other elements inside an official are ignored here, apart from name, which the
            // NAME_TAG case handles.
            switch (localName) {
                case OFFICIALMETADATA_TAG:
                    official.setKey(attrs.get(OFFICIALKEY_ATTR));
                    official.setPosition(attrs.get(POSITION_ATTR));
                    break;
                case HOMELOCATION_TAG:
                    official.setHomeCountryCode(attrs.get(COUNTRY_ATTR));
                    official.setHomeCity(attrs.get(CITY_ATTR));
                    break;
                case SPORTSPROPERTY_TAG:
                    // Only a sports-property whose formal-name is nationality is stored, and other
                    // properties of the official are skipped.
                    if (attrs.get(FORMALNAME_ATTR).equals("nationality")) {
                        official.setNationality(attrs.get(VALUE_ATTR));
                    }
                    break;
            }
        } else if (inHome) {
            // fillTeam receives every element inside the team that is not inside a player, coach
            // or official, and acts only on team-stats, name and sub-score.
            if (homeTeam != null) {
                fillTeam(homeTeam, localName, attrs);
            }
        } else if (inAway) {
            if (awayTeam != null) {
                fillTeam(awayTeam, localName, attrs);
            }
        }

        //Action parsing
        switch (localName) {
            case ACTIONSOCCEROTHER_TAG:
                action = new LiveAction();
                action.setPeriodText(attrs.get(AUTOTEXT_ATTR));
                action.setPeriod(attrs.get(PERIODVALUE_ATTR));
                action.setTimestamp(attrs.get(TIMESTAMP_ATTR));
                // Action types other than these three, or none, leave the action's type unset.
                switch (String.valueOf(attrs.get(ACTIONTYPE_ATTR))) {
                    case "event-end":
                        action.setType(LiveAction.Type.EVENT_END);
                        break;
                    case "period-start":
                        action.setType(LiveAction.Type.PERIOD_START);
                        break;
                    case "period-end":
                        action.setType(LiveAction.Type.PERIOD_END);
                        break;
                }
                break;
            // An assisting-player seen before any action exists is ignored. Otherwise it updates
            // the last created action, even if that action's element has already ended.
            case ACTIONSOCCERASSISTING_TAG:
                if (action != null) {
                    action.setAssistId(attrs.get(PLAYERID_ATTR));
                }
                break;
            case ACTIONSOCCERSCORE_TAG:
                action = new LiveAction();
                action.setPlayerId(attrs.get(PLAYERID_ATTR));
                action.setMinute(attrs.get(MINUTES_ATTR));
                action.setScoreTeam(attrs.get(SCORETEAM_ATTR));
                action.setScoreTeamOpposing(attrs.get(SCORETEAMOPPOSING_ATTR));
                action.setTeamId(attrs.get(TEAMID_ATTR));
                action.setAttemptType(attrs.get(SCOREATTEMPTTYPE_ATTR));
                action.setTimestamp(attrs.get(TIMESTAMP_ATTR));

                // The raw attempt type is kept above, and here it also picks the action type.
                // "penalty" and "own-goal" are special, and any other value or none counts as a
                // plain goal.
                String attemptType = attrs.get(SCOREATTEMPTTYPE_ATTR);
                switch (String.valueOf(attemptType)) {
                    default:
                        action.setType(LiveAction.Type.GOAL);
                        break;
                    case "penalty":
                        action.setType(LiveAction.Type.PENALTY);
                        break;
                    case "own-goal":
                        action.setType(LiveAction.Type.OWN_GOAL);
                        break;
                }
                break;
            case ACTIONSOCCERPENALTY_TAG:
                action = new LiveAction();
                // LiveAction.Type.Companion.get maps the penalty level text to an action type. The
                // recipient id is stored as the player id, so addAction attaches the penalty to
                // that player.
                action.setType(LiveAction.Type.Companion.get(attrs.get(PENALTYLEVEL_ATTR)));
                action.setPenaltyRecipientType(attrs.get(RECIPIENTTYPE_ATTR));
                action.setPlayerId(attrs.get(RECIPIENTID_ATTR));
                action.setMinute(attrs.get(MINUTES_ATTR));
                action.setTimestamp(attrs.get(TIMESTAMP_ATTR));
                break;
            case ACTIONSOCCERSUBSTITUTION_TAG:
                action = new LiveAction();
                action.setType(LiveAction.Type.SUB);
                // The replacing and original person ids are kept apart, so addAction attaches the
                // substitution to both players.
                action.setPlayerIdIn(attrs.get(PERSONREPLACINGID_ATTR));
                action.setPlayerIdOut(attrs.get(PERSONORIGINALID_ATTR));
                action.setMinute(attrs.get(MINUTES_ATTR));
                action.setTeamId(attrs.get(TEAMID_ATTR));
                action.setTimestamp(attrs.get(TIMESTAMP_ATTR));
                break;
        }

        switch (localName) {
            // Only the exact text 1 turns each overtime and shootout flag on: has-overtime="1"
            // gives true, while "0", "true" or a missing attribute gives false.
            case EVENTMETADATA_TAG:
                match.setId(attrs.get(ID_ATTR));
                match.setEventKey(attrs.get(EVENTKEY_ATTR));
                match.setEventStatus(LiveBaseMatch.EventStatus.Companion.get(attrs.get(EVENTSTATUS_ATTR)));
                match.setStartDateTime(attrs.get(STARTDATETIME_ATTR));
                match.setHeatNumber(attrs.get(HEATNUMBER_ATTR));
                match.setLivePeriod(LiveBaseMatch.Period.Companion.get(attrs.get(LIVEPERIOD_ATTR)));
                match.setHasOvertime1("1".equals(attrs.get(HASOVERTIME_ATTR)));
                match.setHasOvertime2("1".equals(attrs.get(HASOVERTIME2_ATTR)));
                match.setHasPenaltyShootout("1".equals(attrs.get(HASPENALTYSHOOTOUT_ATTR)));
                match.setSoldout(attrs.get(SOLDOUT_ATTR));
                match.setAttendance(attrs.get(ATTENDANCE_ATTR));
                break;
            case TOURNAMENTMETADATA_TAG:
                match.setTournamentName(attrs.get(TOURNAMENTNAME_ATTR));
                match.setTournamentKey(attrs.get(TOURNAMENTKEY_ATTR));
                break;
            case TOURNAMENTROUND_TAG:
                match.setRoundNumber(attrs.get(ROUNDNUMBER_ATTR));
                match.setRoundName(attrs.get(ROUNDNAME_ATTR));
                match.setRoundKey(attrs.get(ROUNDKEY_ATTR));
                break;
            case TOURNAMENTDIVISIONMETADATA_TAG:
                match.setDivisionName(attrs.get(DIVISIONNAME_ATTR));
                match.setDivisionKey(attrs.get(DIVISIONKEY_ATTR));
                break;
            case EVENTMETADATASOCCER_TAG:
                match.setMinutes(attrs.get(MINUTES_ATTR));
                break;
            case TEAMMETADATA_TAG:
                // The alignment is compared with the toString of the HOME and AWAY constants. Any
                // other value opens no team and sets no flag, so that team's contents are then
                // skipped. Each team-metadata makes a new team object, replacing one parsed
                // earlier for the same side.
                if (attrs.get(ALIGNMENT_ATTR).equals(LiveTeam.Alignment.HOME.toString())) {
                    inHome = true;
                    homeTeam = new LiveTeam();
                    homeTeam.setTeamKey(attrs.get(TEAMKEY_ATTR));
                    homeTeam.setTeamId(attrs.get(ID_ATTR));
                    homeTeam.setAlignment(LiveTeam.Alignment.HOME);
                } else if (attrs.get(ALIGNMENT_ATTR).equals(LiveTeam.Alignment.AWAY.toString())) {
                    inAway = true;
                    awayTeam = new LiveTeam();
                    awayTeam.setTeamKey(attrs.get(TEAMKEY_ATTR));
                    awayTeam.setTeamId(attrs.get(ID_ATTR));
                    awayTeam.setAlignment(LiveTeam.Alignment.AWAY);
                }
                break;
            // When only a team flag is set, the same name tag also reaches fillTeam as the team's
            // name. Here it is stored on the open person, and only players get a last name.
            case NAME_TAG:
                if (inPlayer) {
                    player.setFullName(attrs.get(FULL_ATTR));
                    player.setNickname(attrs.get(NICKNAME_ATTR));
                    player.setLastName(attrs.get(LASTNAME_ATTR));
                } else if (inCoach) {
                    coach.setFullName(attrs.get(FULL_ATTR));
                    coach.setNickname(attrs.get(NICKNAME_ATTR));
                } else if (inOfficial) {
                    official.setFullName(attrs.get(FULL_ATTR));
                    official.setNickname(attrs.get(NICKNAME_ATTR));
                }
                break;
            // Opening a person sets its flag in this last pass, so the metadata and name elements
            // that follow go to this new object.
            case PLAYER_TAG:
                player = new LivePlayer();
                inPlayer = true;
                break;
            case OFFICIAL_TAG:
                official = new LiveOfficial();
                inOfficial = true;
                break;
            case ASSOCIATE_TAG:
                coach = new LivePerson();
                inCoach = true;
                break;
        }
    }

    /**
     * Here we put action objects in case of existence.
     *
     * @param localName element read
     * @param text      text character in case of existence in element
     */
    @Override
    public void endElement(String localName, String text) {
        // End tags hand finished objects on and clear the person and team flags, which sends later
        // elements back to the enclosing team or to match level.
        switch (localName) {
            case PLAYER_TAG:
                // A player that ends outside any team is dropped, though its flag is still
                // cleared.
                if (inHome) {
                    if (homeTeam != null) {
                        homeTeam.addPlayer(player);
                    }
                } else if (inAway) {
                    if (awayTeam != null) {
                        awayTeam.addPlayer(player);
                    }
                }
                inPlayer = false;
                break;
            case OFFICIAL_TAG:
                // Officials go to the match whether or not a team is open.
                match.addOfficial(official);
                inOfficial = false;
                break;
            case ASSOCIATE_TAG:
                if (inHome) {
                    if (homeTeam != null) {
                        // A later associate in the same team replaces the earlier coach.
                        homeTeam.setCoach(coach);
                    }
                } else if (inAway) {
                    if (awayTeam != null) {
                        awayTeam.setCoach(coach);
                    }
                }
                inCoach = false;
                break;
            case TEAM_TAG:
                // The team is set on the match here and set again in endDoc. Because inHome is
                // checked first, only the home side is closed if both flags are set.
                if (inHome) {
                    if (homeTeam != null) {
                        match.setHomeTeam(homeTeam);
                    }
                    inHome = false;
                } else if (inAway) {
                    if (awayTeam != null) {
                        match.setAwayTeam(awayTeam);
                    }
                    inAway = false;
                }
                break;
            case ACTIONSOCCERSUBSTITUTION_TAG:
                // Each finished action is first linked to its players and then added to the match,
                // so both hold the same object. addAction reads homeTeam's players without a null
                // check, and awayTeam's when the player is not found in the home team.
                addAction(action);
                match.addAction(action);
                break;
            case ACTIONSOCCEROTHER_TAG:
                addAction(action);
                match.addAction(action);
                break;
            case ACTIONSOCCERSCORE_TAG:
                addAction(action);
                match.addAction(action);
                break;
            case ACTIONSOCCERPENALTY_TAG:
                addAction(action);
                match.addAction(action);
                break;
        }
    }


    @Override
    public void endDoc() {
        // Both teams are set again, so the match ends up with the last team object created for
        // each side, or null for a side that never had team-metadata.
        match.setHomeTeam(homeTeam);
        match.setAwayTeam(awayTeam);
        // The match is published only here, at document end, under the id taken from the
        // constructor.
        ParsingObjectData.getInstance().setLiveMatch(mMatchId, match);
    }


    //###################################
    //#######  custom functions  ########
    //###################################

    /**
     * This function parses a passed "team" object and gathers and stores all the team data.
     *
     * @param myTeam direct reference to team object which will be filled
     * @param localName name tag of character to parse
     * @param attrs attributes belonging to name tag.
     */
    private void fillTeam(LiveTeam myTeam, String localName, Map<String, String> attrs) {
        // Each case reads one kind of child element, and every other element inside a team is
        // ignored.
        switch (localName) {
            case TEAMSTATS_TAG:
                // The total score passes 0 as the second argument to makeSafeIntegerConversion, as
                // the sub-scores below do.
                myTeam.setScore(LaolaConversion.makeSafeIntegerConversion(attrs.get(SCORE_ATTR), 0));
                break;
            case NAME_TAG:
                myTeam.setFullName(attrs.get(FULL_ATTR));
                myTeam.setNickname(attrs.get(NICKNAME_ATTR));
                myTeam.setCountryCode(attrs.get(COUNTRYCODE_ATTR));
                break;
            case SUBSCORE_TAG:
                // The period text is compared with the toString of five Period constants. A
                // sub-score for any other period is ignored, and each match overwrites the score
                // stored for its period.
                String period = attrs.get(PERIODVALUE_ATTR);

                if (period.equals(LiveBaseMatch.Period.HALF_1.toString())) {
                    myTeam.setPeriod1Score(LaolaConversion.makeSafeIntegerConversion(attrs.get(SCORE_ATTR), 0));
                } else if (period.equals(LiveBaseMatch.Period.HALF_2.toString())) {
                    myTeam.setPeriod2Score(LaolaConversion.makeSafeIntegerConversion(attrs.get(SCORE_ATTR), 0));
                } else if (period.equals(LiveBaseMatch.Period.OVERTIME_1.toString())) {
                    myTeam.setOvertime1Score(LaolaConversion.makeSafeIntegerConversion(attrs.get(SCORE_ATTR), 0));
                } else if (period.equals(LiveBaseMatch.Period.OVERTIME_2.toString())) {
                    myTeam.setOvertime2Score(LaolaConversion.makeSafeIntegerConversion(attrs.get(SCORE_ATTR), 0));
                } else if (period.equals(LiveBaseMatch.Period.PENALTY.toString())) {
                    myTeam.setPenaltyScore(LaolaConversion.makeSafeIntegerConversion(attrs.get(SCORE_ATTR), 0));
                }
                break;
        }
    }

    /**
     * Adds action to appropriate player object.
     *
     * @param action action parsed
     */
    private void addAction(LiveAction action) {
        // A non-null incoming id marks a substitution, and the action is attached to both the
        // incoming and the outgoing player. Otherwise the single player id is used. Actions with
        // neither id, such as those built from action-soccer-other, go only to the match.
        if (action.getPlayerIdIn() != null) {
            String idIn = action.getPlayerIdIn();
            String idOut = action.getPlayerIdOut();
            // The home team is searched first and the away team only when the id was not found
            // there. An id found in neither team leaves the action on no player.
            if (!checkPlayer(homeTeam.getPlayers(), idIn, action)) {
                checkPlayer(awayTeam.getPlayers(), idIn, action);
            }
            if (!checkPlayer(homeTeam.getPlayers(), idOut, action)) {
                checkPlayer(awayTeam.getPlayers(), idOut, action);
            }
        } else if (action.getPlayerId() != null) {
            String id = action.getPlayerId();
            if (!checkPlayer(homeTeam.getPlayers(), id, action)) {
                checkPlayer(awayTeam.getPlayers(), id, action);
            }
        }
    }

    /**
     * Adds action to player in list of players passed.
     *
     * @param list       list of players (on team)
     * @param playerId   id of player to search
     * @param action     action to check vs player
     * @return true if player found and action added; false otherwise
     */
    public boolean checkPlayer(List<LivePlayer> list, String playerId,
                               LiveAction action) {
        // Stops at the first player whose id equals playerId, so a repeated id gets the action
        // only once. Objects.equals compares null ids without throwing, and a null playerId
        // matches a player with a null id. With ids p1 and p2 and playerId p2, the action is added
        // to the second player's action list and true is returned.
        for (LivePlayer player : list) {
            if (Objects.equals(player.getId(), playerId)) {
                player.getActions().add(action);
                return true;
            }
        }
        return false;
    }
}
