/*
 * A text value with an on/off switch; new instances start enabled with empty text.
 */
package app.layout;

public final class TextState {
   public boolean enabled;
   public String text;

   public TextState() {
      this.text = "";
      this.enabled = true;
   }
}
