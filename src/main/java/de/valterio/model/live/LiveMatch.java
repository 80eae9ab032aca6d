/*
 * Live match model that adds attendance, minutes, division, officials, a sold-out flag and actions
 * to LiveBaseMatch. The attendance and division getters return "" instead of null, while
 * getMinutes returns the raw value.
 */
package de.valterio.model.live;

import java.util.ArrayList;
import java.util.List;

public class LiveMatch extends LiveBaseMatch {
	
	private String attendance;
	private String minutes;
	private String divisionName;
	private String divisionKey;
	private List<LiveOfficial> officials;
	private String soldout;
	/**
	 * Created eagerly, so getActions never returns null; officials, by contrast, are created
	 * lazily on first access.
	 */
	private List<LiveAction> actions = new ArrayList<LiveAction>();
	
	public LiveMatch() {}
	
	public String getAttendance() {
		return attendance == null ? "" : attendance;
	}
	
	public void setAttendance(String value) {
		this.attendance = value;
	}
	
	public boolean getSoldout() {
		// Only the exact string "1" counts as sold out; null or any other text gives false.
		return soldout != null && soldout.equals("1");
	}
	
	public void setSoldout(String value) {
		this.soldout = value;
	}
	
	public String getMinutes() {
		return minutes;
	}
	
	public void setMinutes(String value) {
		minutes = value;
	}
	
	public List<LiveAction> getActions() {
		return actions;
	}
	
	public void addAction(LiveAction action) {
		actions.add(action);
	}
	
	public String getDivisionName() {
		return divisionName == null ? "" : divisionName;
	}
	
	public void setDivisionName(String value) {
		divisionName = value;
	}
	
	public String getDivisionKey() {
		return divisionKey == null ? "" : divisionKey;
	}
	
	public void setDivisionKey(String value) {
		divisionKey = value;
	}
	
	public List<LiveOfficial> getOfficials() {
		if (officials == null) {
			officials = new ArrayList<LiveOfficial>();
		}
		return officials;
	}
	
	public void addOfficial(LiveOfficial official) {
		if (officials == null) {
			officials = new ArrayList<LiveOfficial>();
		}
		officials.add(official);
	}

	@Override
	public String getTournamentName() {
		// Division keys "40" and "41" always show the fixed name "Länderspiel". Otherwise a
		// non-empty division name wins, and only then the base class name. The null-to-empty
		// getters keep these calls from throwing.
		if( getDivisionKey().equals("40") || getDivisionKey().equals("41"))
			return "L\u00e4nderspiel";
		if (!getDivisionName().isEmpty()) {
			 return getDivisionName();
		}
		return super.getTournamentName();
	}
	
}
