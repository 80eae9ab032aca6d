/*
 * Callback with a single method that asks the implementer to refresh.
 */
package de.valterio.interfaces

interface LiveCallback {

    fun onRefresh()
}
