/*
 * Applies a translate record to the current clip brush. The record's delta is passed only through
 * the linear part of the combined transform joined with the graphics state, and the brush is then
 * shifted by the result.
 */
package app.draw.ops2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import emf.plus.records.MetafileRecord;
import emf.plus.records.TranslateRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class TransformPoint extends ElementConverter {
   @Override
   public void render(MetafileRecord rec, RenderContext renderContext) {
      TranslateRecord data = (TranslateRecord)rec;
      AffineMatrix matrix = renderContext.combinedTransform();
      matrix.concatenate(renderContext.getGraphicsState(), 1);
      Brush brush = renderContext.graphics.rightMap;
      
      // Only elements 0 to 3 are used, so any translation in the matrix is ignored. With elements
      // 2, 0, 0, 3 and a delta of (1, 1), the brush moves by (2, 3).
      float x = data.deltaX * matrix.getElements()[0]
            + data.deltaY * matrix.getElements()[2];
      float y = data.deltaX * matrix.getElements()[1]
            + data.deltaY * matrix.getElements()[3];
      brush.translate(x, y);
   }
}
