/*
 * Holds a coach's name, which Gson reads from the JSON key coach_name.
 */
package de.valterio.model.statistic

import com.google.gson.annotations.SerializedName

class Coach {
    @SerializedName("coach_name")
    var coachName: String? = null
}
