/*
 * Plays a closed-curve fill record by selecting the brush from brushId and hasBrushFlag before
 * writeBody runs, so the fill uses that brush.
 */
package app.metafile.player;

import emf.plus.records.FillClosedCurveRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ObjectRecordPlayer extends RecordPlayer {
   public abstract void writeBody(FillClosedCurveRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      FillClosedCurveRecord curveRecord = (FillClosedCurveRecord)record;
      context.selectBrush(curveRecord.brushId, curveRecord.hasBrushFlag());
      this.writeBody(curveRecord, context);
   }
}
