/*
 * Callback receiving the timestamp that a finished timestamp sync produced.
 */
package at.cyvovio.lib.config.listeners;

public interface LaolaOnTimestampSyncFinishedListener {
  void onSyncTimestampFinished(long syncTimestamp);
}
