/*
 * Applies a set-clip-path record. The flag byte picks a path through context.selectPath, and
 * context.requirePath then returns it. The path is wrapped in a Brush, transformed, and merged
 * into context.graphics.rightMap by the mode in the layer byte.
 */
package app.draw.ops2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetClipPathRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class StackOp extends ElementConverter {
   @Override
   public void render(MetafileRecord rec, RenderContext context) {
      SetClipPathRecord data = (SetClipPathRecord)rec;
      int selected = data.getFlagByte() & 255;
      // Must run before requirePath, which reads the path chosen here.
      context.selectPath(selected);
      AffineMatrix matrix = context.combinedTransform();
      matrix.concatenate(context.getGraphicsState(), 1);
      GraphicsPath path = context.requirePath();
      Brush clipBrush = new Brush(path);
      clipBrush.transform(matrix);
      int mode = data.getLayer() & 255;
      switch (mode) {
         case 0:
            context.graphics.rightMap = clipBrush;
            context.stateDirty = true;
            break;
         case 1:
            // This is the same object as the current clip, not a copy, so a successful intersect
            // changes the current clip directly.
            Brush clipCopy = context.graphics.rightMap;

            try {
               clipCopy.intersect(clipBrush);
               // Reached only when intersect returns normally. The intersected current clip is
               // then what gets written back.
               clipBrush = clipCopy;
            } catch (RuntimeException ex) {
               // if the intersection fails, the new clip replaces the current one
            }

            // Both paths end by reassigning the clip and setting stateDirty. Modes 2 to 5 do
            // neither and only change the clip in place.
            context.graphics.rightMap = clipBrush;
            context.stateDirty = true;
            break;
         case 2:
            context.graphics.rightMap.union(clipBrush);
            break;
         case 3:
            context.graphics.rightMap.xor(clipBrush);
            break;
         case 4:
            context.graphics.rightMap.exclude(clipBrush);
            break;
         case 5:
            context.graphics.rightMap.complement(clipBrush);
            break;
      }
   }

}
