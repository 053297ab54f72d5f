/*
 * Holds a mode limited to 1, 2 or 3, defaulting to 2, and gives copies through clone.
 */
package app.layout;

public final class ViewMode implements Cloneable {

   public int mode;


   public ViewMode() {
      this.mode = 2;
   }

   public final void setMode(int mode) {
      // Any value outside 1 to 3 falls back to 2 instead of failing, so setMode(0) and setMode(7)
      // both give 2.
      if (mode != 1 && mode != 2 && mode != 3) {
         this.mode = 2;
         return;
      }

      this.mode = mode;
   }

   /** A math matrix column's m:mcJc value: left 1, right 3, center or anything else 2. */
   public final void setAlignment(String value) {
      setMode("left".equals(value) ? 1 : "right".equals(value) ? 3 : 2);
   }

   /**
    * A shallow clone is a full copy here because the only field is an int.
    */
   public final ViewMode copy() {
      Object copy;
      try {
         copy = this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      return (ViewMode)copy;
   }
}
