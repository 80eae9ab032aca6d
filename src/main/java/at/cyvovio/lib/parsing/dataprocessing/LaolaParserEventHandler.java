/*
 * Holds the context, URL and extras Bundle given at construction; the URL is public, while the
 * context and extras are reachable only from subclasses and the same package.
 */
package at.cyvovio.lib.parsing.dataprocessing;

import android.content.Context;
import android.os.Bundle;

public class LaolaParserEventHandler {

	private Context context;
	private String url;
	private Bundle extras;

	public LaolaParserEventHandler(Context context, String url, Bundle extras) {
		this.context = context;
		this.url = url;
		this.extras = extras;
	}

	protected Context getContext() {
		return context;
	}

	public String getUrl() {
		return url;
	}

	protected Bundle getExtras() {
		return extras;
	}

}
