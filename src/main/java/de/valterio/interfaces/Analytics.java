/*
 * Contract for supplying an analytics path, replacements and view logging.
 */
package de.valterio.interfaces;

import android.os.Bundle;

public interface Analytics {
    String getAnalyticsPath();
    void analyticsLogView();
    boolean analyticsAutoLoggingDisabled();
    Bundle getAnalyticsReplacements();
}
