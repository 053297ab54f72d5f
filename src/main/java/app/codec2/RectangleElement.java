/*
 * Shape that carries bounds and two colors. The constructor rejects a zero width or height and
 * null colors. apply runs both colors through the element's transformColor before the base class
 * applies the element.
 */
package app.codec2;

public class RectangleElement extends TransformableShape {
   public Color2 rightMargin;
   public FloatRect bounds;
   public Color2 leftMargin;

   public RectangleElement(FloatRect bounds, Color2 leftMargin, Color2 rightMargin) {
      super(3);
      this.rightMargin = Color2.Transparent;
      this.bounds = FloatRect.EMPTY;
      this.leftMargin = Color2.Transparent;
      // Only exact zeros are rejected, so negative sizes pass. Bounds are checked before either
      // color, and a null bounds throws on the field access.
      if (bounds.width != 0.0F && bounds.height != 0.0F) {
         this.bounds = bounds;
         if (leftMargin == null) {
            throw new NullPointerException("value");
         } else {
            this.leftMargin = leftMargin;
            if (rightMargin == null) {
               throw new NullPointerException("value");
            } else {
               this.rightMargin = rightMargin;
            }
         }
      } else {
         throw new IllegalArgumentException(StringUtils2.format("Rectangle '{0}' cannot have a width or height equal to 0.", bounds));
      }
   }

   @Override
   public final void apply(Element2 element) throws Exception {
      this.leftMargin = element.transformColor(this.leftMargin);
      this.rightMargin = element.transformColor(this.rightMargin);
      super.apply(element);
   }
}
