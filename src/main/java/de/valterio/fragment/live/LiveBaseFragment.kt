/*
 * Base for live-match tabs. It reads the match id from the "id" argument, uses the host as
 * LiveCallback when the host implements it, and calls the subclass's bind once the view exists.
 * Refresh is passed to that callback, and automatic view logging is always off.
 */
package de.valterio.fragment.live

import android.content.Context
import android.os.Bundle
import android.view.View

import de.valterio.interfaces.LiveCallback

abstract class LiveBaseFragment : BaseSwipeRefreshFragment() {

    var callback: LiveCallback? = null
    var matchId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is LiveCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        matchId = arguments?.getString("id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind()
    }

    override fun refresh() {
        callback?.onRefresh()
    }

    override fun analyticsAutoLoggingDisabled(): Boolean {
        return true
    }

    abstract fun bind()
}
