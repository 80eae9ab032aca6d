/*
 * Adds no members to Observer; it only gives observers a distinct type to pass as observerType.
 */
package de.valterio.observer

interface MenuItemSelectionObserver : Observer
