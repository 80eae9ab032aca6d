/*
 * Drawer menu built from the config's drawer items and shown in a vertical RecyclerView; the
 * adapter is created in onCreate and attached in onViewCreated. Item clicks go through
 * MenuFragment, and observer notifications move the adapter's highlighted item. The login area
 * switches between a login button and a username with a logout button, and showLoggedInView and
 * showLoggedOutView decide which of the two texts listens for clicks.
 */
package de.valterio.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.cyvovio.lib.config.model.LaolaMenuItem
import at.cyvovio.lib.config.provider.LaolaSystemConfigData

import de.valterio.R
import de.valterio.adapter.MenuItemsAdapter
import de.valterio.observer.Observer
import de.valterio.utils.ActivityHelper
import de.valterio.utils.Settings

import kotlin.reflect.KClass

class SideMenuFragment : MenuFragment(), View.OnClickListener {

    /**
     * These views are assigned in onCreateView, so the show and hide methods throw if they are
     * called before that.
     */
    lateinit var loginView: View
    lateinit var loginText: TextView
    lateinit var logoutText: TextView
    private var menuAdapter: MenuItemsAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val items = LaolaSystemConfigData.getInstance().menuItemsForDrawer
        menuAdapter = MenuItemsAdapter(items, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view: View? = super.onCreateView(inflater, container, savedInstanceState)
        // The layout inflated here replaces the base view. attachToRoot is false because the
        // framework adds the returned view to the container itself.
        view = inflater.inflate(R.layout.fragment_menu, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        loginView = view.findViewById(R.id.loginView)!!
        loginText = view.findViewById(R.id.loginBtn)!!
        logoutText = view.findViewById(R.id.logoutBtn)!!

        loginText.setOnClickListener(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = menuAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.loginBtn -> {
                // This assumes the fragment's context is an Activity; the cast fails otherwise.
                ActivityHelper.startUserLogin(context as Activity)
            }
            R.id.logoutBtn -> {
                Settings.clearLoginData()
                showLoggedOutView()
            }

        }
    }

    fun showLoggedOutView() {
        loginText.text = getString(R.string.login)
        // INVISIBLE, unlike GONE, keeps the space the logout text takes up in the layout.
        logoutText.visibility = View.INVISIBLE
        loginText.setOnClickListener(this)

        logoutText.setOnClickListener(null)
    }

    fun showLoggedInView(username:String){
        loginText.text = username
        loginText.setOnClickListener(null)

        logoutText.visibility = View.VISIBLE
        logoutText.setOnClickListener(this)

    }

    fun hideLoginView() {
        if (loginView.isVisible)
            loginView.isGone = true
    }

    fun showLoginView() {
        loginView.isVisible = true
    }

    override fun onObserverNotified(observerType: KClass<out Observer>, params: Any?) {
        // params must be a LaolaMenuItem, which is what MenuFragment sends when it notifies
        // MenuItemSelectionObserver.
        menuAdapter!!.setSelection(params as LaolaMenuItem)
    }
}
