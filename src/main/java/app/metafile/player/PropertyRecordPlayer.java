/*
 * Plays a driver-string record by selecting the font from the flag byte's low 8 bits and the brush
 * using flag bit 15, then calling writeBody.
 */
package app.metafile.player;

import app.drawing3.Font;
import app.drawing3.FontFamily;
import emf.plus.records.DrawDriverStringRecord;
import emf.plus.records.MetafileRecord;
import svg.render.RenderContext;

public abstract class PropertyRecordPlayer extends RecordPlayer {
   public abstract void writeBody(DrawDriverStringRecord record, RenderContext context);

   /**
    * Returns the font size scaled by the cell descent over the cell ascent for the font's style;
    * for example, descent 500, ascent 2000 and size 12 give 3.
    */
   public final float getPixelScale(Font font) {
      FontFamily family = font.family;
      float descent = family.getCellDescent(font.getStyle());
      float ascent = family.getCellAscent(font.getStyle());
      return descent * font.size / ascent;
   }

   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      DrawDriverStringRecord stringRecord = (DrawDriverStringRecord)record;
      int fontId = stringRecord.getFlagByte() & 255;
      context.selectFont(fontId);
      context.selectBrush(stringRecord.brushId, stringRecord.isFlagSet(15));
      this.writeBody(stringRecord, context);
   }
}
