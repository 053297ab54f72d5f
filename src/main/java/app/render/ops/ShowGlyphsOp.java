/*
 * Draws the glyph run of a record. Bits of the options field choose how glyph ids become text,
 * whether format flag 2 is set, which text contrast is used, and whether the run is drawn once or
 * glyph by glyph. Each drawing point is moved up by the font's ascent in font-size units before
 * drawing.
 */
package app.render.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.drawing3.Graphics;
import app.drawing3.StringFormat;
import app.office.util.CodecUtils;
import font.face.FontFinder;
import font.face.FontInfo;
import metafile.emfplus.records.PointF2;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawDriverStringRecord;
import app.render.state2.RenderContext;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

/**
 * Operation handler: draws the glyphs of a {@link DrawDriverStringRecord}, either as one
 * string or glyph by glyph.
 */
public class ShowGlyphsOp extends StepHandler {
  public final StepAdapter context = new OperandContext(this);

  @Override
  public void drawInner(BaseRecord record, RenderContext ctx) {
    DrawDriverStringRecord glyphsRecord = (DrawDriverStringRecord) record;
    ctx.selectFont(glyphsRecord.getFlagsByte() & 0xFF);
    ctx.selectBrush(glyphsRecord.brushId, glyphsRecord.hasFlag(15));

    long options = glyphsRecord.driverStringOptionsFlags;
    Graphics g = (Graphics) ctx.getSurface();
    StringFormat format = new StringFormat(StringFormat.createGenericTypographic());
    // Bit 2 of the options ORs flag 2 into the new format's flags.
    if ((options & 2L) == 2L) {
      format.checkNotDisposed();
      int flags = format.formatFlags | 2;
      format.checkNotDisposed();
      format.formatFlags = flags;
    }

    boolean perGlyph = (options & 4L) == 4L;

    // Smoothing mode 4 is set in both branches, and bit 8 only picks text contrast 1 over 0. Each
    // setting is applied only when the renderer's hashContext has no value for it.
    if ((options & 8L) == 8L) {
      if (!ctx.renderer.hashContext.rotation.hasValue) {
        g.setSmoothingMode(4);
      }
      if (!ctx.renderer.hashContext.strokeMode.hasValue) {
        g.setTextContrast(1);
      }
    } else {
      if (!ctx.renderer.hashContext.rotation.hasValue) {
        g.setSmoothingMode(4);
      }
      if (!ctx.renderer.hashContext.strokeMode.hasValue) {
        g.setTextContrast(0);
      }
    }

    // The mask compares transformPresent as an unsigned 32-bit value. Only a value of exactly 1,
    // with a non-null matrix, passes the record's matrix to setColor.
    if ((glyphsRecord.transformPresent & 4_294_967_295L) == 1L
      && glyphsRecord.transformMatrix != null) {
      g.setColor(glyphsRecord.transformMatrix.toMatrix());
    }

    String text;
    short[] glyphIds = glyphsRecord.glyphs;
    PointF2[] glyphPoints = glyphsRecord.glyphPos;
    // With bit 1 set, the glyph array becomes the text directly. Otherwise each glyph id is looked
    // up in the metrics of the font found for the current family and style, giving one char per
    // glyph.
    if ((options & 1L) == 1L) {
      text = CodecUtils.shortsToString(glyphIds);
    } else {
      Font fontObject = ctx.getFont();
      FontInfo font =
        FontFinder.instance.findFont(fontObject.family.name, fontObject.getStyle(), null);
      char[] chars = new char[glyphIds.length];
      for (int i = 0; i < glyphIds.length; i++) {
        chars[i] = (char) font.glyphMetrics.getGlyphById(glyphIds[i]).code;
      }

      text = StringUtils.fromCharArray(chars);
    }

    Font font = ctx.getFont();
    FontFamily family = font.family;
    float ascent = family.getCellAscent(font.getStyle());
    // Example: ascent 1800, size 12 and em height 2048 give 1800 * 12 / 2048 = about 10.5, the
    // upward shift for every drawing point.
    float pixelsPerEm = ascent * font.size / family.getEmHeight(font.getStyle());

    // When bit 4 is set, the whole text is drawn once from the first point. Otherwise character i
    // is drawn at point i for glyphCount entries, so glyphPos and the text must each hold at least
    // glyphCount items.
    if (perGlyph) {
      FloatPoint row = glyphPoints[0].createObject();
      FloatPoint shifted = row.duplicate();
      shifted.setY(shifted.getY() - pixelsPerEm);
      g.drawStringAtPoint(text, font, ctx.getBrush(), shifted.duplicate(), format);
    } else {
      for (int i = 0; i < glyphsRecord.glyphCount; i++) {
        FloatPoint row = glyphPoints[i].createObject();
        FloatPoint shifted = row.duplicate();
        shifted.setY(shifted.getY() - pixelsPerEm);
        g.drawStringAtPoint(
          ShapeRenderUtil.charToString(text.charAt(i)), font, ctx.getBrush(),
          shifted.duplicate(), format);
      }
    }
  }

  @Override
  public StepAdapter getState() {
    return context;
  }
}
