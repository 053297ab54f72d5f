/*
 * A leaf layout box: it allows no space, arranges nothing, and throws
 * UnsupportedOperationException on any attempt to add a child.
 */
package app.layout;


public final class TextElement extends LayoutBox3 {
   public TextElement(RenderContext2 context) {
      super(context, null, new ChartDefaults2(), true);
   }

   @Override
   public final boolean isSpaceAllowed() {
      return false;
   }

   @Override
   public final void arrangeChildren() {
   }

   @Override
   public final void addChild(LayoutBox3 child) {
      throw new UnsupportedOperationException("Text element cannot have children.");
   }
}
