package j$.util;

/** Same idea as DesugarTimeZone: delegates to java.util.Objects (only the methods needed). */
public final class Objects {
  private Objects() {}
  public static boolean equals(Object a, Object b) { return java.util.Objects.equals(a, b); }
  public static int hash(Object... values) { return java.util.Objects.hash(values); }
  public static int hashCode(Object o) { return java.util.Objects.hashCode(o); }
  public static <T> T requireNonNull(T obj) { return java.util.Objects.requireNonNull(obj); }
  public static <T> T requireNonNull(T obj, String message) { return java.util.Objects.requireNonNull(obj, message); }
  public static boolean isNull(Object o) { return o == null; }
  public static boolean nonNull(Object o) { return o != null; }
  public static String toString(Object o) { return String.valueOf(o); }
}
