package de.valterio.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar

import at.cyvovio.lib.activities.LaolaBaseActivity

import de.valterio.R

/**
 * Inflates layoutResource as content view and, if the layout has R.id.toolbar, uses it as the
 * action bar. Kotlin counterpart of the lib's LaolaBaseToolbarActivity, whose Java getters Kotlin
 * subclasses cannot override as properties.
 */
abstract class BaseActivity : LaolaBaseActivity() {
    private var mToolbar: Toolbar? = null

    protected abstract val layoutResource: Int

    protected open val toolbarElevation: Float
        get() = 4.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        mToolbar = findViewById(R.id.toolbar)
        mToolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.elevation = toolbarElevation
        }
    }

    /**
     * Throws if the layout has no R.id.toolbar.
     */
    fun getToolbar(): Toolbar = mToolbar!!

    protected open fun createContentView(): View {
        return LayoutInflater.from(this).inflate(layoutResource, null)
    }
}
