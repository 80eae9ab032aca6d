/*
 * Shows one config-defined content page. onCreate adds the back arrow, reads the intent's content
 * key, asks the base class for that key's page and hands the fragment built from it, together with
 * the intent extras, to the base class. It also relays vertical pager events to every registered
 * VerticalPagerObserver, in the order they were added.
 */
package de.valterio.activity

import android.os.Bundle

import at.cyvovio.lib.config.activities.LaolaBaseConfigActivity
import at.cyvovio.lib.config.utils.LaolaConfigParsingHelper
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder

import de.valterio.R
import de.valterio.model.statistic.Match
import de.valterio.observer.VerticalPagerObservable
import de.valterio.observer.VerticalPagerObserver

/**
 * Shows the content page of the intent's "contentKey"; all intent extras become the arguments of
 * its fragment. An unknown key leaves the page empty.
 */
open class ContentActivity : LaolaBaseConfigActivity(), VerticalPagerObservable {
    /**
     * This is a plain list: the same observer added twice is notified twice, and remove drops only
     * one entry.
     */
    private val verticalPagerObservers: MutableList<VerticalPagerObserver> = ArrayList()

    override fun getLayoutResource(): Int = R.layout.activity_content

    override fun getParsingHelper(): LaolaConfigParsingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu_back)
        // The base's toolbar may be null, in which case the back arrow gets no click handler here.
        toolbar?.setNavigationOnClickListener { onBackPressed() }

        val contentKey = intent.getStringExtra("contentKey")
        val contentPage = loadContentPageByContentKey(contentKey)
        loadContentFragment(LaolaFragmentBuilder.buildFragment(this, contentPage, contentKey, intent.extras))
    }

    override fun addVerticalPagerObserver(observer: VerticalPagerObserver) {
        verticalPagerObservers.add(observer)
    }

    override fun removeVerticalPagerObserver(observer: VerticalPagerObserver) {
        verticalPagerObservers.remove(observer)
    }

    override fun notifyVerticalPagerObservers(enable: Boolean) {
        for (observer in verticalPagerObservers) {
            observer.setPagerSwipeEnable(enable)
        }
    }

    /**
     * match may be null and is passed on unchanged.
     */
    override fun notifyMatchData(match: Match?) {
        for (observer in verticalPagerObservers) {
            observer.setMatchForToToolbar(match)
        }
    }
}
