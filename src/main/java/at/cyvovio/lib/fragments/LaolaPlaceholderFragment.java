package at.cyvovio.lib.fragments;

/**
 * Empty page, shown when a content key has no content page.
 */
public class LaolaPlaceholderFragment extends LaolaBaseFragment {

    @Override
    public void parsingFinished(String parserData, int requestKey) {
        hideProgress();
    }
}
