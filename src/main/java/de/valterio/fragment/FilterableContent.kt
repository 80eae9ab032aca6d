/*
 * Contract for content that reacts to a tap on a filter view.
 */
package de.valterio.fragment

import android.view.View

interface FilterableContent {
    fun onFilterClick(view: View)
}
