/*
 * A token with empty text and the fixed type code 37.
 */
package app.layout;

public final class BlankTextToken extends Token {
  public BlankTextToken() {
    super("", 37);
  }
}
