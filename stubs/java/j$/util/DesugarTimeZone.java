package j$.util;

import java.util.TimeZone;

/**
 * Stand-in for the class that D8/L8 core-library desugaring emits (com.android.tools:desugar_jdk_libs
 * ships it as java.util.DesugarTimeZone, un-prefixed; the j$ prefix is added only by L8).
 * On a JVM (and under Robolectric) java.util.TimeZone is complete, so it just delegates.
 */
public final class DesugarTimeZone {
  private DesugarTimeZone() {}

  public static TimeZone getTimeZone(String id) {
    return TimeZone.getTimeZone(id);
  }
}
