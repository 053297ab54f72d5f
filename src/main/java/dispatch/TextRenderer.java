/*
 * Draws one text record. It picks a code page from the font's character set, then rewrites the
 * text according to option bits: glyph ids become characters, UTF-16 is narrowed to single bytes,
 * or the text is mirrored. It also sets up digit substitution, lays out the run, applies rotation
 * and a render style taken from the font quality, and draws the text either one character at a
 * time using per-character advances or as a single string. The current position is updated at the
 * end. Subclasses do the actual drawing through abstract hooks. Everything from openGroup to
 * closeGroup runs inside one graphics group.
 */
package dispatch;

import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.encoding.CodePageEncoding;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.header.IntSize;
import app.image.header.Rectangle;
import app.imaging.core.metafile.objects.GlyphRun;
import app.imaging.core.metafile.objects.LogFont;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.ShapeRenderUtil;
import emf.render.state.EmfRenderContext;
import font.face.FontFinder;
import font.face.FontInfo;
import globalization.CultureInfo;

public abstract class TextRenderer extends DelegatingRenderer {

  /**
   * Text is drawn only through renderText, so the generic draw pass is always skipped.
   */
  @Override
  public boolean needsDraw(final RecordHeader record, final EmfRenderContext context) {
    return false;
  }


  /**
   * initialArg is only passed through to drawGlyphs. The steps run in a fixed order: text
   * rewriting, then layout, then opening the group, transforms and style, then drawing, then the
   * position update, then closing the group.
   */
  public final void renderText(final long initialArg, final Rectangle rc, final GlyphRun text, final EmfRenderContext state) {
    final LogFont lf = ObjectConverter.castOrNull(state.handleTable.getObject(state.fontHandle), LogFont.class);
    final Font font = state.getFont();
    final int textCodePage = text.encoding.codePage;
    // The default of 1200 is kept when the text already uses 1200 or no LogFont is found for the
    // current font handle.
    int codepage = 1200;

    // Pick a code page from the font's character set unless the text is already UTF-16
    if (textCodePage != 1200 && lf != null) {
      // charSet is a signed byte, so values above 127 appear here as negatives. Cases 1 and -127
      // keep 1200, and values not listed take the code page of the little-endian Unicode encoding.
      switch (lf.charSet) {
        case -122:
          codepage = 936;
          break;
        case -120:
          codepage = 950;
          break;
        case -70:
          codepage = 775;
          break;
        case -52:
          codepage = 866;
          break;
        case -34:
          codepage = 874;
          break;
        case -18:
          codepage = 852;
          break;
        case 77:
          codepage = 2;
          break;
        case -79:
          codepage = 862;
          break;
        case -78:
          codepage = 864;
          break;
        case -1:
          codepage = 1;
          break;
        case 0:
          codepage = 0;
          break;
        case 1:
          break;
        case 2:
          codepage = 858;
          break;
        case -128:
          codepage = 932;
          break;
        case -127:
          break;
        case -126:
          codepage = 1361;
          break;
        case -95:
          codepage = 737;
          break;
        case -94:
          codepage = 857;
          break;
        case -93:
          codepage = 1258;
          break;
        default:
          codepage = CodePageEncoding.getUnicodeLittleEndian().codePage;
          break;
      }
      // The chosen code page is stored on the text only inside this branch.
      text.setCharsetIndex((codepage));
    }

    SolidBrush fillBrush = new SolidBrush(state.defaultFillColor.copy());
    IntSize sz = text.font;
    float w = sz.width;
    float h = sz.height;
    // The run's starting point takes its x and y from the width and height of text.font.
    FloatPoint pt = new FloatPoint(w, h);
    final Rectangle bounds = text.extent;
    String renderText = text.getText();
    final long options = text.option;
    Brush clip = new Brush(rc.toBounds().duplicate());
    AffineMatrix m2 = state.getCurrentTransform();

    m2.invert();
    clip.applyTransform(m2);

    // Option bit 0x4 hands the record's extent to applyEffect with composite 1 before anything
    // else is drawn.
    if ((options & 4L) == 4L) {
      applyEffect(bounds.toBounds().duplicate(), 1, state);
    }

    // Fill the text bounds with the text color
    final long opaque = options & 2L;

    // opaque is also checked later, so the per-run background box is skipped once this fill has
    // been done.
    if (opaque == 2L) {
      final SolidBrush pen = new SolidBrush(state.defaultTextColor.copy());
      drawDecoration(pen, RectangleF.fromRect(bounds.toBounds()).copy(), state);
    }

    // Replace glyph indices with characters
    if ((options & 0x10L) == 0x10L) {
      String familyName = font.family.name;
      int style = state.getFont().getStyle();
      FontInfo face = FontFinder.instance.findFont(familyName, style, null);

      int[] chars = new int[text.bytes.length / 2];
      char[] codes = new char[chars.length];

      for (int c = 0; c < codes.length; c++) {
        chars[c] = (((text.bytes[c * 2 + 1] & 0xff) & 0xff) << 8) | ((text.bytes[c * 2] & 0xff) & 0xff) ;
        codes[c] = (char)face.glyphMetrics.getGlyphById(chars[c]).code;
      }

      renderText = StringUtils.fromCharArray (codes);
    }

    // Convert unicode back!
    if ((options & 0x200L) == 0x200L) {
      final byte[] utf16Bytes = CodePageEncoding.getUnicodeLittleEndian().encodeString(renderText);
      byte[] ascii = new byte[utf16Bytes.length / 2];

      for (int a = 0; a < ascii.length; a++) {
        ascii[a] = utf16Bytes[a << 1];
      }

      renderText = CodePageEncoding.getAscii().decodeToString(ascii);
    }

    // Mirror text!
    long[] dx = text.dxValues;

    // The characters are reversed and bracket pairs are swapped, so "(ab]" becomes "[ba)".
    if ((options & 0x80L) == 0x80L) {
      char[] fwrd = StringUtils.toCharArray(renderText);
      char[] rev = new char[fwrd.length];
      char c0;

      for (int r = 0; r < fwrd.length; r++) {
        switch (c0 = fwrd[r]) {
          case '(':
            c0 = ')';
            break;
          case ')':
            c0 = '(';
            break;
          case '[':
            c0 = ']';
            break;
          case ']':
            c0 = '[';
            break;
          case '{':
            c0 = '}';
            break;
          case '}':
            c0 = '{';
            break;
        }

        rev[fwrd.length - 1 - r] = c0;
      }

      renderText = StringUtils.fromCharArray(rev);

      // Reverse DX values!
      if (dx != null && dx.length > 0) {
        dx = ObjectConverter.coerceToType(SystemArray.wrap(dx).cloneArray(), long[].class);
        SystemArray.reverse(SystemArray.wrap(dx));
      }
    }

    // Get digit substitution
    StringFormat format = new StringFormat(StringFormat.createGenericTypographic());

    if ((options & 0x400L) == 0x400L) {
      int lcid = CultureInfo.current().getLcid();

      format.digitLanguage = (1);
      format.digitSubstitution = (lcid);
    }

    // This check runs after the 0x400 check, so when both bits are set digitLanguage ends at 2.
    if ((options & 0x800L) == 0x800L) {
      int lcid = CultureInfo.current().getLcid();

      format.digitLanguage = (2);
      format.digitSubstitution = (lcid);
    }

    FloatPoint runEnd = pt.duplicate();
    // The layout starts at pt and uses the low 16 bits of strokeHandle as format options. w2 and
    // h2 are the run's displacement, which is used for the position update at the end.
    runEnd = layoutRun(runEnd, renderText, font, (int)(state.strokeHandle & 0xFFFFL), 1.0f, state).duplicate();
    final float w2 = runEnd.getX() - pt.getX();
    final float h2 = runEnd.getY() - pt.getY();

    // The returned state must be passed to closeGroup at the end, so the rotation and style set
    // below apply only to this text.
    RenderState graphicsState = openGroup(state);

    // Transform text!
    if (lf != null && lf.orientation != 0) {
      AffineMatrix m = new AffineMatrix();
      float ang = -lf.orientation / 10.0f;

      m.rotateAround(ang, pt.duplicate());
      applyTransform(m, state);
    } else if (lf != null && lf.escapement != 0) {
      AffineMatrix m = new AffineMatrix();
      float ang = -lf.escapement / 10.0f;

      m.rotateAround(ang, pt.duplicate());
      applyTransform(m, state);
    }

    // Set rendering style from the font quality
    final byte quality = lf != null ? lf.quality : 4;

    switch (quality) {
    case 1:
    case 2:
        applyStyle(5, state);
        break;
    case 3:
        applyStyle(1, state);
        setMode(0, state);
        break;
    case 4:
        applyStyle(3, state);
        break;
    case 5:
        applyStyle(5, state);
        break;
    }

    FloatSize provWidth = null;
    FloatSize charWidth = null;

    // Lots of text handling
    if (dx != null && dx.length > 0) {
      float dxx = 0.0f;
      int w0 = 0;
      float dy = 0.0f;

      // Draw the background box covering all advances
      if (state.clipHandle == 2L && opaque != 2L) {
        charWidth = measureText(renderText, font, runEnd.duplicate(), format, state).copy();
        provWidth = measureText(ShapeRenderUtil.charToString(renderText.charAt(renderText.length() - 1)), font, runEnd.duplicate(), format, state).copy();

        for (int c = 0; c < renderText.length() - 1; c++) {
          dy += advanceAt(dx, w0++);
          // With bit 0x2000 set, dx holds x,y pairs, so the index moves by two for each character.
          if ((options & 0x2000L) == 0x2000L) {
            dxx += advanceAt(dx, w0++);
          }
        }

        float w3 = dy + provWidth.width;
        float h3 = dxx + charWidth.height;
        final SolidBrush pen = new SolidBrush(state.defaultTextColor.copy());

        drawDecoration(pen,  new RectangleF(runEnd.duplicate(), new FloatSize(w3, h3)), state);
      }

      dxx = 0.0f;
      dy = 0.0f;
      w0 = 0;

      // Draw each character at its own advance
      for (int c = 0; c < renderText.length(); c++) {
        final FloatPoint nPt = new FloatPoint(runEnd.getX() + dy, runEnd.getY() + dxx);
        RectangleF renderBounds = new RectangleF(nPt.getX(), nPt.getY(), 0, 0);

        drawGlyphs(ShapeRenderUtil.charToString(renderText.charAt(c)), font, fillBrush, renderBounds, format, quality, initialArg, state);
        dy += advanceAt(dx, w0++);

        if ((options & 0x2000L) == 0x2000L) {
          dxx += advanceAt(dx, w0++);
        }
      }
    } else {
      if (state.clipHandle == 2L && opaque != 2L) {
        charWidth = measureText(renderText, font, runEnd.duplicate(), format, state).copy();

        final SolidBrush pen = new SolidBrush(state.defaultTextColor.copy());

        drawDecoration(pen, new RectangleF(runEnd.duplicate(), charWidth.copy()), state);
      }

      // Bit 0x100 anchors the text at runEnd with an empty size; otherwise the text is laid out in
      // the record's extent.
      RectangleF renderBounds = (options & 0x100L) == 0x100L
            ? new RectangleF(runEnd.duplicate(), new FloatSize())
            : RectangleF.fromRect(bounds.toBounds()).copy();

      drawGlyphs(renderText, font, fillBrush, renderBounds, format, quality, initialArg, state);
    }

    // Update the current position
    if ((state.strokeHandle & 0xFFFFFFFFL & 1L & 0xFFFFFFFFL) == 1L) {
      final IntPoint p0 = new IntPoint(ObjectConverter.toInt32(state.pathBuffer.getX() + w2, 13), ObjectConverter.toInt32(state.pathBuffer.getY() + h2, 13));

      p0.copyTo(state.pathBuffer);
    }

    closeGroup(graphicsState, state);
  }

  /**
   * Each advance is read as an unsigned 32-bit value, and an index past the end gives 0, so dx {5}
   * at index 1 returns 0.
   */
  private static float advanceAt(final long[] dx, final int index) {
    return index < dx.length ? (float)(dx[index] & 0xffffffffL) : 0.0f;
  }


  public abstract void closeGroup(final RenderState state,final EmfRenderContext context);
  /**
   * Opens the group that closeGroup later closes, using the RenderState returned here.
   */
  public abstract RenderState openGroup(final EmfRenderContext context);
  public abstract void applyEffect(final IntRectangle rc, final int composite, final EmfRenderContext context);
  public abstract void drawDecoration(final SolidBrush pen, final RectangleF rectangleF, final EmfRenderContext context);
  public abstract void applyStyle(final int compositingMode, final EmfRenderContext context);
  /**
   * Returns the point where the laid-out run ends, starting from the given point.
   */
  public abstract FloatPoint layoutRun(final FloatPoint bndBmpSrc, final String renderText, final Font font, final int formatOptions, final float digitLaguage, final EmfRenderContext context);
  public abstract void applyTransform(final AffineMatrix m, final EmfRenderContext context);
  public abstract FloatSize measureText(final String textValue, final Font font, final FloatPoint bnd, final StringFormat stringFormat, final EmfRenderContext context);
  /**
   * smoothingMode receives the font quality byte chosen in renderText.
   */
  public abstract void drawGlyphs(final String renderText, final Font font, final Transformable renderContext, final RectangleF pt, final StringFormat format, final byte smoothingMode, final long initialArg, final EmfRenderContext state);
  public abstract void setMode(final int value, final EmfRenderContext state);
}
