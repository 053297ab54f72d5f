/*
 * Plays a curve record by selecting the pen named by the flag byte's low 8 bits and then calling
 * writeBody, which sees that pen as current.
 */
package app.metafile.player;

import emf.plus.records.CurveRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ColorRecordPlayer extends RecordPlayer {
   public abstract void writeBody(CurveRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      CurveRecord curveRecord = (CurveRecord)record;
      int penId = curveRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(curveRecord, context);
   }
}
