/*
 * Shows a live match ticker: a header for the match that shrinks and fades as the app bar
 * collapses, above a tabbed pager of sub-fragments built from the "liveTickerDetails" content
 * page. refresh() sends every parsing request of that page, with the match and league ids filled
 * in, to the app's parsing preprocessor. Its success and error callbacks both go to the private
 * parsingFinished, which uses the parsing order to choose which fragments to rebind. A timer calls
 * refresh when it runs out; onResume starts it and onPause stops it. All setup runs in
 * onPostCreate and relies on the binding that onCreate has already set.
 */
package de.valterio.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager

import at.cyvovio.lib.LaolaApp
import at.cyvovio.lib.activities.LaolaBaseActivity
import at.cyvovio.lib.adapters.LaolaFragmentPagerAdapter
import at.cyvovio.lib.config.model.LaolaContentPage
import at.cyvovio.lib.config.provider.LaolaSystemConfigData
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder
import at.cyvovio.lib.parsing.dataprocessing.configuration.ILaolaParsingFinishedListener

import com.google.android.material.appbar.AppBarLayout

import de.valterio.R
import de.valterio.databinding.ActivityLiveTickerBinding
import de.valterio.fragment.live.LiveBaseFragment
import de.valterio.fragment.live.LiveEventsFragment
import de.valterio.fragment.live.LiveInfosFragment
import de.valterio.fragment.live.LiveLineupFragment
import de.valterio.fragment.live.LiveStatsFragment
import de.valterio.fragment.live.LiveTextFragment
import de.valterio.interfaces.Analytics
import de.valterio.interfaces.LiveCallback
import de.valterio.provider.ParsingObjectData
import de.valterio.ui.view.TimerView
import de.valterio.utils.FlagHelper
import de.valterio.viewholder.live.LiveMatchViewHolder

import java.util.HashMap

class LiveTickerActivity : LaolaBaseActivity(), ILaolaParsingFinishedListener, LiveCallback, TimerView.TimerCallback, AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {
    private var binding: ActivityLiveTickerBinding? = null
    private var matchId: String? = null
    private var leagueId: String? = null
    private var countryCodeHome: String? = null
    private var countryCodeAway: String? = null

    /**
     * Looked up once, when the activity is constructed. If it is null, no fragments are created
     * and refresh sends no requests.
     */
    private val contentPage: LaolaContentPage? = LaolaSystemConfigData.getInstance().getContentPageByContentKey("liveTickerDetails")
    private var headerViewHolder: LiveMatchViewHolder? = null
    private var pagerAdapter: LaolaFragmentPagerAdapter? = null
    /**
     * 0f means the position has not been captured yet. If the container really sits at y 0, it is
     * read again on every offset callback.
     */
    private var gameInfoStartPosition = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_ticker)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // If "id" or "league" is missing, refresh never requests anything, so the ticker stays
        // empty.
        matchId = intent.extras?.getString("id")
        leagueId = intent.extras?.getString("league")
        countryCodeHome = intent.extras?.getString("home")
        countryCodeAway = intent.extras?.getString("away")

        binding!!.let {
            it.appBarLayout.addOnOffsetChangedListener(this)
            // When the timer ends it calls timerFinished, which starts another refresh.
            it.timer.setDuration(30)
            it.timer.setColor(Color.BLACK)
            it.timer.setCallback(this)

            setSupportActionBar(it.toolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_back)
            it.toolbar.setNavigationOnClickListener {
                finish()
            }

            // Built on the root view, so the header views are looked up across the whole activity
            // layout.
            headerViewHolder = LiveMatchViewHolder(this, it.root)

            pagerAdapter = LaolaFragmentPagerAdapter(this, supportFragmentManager)
            it.viewPager.let { viewpager ->
                viewpager.adapter = pagerAdapter
                viewpager.addOnPageChangeListener(this)
            }
            // Called after the adapter is set, so the tabs take their titles from the pager's
            // fragments.
            it.tabLayout.setupWithViewPager(it.viewPager)

            // Must run before logView(0), which indexes the adapter's fragment list and would fail
            // on an empty one.
            createSubFragments()

            // track initially visible fragment, as callback is only being called when page changes
            logView(0)
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads data on every resume, including the first, so the initial load happens here and
        // not in onPostCreate.
        binding!!.timer.start()
        refresh()
    }

    override fun onPause() {
        binding!!.timer.stop()
        super.onPause()
    }

    /**
     * Restarts the timer so the next automatic refresh is counted from this manual one, then loads
     * at once.
     */
    override fun onRefresh() {
        binding?.timer?.stop()
        binding?.timer?.start()
        refresh()
    }

    override fun timerFinished() {
        refresh()
    }

    /**
     * Success and error both go to the same dispatcher; the error flag only changes how the header
     * is bound for order 0.
     */
    override fun parsingFinished(url: String?, parsingOrder: Int) {
        parsingFinished(parsingOrder, false)
    }

    override fun parsingError(e: Exception?, url: String?, parsingOrder: Int) {
        parsingFinished(parsingOrder, true)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (gameInfoStartPosition == 0f) {
            gameInfoStartPosition = binding!!.gameContainer.y
        }
        // Pull-to-refresh is allowed only while the app bar is fully expanded, so a downward drag
        // expands the bar before it can trigger a refresh.
        enableSwipeRefresh(verticalOffset == 0)

        // Fraction collapsed, from 0 to 1. For example, an offset of -150 with a scroll range of
        // 300 gives 150 / 3 / 100 = 0.5.
        val percentage = if (verticalOffset != 0) verticalOffset * -1.0f / (appBarLayout!!.totalScrollRange / 100f) / 100f else 0f

        headerViewHolder!!.teamHomeName.alpha = 1.0f - percentage
        headerViewHolder!!.teamAwayName.alpha = 1.0f - percentage
        headerViewHolder!!.gameInfo2.alpha = 1.0f - percentage

        binding!!.toolbar.height.let {
            // The container follows half the scroll offset, using integer division. For example, a
            // start of 200, an offset of -150 and a toolbar of 168 give 200 - 75 + 7 = 132.
            headerViewHolder?.gameContainer?.y = gameInfoStartPosition + verticalOffset / 2 + it / 24
            // The container scale falls with collapse but never below 0.5. A percentage of 0.5
            // gives 0.75.
            var scale = 1.0f - percentage / 2
            if (scale < .5f) {
                scale = .5f
            }
            headerViewHolder!!.gameContainer.scaleY = scale
            headerViewHolder!!.gameContainer.scaleX = scale
            // gameInfo scales the other way. At 0.5 collapse it is 0.75 + 0.5 = 1.25, and at full
            // collapse 0.5 + 1.0 = 1.5.
            scale = if (percentage <= 1.0f) scale + percentage else scale + 1.0f
            headerViewHolder!!.gameInfo.scaleX = scale
            headerViewHolder!!.gameInfo.scaleY = scale
        }
    }

    /**
     * Applies only to LiveBaseFragment pages whose swipeRefreshLayout is already set. Other pages,
     * or pages whose view is not yet created, are skipped.
     */
    private fun enableSwipeRefresh(enable: Boolean) {
        val count = pagerAdapter?.count ?: 0
        for (i in 0 until count) {
            val fragment = pagerAdapter?.getItem(i)
            if (fragment is LiveBaseFragment) {
                if ( fragment.swipeRefreshLayout != null) {
                    if (enable) {
                        fragment.enableSwiping()
                    } else {
                        fragment.disableSwiping()
                    }
                }
            }
        }
    }

    /**
     * Shows the progress circle. Only the order 0 callback hides it again.
     */
    private fun refresh() {
        if (matchId != null && leagueId != null) {
            binding!!.progressCircle.visibility = View.VISIBLE

            // Placeholder tokens in the request URLs are replaced with the current ids.
            val matchToReplacement = HashMap<String, String>()
            matchToReplacement["###matchId###"] = matchId!!
            matchToReplacement["###leagueId###"] = leagueId!!

            contentPage?.parsingRequests?.let { parsingRequests ->
                for (parsingRequest in parsingRequests) {
                    parsingRequest.putParsingExtra("id", matchId!!)
                    (applicationContext as LaolaApp).parsingPreprocessor.parseSingleContentParsingRequest(parsingRequest, matchToReplacement, this)
                }
            }
        }
    }

    /**
     * Drops callbacks that arrive before the pager is set up or while the activity is finishing or
     * destroyed.
     */
    private fun parsingFinished(parsingOrder: Int, error: Boolean) {
        if (pagerAdapter == null || isFinishing || isDestroyed) return
        when (parsingOrder) {
            0 -> {
                binding!!.progressCircle.visibility = View.GONE

                // Country codes are replaced by the parsed match's codes. These may be null, and
                // they override the ones from the intent for later loadFlag calls.
                val liveMatch = ParsingObjectData.getInstance().getLiveMatch(matchId!!)
                countryCodeHome = liveMatch?.homeTeam?.countryCode
                countryCodeAway = liveMatch?.awayTeam?.countryCode
                // The header is shown in its error state when the match is missing or the request
                // failed.
                headerViewHolder?.bind(liveMatch, intent.extras, liveMatch == null || error)

                // update sub fragments
                for (i in 0 until (pagerAdapter?.count ?: 0)) {
                    val fragment = pagerAdapter?.getItem(i)
                    if (fragment is LiveInfosFragment || fragment is LiveEventsFragment || fragment is LiveLineupFragment) {
                        (fragment as LiveBaseFragment).bind()
                    }
                }
            }
            // Order 1 rebinds the text and info pages. Info pages are therefore bound by both
            // order 0 and order 1.
            1 -> {
                // update sub fragments
                for (i in 0 until (pagerAdapter?.count ?: 0)) {
                    val fragment = pagerAdapter?.getItem(i)
                    if (fragment is LiveTextFragment || fragment is LiveInfosFragment) {
                        (fragment as LiveBaseFragment).bind()
                    }
                }
            }

            // Order 2 rebinds only the stats pages. Any other order is ignored.
            2 -> {
                // update sub fragments
                for (i in 0 until (pagerAdapter?.count ?: 0)) {
                    val fragment = pagerAdapter?.getItem(i)
                    if (fragment is LiveStatsFragment) {
                        fragment.bind()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Uses the codes that are current at call time: the intent's codes until order 0 finishes, the
     * parsed ones after that.
     */
    fun loadFlag(imageView: ImageView, isHome: Boolean) {
        val flagHelper = FlagHelper(this)
        flagHelper.loadFlag(imageView, if (isHome) countryCodeHome else countryCodeAway)
    }

    private fun createSubFragments() {
        contentPage?.let {
            // The intent extras are passed to every sub-fragment, so they see the same match id
            // and names.
            val subFragments = LaolaFragmentBuilder.createFragmentsFromContentKeys(this, it.subContentKeys, intent.extras)
            pagerAdapter!!.setFragments(subFragments)
        }
    }

    /**
     * Called only when the page changes, which is why onPostCreate logs page 0 itself.
     */
    override fun onPageSelected(position: Int) {
        logView(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    
    private fun logView(position: Int) {
        // position must be a valid index into the adapter's fragments. A null entry is skipped.
        val fragment = pagerAdapter!!.fragments.get(position)
        // Only pages that implement Analytics are logged.
        if (fragment is Analytics) {
            fragment.analyticsLogView()
        }
    }

    override fun parsingStarted(url: String?, parsingOrder: Int) {
    }

    companion object {
        /**
         * The "id", "league", "home" and "away" keys must match those read in onPostCreate. The
         * other extras reach the header and fragments through intent.extras. A null context starts
         * nothing.
         */
        fun startLiveTickerActivity(context: Context?, matchId: String?, leagueId: String?, hCode: String, aCode: String, hName: String, aName: String,
                                    stadium: String?, city: String?, street: String?, date: Long, analyticsReplacements: Bundle?) {
            
            val intent = Intent(context, LiveTickerActivity::class.java).apply {
                putExtra("id", matchId)
                putExtra("league", leagueId)
                putExtra("home", hCode)
                putExtra("homeName", hName)
                putExtra("away", aCode)
                putExtra("awayName", aName)
                putExtra("date", date)
                putExtra("stadium", stadium)
                putExtra("city", city)
                putExtra("street", street)
                putExtra("analyticsReplacements", analyticsReplacements)
            }
            context?.startActivity(intent)
        }
    }
}
