/*
 * Groups StatisticItem entries into a teams list and a competitions list, both of which start
 * empty.
 */
package de.valterio.model.statistic

import java.util.ArrayList

class StatisticItemsList {
    var teams = ArrayList<StatisticItem>()
    var competitions = ArrayList<StatisticItem>()
}
