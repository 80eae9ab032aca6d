package j$.util.concurrent;

import java.util.Map;

/**
 * Stand-in for the class name that D8/L8 core-library desugaring emits. On a JVM (and under
 * Robolectric) java.util.concurrent.ConcurrentHashMap is complete, so it just extends it.
 */
public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
  public ConcurrentHashMap() {}

  public ConcurrentHashMap(Map<? extends K, ? extends V> m) {
    super(m);
  }
}
