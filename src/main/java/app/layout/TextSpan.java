/*
 * Holds a string together with an integer offset; both fields are mutable.
 */
package app.layout;

public final class TextSpan {
   public int offset;
   public String text;
}
