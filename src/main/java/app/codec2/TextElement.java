/*
 * Leaf content node that is its own only child, parent, root and settings source. Its width comes
 * from the owning style's scaleX and the measured font size.
 */
package app.codec2;

import java.util.ArrayList;

public final class TextElement implements TextElement2 {
   public String text;
   public ParagraphStyle owner;
   public GraphicsObject source;
   public TextMeasurer span;
   public boolean trimmed;
   public Cursor cursor;

   public TextElement(String text, ParagraphStyle owner, GraphicsObject source, TextMeasurer span, boolean trimmed) {
      this.text = text;
      this.owner = owner;
      this.source = source;
      this.span = span;
      this.trimmed = trimmed;
      // owner must be non-null, because its spacing seeds the cursor.
      this.cursor = new Cursor(owner.spacing);
   }

   @Override
   public final ArrayList<ContentNode> children() {
      // Returns a new one-element list on each call, so changing the list leaves the element
      // untouched.
      ArrayList<ContentNode> list = new ArrayList<>(1);
      list.add(this);
      return list;
   }

   public final double width() {
      // E.g. scaleX 0.5 and fontSize 12 give 6.
      return this.owner.scaleX * this.span.fontSize;
   }

   @Override
   public final String getText() {
      return this.text;
   }

   @Override
   public final TextElement getParent() {
      return this;
   }

   @Override
   public final TextElement getRoot() {
      return this;
   }

   /** A text element carries its own settings. */
   @Override
   public final TextElement getSettings() {
      return this;
   }
}
