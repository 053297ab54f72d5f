/*
 * Declares operations that resolve, transform, test, describe and format keys for CellReference2
 * values, and that build a range from a ChartResolver.
 */
package app.chart2;

public interface ValueResolver {
   ValueResolver resolve(CellReference2 reference);

   CellReference2 transform(CellReference2 reference);

   CellRange2 createFrom(ChartResolver resolver);

   boolean isApplicable(CellReference2 reference);

   String describe();

   boolean isEmpty();

   String formatKey(CellReference2 reference);
}
