/*
 * Holds four nullable strings, all null at creation; their setters are private, so other classes
 * can only read them.
 */
package de.valterio.model.tippspielweb

class TippspielWebItem {
    var league_url: String? = null
        private set
    var title: String? = null
        private set
    var text: String? = null
        private set
    var league_logo: String? = null
        private set
}
