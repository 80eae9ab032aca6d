package at.cyvovio.lib.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose pull gesture is decided by the given (possibly nested) children: it
 * only starts when none of the shown ones can scroll up any more.
 */
public class LaolaMultiSwipeRefreshLayout extends SwipeRefreshLayout {

    private int[] swipeableChildren;

    public LaolaMultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(int... resIds) {
        swipeableChildren = resIds;
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren == null || swipeableChildren.length == 0) {
            return super.canChildScrollUp();
        }
        for (int id : swipeableChildren) {
            View child = findViewById(id);
            if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
