/*
 * Base for menu fragments that turns a tapped menu item into either a browser launch or an in-app
 * screen change. Between onCreate and onDestroy it is registered as an observer on the host
 * activity, when that activity is Observable. After a screen change it notifies
 * MenuItemSelectionObserver observers of the chosen item. Two content keys map to URLs from the
 * system config, and any other key is built into a fragment and passed to MainActivity.
 */
package de.valterio.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment

import at.cyvovio.lib.config.model.LaolaMenuItem
import at.cyvovio.lib.config.provider.LaolaSystemConfigData
import at.cyvovio.lib.config.utils.LaolaFragmentBuilder

import de.valterio.activity.MainActivity
import de.valterio.listener.MenuItemClickListener
import de.valterio.observer.MenuItemSelectionObserver
import de.valterio.observer.Observable
import de.valterio.observer.Observer

abstract class MenuFragment : Fragment(), MenuItemClickListener, MenuItemSelectionObserver {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity is Observable)
            (activity as Observable).addObserver(this)
    }

    override fun onDestroy() {
        if (activity is Observable)
            (activity as Observable).removeObserver(this)
        super.onDestroy()
    }

    override fun onMenuItemClick(menuItem: LaolaMenuItem) {
        // Clicks do nothing unless the host is MainActivity, which setFragmentFrom casts to later.
        if (activity !is MainActivity) return

        // Each external key reads its URL from config under the same key without the suffix, so
        // magazines_external uses the url stored for magazines.
        if (menuItem.contentKey == "magazines_external") {
            val link = LaolaSystemConfigData.getInstance()
                .getParsingInfosForItemKey("magazines").url
            openLinkInBrowser(activity!!, link)
        } else if (menuItem.contentKey == "live_ticker_overview_external") {
            val link = LaolaSystemConfigData.getInstance()
                .getParsingInfosForItemKey("live_ticker_overview").url
            openLinkInBrowser(activity!!, link)
        } else {
            val contentKey = menuItem.contentKey
            setFragmentFrom(contentKey)

            // notify the observers about the selected menu item
            if (activity is Observable)
                (activity as Observable).notifyObserver(MenuItemSelectionObserver::class, menuItem)
        }
    }

    fun openLinkInBrowser(context: Context, url: String?) {
        // Only http and https URLs are opened. A null URL or any other scheme shows an "Invalid
        // URL" toast instead.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // startActivity throws when no installed app handles the intent, and this toast shows
            // in place of a crash.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(context, "No application found to open the link", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            Toast.makeText(context, "Invalid URL", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setFragmentFrom(contentKey: String) {
        // buildFragment returns null for content keys it doesn't know; a placeholder fragment is shown then
        val CK = contentKey.lowercase()
        var fragment: Fragment? =
            LaolaFragmentBuilder.buildFragment(context, CK, null)
        if (fragment == null) fragment = DevFragment.newInstance(CK)
        (activity as MainActivity).changeFragment(fragment, contentKey)
    }
}
