package at.cyvovio.lib.gcm;

/**
 * Both callbacks are invoked from a background thread, not the main thread.
 */
public interface LaolaOnKangarooResponseListener {

	/** tells the client that the registration was transmitted successfully */
	public void onKangarooSuccess();
	
	/** tells the client that an error occured */
	public void onKangarooError(Exception e);
	
}
