/*
 * Detects when a scrolled list nears its end and asks the subclass to load more. A loading flag
 * blocks repeat requests until the item count grows past the count seen at the last load. Any
 * vertical scroll also triggers the no-argument onScrolled. The layout manager must be a
 * LinearLayoutManager.
 */
package de.valterio.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessRecyclerOnScrollListener : RecyclerView.OnScrollListener() {

    fun setPreviousTotal(previousTotal: Int) {
        this.previousTotal = previousTotal
    }

    private var previousTotal = 0
    private var loading = true

    abstract fun onLoadMore()
    abstract fun onScrolled()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        if (dy != 0) {
            onScrolled()
        }

        if (dy > 0) {

            val itemCount = recyclerView.layoutManager!!.itemCount
            val lastVisibleItem =
                (recyclerView.layoutManager as LinearLayoutManager)
                    .findLastCompletelyVisibleItemPosition()

            // A count larger than the one last seen means the previous load has arrived, so
            // requests are allowed again.
            if (loading && itemCount > previousTotal) {
                loading = false
                previousTotal = itemCount
            }

            // With 20 items and the last fully visible position at 15, this fires because 20 <= 15
            // + 5.
            if (!loading && (itemCount <= lastVisibleItem + 5)) {
                // end has been reached

                onLoadMore()

                loading = true
            }
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
