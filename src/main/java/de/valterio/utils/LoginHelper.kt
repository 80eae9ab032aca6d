/*
 * Sends one form-encoded sign-in request through the app's shared request processor, with this
 * object as the callback. The processor then calls onStringFetchingFinished or
 * onStringFetchingError, and each turns the outcome into exactly one call on the listener.
 */
package de.valterio.utils

import android.content.Context
import android.net.Uri
import at.cyvovio.lib.config.provider.LaolaSystemConfigData
import at.cyvovio.lib.parsing.dataprocessing.filetypes.string.ILaolaStringFetchingListener
import com.android.volley.Request
import de.valterio.App
import de.valterio.listener.LoginListener
import de.valterio.model.login.User
import org.json.JSONObject

/**
 * Signs in at the config's misc "loginUrl": POST form email/password, answer
 * {"status":true,"user":{"id","username","email"}} or {"status":false,"msg":".."}.
 */
class LoginHelper(context: Context, private val listener: LoginListener) : ILaolaStringFetchingListener {

    fun doLogin(email: String, password: String) {
        // The !! throws if the config has no "loginUrl" entry, before any request is queued.
        val url = LaolaSystemConfigData.getInstance().getMiscValueByKey("loginUrl")!!
        // Uri.encode escapes reserved characters, so "a+b@x" is sent as "a%2Bb%40x" and cannot
        // break the form.
        val body = "email=" + Uri.encode(email) + "&password=" + Uri.encode(password)
        val processor = App.get().configurationManager.processor
        processor.addStringRequest(Request.Method.POST, url, null, body,
                "application/x-www-form-urlencoded; charset=UTF-8", this, "UTF-8", 0, false)
        // The request is only added to the queue until processQueue is called, so this call must
        // follow addStringRequest.
        processor.processQueue()
    }

    override fun onStringFetchingFinished(url: String?, response: String?) {
        // A null or non-JSON response becomes an empty object, so status reads false and the error
        // path receives "" from optString("msg").
        val root = try { JSONObject(response ?: "") } catch (e: Exception) { JSONObject() }
        val user = root.optJSONObject("user")
        // Success needs both status true and a user object; missing id, username or email become
        // "".
        if (root.optBoolean("status") && user != null) {
            listener.onLoginSuccessful(User(user.optString("id"), user.optString("username"), user.optString("email")))
        } else {
            listener.onLoginError(root.optString("msg"))
        }
    }

    override fun onStringFetchingError(error: Exception?, url: String?) {
        // A null error is reported as an empty message, not as "null".
        listener.onLoginError(error?.toString() ?: "")
    }
}
