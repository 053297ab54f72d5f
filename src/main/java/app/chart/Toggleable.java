package app.chart;

/**
 * Turning it off keeps the state for later; apply takes the calculation context.
 */
public interface Toggleable {
   boolean isOn();

   void setOn(boolean on);

   void apply(CellCalculator context);
}
