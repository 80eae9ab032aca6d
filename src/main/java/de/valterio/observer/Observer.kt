package de.valterio.observer

import kotlin.reflect.KClass

/**
 * observerType lets one implementation tell apart the several observer kinds it handles.
 */
interface Observer {
    /**
     * Callback method that is called when an observed object has been updated.
     *
     * @param observerType The type of the observer that has been notified.
     * @param params The params that should be sent with the observer.
     *
     */
    fun onObserverNotified(observerType: KClass<out Observer>, params: Any?)
}
