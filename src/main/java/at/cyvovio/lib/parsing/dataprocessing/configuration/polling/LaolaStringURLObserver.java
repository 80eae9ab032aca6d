/*
 * Polls a URL for a plain-text response; on each fetch tick of LaolaURLObserver, addRequest queues
 * a string request built from the request's fields.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.polling;

import android.content.Context;
import android.os.Handler;

import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaParsingRequest;

public class LaolaStringURLObserver extends LaolaURLObserver {

	public LaolaStringURLObserver(Context ctx, LaolaParsingRequest request, Handler handler, LaolaConfigurationManager parsingHelper) {
		super(ctx, request, handler, parsingHelper);
	}

	@Override
	public void addRequest() {
		// The config manager itself is passed along with the request fields, and body and content
		// type are read from the request's extras.
		getParsingHelper().getProcessor().addStringRequest(getRequest().getMethod(), getRequest().getUrl(), getRequest().getHeaders(), getRequest().getRequestBody(), getRequest().getRequestBodyContentType(), getParsingHelper(), getRequest().getEncoding(), getRequest().getTimeout(), getRequest().shouldCache());
	}

}
