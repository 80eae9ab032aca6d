/*
 * Checked exception signalling that system config data was used before setup.
 */
package at.cyvovio.lib.config.exceptions;

public class LaolaSystemConfigDataNotInitializedException extends Exception {
  public LaolaSystemConfigDataNotInitializedException() {
    super("LaolaSystemConfigData has not been set up using a LaolaContentConfig item!");
  }
}
