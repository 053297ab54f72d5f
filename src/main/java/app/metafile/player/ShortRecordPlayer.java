/*
 * Plays a cardinal-spline record by selecting the pen from the flag byte's low 8 bits, then
 * calling writeBody, which draws with that pen current.
 */
package app.metafile.player;

import emf.plus.records.CardinalSplineRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ShortRecordPlayer extends RecordPlayer {
   public abstract void writeBody(CardinalSplineRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      CardinalSplineRecord splineRecord = (CardinalSplineRecord)record;
      int penId = splineRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(splineRecord, context);
   }
}
