/*
 * Abstract Navigable base with fixed answers: isDone and isActive return true, getCount returns 15
 * and setFlag does nothing; it holds a shared CellCalculator style.
 */
package app.chart;

public abstract class BaseState implements Navigable {
   public boolean isDone() {
      return true;
   }

   @Override
   public void setFlag(boolean p0) {
   }

   @Override
   public int getCount() {
      return 0xF;
   }

   public boolean isActive() {
      return true;
   }

   @Override
   public void apply(CellCalculator p0) {
      // The identity check skips copying style onto itself; otherwise row and col are copied into
      // style.
      if (p0 != style) {
         style.row = p0.row;
         style.col = p0.col;
      }

   }

   public Formattable getCurrent() {
      return current;
   }

   public boolean enabled = true;
   public int index = -1;
   public Formattable current;
   public CellCalculator style;
   public double opacity = 0.00;

   public BaseState(CellCalculator style) {
      this.style = style;
   }
}
