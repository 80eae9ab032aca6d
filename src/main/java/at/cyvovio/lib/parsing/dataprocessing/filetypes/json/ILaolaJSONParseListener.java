/*
 * Callbacks that report, per request URL, a finished or failed parse.
 */
package at.cyvovio.lib.parsing.dataprocessing.filetypes.json;

public interface ILaolaJSONParseListener {
	public void onParseFinished(String url);
	public void onJSONParsingError(Exception exception, String url);
}
