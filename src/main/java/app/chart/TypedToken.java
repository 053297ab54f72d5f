/*
 * A ListDefinition with a name field whose type code is 3.
 */
package app.chart;

public class TypedToken extends ListDefinition {
   public String name;

   @Override
   public int getTypeCode() {
      return 3;
   }
}
