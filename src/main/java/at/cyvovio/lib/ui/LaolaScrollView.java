package at.cyvovio.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll container of the stacked sub-pages of a multi-content page.
 */
public class LaolaScrollView extends ScrollView {

    public LaolaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
