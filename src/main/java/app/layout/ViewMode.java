package app.layout;

public final class ViewMode implements Cloneable {

   public int mode;


   public ViewMode() {
      this.mode = 2;
   }

   /**
    * Only 1, 2 and 3 are kept; anything else falls back to 2, the constructor default.
    */
   public final void setMode(int mode) {
      if (mode != 1 && mode != 2 && mode != 3) {
         this.mode = 2;
         return;
      }

      this.mode = mode;
   }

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
