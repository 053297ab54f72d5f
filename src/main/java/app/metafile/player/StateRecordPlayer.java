/*
 * Plays a brush record in two steps, first selecting the brush from brushId and hasBrushFlag, then
 * the region from the flag byte's low 8 bits, before writeData runs.
 */
package app.metafile.player;

import emf.plus.records.BrushRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class StateRecordPlayer extends RecordPlayer {
   public abstract void writeData(RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      BrushRecord brushRecord = (BrushRecord)record;
      context.selectBrush(brushRecord.brushId, brushRecord.hasBrushFlag());
      int regionId = brushRecord.getFlagByte() & 255;
      context.selectRegion(regionId);
      this.writeData(context);
   }
}
