/*
 * Plays a rectangle-array record by selecting the pen numbered by the flag byte's low 8 bits, then
 * handing the record to writeBody.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import emf.plus.records.RectArrayRecord;
import svg.render.RenderContext;

public abstract class ByteRecordPlayer extends RecordPlayer {
   public abstract void writeBody(RectArrayRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      RectArrayRecord rectRecord = (RectArrayRecord)record;
      int penId = rectRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(rectRecord, context);
   }
}
