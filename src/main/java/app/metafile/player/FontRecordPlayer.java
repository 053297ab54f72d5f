/*
 * Plays a rectangle-array record by selecting the brush from its brushId and hasBrushFlag, then
 * calling writeBody with that brush current.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import emf.plus.records.RectArrayRecord2;
import svg.render.RenderContext;

public abstract class FontRecordPlayer extends RecordPlayer {
   public abstract void writeBody(RectArrayRecord2 record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      RectArrayRecord2 rectRecord = (RectArrayRecord2)record;
      context.selectBrush(rectRecord.brushId, rectRecord.hasBrushFlag());
      this.writeBody(rectRecord, context);
   }
}
