package at.cyvovio.lib.interfaces;

/**
 * Interface used to signal that the page has been changed
 */
public interface ILaolaViewPagerFragmentPageChangedListener {
    /**
     * Callback for pageChanged
     *
     * @param position - the position of the new page
     */
    public void onPageChanged(int position);
}
