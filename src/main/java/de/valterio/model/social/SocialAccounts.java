/*
 * Holds facebook and twitter account lists; facebook can be replaced through its setter, while
 * twitter is exposed by a getter only.
 */
package de.valterio.model.social;

import java.util.ArrayList;

public class SocialAccounts {

	ArrayList<SocialAccount> facebook;
	ArrayList<SocialAccount> twitter;

	public ArrayList<SocialAccount> getFacebook() {
		return facebook;
	}

	public void setFacebook(ArrayList<SocialAccount> facebook) {
		this.facebook = facebook;
	}

	public ArrayList<SocialAccount> getTwitter() {
		return twitter;
	}

}
