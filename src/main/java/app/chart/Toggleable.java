package app.chart;

/**
 * Turning it off keeps the state for later; prepare takes the calculation context.
 */
public interface Toggleable {
   boolean isContiguous();

   void setInverted(boolean on);

   void prepare(CellCalculator context);
}
