/*
 * Draws a record's string with the font and brush the record selects and an optional string format
 * looked up by id. The font is cloned and passed through convertUnits when the first font of the
 * record's owner is not size 96. The text is drawn either into the layout rectangle or from its x
 * and y. The format taken from resources is also stored in ctx.format, so a later record whose id
 * is missing from resources reuses it.
 */
package app.render.ops;

import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.font.FontResolver;
import app.wmf.math.ValueConverter;
import app.font.cache.FontCache;
import metafile.emfplus.records.TextFormatAttributes;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawStringRecord;
import app.render.state2.RenderContext;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Operation handler: draws the text of a {@link DrawStringRecord}, optionally with a stored
 * string format.
 */
public class ShowFormattedTextOp extends StepHandler {
  public final StepAdapter context = new OperandContext(this);

  @Override
  public void drawInner(BaseRecord record, RenderContext ctx) {
    DrawStringRecord stringRecord = (DrawStringRecord) record;
    ctx.selectFont(stringRecord.getFlagsByte() & 0xFF);
    ctx.selectBrush(stringRecord.brushId, stringRecord.hasFlag(15));

    int formatId = stringRecord.formatId;
    StringFormat format = null;
    // A formatId of -1 means no format, so null goes to the draw calls. Any other id found in
    // resources must hold a StringFormat, or an ArgumentException is thrown. An id absent from
    // resources falls back to the format an earlier record left in ctx.format, and throws if there
    // is none.
    if (formatId != -1) {
      if (ctx.resources.containsKey(formatId)) {
        StringFormat s = ObjectConverter.castOrNull(
          ctx.resources.get(formatId).value, StringFormat.class);
        if (s == null) {
          throw new ArgumentException(StringUtils.concatStrings(
            "Unable to select StringFormat for formatId=",
            ValueConverter.formatIntWithDefaults(formatId)));
        }

        ctx.format = s;
        TextFormatAttributes attributes =
          (TextFormatAttributes) ctx.resources.get(formatId).owner;
      }

      format = ctx.format;
      if (format == null) {
        throw new InvalidOperationException("StringFormat is not initialized");
      }
    }

    RectangleF layout = stringRecord.layoutRect.toRectangle().copy();
    Font font = ((Font) ctx.getFont().deepClone());

    float firstFontSize = record.owner.firstFont().size;
    Float fontSizePt = 96.0f;
    // Rescales only when the owner's first font size differs from 96 by more than 0.001; at 96 the
    // cloned font is used unchanged.
    if (ValueConverter.absFloat(firstFontSize - fontSizePt) > 0.001) {
      font = convertUnits(font, ctx, record.owner);
    }

    RectangleF rect = layout.copy();

    Graphics g = (Graphics) ctx.getSurface();
    // Draws inside the rectangle only when both width and height are at least 0.001 in magnitude.
    // A layout with width 0 and height 20 at (10, 5) instead draws the string from the point (10,
    // 5).
    if (!(ValueConverter.absFloat(rect.width) < 0.001) &&
      !(ValueConverter.absFloat(rect.height) < 0.001)) {
      g.drawStringInRectWithFormat(
        stringRecord.stringData, font, ctx.getBrush(), rect.copy(), format);
    } else {
      g.drawStringAt(stringRecord.stringData, font, ctx.getBrush(), rect.x, rect.y, format);
    }
  }

  public static boolean isPixelUnit(int unit) {
    return unit == 1 || unit == 2 || unit == 0;
  }

  /**
   * Units 0 to 2 count as pixel units. A pixel font keeps its size in a pixel mode, and otherwise
   * is only scaled by the first font size over 96. Example of a non-pixel font: size 12, unit 3,
   * ctx.mode 1, first font size 192 gives 192 / 96 * 12 = 24. Then 24 / 72 is about 0.333 inch,
   * and times 96 gives 32. The new font gets unit 2, because mode 1 is mapped to 2.
   */
  public final Font convertUnits(Font font, RenderContext ctx, FontCache fontCache) {
    double a;
    if (isPixelUnit(font.unit)) {
      if (isPixelUnit(ctx.mode)) {
        a = font.size;
      } else {
        float fontHeight = font.size;
        a = fontCache.firstFont().size / 96.0f * fontHeight;
      }
    } else {
      // A non-pixel font's size is first divided by ctx.opacity, used here as a scale factor,
      // except in mode 1, where the divisor is 1.
      float scaleFactor = ctx.opacity;
      if (ctx.mode == 1) {
        scaleFactor = 1.0f;
      }

      float scaledEmSize = font.size / scaleFactor;
      float emPixels = fontCache.firstFont().size / 96.0f * scaledEmSize;
      a = emPixels;
      int sourceUnit = font.unit;
      int targetUnit = ctx.mode;
      if (!isPixelUnit(sourceUnit) || !isPixelUnit(targetUnit)) {
        // Convert from the source unit to inches, then from inches to the target unit.
        switch (sourceUnit) {
          case 0:
          case 1:
          case 2:
            a /= 96.0;
            break;
          case 3:
            a /= 72.0;
            break;
          case 4:
            break;
          case 5:
            a /= 300.0;
            break;
          case 6:
            a /= 25.399999618530273;
            break;
          default:
            // A unit value outside 0 to 6, in either the font or the mode, stops the conversion
            // with an ArgumentException.
            throw new ArgumentException("Invalid GraphicsUnit");
        }

        switch (targetUnit) {
          case 0:
          case 1:
          case 2:
            a *= 96.0;
            break;
          case 3:
            a *= 72.0;
            break;
          case 4:
            break;
          case 5:
            a *= 300.0;
            break;
          case 6:
            a *= 25.399999618530273;
            break;
          default:
            throw new ArgumentException("Invalid GraphicsUnit");
        }
      }
    }

    return FontResolver.createFont(font.family.name, (float) a, font.getStyle(),
      ctx.mode == 1 ? 2 : ctx.mode);
  }

  @Override
  public StepAdapter getState() {
    return context;
  }
}
