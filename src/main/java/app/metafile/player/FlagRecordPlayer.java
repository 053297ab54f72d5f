/*
 * Plays a color record by casting it and handing it straight to writeBody, with no pen, brush or
 * other object selected first.
 */
package app.metafile.player;

import emf.plus.records.ColorRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class FlagRecordPlayer extends RecordPlayer {
   public abstract void writeBody(ColorRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      this.writeBody((ColorRecord)record, context);
   }
}
