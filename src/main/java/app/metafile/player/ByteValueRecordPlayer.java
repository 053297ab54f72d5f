/*
 * Plays an image-drawing record: the flag byte's low 8 bits, 0 to 255, select the image before
 * writeBody runs against it.
 */
package app.metafile.player;

import emf.plus.records.DrawImageRecord2;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class ByteValueRecordPlayer extends RecordPlayer {
   public abstract void writeBody(DrawImageRecord2 record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      DrawImageRecord2 imageRecord = (DrawImageRecord2)record;
      int imageId = imageRecord.getFlagByte() & 255;
      context.selectImage(imageId);
      this.writeBody(imageRecord, context);
   }
}
