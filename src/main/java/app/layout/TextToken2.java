/*
 * An RtfNode built with 0 that carries a text string.
 */
package app.layout;

public final class TextToken2 extends RtfNode {
   public String text;

   public TextToken2(String text) {
      super(0);
      this.text = text;
   }
}
