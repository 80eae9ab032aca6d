package de.valterio.model.login

/**
 * The signed-in user as returned by the sign-in service.
 */
class User(val id: String, val username: String, val email: String)
