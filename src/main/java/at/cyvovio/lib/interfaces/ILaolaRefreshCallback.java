package at.cyvovio.lib.interfaces;

/**
 * Use this Interface to listen to a Callback, management of automatic
 * Update-Mechanics when fragment wants to refresh itself
 *
 * <p/>
 * This interface is used to signal that the fragment has triggered a refresh
 */
public interface ILaolaRefreshCallback {

    /**
     * Called after the fragment has started its own refresh.
     */
    public void fragmentRefreshTriggered();

}
