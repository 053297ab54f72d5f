/*
 * Plays an arc-drawing record by selecting the pen numbered by the flag byte's low 8 bits before
 * writeBody draws the arc.
 */
package app.metafile.player;

import emf.plus.records.DrawArcRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ImageRecordPlayer extends RecordPlayer {
   public abstract void writeBody(DrawArcRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      DrawArcRecord arcRecord = (DrawArcRecord)record;
      int penId = arcRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(arcRecord, context);
   }
}
