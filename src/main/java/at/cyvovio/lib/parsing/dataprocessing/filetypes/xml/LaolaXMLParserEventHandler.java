package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

import android.content.Context;
import android.os.Bundle;

import at.cyvovio.lib.parsing.dataprocessing.LaolaParserEventHandler;

import java.util.Map;

/**
 * This class is used during XMLParsing processes to notify the parser to do certain steps which will be used for the specific class using this handler
 *
 */
public abstract class LaolaXMLParserEventHandler extends LaolaParserEventHandler {
	
	/**
	 * @deprecated This constructor still remains for compatibility but is to be replaced by {@link LaolaXMLParserEventHandler#LaolaXMLParserEventHandler(Context, String, Bundle)}
	 */
	@Deprecated
	public LaolaXMLParserEventHandler(Context context, String handlerId) {
		// Passes null param flags.
		this(context, handlerId, null);
	}
	
	public LaolaXMLParserEventHandler(Context context, String handlerId, Bundle paramFlags) {
		super(context, handlerId, paramFlags);
	}

	/**
	 * Called on the parser's background thread, in order: startDoc, then startElement,
	 * startElementValue and endElement per element, then endDoc on success.
	 */
	public abstract void startDoc();

	public abstract void endDoc();

	public abstract void startElement(String name, Map<String, String> attributes);

	public abstract void endElement(String name, String value);

	/**
	 * Optional hook, empty by default. Override it only to see text as soon as it is read.
	 */
	public void startElementValue(String name, String value) {};
}
