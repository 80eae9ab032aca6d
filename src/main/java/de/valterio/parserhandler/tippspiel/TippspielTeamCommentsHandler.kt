/*
 * Collects TippspielTeamCommentItem objects from an XML document. startDoc resets the list, and
 * each comment start tag creates a new current item. Closing child tags fill that item, and the
 * closing message tag also appends it to the list.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler

import de.valterio.model.tippspiel.TippspielTeamCommentItem

class TippspielTeamCommentsHandler(context: Context, url: String, extras: Bundle?) :
    LaolaXMLParserEventHandler(context, url, extras) {
    var comments: ArrayList<TippspielTeamCommentItem>? = null
    var currentComment: TippspielTeamCommentItem? = null

    val COMMENT_TAG = "comment"

    override fun startDoc() {
        comments = ArrayList<TippspielTeamCommentItem>()
    }

    public override fun endDoc() {}

    override fun startElement(tag: String?, attr: MutableMap<String?, String?>?) {
        if (tag == COMMENT_TAG) {
            currentComment = TippspielTeamCommentItem()
        }
    }

    override fun endElement(tag: String?, text: String?) {
        when (tag) {
            "userId" -> currentComment?.setUsername(text)
            "date" -> currentComment?.setDate(text)
            "time" -> currentComment?.setTime(text)
            "message" -> {
                currentComment?.setMessage(text)
                // message marks the end of a comment: a comment without it is never added, and a
                // message that arrives before any comment tag throws at the !!.
                comments?.add(currentComment!!)
            }
        }
    }
}
