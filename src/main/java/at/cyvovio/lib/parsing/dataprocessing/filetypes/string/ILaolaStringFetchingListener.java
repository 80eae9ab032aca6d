package at.cyvovio.lib.parsing.dataprocessing.filetypes.string;

/**
 * LaolaStringFetching listener interface. This interface is used to propagate
 * the fact if data could be fetched from a given url or not.
 *
 */
public interface ILaolaStringFetchingListener {

	/**
	 * Is called if the String could be fetched from the given url
	 *
	 * @param url      the url from which the String could be fetched
	 * @param response the data fetched
	 */
	public void onStringFetchingFinished(String url, String response);

	/**
	 * Is called if the String could <b>not</b> be fetched from the given url
	 *
	 * @param error the error which was raised and lead to this callback
	 * @param url   the url from which the data could not be fetched
	 */
	public void onStringFetchingError(Exception error, String url);

}
