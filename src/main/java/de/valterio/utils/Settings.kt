package de.valterio.utils

import de.valterio.App
import de.valterio.model.login.User

/**
 * App settings and the login of the (deprecated) user sign-in, kept in the encrypted preferences.
 */
object Settings {
    private const val USER_ID = "userId"
    private const val USERNAME = "username"
    private const val EMAIL = "email"
    private const val PUSH_REGISTERED = "pushRegistered"

    /** Toolbar logo URL, "" when none is shown. */
    var branding: String = ""

    val isUserLoggedIn: Boolean
        get() = pref().getString(USER_ID).isNotEmpty()

    /** Keys "userId", "username" and "email", each a String ("" when logged out). */
    @JvmStatic
    fun getLoginData(): HashMap<String, Any> = hashMapOf(
            USER_ID to pref().getString(USER_ID),
            USERNAME to pref().getString(USERNAME),
            EMAIL to pref().getString(EMAIL))

    @JvmStatic
    fun setLoginData(user: User) {
        pref().putString(USER_ID, user.id)
        pref().putString(USERNAME, user.username)
        pref().putString(EMAIL, user.email)
    }

    fun clearLoginData() {
        pref().removeItem(USER_ID)
        pref().removeItem(USERNAME)
        pref().removeItem(EMAIL)
    }

    fun isPushRegistered(): Boolean = pref().getBoolean(PUSH_REGISTERED)

    fun setPushRegistered() = pref().putBoolean(PUSH_REGISTERED, true)

    private fun pref() = App.get().encryptionSharedPref
}
