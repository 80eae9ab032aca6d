/*
 * Callback notified with the Match that was selected.
 */
package de.valterio.listener;

import de.valterio.model.statistic.Match;

public interface OnMatchClickListener {
    void onMatchSelected(Match match);
}
