/*
 * Plays a rectangle record by selecting the pen numbered by the flag byte's low 8 bits before
 * handing the record to writeBody.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import emf.plus.records.RectRecord;
import svg.render.RenderContext;

public abstract class SingleByteRecordPlayer extends RecordPlayer {
   public abstract void writeBody(RectRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      RectRecord rectRecord = (RectRecord)record;
      int penId = rectRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(rectRecord, context);
   }
}
