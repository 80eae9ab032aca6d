/*
 * Passes a game id, both tip values and the joker flag on save.
 */
package de.valterio.listener.tippspiel

interface TippspielSaveTipListener {

    fun saveTip(gameId: String, tip1: String, tip2: String, joker:Boolean)
}
