/*
 * Token built with the text and 2 that also carries a double value.
 */
package app.layout;

public final class NumberToken extends Token {
   public double value;

   public NumberToken(String text, double value) {
      super(text, 2);
      this.value = value;
   }
}
