/*
 * Applies a set-clip-region record to the render context. The record's flag byte picks a region
 * through context.selectRegion, which must leave context.region non-null or an
 * InvalidOperationException is thrown. The region is transformed by the combined transform joined
 * with the graphics state, then merged into context.graphics.rightMap by the mode in the record's
 * layer byte.
 */
package app.draw.ops2;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;
import com.aspose.slides.exceptions.InvalidOperationException;
import emf.plus.records.MetafileRecord;
import emf.plus.records.SetClipRegionRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public class RegionOp extends ElementConverter {
   @Override
   public void render(MetafileRecord rec, RenderContext context) {
      SetClipRegionRecord data = (SetClipRegionRecord)rec;
      // Masking with 255 keeps only the low 8 bits, so the index passed on is always in 0..255.
      int selected = data.getFlagByte() & 255;
      context.selectRegion(selected);
      Brush region = context.region;
      if (region == null) {
         throw new InvalidOperationException("Region is not initialized");
      } else {
         // The transform is applied to the copy, not to context.region itself.
         Brush transformed = region.copy();
         AffineMatrix matrix = context.combinedTransform();
         matrix.concatenate(context.getGraphicsState(), 1);
         transformed.transform(matrix);
         int mode = data.getLayer() & 255;
         // Mode 0 replaces the clip and sets stateDirty; modes 1 to 5 change the existing clip in
         // place and leave stateDirty as it is. Any other value, for example 6, leaves the clip
         // unchanged.
         switch (mode) {
            case 0:
               context.graphics.rightMap = transformed;
               context.stateDirty = true;
               break;
            case 1:
               context.graphics.rightMap.intersect(transformed);
               break;
            case 2:
               context.graphics.rightMap.union(transformed);
               break;
            case 3:
               context.graphics.rightMap.xor(transformed);
               break;
            case 4:
               context.graphics.rightMap.exclude(transformed);
               break;
            case 5:
               context.graphics.rightMap.complement(transformed);
         }
      }
   }
}
