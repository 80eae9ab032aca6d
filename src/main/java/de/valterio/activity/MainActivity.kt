/*
 * Hosts the app's single content area and its side drawer. Pages are swapped into the fragment
 * container through changeFragment, which also records the current content key, shows or hides the
 * toolbar filter button and closes the drawer. Two separate observer lists are kept: general
 * observers get typed notifications such as the menu-item selection, and live-event observers get
 * each live badge. onCreate must run initToolbar before any changeFragment call, and the content
 * key saved in onSaveInstanceState restores the menu selection after recreation. Back presses
 * close the drawer first, then let the shown page handle them, then return to home, then need a
 * second press to exit.
 */
package de.valterio.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import at.cyvovio.lib.config.provider.LaolaSystemConfigData
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder
import at.cyvovio.lib.interfaces.ILaolaBackButtonPressedListener

import com.squareup.picasso.Picasso

import de.valterio.R
import de.valterio.databinding.ActivityMainBinding
import de.valterio.fragment.FilterableContent
import de.valterio.fragment.SideMenuFragment
import de.valterio.model.live.LiveBadge
import de.valterio.model.tippspielweb.TippspielWebItem
import de.valterio.observer.LiveEventAvailableObservable
import de.valterio.observer.LiveEventAvailableObserver
import de.valterio.observer.MenuItemSelectionObserver
import de.valterio.observer.Observable
import de.valterio.observer.Observer
import de.valterio.utils.Settings

import kotlin.reflect.KClass

class MainActivity : BaseActivity(), DrawerLayout.DrawerListener, Observable, LiveEventAvailableObservable {
    private lateinit var mBinding: ActivityMainBinding
    /**
     * General observers are kept in the order they were added. Duplicates are not filtered, so an
     * observer added twice is notified twice.
     */
    private val observers: MutableList<Observer> = ArrayList()
    /**
     * Becomes true for 2000 ms after the first back press on the home page. A second press inside
     * that window finishes the activity.
     */
    private var mShouldExit = false
    private var liveStreamObserverList: MutableList<LiveEventAvailableObserver> = ArrayList()

    /**
     * Content key of the page last passed to changeFragment. The value "home" makes back presses
     * lead toward exit instead of reopening home. It is saved under "contentKey".
     */
    private var mCurrentContentKey: String = ""

    override val layoutResource: Int
        get() = R.layout.activity_main

    override fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    override fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }

    /**
     * Delivers only to observers that are instances of observerType. For example, notifying
     * MenuItemSelectionObserver::class skips every other observer in the list. The type is passed
     * along so an observer implementing several interfaces can tell which event arrived.
     */
    override fun notifyObserver(observerType: KClass<out Observer>, params: Any?) {
        for (observer in observers) {
            if (observerType.isInstance(observer)) {
                observer.onObserverNotified(observerType, params)
            }
        }
    }

    /**
     * Null is ignored here, so notifyLiveEventIsAvailable never iterates over a null entry.
     */
    override fun attachObserver(observer: LiveEventAvailableObserver?) {
        if (observer != null)
            liveStreamObserverList.add(observer)
    }

    override fun detachObserver(observer: LiveEventAvailableObserver?) {
        liveStreamObserverList.remove(observer)
    }

    /**
     * Every attached live-event observer gets the same badge, in attach order. Attaching or
     * detaching from inside the callback would change the list while it is being iterated.
     */
    override fun notifyLiveEventIsAvailable(liveBadge: LiveBadge) {
        for (observer in liveStreamObserverList) {
            observer.onLiveEventIsAvailable(liveBadge)
        }
    }

    override val toolbarElevation: Float
        get() = 0f

    override fun createContentView(): View {
        val v = super.createContentView()
        // The binding wraps the view the base class inflated, so mBinding is usable only after
        // createContentView has run. The !! throws if that view has no data binding.
        mBinding = DataBindingUtil.bind(v)!!
        return v
    }

    /**
     * The toolbar is set up before the home fragment (or the page restored after a recreation)
     * because changeFragment looks up the filter button on the toolbar. The side menu fragment must
     * already exist for checkLoginSession.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        checkLoginSession()
        if (savedInstanceState == null) {
            selectHomeFragment()
        } else {
            // the restored page stays; its toolbar filter button, content key and menu selection are set up again
            val contentKey = savedInstanceState.getString("contentKey", "")
            // If no fragment was restored into the container, nothing is re-shown and only the
            // menu selection below is sent.
            supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let { changeFragment(it, contentKey) }
            // When the lookup returns null, for example for an empty saved key, no selection is
            // sent.
            LaolaSystemConfigData.getInstance().getMenuItemByContentKey(contentKey)?.let { notifyObserver(MenuItemSelectionObserver::class, it) }
        }
        // Registering here makes onDrawerSlide drive the toggle animation.
        mBinding.drawerLayout.addDrawerListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("contentKey", mCurrentContentKey)
    }

    private fun selectHomeFragment() {
        // Looks up the menu item keyed "home" and builds its fragment through
        // LaolaFragmentBuilder. Menu observers are notified only when a fragment was actually
        // built, so the menu highlight matches the shown page.
        val item = LaolaSystemConfigData.getInstance().getMenuItemByContentKey("home")
        val homeFragment = LaolaFragmentBuilder.buildFragment(this, item.contentKey, null)
        if (homeFragment != null) {
            changeFragment(homeFragment, item.contentKey)
            notifyObserver(MenuItemSelectionObserver::class, item)
        }
    }

    private fun initToolbar() {

        // One button both opens and closes the start drawer, depending on its current state.
        mBinding.toolbarLayout.drawerToggle.setOnClickListener {
            if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                mBinding.drawerLayout.closeDrawer(GravityCompat.START)
            } else {
                mBinding.drawerLayout.openDrawer(GravityCompat.START)
            }
        }

        setSupportActionBar(mBinding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu_back);

        val brandingIconUrl = LaolaSystemConfigData.getInstance().getMiscValueByKey("toolbar_logo")
        // The logo is shown only for a non-empty value starting with "http", which also covers
        // "https". A value such as "logo.png" hides it. Settings.branding mirrors the choice and
        // is empty when the logo is hidden.
        if (brandingIconUrl != null && brandingIconUrl.isNotEmpty() && brandingIconUrl.startsWith("http")) {
            mBinding.toolbarLayout.toolbarLogo.visibility = View.VISIBLE

            Settings.branding = brandingIconUrl
            Picasso.get().load(brandingIconUrl).fit().centerInside().into(mBinding.toolbarLayout.toolbarLogo)
        } else {
            mBinding.toolbarLayout.toolbarLogo.visibility = View.GONE
            Settings.branding = ""
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // slideOffset runs from 0 (closed) to 1 (open) and is passed straight to the toggle, so
        // its icon follows the drag.
        mBinding.toolbarLayout.drawerToggle.setPosition(slideOffset)
    }

    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with result code 1 is handled. The side menu then switches to the
        // logged-in view with the stored username. The casts throw if menuFragment holds no
        // SideMenuFragment or the username is not a String.
        if (requestCode == 1 && resultCode == 1) {
            if (Settings.isUserLoggedIn) {
                val loginData: HashMap<String, Any> = Settings.getLoginData()
                val name: String = loginData["username"] as String
                val sideMenuFragment = supportFragmentManager.findFragmentById(R.id.menuFragment) as SideMenuFragment
                sideMenuFragment.showLoggedInView(name)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Requires toolbar_filter_button on the toolbar, otherwise the !! throws. The button is
     * visible only for FilterableContent pages. Each such page installs a fresh click listener, so
     * the button always calls the current page; for other pages it is only hidden.
     */
    fun changeFragment(fragment: Fragment, contentKey: String) {
        val filterButton: View = getToolbar().findViewById(R.id.toolbar_filter_button)!!
        filterButton.visibility = if (fragment is FilterableContent) View.VISIBLE else View.GONE
        if (fragment is FilterableContent) {
            getToolbar().findViewById<View>(R.id.toolbar_filter_button)!!.setOnClickListener {
                fragment.onFilterClick(it)
                closeMenuOnFilterClick()
            }
        }

        // The key is recorded before the commit, so a save or back press right after this call
        // already sees the new page.
        mCurrentContentKey = contentKey
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, fragment)
        // commit() is asynchronous, so the new fragment is not yet in the container when this
        // method returns.
        transaction.commit()
        if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    fun openTippspielInBrowser(league: TippspielWebItem) {
        val target: String? = league.league_url
        if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        if (target != null && target.startsWith("https://")) {
            val browserIntent: Intent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(target)
            try {
                startActivity(browserIntent)
            } catch (e: Exception) {
                Toast.makeText(applicationContext, getString(R.string.noBrowser), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Requires the side menu fragment to exist already. Only the exact string "true" shows the
     * login area; any other value, including none, hides it. When the area is shown, showLoginView
     * runs first, then the logged-in or logged-out view is chosen by Settings.isUserLoggedIn.
     */
    private fun checkLoginSession() {
        val showLogin = LaolaSystemConfigData.getInstance().getMiscValueByKey("showLogin")
        if (showLogin == "true") {
            val sideMenuFragment: SideMenuFragment =
                    supportFragmentManager!!.findFragmentById(R.id.menuFragment) as SideMenuFragment
            sideMenuFragment.showLoginView()

            if (Settings.isUserLoggedIn) {
                val loginData: HashMap<String, Any> = Settings.getLoginData()
                val name: String = loginData["username"] as String
                val sideMenuFragment: SideMenuFragment =
                        supportFragmentManager!!.findFragmentById(R.id.menuFragment) as SideMenuFragment
                sideMenuFragment.showLoggedInView(name)
            } else {
                val sideMenuFragment: SideMenuFragment =
                        supportFragmentManager!!.findFragmentById(R.id.menuFragment) as SideMenuFragment
                sideMenuFragment.showLoggedOutView()
            }
        } else {
            val sideMenuFragment: SideMenuFragment =
                    supportFragmentManager!!.findFragmentById(R.id.menuFragment) as SideMenuFragment
            sideMenuFragment.hideLoginView()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The order is: open drawer, then the page's own handling, then home, then exit.
        if (mBinding.drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout!!.closeDrawer(GravityCompat.START)
        } else if ((supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ILaolaBackButtonPressedListener)?.backWasPressed() == true) {
            // the shown page used the press (e.g. the training's web history)
        } else {
            // From any other page, back returns to home. On home itself, the first press arms the
            // exit and a second press within 2000 ms finishes the activity.
            if (mCurrentContentKey != "home") {
                selectHomeFragment()
            } else {
                closeApp()
            }
        }
    }

    private fun closeApp() {
        if (!mShouldExit) {
            showCloseAppToast()
        } else {
            finish()
        }
    }

    private fun showCloseAppToast() {
        mShouldExit = true
        Toast.makeText(this, this.getString(R.string.close_app), Toast.LENGTH_SHORT).show()
        // The handler runs on the thread that created it, here the main thread, and disarms the
        // exit after 2000 ms.
        Handler().postDelayed({
            mShouldExit = false
        }, 2000)
    }

    /**
     * Also used by the filter button's click listener, so a filter action never leaves the drawer
     * covering the page.
     */
    fun closeMenuOnFilterClick() {
        if (mBinding.drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
            mBinding.drawerLayout!!.closeDrawer(GravityCompat.START)
        }
    }
}
