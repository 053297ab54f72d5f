/*
 * Defines the orphans property with a default of 2, accepting only values of type 3.
 */
package app.layout;

public final class OrphansProperty extends MediaFeature {
   public OrphansProperty() {
      super("orphans", true, new NumberValue2(2.0));
   }

   @Override
   public final boolean matches(CssValue value) {
      return value.type == 3;
   }
}
