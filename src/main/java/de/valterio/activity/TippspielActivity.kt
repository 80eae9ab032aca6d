package de.valterio.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.ILaolaXMLParseListener
import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.App
import de.valterio.R
import de.valterio.fragment.tippspiel.TippspielMenuFragment
import de.valterio.parserhandler.tippspiel.TippspielFeedbackHandler
import de.valterio.provider.ParsingObjectData
import de.valterio.utils.Settings
import de.valterio.utils.TippspielUtils

/**
 * Prediction game of one league (extras "id", "title", "standingUrl", "analyticsReplacements") for
 * the logged-in user: the menu in the container, each detail replacing it on the back stack.
 */
class TippspielActivity : BaseActivity() {
    override val layoutResource: Int
        get() = R.layout.activity_content

    val tippspielId: String
        get() = intent.getStringExtra("id") ?: ""

    val standingUrl: String?
        get() = intent.getStringExtra("standingUrl")

    val userId: String
        get() = Settings.getLoginData()["userId"] as String

    val userEmail: String
        get() = Settings.getLoginData()["email"] as String

    /**
     * The user's team in this game, 0 for none; known after checkIfTeamExists has answered.
     */
    var teamId = 0
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = intent.getStringExtra("title")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.menu_back)
        getToolbar().setNavigationOnClickListener { onBackPressed() }
        // Back on the menu (e.g. after leaving the team) the team is checked again.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) checkIfTeamExists(null, false)
        }
        checkIfTeamExists(if (savedInstanceState == null) TippspielMenuFragment() else null, false)
    }

    fun switchDetailFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss()
    }

    /**
     * Loads the user's team id, then shows fragment (if any): as detail in place of the current
     * one, or as the base page.
     */
    fun checkIfTeamExists(fragment: Fragment?, asDetail: Boolean) {
        val config = ParsingObjectData.getInstance().tippspielConfig
        val mainUrl = config?.mainUrl
        val teamExistsUrl = config?.teamExistsUrl
        if (mainUrl == null || teamExistsUrl == null) {
            showFragment(fragment, asDetail)
            return
        }
        val url = (mainUrl + teamExistsUrl)
                .replace("@@TIPPSPIELID@@", tippspielId)
                .replace("@@USERNAME@@", userId)
                .replace("@@DFBTOKEN@@", TippspielUtils.getTippspielSecurityToken(userId) ?: "")
        val processor = App.get().configurationManager.processor
        processor.addXMLRequest(url, TippspielFeedbackHandler(this, url, null), object : ILaolaXMLParseListener {
            override fun onXMLParsingFinished(handler: LaolaXMLParserEventHandler?) {
                teamId = (handler as TippspielFeedbackHandler).tippgemeinschaftId
                showFragment(fragment, asDetail)
            }

            override fun onXMLParsingError(error: Exception?, handler: LaolaXMLParserEventHandler?) {
                showFragment(fragment, asDetail)
            }
        })
        processor.processQueue()
    }

    private fun showFragment(fragment: Fragment?, asDetail: Boolean) {
        if (fragment == null || isFinishing || isDestroyed) return
        if (asDetail) {
            supportFragmentManager.popBackStack()
            switchDetailFragment(fragment)
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss()
        }
    }
}
