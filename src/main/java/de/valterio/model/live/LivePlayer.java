/*
 * A player in live match data, with grid coordinates, card count, status, shirt number and a list
 * of actions. The coordinates are ints, so an unset player reads 0, the not-placed value.
 */
package de.valterio.model.live;

import java.util.ArrayList;
import java.util.List;

/**
 * x/y coordinates are 1-based cells of the line-up grid; 0 means not placed.
 */
public class LivePlayer extends LivePerson {

    private String lastName;
    private int xCoordinate;
    private int yCoordinate;
    /**
     * Cards, status and number are strings as received, with no parsing to numbers.
     */
    private String yellowCards;
    private String status;
    private String number;
    /**
     * The list is created empty and never replaced. getActions returns this same list, so callers
     * add actions to it directly.
     */
    private final List<LiveAction> actions = new ArrayList<LiveAction>();

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getXCoordinate() {
        return xCoordinate;
    }

    public void setXCoordinate(int xCoordinate) {
        this.xCoordinate = xCoordinate;
    }

    public int getYCoordinate() {
        return yCoordinate;
    }

    public void setYCoordinate(int yCoordinate) {
        this.yCoordinate = yCoordinate;
    }

    public void setYellowCards(String yellowCards) {
        this.yellowCards = yellowCards;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<LiveAction> getActions() {
        return actions;
    }
}
