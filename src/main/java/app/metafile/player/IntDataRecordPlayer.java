/*
 * Plays a set-pen record by selecting two objects before writeData runs: the path from the flag
 * byte's low 8 bits and the pen from penId.
 */
package app.metafile.player;

import emf.plus.records.MetafileRecord;
import emf.plus.records.SetPenRecord;
import svg.render.RenderContext;

public abstract class IntDataRecordPlayer extends RecordPlayer {
   public abstract void writeData(RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      SetPenRecord penRecord = (SetPenRecord)record;
      int objectId = penRecord.getFlagByte() & 255;
      context.selectPath(objectId);
      objectId = (int)penRecord.penId;
      context.selectPen(objectId);
      this.writeData(context);
   }
}
