/*
 * Results live in the public fields successful, error and tippgemeinschaftId, which a caller reads
 * after parsing. Only element starts matter, and both spellings of the acknowledgement tag are
 * accepted.
 */
package de.valterio.parserhandler.tippspiel

import android.content.Context
import android.os.Bundle

import at.cyvovio.lib.parsing.dataprocessing.filetypes.xml.LaolaXMLParserEventHandler
import at.laola1utils.misc.LaolaConversion

/*
 * Reads the success, error and exist attributes of an acknowledgement element.
 */
open class TippspielFeedbackHandler(context: Context, url: String, bundle: Bundle?) : LaolaXMLParserEventHandler(context, url, bundle) {
    val ACKNOWLEDGEMENT_TAG = "acknowledgement"
    val ACKNOWLEDGMENT_TAG = "acknowledgment"
    val SUCCESS_TAG = "success"
    val ERROR_TAG = "error"
    val EXIST_TAG = "exist"

    var successful = false
    var error: String? = null
    var tippgemeinschaftId = 0

    override fun startDoc() {}

    override fun endDoc() {}

    override fun startElement(tag: String?, attr: Map<String?, String?>?) {
        if (tag == ACKNOWLEDGEMENT_TAG || tag == ACKNOWLEDGMENT_TAG) {
            // The attribute map must be non-null for these tags, since !! throws on null.
            if (attr!!.containsKey(SUCCESS_TAG)) {
                // Any success value other than "0", e.g. "1", marks success; the error attribute
                // is read here only when success is "0".
                successful = attr[SUCCESS_TAG] != "0"
                if (!successful) {
                    error = attr[ERROR_TAG]
                } else {
                    successful = true
                }
            } else if (attr.containsKey(ERROR_TAG)) {
                // Without a success attribute, an error attribute is kept but successful keeps its
                // previous value.
                error = attr[ERROR_TAG]
            }
            if (attr.containsKey(EXIST_TAG)) {
                // An exist attribute forces success whatever success said; e.g. success="0"
                // exist="42" ends with successful true and id 42, while error still holds the
                // error attribute.
                tippgemeinschaftId = LaolaConversion.makeSafeIntegerConversion(attr[EXIST_TAG])
                successful = true
            }
        }
    }

    override fun endElement(tag: String?, text: String?) {}
}
