package de.valterio.listener

import de.valterio.model.login.User

/**
 * Marked deprecated, so new code should not implement this interface.
 */
@Deprecated(message = "remove")
interface LoginListener {

    /**
     * Will be invoked after the {@link User} was loaded.
     */
    fun onLoginSuccessful(userItem: User)

    /**
     * In case something went wrong we will receive the error here and can handle it on our own.
     */
    fun onLoginError(error: String)
}
