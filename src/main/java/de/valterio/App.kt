/*
 * Application subclass whose onCreate publishes itself as a process-wide singleton, builds the
 * encrypted preferences, registers for push and starts analytics. Channel tags are sent only while
 * Settings reports no earlier registration. The flag is set right after the asynchronous send
 * starts, not after it succeeds, and failed sends retry through a countdown.
 */
package de.valterio

import android.app.Application
import android.content.Context
import at.cyvovio.lib.LaolaApp
import at.cyvovio.lib.parsing.dataprocessing.LaolaVolleyDataProcessor
import at.laola1utils.connection.LaolaURLConnection
import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle
import de.valterio.analytics.AnalyticsManager
import de.valterio.constant.Constant
import de.valterio.utils.Settings
import de.valterio.utils.pref.EncryptionSharedPref

class App : LaolaApp() {
    val encryptionSharedPref: EncryptionSharedPref by lazy {
        EncryptionSharedPref(this)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first so that code run later in onCreate, or anywhere after it, can reach the
        // app through get(); reading it before this throws UninitializedPropertyAccessException.
        instance = this
        encryptionSharedPref.getEncryptedSharedPreference()
        initPushNotifications()

        AnalyticsManager.init(this)

        LaolaVolleyDataProcessor.useCertificatePinning = false
        LaolaURLConnection.useCertificatePinning = false
    }

    private fun initPushNotifications() {
        Pushwoosh.getInstance().registerForPushNotifications()
        if (!Settings.isPushRegistered()) {
            registerAllPushNotificationChannels(3)
            Settings.setPushRegistered()
        }
    }

    /**
     * Each failed sendTags callback calls this again with one less: starting at 3, three failures
     * give attempts at 3, 2 and 1, and the call with 0 returns, so at most three sends happen.
     */
    private fun registerAllPushNotificationChannels(retryCount: Int) {
        if (retryCount <= 0) {
            return
        }
        val channels: MutableList<String> = mutableListOf()
        // Every PUSH_CHANNELS entry's key goes into one list tag, so all channels are subscribed
        // in a single send.
        for (channel in Constant.PUSH_CHANNELS.values()) {
            channels.add(channel.channelKey)
        }
        val bundle = TagsBundle.Builder()
        bundle.putList(Constant.PUSH_PARAMS.PUSH_TAG, channels)
        Pushwoosh.getInstance().sendTags(bundle.build()) { result ->
            if (!result.isSuccess) {
                registerAllPushNotificationChannels(retryCount-1)
            }
        }
    }

    companion object {
        // statics
        lateinit var instance: App
            private set
        fun get(): App {
            return instance
        }
    }
}
