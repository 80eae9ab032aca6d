package at.cyvovio.lib.parsing.dataprocessing.filetypes.xml;

/**
 * XML listener interface. This interface is used to propagate the fact if data could be parsed or not.
 * 
 *
 */
public interface ILaolaXMLParseListener {
	/**
	 * called if parsing is finished.
	 * @param handler the handler to retrieve the parse response 
	 */
	public void onXMLParsingFinished(LaolaXMLParserEventHandler handler);
	/**
	 * called if parsing fails.
	 * @param error the exception thrown during xml parsing
	 * @param handler the handler to retrieve the parse response
	 */
	public void onXMLParsingError(Exception error, LaolaXMLParserEventHandler handler);
}
