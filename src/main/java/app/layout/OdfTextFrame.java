/*
 * Drawing state that also carries a source name string.
 */
package app.layout;

public final class OdfTextFrame extends DrawingState {
  public String sourceName;
}
