/*
 * Plays a draw-lines record by selecting the pen numbered by the flag byte's low 8 bits, then
 * letting writeBody draw the lines.
 */
package app.metafile.player;

import emf.plus.records.DrawLinesRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class PenRecordPlayer extends RecordPlayer {
   public abstract void writeBody(DrawLinesRecord record, RenderContext context);

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      DrawLinesRecord linesRecord = (DrawLinesRecord)record;
      int penId = linesRecord.getFlagByte() & 255;
      context.selectPen(penId);
      this.writeBody(linesRecord, context);
   }
}
