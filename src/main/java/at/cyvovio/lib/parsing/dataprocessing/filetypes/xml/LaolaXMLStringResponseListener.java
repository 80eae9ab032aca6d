package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import android.util.Log;

import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyRequestHolder;

import com.android.volley.Response;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

/**
 * This listener just acts a pro forma listener and hands the response to the
 * XML parser of the matching request holder
 *
 */
public class LaolaXMLStringResponseListener implements Response.Listener<String> {

	private ILaolaXMLParseListener listener;
	private String url = null;
	/**
	 * Maps urls to pending request holders and is shared with the caller. The entry for this url
	 * must be a LaolaXMLRequestHolder, or the cast below fails.
	 */
	private HashMap<String, LaolaVolleyRequestHolder> resultMap = null;
	public LaolaXMLStringResponseListener(String url,
			ILaolaXMLParseListener listener,
            HashMap<String, LaolaVolleyRequestHolder> resultMap) {
		this.url = url;
		this.listener = listener;
		this.resultMap = resultMap;
	}

	@Override
	public void onResponse(String response) {
		// removing the BOM as it prevents the xml from being parsed correctly
		if (response.startsWith("\uFEFF"))
			response = response.substring(1);
		
		try {

            // A response whose url is no longer in the map is ignored, so each map entry is parsed
            // at most once.
            if(resultMap.containsKey(url)){
                LaolaXMLParser.parse(response,((LaolaXMLRequestHolder)resultMap.get(url)).handler, listener);
                // Removed only after parsing started. If parse throws, the entry stays in the map.
                resultMap.remove(url);
            }

		} catch (XmlPullParserException e) {
			Log.e(this.getClass().getName(),e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(this.getClass().getName(),e.getMessage());
			e.printStackTrace();
		}

	}
}
