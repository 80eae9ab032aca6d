/*
 * Passes the number chosen in a number picker to the implementer.
 */
package de.valterio.listener.tippspiel

interface TippspielNumberPickerListener {

    fun selectedNumber(number: Int)
}
