/*
 * Parses a live ticker XML feed into a list of LiveText entries and stores that list in
 * ParsingObjectData under the Bundle's match id. Each "event" start tag begins a new entry, and
 * chron, classifier and person elements fill it. Text inside hl2 and p arrives through
 * startElementValue, builds up in tickertext, and is flushed into the entry at the matching end
 * tag. The tbody end tag attaches the collected person ids and appends the entry to the list.
 */
package de.valterio.handler.live;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler;
import at.laola1utils.misc.LaolaConversion;

import de.valterio.model.live.LiveText;
import de.valterio.provider.ParsingObjectData;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class LiveTextHandler extends LaolaXMLParserEventHandler {
	
	private static final String EVENT_TAG = "event";
	private static final String CLASSIFIER_TAG = "classifier";
	private static final String HL2_TAG = "hl2";
	private static final String PERSON_TAG = "person";
	private static final String CHRON_TAG = "chron";
	private static final String P_TAG = "p";
	private static final String BIO_TAG = "bio";
	private static final String FUNCTION_TAG = "function";
	private static final String TBODY_TAG = "tbody";

	private static final String UID_ATTR = "uid";
	private static final String PENALTY_ATTR = "penalty-level";
	private static final String TYPE_ATTR = "type";
	private static final String NORM_ATTR = "norm";
	private static final String ID_ATTR = "id";
	private static final String VALUE_ATTR = "value";

	
	
	/**
	 * Person ids of the current entry: the first one seen goes to personId1, and every later one
	 * overwrites personId2. Both are reset at the tbody end tag.
	 */
	private String personId1 = null;
	private String personId2 = null;
	private String eventId = null;
	private LiveText text;
	private ArrayList<LiveText> liveTexts;
	/**
	 * Buffer for headline or body text, built up across startElementValue calls.
	 */
	private String tickertext = "";
	/**
	 * True between an hl2 or p start tag and the end tag that flushes the buffer.
	 */
	private boolean inText = false;
	private String mMatchId = "";

	public LiveTextHandler(Context context, String url, Bundle args) {
		super(context, url, args);
		if(args != null){
			String tmpMatchId = args.getString("id");
			if(tmpMatchId != null){
				mMatchId = tmpMatchId;
			}
		}
	}

	public void startDoc() {
		liveTexts = new ArrayList<LiveText>();
	}

	public void startElement(String tag, Map<String, String> attributes) {
		switch (tag) {
			case EVENT_TAG:
				// The event's value is stored both in the entry and in eventId.
				text = new LiveText();
				text.setEventId(attributes.get(VALUE_ATTR));
				eventId = attributes.get(VALUE_ATTR);
			break;
			
			case CHRON_TAG:
				// Assumes an event start tag came first; before any event, text is still null.
				text.setDate(attributes.get(NORM_ATTR));
			break;
			
			case HL2_TAG:
				inText=true;
			break;
			
			case P_TAG:
				inText=true;
			break;
			
			case PERSON_TAG:
				if(personId1 == null){
					personId1 = attributes.get(VALUE_ATTR);
				} else {
					personId2 = attributes.get(VALUE_ATTR);
				}
			break;
			
			case CLASSIFIER_TAG:
				// A classifier sets only one field, by precedence: id first, then uid, then type.
				if(attributes.get(ID_ATTR) != null){
					text.setId(attributes.get(ID_ATTR));
				} else if(attributes.get(UID_ATTR) != null){
					text.setuId(attributes.get(UID_ATTR));
				} else if(attributes.get(TYPE_ATTR) != null){
					switch (attributes.get(TYPE_ATTR)) {
					case "action":
						text.setAction(LaolaConversion.makeSafeIntegerConversion(attributes.get(VALUE_ATTR)));
						if(attributes.containsKey(PENALTY_ATTR)){
							text.setPenaltyLevel(attributes.get(PENALTY_ATTR));
						}
						break;
					case "conference":
						text.setConference(attributes.get(VALUE_ATTR));
						break;
					case "period-value":
						text.setPeriod(attributes.get(VALUE_ATTR));
						break;
					case "minutes-elapsed":
						// The elapsed minutes are placed in front of whatever minute is already
						// set. For example, extra time "2" read first gives "+2", and minutes "45"
						// then gives "45+2".
						text.setMinute(attributes.get(VALUE_ATTR) + text.getMinute());
						break;
					case "period-extra-time-elapsed":
						text.setMinute(text.getMinute() + "+" + attributes.get(VALUE_ATTR));
						break;
					case "update-time":
						text.setUpdateTime(attributes.get(VALUE_ATTR));
						break;
					default:
						break;
					}
				}
				
				
			break;
			
			default:
				break;
		}
	}


	public void endElement(String tag, String charContent) {
		// The buffer is flushed only when charContent is non-blank. Otherwise tickertext and
		// inText keep their values, so later text is appended to the same buffer.
		if (charContent != null && charContent.trim().length() > 0) {
			switch (tag) {
				case HL2_TAG:
					text.setHeadline(tickertext);
					tickertext = "";
					inText = false;
				break;
				
				case P_TAG:
					text.setText(tickertext);
					tickertext = "";
					inText = false;
				break;
			default:
				break;
			}
		}
		switch (tag) {
			case TBODY_TAG:
				if(personId1 != null){
					if(personId2 == null){
							// One player
						text.setPlayerId(personId1);
					} else {
							// PlayerIn and PlayerOut
						text.setPlayerInId(personId1);
						text.setPlayerOutId(personId2);
					}
				}
				personId1 = null;
				personId2 = null;
				// Only a tbody end tag adds the entry. A second tbody in one event adds the same
				// object again.
				liveTexts.add(text);
		}
		
	}
	
	public void endDoc() {
		ParsingObjectData.getInstance().addLiveTexts(mMatchId,liveTexts);
	}

	
	public void startElementValue(String tag, String elementValue) {
		if (inText) {
			if(tickertext != null) {
				// Text is collected only while inText is set, so values outside hl2 and p are
				// dropped.
				tickertext += elementValue;
			}
		}
	}
	
}
