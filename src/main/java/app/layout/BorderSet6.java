/*
 * Holds one border spec per side of a box and exposes them by side index: 0 right, 1 top, 2
 * bottom, 3 left.
 */
package app.layout;

public final class BorderSet6 {
   public BorderSpec left;
   public BorderSpec bottom;
   public BorderSpec right;
   public static BorderSet6 empty() {
      return new BorderSet6(new BorderSpec(), new BorderSpec(), new BorderSpec(), new BorderSpec());
   }

   /**
    * The index order (right, top, bottom, left) differs from the constructor's parameter order,
    * and any index outside 0..3 throws.
    */
   public final BorderSpec getBorder(int index) {
      switch(index) {
      case 0:
         return this.right;
      case 1:
         return this.top;
      case 2:
         return this.bottom;
      case 3:
         return this.left;
      default:
         throw new IllegalStateException("Unknown border type.");
      }
   }

   /**
    * Each side is read with the same index that getBorder uses for it, then passed in the
    * constructor's left, bottom, right, top order.
    */
   public static BorderSet6 fromFrame(StyleProperties props) {
      return new BorderSet6(
         BorderSpec.readBorder(props, 3),
         BorderSpec.readBorder(props, 2),
         BorderSpec.readBorder(props, 0),
         BorderSpec.readBorder(props, 1)
      );
   }

   public BorderSet6(BorderSpec left, BorderSpec bottom, BorderSpec right, BorderSpec top) {
      this.left = left;
      this.bottom = bottom;
      this.right = right;
      this.top = top;
   }

   public BorderSpec top;
}
