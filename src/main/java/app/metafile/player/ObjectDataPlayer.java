/*
 * Plays a rectangle-fill record by selecting its brush from brushId and hasBrushFlag, then calling
 * writeBody with that brush already current.
 */
package app.metafile.player;

import emf.plus.records.FillRectRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ObjectDataPlayer extends RecordPlayer {
   public abstract void writeBody(FillRectRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      FillRectRecord rectRecord = (FillRectRecord)record;
      context.selectBrush(rectRecord.brushId, rectRecord.hasBrushFlag());
      this.writeBody(rectRecord, context);
   }
}
