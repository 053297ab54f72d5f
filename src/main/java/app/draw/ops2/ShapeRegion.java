/*
 * Applies a set-clip-rectangle record. The record's rectangle is wrapped in a new Brush and
 * transformed by the combined transform joined with the graphics state. It is then merged into
 * context.graphics.rightMap by the mode in the record's layer byte.
 */
package app.draw.ops2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.drawing3.RectangleF;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetClipRectRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class ShapeRegion extends ElementConverter {
   @Override
   public void render(MetafileRecord rec, RenderContext context) {
      SetClipRectRecord data = (SetClipRectRecord)rec;
      RectangleF rect = data.clipRect.toRectangle().copy();
      Brush clipRegion = new Brush(rect.copy());
      AffineMatrix matrix = context.combinedTransform();
      matrix.concatenate(context.getGraphicsState(), 1);
      clipRegion.transform(matrix);
      // Only the low byte of the layer is used. Mode 0 replaces the clip and sets stateDirty, and
      // modes 1 to 5 combine in place with the current clip. Values above 5 leave the clip
      // unchanged.
      int mode = data.getLayer() & 255;
      
      switch (mode) {
         case 0:
            context.graphics.rightMap = clipRegion;
            context.stateDirty = true;
            break;
         case 1:
            context.graphics.rightMap.intersect(clipRegion);
            break;
         case 2:
            context.graphics.rightMap.union(clipRegion);
            break;
         case 3:
            context.graphics.rightMap.xor(clipRegion);
            break;
         case 4:
            context.graphics.rightMap.exclude(clipRegion);
            break;
         case 5:
            context.graphics.rightMap.complement(clipRegion);
            break;
      }
   }
}
