/*
 * Holds one nullable URL string per remote endpoint, each null until some caller assigns it;
 * nothing here checks, joins or defaults them.
 */
package de.valterio.model.tippspiel

class TippspielConfig {
    var mainUrl: String? = null

    var standingUrl: String? = null
    var leaguesUrl: String? = null
    var teamFoundUrl: String? = null
    var teamMembersUrl: String? = null
    var teamExistsUrl: String? = null
    var tipsUrl: String? = null
    var tipSaveUrl: String? = null
    var fanclubUrl: String? = null

    /**
     * Settings are read and written through separate endpoints.
     */
    var settingsGetUrl: String? = null
    var settingsSetUrl: String? = null

    var highscoreUrl: String? = null
    var fanclubHighscoreUrl: String? = null
    var teamHighscoreUrl: String? = null

    var helpUrl: String? = null
    var rulesUrl: String? = null

    var statsMetaUrl: String? = null
    var statsMoreUrl: String? = null

    /**
     * Each team action has its own endpoint.
     */
    var teamJoinUrl: String? = null
    var teamLeaveUrl: String? = null
    var teamInviteUrl: String? = null
    var teamNewCommentUrl: String? = null
    var teamCommentsUrl: String? = null

    var imageUrl: String? = null
}
