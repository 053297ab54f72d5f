/*
 * Plays an image record: the flag byte's low 8 bits select the image, and writeBody then runs with
 * that image current in the context.
 */
package app.metafile.player;

import emf.plus.records.DrawImageRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class IntRecordPlayer extends RecordPlayer {
   public abstract void writeBody(DrawImageRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      DrawImageRecord imageRecord = (DrawImageRecord)record;
      int imageId = imageRecord.getFlagByte() & 255;
      context.selectImage(imageId);
      this.writeBody(imageRecord, context);
   }
}
