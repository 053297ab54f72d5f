/*
 * Replaces the current clip in context.graphics.rightMap with a newly constructed Brush,
 * transformed by the combined transform joined with the graphics state, and marks the state dirty.
 */
package app.draw.ops2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class ResetRegion extends ElementConverter {
   @Override
   public void render(MetafileRecord rec, RenderContext context) {
      Brush clipRegion = new Brush();
      AffineMatrix matrix = context.combinedTransform();
      matrix.concatenate(context.getGraphicsState(), 1);
      clipRegion.transform(matrix);
      context.graphics.rightMap = clipRegion;
      context.stateDirty = true;
   }
}
