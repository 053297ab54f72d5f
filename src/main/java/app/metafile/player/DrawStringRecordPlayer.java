package app.metafile.player;

import app.drawing3.Font;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import drawing.brush2.StringFormatRecord;
import emf.plus.records.DrawTextRecord;
import emf.plus.records.MetafileRecord;
import app.font.FontResolver;
import svg.render.RenderContext;

public abstract class DrawStringRecordPlayer extends RecordPlayer {
   // Converts a length from the source GraphicsUnit to the target GraphicsUnit
   public static double convertUnits(int sourceUnit, int targetUnit, double value) {
      switch (targetUnit) {
         case 0:
         case 1:
         case 2:
            value *= 96.0;
            break;
         case 3:
            // Falls into case 4's break, so the only change for unit 3 is this multiplication.
            value *= 72.0;
         case 4:
            break;
         case 5:
            value *= 300.0;
            break;
         case 6:
            value *= 25.399999618530273;
            break;
         default:
            throw new ArgumentException("Invalid target GraphicsUnit");
      }

      switch (sourceUnit) {
         case 0:
         case 1:
         case 2:
            value /= 96.0;
            break;
         case 3:
            value /= 72.0;
         case 4:
            break;
         case 5:
            value /= 300.0;
            break;
         case 6:
            value /= 25.399999618530273;
            break;
         default:
            throw new ArgumentException("Invalid source GraphicsUnit");
      }

      return value;
   }

   public abstract void drawText(DrawTextRecord record, RectangleF layoutRect, Font font, StringFormat format, RenderContext context);

   /**
    * Plays a text record: it selects the font from the flag byte's low 8 bits and the brush using
    * flag bit 15. It then resolves an optional StringFormat, rescales the font size into the
    * context's unit and calls drawText with the rebuilt font.
    */
   @Override
   public void writeTo(MetafileRecord record, RenderContext context) {
      DrawTextRecord textRecord = (DrawTextRecord)record;
      int fontId = textRecord.getFlagByte() & 255;
      context.selectFont(fontId);
      context.selectBrush(textRecord.brushId, textRecord.isFlagSet(15));
      StringFormat format = null;
      int formatId = textRecord.formatId;
      // A formatId of -1 means no format, and drawText then receives null.
      if (formatId != -1) {
         // An id absent from resources falls back to the StringFormat left in context.paintInfo by
         // an earlier record.
         if (context.resources.containsKey(formatId)) {
            StringFormat selectedFormat = ObjectConverter.tryCast(context.resources.getEntry(formatId).value, StringFormat.class);
            if (selectedFormat == null) {
               throw new ArgumentException(StringUtils.concat("Unable to select StringFormat for formatId=", ValueConverter.formatIntWithDefaults(formatId)));
            }

            // Stored on the context so later records that name an unknown id reuse it.
            context.paintInfo = selectedFormat;
            StringFormatRecord formatRecord = (StringFormatRecord)context.resources.getEntry(formatId).value;
         }

         format = context.paintInfo;
         if (format == null) {
            throw new InvalidOperationException("StringFormat is not initialized");
         }
      }

      RectangleF layoutRect = textRecord.layoutRect.toRectangle().copy();
      Font font = context.requireFont();
      double size;
      // For units 0 to 2 the size is either kept or scaled by logicalDpiY/96; for example, dpi 192
      // and size 10 give 20.
      if (font.unit <= 2) {
         size = (double)(context.opacityValue <= 2 ? font.size : record.context.getFirstItem().logicalDpiY / 96.0F * font.size);
      } else {
         // Example: unit 3, size 12, fontScale 1 and dpi 96 give 12, which becomes 16 in unit 2
         // and 12 again when the target is unit 3.
         float scaledSize = font.size / context.fontScale;
         float deviceSize = record.context.getFirstItem().logicalDpiY / 96.0F * scaledSize;
         double converted = convertUnits(font.unit, 2, deviceSize);
         size = convertUnits(2, context.opacityValue, converted);
      }

      String familyName = font.family.name;
      int style = font.getStyle();
      int unit = context.opacityValue;
      // A context unit of 1 is replaced by 2; every other unit passes through.
      Font scaledFont = FontResolver.createFont(familyName, (float)size, style, unit != 1 ? unit : 2);
      this.drawText(textRecord, layoutRect.copy(), scaledFont, format, context);
   }
}
