/*
 * Holds a name and a url, readable only and null unless filled from outside.
 */
package de.valterio.model.training;

public class Training {
	
	String name;
	String url;
	
	public String getName() {
		return name;
	}
	
	public String getUrl() {
		return url;
	}

}
