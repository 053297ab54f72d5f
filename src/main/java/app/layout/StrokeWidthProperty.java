package app.layout;

/**
 * Defaults to 1.0 and accepts only CSS values of type 3, 4 or 5.
 */
final public class StrokeWidthProperty extends MediaFeature {   
   public StrokeWidthProperty() {
      super("stroke-width", true, new NumberValue2(1.0));
   }

   @Override
   public final boolean matches(final CssValue c) {
      return (c.type == 5) || (c.type == 3) || (c.type == 4);
   }
}
