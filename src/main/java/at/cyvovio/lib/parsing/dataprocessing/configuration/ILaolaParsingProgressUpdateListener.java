/*
 * Receives parsing progress as an amount read out of a full amount.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration;

public interface ILaolaParsingProgressUpdateListener {

	public void onParsingProgressUpdate(int read, int full);
}
