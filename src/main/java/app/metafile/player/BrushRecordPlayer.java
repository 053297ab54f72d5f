/*
 * Plays a points record: the low 8 bits of its flag byte select the pen, then writeBody draws with
 * that pen already current.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import emf.plus.records.PointsRecord;
import svg.render.RenderContext;

public abstract class BrushRecordPlayer extends RecordPlayer {
   public abstract void writeBody(PointsRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      PointsRecord pointsRecord = (PointsRecord)record;
      int penId = pointsRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(pointsRecord, context);
   }
}
