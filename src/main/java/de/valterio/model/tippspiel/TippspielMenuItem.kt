package de.valterio.model.tippspiel

/**
 * An entry of the tippspiel menu; icon is a drawable resource id.
 */
class TippspielMenuItem(val menuId: Int, val icon: Int, val text: String)
