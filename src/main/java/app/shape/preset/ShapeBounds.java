/*
 * Holds one rectangle for a set of paths. It is either combined from each path's bounds or copied
 * from a given Rect2D.
 */
package app.shape.preset;

public class ShapeBounds {

   public Rect2D bounds = new Rect2D();

   /**
    * Left and right are the minimum and maximum over every path. Top and bottom only take in paths
    * whose owner style has a non-null fill. Example: a filled path spanning x 0..10 and y 5..20,
    * plus an unfilled path spanning x 5..40 and y 0..30, give left 0, right 40, top 5, bottom 20.
    */
   public ShapeBounds(BoundsCalculator[] paths) {
      Rect2D result;
      if (paths.length == 0) {
         result = new Rect2D();
      } else {
         double bbl = Double.MAX_VALUE;
         double bbt = Double.MAX_VALUE;
         // This value is the negative of Double.MAX_VALUE, so any real right or bottom edge
         // replaces it.
         double bbr = -1.7976931348623157E308D;
         double bbb = -1.7976931348623157E308D;

         for (int i = 0; i < paths.length; ++i) {
            BoundsCalculator v = paths[i];
            Rect2D vb = v.bounds.copy();
            if (vb.left < bbl) {
               bbl = vb.left;
            }

            if (vb.right > bbr) {
               bbr = vb.right;
            }

            // vertical extent only counts for paths that are drawn
            if (v.owner.style.fill != null) {
               if (vb.top < bbt) {
                  bbt = vb.top;
               }

               if (vb.bottom > bbb) {
                  bbb = vb.bottom;
               }
            }
         }

         // If no path has a fill, top stays at Double.MAX_VALUE and bottom at the negative
         // maximum, so the rectangle's vertical extent is inverted.
         result = new Rect2D(bbl, bbt, bbr, bbb);
      }

      this.bounds = result;
   }

   public ShapeBounds(Rect2D bounds) {
      // A fresh Rect2D owned by this object is filled from the argument through copyTo, so the
      // field never refers to the caller's rectangle.
      bounds.copyTo(this.bounds = new Rect2D());
   }
}
