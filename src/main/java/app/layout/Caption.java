/*
 * Holds a caption's font, text, description and layout for a property holder. The text getters
 * store an empty string in place of null before returning it, and copy also gives the copy its own
 * copy of the layout.
 */
package app.layout;

import app.text.StyleGuid;

public class Caption extends PropertyHolder {
   public StyleGuid font;
   public String text;
   public String description;
   public ShapeProperties layout;

   public Caption() {
      this.font = StyleGuid.DEFAULT;
   }

   public final String getText() {
      if(this.text == null) {
         this.text = "";
      }

      return this.text;
   }

   public final String getDescription() {
      if(this.description == null) {
         this.description = "";
      }

      return this.description;
   }

   @Override
   public final PropertyHolder copy() {
      // Whatever super.copy gives, the layout is replaced by layout.copy() when one is set; a null
      // layout is left as super.copy produced it.
      Caption caption = (Caption)super.copy();
      ShapeProperties layout = this.layout;
      if(layout != null) {
         caption.layout = layout.copy();
      }

      return caption;
   }
}
