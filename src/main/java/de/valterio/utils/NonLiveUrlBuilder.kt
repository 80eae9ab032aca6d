package de.valterio.utils

import android.content.Context
import at.cyvovio.lib.config.model.LaolaContentParsingRequest
import at.cyvovio.lib.config.provider.LaolaSystemConfigData
import de.valterio.App

/**
 * Adds the security parameter (server time, yyyyMMddHHmmss UTC) to URLs of non-live data. A
 * parameter added earlier is replaced, so parsing-info URLs rebuilt on every refresh don't grow.
 */
object NonLiveUrlBuilder {
    private val SECURITY_PARAMS = Regex("[?&]ts=\\d*$")

    @JvmStatic
    fun getUrlWithSecurityParams(url: String?): String? {
        if (url.isNullOrEmpty()) return url
        val base = url.replace(SECURITY_PARAMS, "")
        return base + (if (base.contains('?')) "&" else "?") + "ts=" + App.get().serverTimestamp
    }

    @JvmStatic
    fun buildUrl(context: Context?, request: LaolaContentParsingRequest?) {
        val info = request?.let { LaolaSystemConfigData.getInstance().getParsingInfosForItemKey(it.requestKey) } ?: return
        info.url = getUrlWithSecurityParams(info.url)
    }

    @JvmStatic
    fun buildUrls(context: Context?, requests: List<LaolaContentParsingRequest>?) {
        requests?.forEach { buildUrl(context, it) }
    }
}
