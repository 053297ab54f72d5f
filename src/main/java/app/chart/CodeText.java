/*
 * Plain mutable holder that pairs an integer code with its text.
 */
package app.chart;

public final class CodeText {
  public int code;
  public String text;
}
