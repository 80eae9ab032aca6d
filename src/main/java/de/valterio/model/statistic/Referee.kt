/*
 * A referee with a name and a position.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

class Referee {
    @SerializedName("referee_name")
    var refereeName: String? = null
    @SerializedName("position_name")
    var positionName: String? = null
}
