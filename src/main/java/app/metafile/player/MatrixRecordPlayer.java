/*
 * Plays a pie-fill record by selecting the brush from brushId and hasBrushFlag, then passing the
 * record to writeBody for drawing.
 */
package app.metafile.player;

import emf.plus.records.FillPieRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class MatrixRecordPlayer extends RecordPlayer {
   public abstract void writeBody(FillPieRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      FillPieRecord pieRecord = (FillPieRecord)record;
      context.selectBrush(pieRecord.brushId, pieRecord.hasBrushFlag());
      this.writeBody(pieRecord, context);
   }
}
