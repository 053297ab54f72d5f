/*
 * Placeholder subclass holding one public, mutable text string.
 */
package app.text.model;

import app.text.Placeholder;

public class TextContent extends Placeholder {
   public String text;

   public TextContent(String text) {
      this.text = text;
   }
}
