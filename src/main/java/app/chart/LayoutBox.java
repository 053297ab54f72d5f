/*
 * Holds a drawing object's placement. This is a rectangle stored as doubles x, y, right and
 * bottom, plus four integer insets, an enabled flag, a placement mode that starts at 2, and an
 * optional style snapshot. Callers read the edges as rounded ints and change the mode through
 * setMode or its two aliases.
 */
package app.chart;

public class LayoutBox {
   public int topInset;
   public int bottomInset;
   public boolean enabled;
   public int mode;
   public LayoutSnapshot style;
   public double bottom;
   public double y;
   public double x;
   public double right;
   public int leftInset;
   public int rightInset;
   public DrawContext2 parent;

   /**
    * Copies every field except parent. The style is deep-copied into a new LayoutSnapshot, and a
    * null source style leaves this box's own style unchanged.
    */
   public void copyFrom(LayoutBox source) {
      this.mode = source.mode;
      this.enabled = source.enabled;
      this.y = source.y;
      this.x = source.x;
      this.bottom = source.bottom;
      this.right = source.right;
      this.leftInset = source.leftInset;
      this.topInset = source.topInset;
      this.rightInset = source.rightInset;
      this.bottomInset = source.bottomInset;
      if (source.style != null) {
         this.style = new LayoutSnapshot();
         this.style.copyFrom(source.style);
      }
   }

   public int getRoundedX() {
      return (int)(this.x + 0.5);
   }

   public int getRoundedY() {
      return (int)(this.y + 0.5);
   }

   public int getRoundedRight() {
      // Negative edges are truncated toward zero instead of rounded, so -2.7 gives -2 while 2.7
      // gives 3.
      return this.right < 0.0D ? (int)this.right : (int)(this.right + 0.5);
   }

   public int getRoundedBottom() {
      return this.bottom < 0.0D ? (int)this.bottom : (int)(this.bottom + 0.5);
   }

   public void setMode(int mode) {
      if (this.mode != mode) {
         this.mode = mode;
      }
   }

   public LayoutBox(DrawContext2 parent) {
      this.parent = parent;
      this.mode = 2;
   }

   // The rounded offsets and the placement setter under the names the drawing objects use.
   public int getLeftInt() {
      return this.getRoundedX();
   }

   public int getTopInt() {
      return this.getRoundedY();
   }

   public int getRightInt() {
      return this.getRoundedRight();
   }

   public int getBottomInt() {
      return this.getRoundedBottom();
   }

   /** The placement under the name new drawing objects set it by (1: move with cells, don't size). */
   public void setFlagValue(int placement) {
      this.setMode(placement);
   }

   public void applyPlacement(int placement) {
      this.setMode(placement);
   }
}
