/*
 * Renders one text output record onto the surface's Graphics. beforeExecute stores the surface's
 * current getFont value in the shared state, and afterExecute puts it back; drawTextRun does the
 * same around its own work. drawTextRun reads option bits from the record to rebuild the string
 * through glyph-index decoding, low-byte narrowing and right-to-left reversal. It then aligns the
 * string using the low 16 bits of ctx.stretchMode and applies rotation and a rendering hint from
 * the selected LogFont. Finally it draws the string whole, or one character at a time from the
 * record's distance array. layoutText, setMode, fillRectangle and drawString each wrap a single
 * surface call.
 */
package app.draw.ops3;

import com.aspose.slides.exceptions.NotImplementedException;

import app.drawing3.Graphics;
import app.drawing3.Font;
import app.drawing3.SolidBrush;
import app.drawing3.FloatPoint;
import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.FloatSize;
import app.drawing3.StringFormat;
import app.drawing3.IntPoint;
import app.drawing3.Transformable;
import app.drawing3.IntPair;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.font.struct.GlyphRun;
import app.font.struct.LogFont;
import f.g.b.yf0.dib.SizeS;
import f.g.b.yf0.dib.BoundingBox;
import app.registry.ObjectConverter;
import font.face.FontFinder;
import font.face.FontInfo;
import app.encoding.CodePageEncoding;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import globalization.CultureInfo;

/**
 * Draws the text of a text output record.
 */
public abstract class ShapeTextPainter extends DrawingRecordPlayer {
    /**
     * Returned by getPlayerKeys; its cache field carries the surface's getFont value from
     * beforeExecute to afterExecute, so those two calls must run in that order around each record.
     */
    public final StateHolder state = new StateHolder(this);

    @Override
    public void afterExecute(RecordHeader record, EmfRenderContext ctx) {
        // Restores the value captured in beforeExecute; if beforeExecute did not run first, cache
        // holds whatever was stored last.
        Graphics handler = (Graphics) ctx.getSurface();
        handler.setFont(
            this.state.cache
        );
    }

    @Override
    public void beforeExecute(RecordHeader record, EmfRenderContext ctx) {
        Graphics handler = (Graphics) ctx.getSurface();
        this.state.cache = handler.getFont();
    }

    public final void drawTextRun(long id, BoundingBox b, float dx, float dy, GlyphRun record, EmfRenderContext ctx) {
        // The LogFont at ctx.fontId, or null when the object there is not one; null disables
        // rotation and makes the quality default to 4 below.
        LogFont extCreatePen = ObjectConverter.castOrNull(ctx.objectTable.get(ctx.fontId), LogFont.class);
        Font font = ctx.getFont();
        SolidBrush brush = new SolidBrush(ctx.defaultTextColor);
        SizeS reference = record.reference;
        float refX = reference.width;
        float refY = reference.height;
        // The record's reference point; alignment, the rotation centre and the per-character
        // offsets are all measured from it.
        FloatPoint dstPoint = new FloatPoint(refX, refY);
        BoundingBox boundsRect = record.rectangle;
        String strFromChars = record.stringBuffer;
        long mode = record.options;
        Brush background = new Brush(b.toRectangle().duplicate());
        AffineMatrix mat = ctx.getWorldTransform();
        mat.invert();
        background.applyTransform(mat);
        // When bit 0x4 is set, the record's rectangle is passed to setSizeWithMode with mode 1
        // before anything is drawn.
        if ((mode & 0x4L) == 0x4L) {
            IntRectangle itm = boundsRect.toRectangle().duplicate();
            Graphics g = (Graphics) ctx.getSurface();
            g.setSizeWithMode(itm.duplicate(), 1);
        }

        // Opaque background
        long opaque = mode & 0x2L;
        // Bit 0x2 fills the record's rectangle with the default brush color; opaque is kept
        // because the later background fills are skipped when it is set.
        if (opaque == 0x2L) {
            SolidBrush bkColor = new SolidBrush(ctx.defaultBrushColor);
            this.fillRectangle(
                bkColor,
                RectangleF.fromRect(boundsRect.toRectangle()).copy(),
                ctx
            );
        }

        // Glyph indices: map each one back to its character
        if ((mode & 0x10L) == 0x10L) {
            FontInfo f = FontFinder.instance.findFont(
                font.family.name,
                ctx.getFont().getStyle(),
                null
            );
            // Each glyph index is two bytes, low byte first, so bytes 0x24,0x00 give index 36, and
            // an odd trailing byte is ignored. Each index is replaced by the character code that
            // the font's glyph metrics list for it.
            int index = record.extraBuffer.length / 2;
            int[] gIndexes = new int[index];
            char[] unicodeStr = new char[index];
            int i = 0;
            while (i < index) {
                gIndexes[i] = (record.extraBuffer[i * 2] & 0xFF) | (((record.extraBuffer[(i * 2) + 1] & 0xFF) & 0xFF) << 8);
                unicodeStr[i] = (char) f.glyphMetrics.getGlyphById(gIndexes[i]).code;
                ++i;
            }
            strFromChars = StringUtils.fromCharArray(unicodeStr);
        }

        // Keep only the low byte of each character
        if ((mode & 0x200L) == 0x200L) {
            // Encoding as UTF-16 little-endian puts each character's low byte at even positions;
            // keeping those and decoding as ASCII turns "A" (0x0041) into the single byte 0x41.
            byte[] bt = CodePageEncoding.getUnicodeLittleEndian().encodeString(strFromChars);
            byte[] bt2 = new byte[bt.length / 2];
            int i = 0;
            while (i < bt2.length) {
                bt2[i] = bt[i * 2];
                ++i;
            }
            strFromChars = CodePageEncoding.getAscii().decodeToString(bt2);
        }
        long[] distances = record.dxBuffer;
        if ((mode & 0x80L) == 0x80L) {
            // Reverse the text, mirroring brackets
            char[] chars = StringUtils.toCharArray(strFromChars);
            char[] arr = new char[chars.length];
            int i = 0;
            while (i < chars.length) {
                char c = chars[i];
                switch (c) {
                    case '[':
                        c = ']';
                        break;
                    case ']':
                        c = '[';
                        break;
                    case '{':
                        c = '}';
                        break;
                    case '}':
                        c = '{';
                        break;
                    case '(':
                        c = ')';
                        break;
                    case ')':
                        c = '(';
                        break;
                    default:
                        break;
                }
                arr[(chars.length - 1) - i] = c;
                ++i;
            }
            strFromChars = StringUtils.fromCharArray(arr);
            if ((distances != null) && (distances.length > 0)) {
                // The distances are reversed as well, on the array returned by cloneArray, so each
                // distance still follows its own character.
                distances = ObjectConverter.coerceToType(SystemArray.wrap(distances).cloneArray(), long[].class);
                SystemArray.reverse(
                    SystemArray.wrap(distances)
                );
            }
        }
        StringFormat strFmt = new StringFormat(StringFormat.createGenericTypographic());
        // When both 0x400 and 0x800 are set, the later block wins and digitLanguage ends up 2.
        if ((mode & 0x400L) == 0x400L) {
            int culture = CultureInfo.INVARIANT.getLcid();
            strFmt.digitLanguage = 1;
            strFmt.digitSubstitution = culture;
        }
        if ((mode & 0x800L) == 0x800L) {
            int culture = CultureInfo.INVARIANT.getLcid();
            strFmt.digitLanguage = 2;
            strFmt.digitSubstitution = culture;
        }
        FloatPoint lp = dstPoint.duplicate().duplicate();
        Graphics graphics = (Graphics) ctx.getSurface();
        // Only the low 16 bits of stretchMode carry the alignment flags tested below.
        int textAlignMode = (int) (ctx.stretchMode & 65535);
        float textX = lp.duplicate().getX();
        StringFormat stringFormat1 = new StringFormat(StringFormat.createGenericTypographic());
        stringFormat1.checkNotDisposed();
        // Adds 0x800 to the generic typographic flags before measuring the whole string as one
        // character range.
        int formatFlags = stringFormat1.formatFlags | 0x800;
        stringFormat1.checkNotDisposed();
        stringFormat1.formatFlags = formatFlags;
        stringFormat1.setMeasurementRanges(new IntPair[]{new IntPair(0, strFromChars.length())});
        Brush[] formats = graphics.measureCharacterRanges(strFromChars, font, RectangleF.fromRect(IntRectangle.empty).copy(), stringFormat1);
        RectangleF boundingRect;
        if (formats.length > 0) {
            boundingRect = formats[0].getBounds(graphics).copy();
            // A zero-size range for a non-empty string is not handled and throws; when no ranges
            // come back, the width is taken as zero.
            if (boundingRect.width == 0f && boundingRect.height == 0f && !StringUtils.isNullOrEmpty(strFromChars)) {
                throw new NotImplementedException();
            }
        } else {
            boundingRect = RectangleF.fromRect(IntRectangle.empty);
        }
        float stringWidth = (1.0f * boundingRect.copy().width);

        // Horizontal alignment
        if ((textAlignMode & 6) == 6) {
            stringWidth = (stringWidth / 2.0f);
            textX -= stringWidth;
        } else if ((textAlignMode & 2) == 2) {
            textX -= stringWidth;
        }

        float textY = lp.duplicate().getY();
        int lineSpacing = font.family.getLineSpacing(font.getStyle());
        int ascent = font.family.getCellAscent(font.getStyle());
        int descent = font.family.getCellDescent(font.getStyle());
        float height = ascent + descent;
        float sy = font.size / lineSpacing;
        // 24 is tested before 8 because 24 contains 8. sy converts font design units to the font
        // size, so with sy 0.01 and ascent 1800 baseline alignment moves textY up by 18, while
        // bottom alignment moves it up by (ascent + descent) * sy.
        if ((textAlignMode & 24) == 24)
        {
            // VTA_BASELINE
            textY = textY - (ascent * sy);
        }
        else if ((textAlignMode & 8) == 8)
        {
            // VTA_BOTTOM
            textY = textY - (height * sy);
        }

        FloatPoint pt = new FloatPoint(
            textX,
                textY
        ).duplicate();
        // Offset of the aligned point from the reference point, added to every per-character
        // position below.
        float diffX =
            pt.getX() - dstPoint.getX();
        float diffY =
            pt.getY() - dstPoint.getY();

        // Orientation takes priority over escapement. Either one is in tenths of a degree and is
        // negated, so 900 rotates by -90 degrees around the reference point, and the matrix is
        // handed to the surface through setColor.
        if ((extCreatePen != null) && extCreatePen.orientation != 0) {
            AffineMatrix rotation = new AffineMatrix();
            int angle = extCreatePen.orientation;
            rotation.rotateAround(
                -angle / 10.0f,
                    dstPoint.duplicate()
            );
            ((Graphics) ctx.getSurface()).setColor(rotation);
        } else if ((extCreatePen != null) && extCreatePen.escapement != 0) {
            AffineMatrix rotation = new AffineMatrix();
            int angle = extCreatePen.escapement;
            rotation.rotateAround(
                -angle / 10.0f,
                    dstPoint.duplicate()
            );
            ((Graphics) ctx.getSurface()).setColor(rotation);
        }

        // Captured after any rotation is set, and handed back to setFont at the end of the method.
        RenderState old = ((Graphics) ctx.getSurface()).getFont();
        // The LogFont quality picks the rendering hint: 1, 2 and 5 give hint 5, 3 gives hint 1
        // with text contrast 0, and 4 (also the default with no LogFont) gives hint 3. Any other
        // value leaves the hint unchanged.
        byte op = extCreatePen != null ? extCreatePen.quality : 4;
        if (op == 1 || op == 2)
        {
            setMode(5, ctx);
        }
        else if (op == 3)
        {
            setMode(1, ctx);
            ((Graphics) ctx.getSurface()).setTextContrast(0);
        }
        else if (op == 4)
        {
            setMode(3, ctx);
        }
        else if (op == 5)
        {
            setMode(5, ctx);
        }

        if ((distances != null) && (distances.length > 0)) {
            // With brushFlags 2 and no opaque fill, a background box is filled first. Its width is
            // the distances of every character but the last plus the measured width of the last
            // character, and its height is the vertical distances plus the whole string's height.
            // For "abc" with distances 10 and 12, the width is 22 plus the width of "c".
            if ((ctx.brushFlags == 2L) && (opaque != 2L)) {
                FloatSize to = this.layoutText(strFromChars, font, pt.duplicate(), strFmt, ctx).copy();
                FloatSize to2 = this.layoutText(ShapeRenderUtil.charToString(strFromChars.charAt(strFromChars.length() - 1)), font, pt.duplicate(), strFmt, ctx).copy();
                float x = 0.0f;
                float y = 0.0f;
                int i = 0;
                int j = 0;
                while (j < (strFromChars.length() - 1))
                {
                    x += distanceAt(distances, i++);
                    // Bit 0x2000 makes each character use two distances, horizontal then vertical,
                    // so the index advances twice per character.
                    if ((mode & 0x2000L) == 0x2000L)
                    {
                        y += distanceAt(distances, i++);
                    }
                    ++j;
                }
                x += to2.width;
                y += to.height;
                SolidBrush bkColor = new SolidBrush(ctx.defaultBrushColor);
                this.fillRectangle(
                    bkColor,
                    new RectangleF(
                        pt.duplicate(),
                        new FloatSize(x, y)
                    ),
                    ctx
                );
            }
            // Draw each character at its own offset
            float x = 0.0f;
            float y = 0.0f;
            int i = 0;
            int j = 0;
            // Each character is drawn at the reference point plus the alignment offset plus the
            // running distance sums, inside a zero-size rectangle; drawString checks isEmpty on it
            // to choose between drawing at a point and drawing inside a rectangle.
            while (j < strFromChars.length())
            {
                FloatPoint p = FloatPoint.offset(
                    dstPoint.duplicate(),
                    new FloatSize(
                            diffX + x,
                            diffY + y
                    )
                ).duplicate();
                this.drawString(
                    ShapeRenderUtil.charToString(
                        strFromChars.charAt(j)
                    ),
                    font,
                    brush,
                    new RectangleF(p.getX(), p.getY(), 0f, 0f),
                    strFmt,
                    ctx
                );
                // distanceAt returns 0 past the end of the array, so a short distance list stacks
                // the remaining characters on the last position.
                x += distanceAt(distances, i++);
                if ((mode & 0x2000L) == 0x2000L) {
                    y += distanceAt(distances, i++);
                }
                ++j;
            }
        } else {
            // Without distances, the background box is the measured size of the whole string at
            // the aligned point.
            if ((ctx.brushFlags == 2L) && (opaque != 2L)) {
                FloatSize to = this.layoutText(strFromChars, font, pt.duplicate(), strFmt, ctx).copy();
                SolidBrush bkColor = new SolidBrush(ctx.defaultBrushColor);
                this.fillRectangle(
                    bkColor,
                    new RectangleF(
                        pt.duplicate(),
                        to.copy()
                    ),
                    ctx
                );
            }
            // Bit 0x100 lays the text out from the aligned point in a zero-size rectangle;
            // otherwise it is laid out in the record's rectangle, where the computed alignment
            // point is not used.
            RectangleF layoutRectangle = ((mode & 0x100L) == 0x100L) ? new RectangleF(
                    pt.duplicate(),
                    new FloatSize()
            ) : RectangleF.fromRect(boundsRect.toRectangle()).copy();
            this.drawString(
                strFromChars,
                font,
                brush,
                layoutRectangle,
                strFmt,
                ctx
            );
        }
        // When bit 0x1 of stretchMode is set, penColor is moved by the reference point's
        // coordinates, with each sum converted to an int.
        if ((ctx.stretchMode & 0x1L) == 0x1L) {
            IntPoint point = new IntPoint(
                ObjectConverter.toInt32(Float.valueOf(ctx.penColor.getX() + refX), 13),
                ObjectConverter.toInt32(Float.valueOf(ctx.penColor.getY() + refY), 13)
            );
            point.copyTo(ctx.penColor);
        }
        ((Graphics) ctx.getSurface()).setFont(
            old
        );
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return this.state;
    }

    /**
     * Reads a distance as an unsigned 32-bit value and yields 0 for any index outside the array
     * instead of throwing.
     */
    private static float distanceAt(long[] distances, int index) {
        return (index >= 0 && index < distances.length) ? (float) (distances[index] & 4294967295L) : 0.0f;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
        // Text output never asks for the ROP2 step, whatever the clip state.
        return false;
    }

    /**
     * Measures str from origin with the given format through the surface's measureStringAt.
     */
    public FloatSize layoutText(String str, Font font, FloatPoint origin, StringFormat stringFormat, EmfRenderContext ctx) {
        return ((Graphics) ctx.getSurface()).measureStringAt(str, font, origin.duplicate(), stringFormat);
    }

    /**
     * mode is passed straight to setTextRenderingHint; drawTextRun uses the values 1, 3 and 5.
     */
    public void setMode(int mode, EmfRenderContext ctx) {
        ((Graphics) ctx.getSurface()).setTextRenderingHint(mode);
    }

    public void fillRectangle(SolidBrush brush, RectangleF boundsRect, EmfRenderContext ctx) {
        ((Graphics) ctx.getSurface()).fillRectangleRect(brush, boundsRect.copy());
    }

    public void drawString(String str, Font font, Transformable brush, RectangleF layoutRectangle, StringFormat stringFmt,
            EmfRenderContext ctx) {
        boolean empty = layoutRectangle.isEmpty();
        Object surface = ctx.getSurface();
        // An empty layout rectangle means drawing at its location
        if (empty) {
            ((Graphics) surface).drawStringAtPoint(str, font, brush, layoutRectangle.getLocation().duplicate(), stringFmt);
        } else {
            ((Graphics) surface).drawStringInRectWithFormat(str, font, brush, layoutRectangle.copy(), stringFmt);
        }
    }
}
