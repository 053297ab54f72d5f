/*
 * A node carrying a Percentage style. unwrap returns a clone with its own style copy, so editing
 * the copy's style leaves the original untouched, and a null style stays null.
 */
package app.layout;

public class StyledShape2 extends Node implements Cloneable {
   public Percentage style = new Percentage();

   @Override
   public final Node unwrap() {
      StyledShape2 copy;
      try {
         copy = (StyledShape2)this.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }

      if (this.style != null) {
         copy.style = this.style.copy();
      }

      return copy;
   }

   public StyledShape2() {
      super();
      Percentage initial = new Percentage();
      this.style = initial;
   }

   public StyledShape2(Percentage style) {
      this.style = style;
   }
}
