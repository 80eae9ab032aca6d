/*
 * Keeps team names by id and standings lists by group, each map created on first add, so both
 * getters return null until something is added.
 */
package de.valterio.model.tippspiel

class TippspielStandingItem {

    private var teams: HashMap<String, String>? = null

    private var standings: HashMap<String, ArrayList<TippspielStandingTeam>>? = null

    /**
     * Hands out the live map, so a caller's changes show here.
     */
    fun getStanding(): HashMap<String, ArrayList<TippspielStandingTeam>>? {
        return this.standings
    }

    fun addStanding(group: String, standing: ArrayList<TippspielStandingTeam>) {
        if (this.standings==null) {
            this.standings = HashMap()
        }
        // Adding an existing group key replaces its earlier list.
        standings!![group] = standing
    }

    fun getTeams(): HashMap<String, String>? {
        return this.teams
    }

    fun addTeam(teamId: String, teamName: String) {
        if (this.teams==null) {
            this.teams = HashMap()
        }
        // A repeated team id overwrites the earlier name.
        teams!![teamId] = teamName
    }


}
