/*
 * Mutable holder of one team's match statistics: score, home flag, and counts for shots, passes,
 * ball contacts, set pieces, crosses, cards, fouls, saves and duels, plus a few percentages. All
 * fields are primitives that default to 0 or false, so an unset statistic reads as zero rather
 * than missing. Only the lost-duel percentage is computed; every other getter returns what its
 * setter stored. Nothing here checks that counts, sub-counts and percentages agree.
 */
package de.valterio.model.live;

public class LiveStatsTeam {

	// general information
	private int score;
	/**
	 * Set independently of whether a LiveStats object holds this instance as home or away, so
	 * whoever fills both must keep them consistent.
	 */
	private boolean isHomeTeam;

	private int shotsOnGoalTotal;

	private int ballsTouched;
	/**
	 * Percentages are stored exactly as given, with no range check; getDuelsLostPercentage implies
	 * a 0 to 100 scale.
	 */
	private double ballsTouchedPercentage;
	private int passesCompleted;
	private int passesFailed;
	/**
	 * Both pass percentages are stored separately and never derived from passesCompleted and
	 * passesFailed, so a caller changing the counts must set these too.
	 */
	private double passesCompletitionsPercentage;
	private double passesFailedPercentage;

	private int offsides;
	private int cornerKicks;
	private int shotsTotal;
	private int crosses;

	/**
	 * Shot breakdown fields are independent; nothing sums them into shotsTotal or
	 * shotsOnGoalTotal.
	 */
	private int shotsTotalInsideBox;
	private int shotsTotalOutsideBox;
	private int shotsTotalHeader;
	private int shotsFootInsideBox;
	private int shotsFootOutsideBox;
	/**
	 * Left and right splits of crosses and corners are separate fields; crosses and cornerKicks
	 * hold their own totals, which are not computed from the splits.
	 */
	private int crossesLeft;
	private int crossesRight;
	private int cornerKicksLeft;
	private int cornerKicksRight;
	/**
	 * Each card type has its own counter; no total card count is derived from them.
	 */
	private int redCards;
	private int yellowCards;
	private int yellowRedCards;

	private int foulsCommitted;
	private int foulsSuffered;
	private int handballs;
	private int saves;
	private int duelsWon;
	private int duelsLost;
	/**
	 * Only the won share is stored; the lost share is computed from it on demand.
	 */
	private double duelsWonPercentage;
	
	public int getScore(){
		return this.score;
	}
	
	public void setScore(int value){
		this.score = value;
	}
	
	public boolean isHomeTeam(){
		return this.isHomeTeam;
	}
	
	public void setHomeTeam(boolean value){
		this.isHomeTeam = value;
	}
	
	/**
	 * Duel counts are independent of duelsWonPercentage; setting counts does not update the
	 * percentage.
	 */
	public int getDuelsWon() {
		return duelsWon;
	}
	
	public void setDuelsWon(int value) {
		this.duelsWon = value;
	}
	
	public int getDuelsLost() {
		return duelsLost;
	}
	
	public void setDuelsLost(int value) {
		this.duelsLost = value;
	}
	
	public double getDuelsWonPercentage() {
		return duelsWonPercentage;
	}
	
	public void setDuelsWonPercentage(double value) {
		this.duelsWonPercentage = value;
	}
	
	public double getDuelsLostPercentage() {
		// Returns the complement on a 0 to 100 scale, so 62.5 won gives 37.5 lost. With nothing
		// set it returns 100, because the field defaults to 0. The duelsWon and duelsLost counts
		// play no part.
		return 100 - duelsWonPercentage;
	}

	public int getPassesCompleted() {
		return passesCompleted;
	}

	public void setPassesCompleted(int value) {
		this.passesCompleted = value;
	}

	public int getPassesFailed() {
		return passesFailed;
	}

	public void setPassesFailed(int value) {
		this.passesFailed = value;
	}

	public double getPassesCompletitionsPercentage() {
		return passesCompletitionsPercentage;
	}

	public void setPassesCompletitionsPercentage(double value) {
		this.passesCompletitionsPercentage = value;
	}

	public double getPassesFailedPercentage() {
		return passesFailedPercentage;
	}

	public void setPassesFailedPercentage(double value) {
		this.passesFailedPercentage = value;
	}

	public int getBallsTouched() {
		return ballsTouched;
	}

	public void setBallsTouched(int value) {
		this.ballsTouched = value;
	}

	public double getBallsTouchedPercentage() {
		return ballsTouchedPercentage;
	}

	public void setBallsTouchedPercentage(double value) {
		this.ballsTouchedPercentage = value;
	}

	public int getShotsTotal() {
		return shotsTotal;
	}

	public void setShotsTotal(int value) {
		this.shotsTotal = value;
	}

	public int getShotsOnGoalTotal() {
		return shotsOnGoalTotal;
	}

	public void setShotsOnGoalTotal(int value) {
		this.shotsOnGoalTotal = value;
	}

	public int getOffsides() {
		return offsides;
	}

	public void setOffsides(int value) {
		this.offsides = value;
	}

	public int getCornerKicks() {
		return cornerKicks;
	}

	public void setCornerKicks(int value) {
		this.cornerKicks = value;
	}

	public int getCornerKicksLeft() {
		return cornerKicksLeft;
	}

	public void setCornerKicksLeft(int value) {
		this.cornerKicksLeft = value;
	}

	public int getCornerKicksRight() {
		return cornerKicksRight;
	}

	public void setCornerKicksRight(int value) {
		this.cornerKicksRight = value;
	}

	public int getShotsTotalOutsideBox() {
		return shotsTotalOutsideBox;
	}

	public void setShotsTotalOutsideBox(int value) {
		this.shotsTotalOutsideBox = value;
	}

	public int getShotsTotalInsideBox() {
		return shotsTotalInsideBox;
	}

	public void setShotsTotalInsideBox(int value) {
		this.shotsTotalInsideBox = value;
	}

	public int getShotsFootInsideBox() {
		return shotsFootInsideBox;
	}

	public void setShotsFootInsideBox(int value) {
		this.shotsFootInsideBox = value;
	}

	public int getShotsFootOutsideBox() {
		return shotsFootOutsideBox;
	}

	public void setShotsFootOutsideBox(int value) {
		this.shotsFootOutsideBox = value;
	}

	public int getShotsTotalHeader() {
		return shotsTotalHeader;
	}

	public void setShotsTotalHeader(int value) {
		this.shotsTotalHeader = value;
	}

	public int getCrosses() {
		return crosses;
	}

	public void setCrosses(int value) {
		this.crosses = value;
	}

	public int getCrossesLeft() {
		return crossesLeft;
	}

	public void setCrossesLeft(int value) {
		this.crossesLeft = value;
	}

	public int getCrossesRight() {
		return crossesRight;
	}

	public void setCrossesRight(int value) {
		this.crossesRight = value;
	}

	public int getSaves() {
		return saves;
	}

	public void setSaves(int value) {
		this.saves = value;
	}

	public int getFoulsSuffered() {
		return foulsSuffered;
	}

	public void setFoulsSuffered(int value) {
		this.foulsSuffered = value;
	}

	public int getFoulsCommitted() {
		return foulsCommitted;
	}

	public void setFoulsCommitted(int value) {
		this.foulsCommitted = value;
	}

	public int getYellowCards() {
		return yellowCards;
	}

	public void setYellowCards(int value) {
		this.yellowCards = value;
	}

	public int getRedCards() {
		return redCards;
	}

	public void setRedCards(int value) {
		this.redCards = value;
	}

	public int getYellowRedCards() {
		return yellowRedCards;
	}

	public void setYellowRedCards(int value) {
		this.yellowRedCards = value;
	}

	public int getHandballs() {
		return handballs;
	}

	public void setHandballs(int value) {
		this.handballs = value;
	}

}
