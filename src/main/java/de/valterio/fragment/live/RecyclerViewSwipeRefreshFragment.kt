/*
 * Base class for fragments that show a RecyclerView inside the pull-to-refresh layout of
 * BaseSwipeRefreshFragment. onCreateView inflates the list layout into the base view and installs
 * the manager from generateLayoutManager. Subclasses then call setAdapter and can override
 * getLayoutGridCount or generateLayoutManager to change the layout.
 */
package de.valterio.fragment.live

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.valterio.R

abstract class RecyclerViewSwipeRefreshFragment : BaseSwipeRefreshFragment() {

    var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val viewGroup = view as ViewGroup
        swipeRefreshLayout.setColorSchemeResources(R.color.dfb_green_middle)

        // With attachToRoot true, the layout is added to viewGroup and viewGroup is returned, so
        // the lookup searches the whole base view.
        val v = inflater.inflate(R.layout.fragment_recyclerview, viewGroup, true)
        recyclerView = v?.findViewById(R.id.recyclerView)
        val manager = generateLayoutManager()
        // Requires the inflated layout to contain a view with the id recyclerView.
        recyclerView!!.layoutManager = manager

        return viewGroup
    }

    /**
     * Left empty so subclasses can override it and read their parsed data.
     */
    override fun parsingFinished(url: String?, parsingOrder: Int) {
    }

    /**
     * May only be called after onCreateView has set recyclerView.
     */
    open fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView!!.adapter = adapter
    }

    open fun generateLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(activityContext, getLayoutGridCount())
    }

    override fun applyPaddingToView(view: View, useVerticals: Boolean) {
        val pageLayout = pageLayout
        if (pageLayout != null) {
            val content = contentPage

            if (content!!.isRootPage) {
                val displayMetrics = activityContext.resources.displayMetrics

                // For root pages, each side gets a quarter of the width minus the height; for
                // example, 1920x1080 gives 210 px left and right.
                val padding = (displayMetrics.widthPixels - displayMetrics.heightPixels) / 4

                pageLayout.landscapePaddingLeft = padding
                pageLayout.landscapePaddingRight = padding
            }
        }
        super.applyPaddingToView(view, useVerticals)
    }

    /**
     * A single column makes the default grid behave like a vertical list.
     */
    open fun getLayoutGridCount(): Int {
        return 1
    }
}
