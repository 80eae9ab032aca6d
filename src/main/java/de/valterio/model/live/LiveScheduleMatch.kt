/*
 * Schedule entry that adds a category, venue details and round start and end times to the base
 * match.
 */
package de.valterio.model.live

class LiveScheduleMatch : LiveBaseMatch() {

    var category: String? = null
    var siteKey: String? = null
    var siteName: String? = null
    var siteCity: String? = null
    var siteStreet: String? = null
    var roundStartDateTime: String? = null
    var roundEndDateTime: String? = null
}
