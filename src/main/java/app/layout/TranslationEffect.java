/*
 * Colour transformer that adds a translation matrix built from offset's upperBound and lowerBound,
 * cast to float in that order. transformGlyph applies it to one expression's colour and returns a
 * new expression, while visitRun appends it to the stream's colour transform. Neither reads the
 * node or the run index.
 */
package app.layout;

import app.codec2.ColorMatrix;
import app.codec2.ColorTransform;
import app.codec2.FieldOps2;
import app.codec2.StreamBuffer;
import app.codec2.ValueExpression;

public final class TranslationEffect extends Transformer {
   public RatioRange offset;

   public TranslationEffect(RatioRange offset, Marker8 marker) {
      super(marker);
      this.offset = offset;
   }

   @Override
   public final ValueExpression transformGlyph(ValueExpression expression, LayoutNode8 node) {
      RatioRange range;
      return new ValueExpression(ColorMatrix.applyToColor(expression.value, FieldOps2.translationMatrix((float)(range = this.offset).upperBound, (float)range.lowerBound)));
   }

   @Override
   public final void visitRun(StreamBuffer stream, int index, LayoutNode8 node) {
      ColorTransform transform = stream.getColorTransform();
      RatioRange range = this.offset;
      transform.addColorMatrix(FieldOps2.translationMatrix((float)range.upperBound, (float)range.lowerBound));
   }

   @Override
   public final int priority() {
      return 5;
   }
}
