/*
 * One ticker entry of a live match, filled field by field through setters. The action is a plain
 * int that callers compare against the values of the nested Action enum. Most fields are
 * write-only here; readers use action, penalty level, minute, headline and text.
 */
package de.valterio.model.live;

/**
 * One ticker entry. The minute starts as "" so the handler can prepend/append its parts.
 */
public class LiveText {

    /**
     * Values of the ticker's classifier type="action".
     */
    public enum Action {
        /**
         * Values run 1 to 5. An entry whose action was never set keeps 0, which matches no
         * constant.
         */
        GOAL(1),
        PENALTY_GOAL(2),
        CARD(3),
        SUB(4),
        PERIOD(5);

        private final int value;

        Action(int value) {
            this.value = value;
        }

        /**
         * Callers compare getAction() against this number, e.g. GOAL.getValue() == 1.
         */
        public int getValue() {
            return value;
        }
    }

    private String eventId;
    private String date;
    private String id;
    private String uId;
    /**
     * This is stored as the raw number and is not checked, so values outside 1 to 5 are kept as
     * they are.
     */
    private int action;
    private String penaltyLevel;
    private String conference;
    private String period;
    private String minute = "";
    private String updateTime;
    private String headline;
    private String text;
    private String playerId;
    private String playerInId;
    private String playerOutId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getPenaltyLevel() {
        return penaltyLevel;
    }

    public void setPenaltyLevel(String penaltyLevel) {
        this.penaltyLevel = penaltyLevel;
    }

    public void setConference(String conference) {
        this.conference = conference;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getMinute() {
        return minute;
    }

    /**
     * Replacing the value drops the "" start value; passing null makes getMinute return null.
     */
    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerInId(String playerInId) {
        this.playerInId = playerInId;
    }

    public void setPlayerOutId(String playerOutId) {
        this.playerOutId = playerOutId;
    }
}
