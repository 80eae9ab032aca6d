/*
 * Describes one match progress event. Gson fills each field from its JSON key, and any key that is
 * absent leaves its field null.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

class Event {

    @SerializedName("event_subtype")
    var eventSubtype: String? = null
    @SerializedName("event_text")
    var eventText: String? = null
    @SerializedName("event_type")
    var eventType: String? = null
    var minute: String? = null
    var side: String? = null
    @SerializedName("substitute_player_name")
    var substitutePlayerName: String? = null

}
