/*
 * Static helpers that append a string or an integer to a prefix string.
 */
package util;

/**
 * String concatenation helpers for messages.
 */
public final class StringConcat {

  private StringConcat() {}

  public static String of(String a, String b) {
    return a + b;
  }

  public static String ofInt(int value, String prefix) {
    return prefix + value;
  }
}
