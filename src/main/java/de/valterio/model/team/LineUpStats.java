package de.valterio.model.team;

/**
 * Goal and match counts of a line-up, filled by the parser.
 */
public class LineUpStats {

	private int goals;
	private int matches;

	public int getGoals() {
		return goals;
	}

	public int getMatches() {
		return matches;
	}
}
