/*
 * Parses an XML string on a background thread with a namespace-aware pull parser and turns each
 * pull event into a call on a LaolaXMLParserEventHandler: startDoc, then startElement with the
 * attribute map, startElementValue and endElement with the collected text, then endDoc. parse
 * builds a new instance and executes it. doInBackground returns any parser or IO exception instead
 * of throwing it. onPostExecute then reports success or that exception to the listener, passing
 * the same handler either way.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LaolaXMLParser extends AsyncTask<Integer, Void, Exception>{

	private XmlPullParser xpp;
	/**
	 * Holds the text of the latest TEXT event and is reset after every END_TAG, so an element
	 * without text ends with "".
	 */
	StringBuilder textValue = null;
	
	LaolaXMLParserEventHandler handl = null;
	private ILaolaXMLParseListener listener = null;
	/**
	 * Never cleared after a closing tag. In <a><b>x</b>y</a>, "y" is reported as
	 * startElementValue("b", "y"), then endElement("a", "y") follows.
	 */
	private String currentTag = null;
	
	/**
	 * @param xml
	 *            the xml content
	 * @param xph
	 *            the event handler (see interface XMLParserEvent handler
	 * @param listener
	 *            the listener to be informed about the parsing result
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public LaolaXMLParser(String xml, LaolaXMLParserEventHandler xph,
			ILaolaXMLParseListener listener) throws XmlPullParserException,
			IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		this.xpp = factory.newPullParser();
		handl = xph;
		this.listener = listener;
		xpp.setInput(new StringReader(xml));
	}

	private Map<String, String> getAttributes() {
		int attCount = xpp.getAttributeCount();
		if (attCount != -1) {
			Map<String, String> attributes = new HashMap<String, String>(
					attCount);
			for (int i = 0; i < attCount; i++) {
				attributes.put(xpp.getAttributeName(i),
						xpp.getAttributeValue(i));
			}
			return attributes;
		}
		return null;
	}

	@Override
	protected Exception doInBackground(Integer... params) {
		try {
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// START OF A DOCUMENT
					handl.startDoc();
					break;
				case XmlPullParser.START_TAG:
					// START OF AN OPENING TAG
					Map<String, String> attributes = getAttributes();
					handl.startElement(xpp.getName(), attributes);
					
					// save current tag temporary
					currentTag = xpp.getName();
					
					break;
				case XmlPullParser.END_TAG:
					// CLOSING TAG
					String value = (textValue != null) ? textValue.toString()
							: "";
					handl.endElement(xpp.getName(), value);
					textValue = null;
					break;
				case XmlPullParser.TEXT:
					// TEXT INSIDE A DOCUMENT
					textValue = new StringBuilder(xpp.getText());
					
					// current tag isn't null only if there was a START_TAG
					if (currentTag != null)
						handl.startElementValue(currentTag, xpp.getText());
					
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
			handl.endDoc();
		} catch (XmlPullParserException e) {
			return e;
		} catch (IOException e) {
			return e;
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Exception result) {
		// Runs on the UI thread after doInBackground, so the listener is called there.
		if (result == null)
			listener.onXMLParsingFinished(handl);
		else {			
			listener.onXMLParsingError(result, handl);
		}
	}

	public static void parse(String result,
			LaolaXMLParserEventHandler xmlParserEventHandler,
			ILaolaXMLParseListener listener) throws XmlPullParserException,
			IOException {
		// The integer argument is ignored. An AsyncTask runs only once, so each parse needs a
		// fresh instance.
		new LaolaXMLParser(result, xmlParserEventHandler, listener).execute(0);
	}
}
