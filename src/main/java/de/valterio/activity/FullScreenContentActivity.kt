package de.valterio.activity

import android.view.View
import android.widget.FrameLayout

import de.valterio.R
import de.valterio.utils.FullscreenUtils

/**
 * ContentActivity without toolbar, in fullscreen mode (e.g. the gallery pager).
 */
class FullScreenContentActivity : ContentActivity() {
    override fun createContentView(): View {
        return FrameLayout(this).apply { id = R.id.container }
    }

    override fun onResume() {
        super.onResume()
        FullscreenUtils.setFullscreenMode(this, true)
    }
}
