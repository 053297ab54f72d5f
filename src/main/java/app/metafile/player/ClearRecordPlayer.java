/*
 * Plays a brush-id record in two selection steps: its brush is chosen from brushId and
 * hasBrushFlag, the path from the flag byte's low 8 bits, then writeData runs.
 */
package app.metafile.player;

import emf.plus.records.BrushIdRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ClearRecordPlayer extends RecordPlayer {
   public abstract void writeData(RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      BrushIdRecord brushRecord = (BrushIdRecord)record;
      context.selectBrush(brushRecord.brushId, brushRecord.hasBrushFlag());
      int pathId = brushRecord.getFlagByte() & 255;
      context.selectPath(pathId);
      this.writeData(context);
   }
}
