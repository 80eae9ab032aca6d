/*
 * Passes an invite's email address and message to the implementer.
 */
package de.valterio.listener.tippspiel

interface TippspielInviteMemberListener {

    fun inviteMember(email:String, message:String)
}
