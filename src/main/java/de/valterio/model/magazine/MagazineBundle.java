/*
 * Wraps one map from a string key to a list of Magazine objects; the field has no initializer, so
 * getMagazines returns null until setMagazines runs.
 */
package de.valterio.model.magazine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Container for magazine lists, grouped by key
 */
public class MagazineBundle {

	HashMap<String, ArrayList<Magazine>> magazines;

	public HashMap<String, ArrayList<Magazine>> getMagazines() {
		return magazines;
	}

	public void setMagazines(HashMap<String, ArrayList<Magazine>> magazines) {
		this.magazines = magazines;
	}

}
