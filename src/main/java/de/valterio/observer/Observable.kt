package de.valterio.observer

import kotlin.reflect.KClass

/**
 * One Observable can serve several observer kinds, because notifyObserver reaches only the
 * registered observers of the given type.
 */
interface Observable {
    /**
     * Adds the observer to the list of registered observers.
     *
     * @param observer The observer whose notification event should be triggered.
     *
     */
    fun addObserver(observer: Observer)

    /**
     * Removes the observer from the list of registered observers.
     *
     * @param observer The observer that should no longer be notified.
     *
     */
    fun removeObserver(observer: Observer)

    /**
     * Informs all observers of the same observer type about the changes.
     *
     * @param observerType The observer type that should be notified.
     * @param params The parameters with which the observers should be notified.
     *
     */
    fun notifyObserver(observerType: KClass<out Observer>, params: Any?)
}
