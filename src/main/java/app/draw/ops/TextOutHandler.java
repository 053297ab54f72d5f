/*
 * Renders a text record. It may paint an opaque background, builds a string format from the record
 * flags, and decodes the bytes with the font's code page. It then shifts the start point for
 * vertical and horizontal alignment and may rotate. Finally it draws either the whole string or
 * one character at a time using the record's advance widths. Drawing goes through drawText, which
 * undoes non-uniform x scaling, and the state taken before alignment is passed to restore at the
 * end.
 */
package app.draw.ops;

import app.registry.ObjectConverter;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import font.face.FontInfo;
import app.font.FontResolver;
import globalization.CultureInfo;
import app.drawing3.Transformable;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.SolidBrush;
import app.drawing3.StringFormat;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ExtTextOutRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.dib.FontEntry;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.wmf.math.ValueConverter;
import app.encoding.CodePageEncoding;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

/**
 * Draws the text of a text output record with the current font, alignment and character widths.
 */
public class TextOutHandler extends ElementOp {
    @Override
    public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer )
    {
    	ExtTextOutRecord textOut = (ExtTextOutRecord)entry;
        // The background fill happens before the font check, so it is painted even when no font is
        // selected.
        if ((textOut.size & 2) > 0)
        {
            graphics.fillRectangle( new SolidBrush(renderer.backgroundColor.copy ()),textOut.bounds.toRectangle().duplicate());
        }
        if (renderer.font == null) return; 
        Transformable brush = new SolidBrush(renderer.textColor.copy ());
        StringFormat format = new StringFormat(StringFormat.genericTypographic());
        if ((textOut.size & 0x0080) > 0)
        {
            format.checkNotDisposed();
            // Sets the lowest format flag bit while keeping the other bits.
            int formatFlags4 = (format.formatFlags)|1;format.checkNotDisposed();format.formatFlags = formatFlags4;
        }
        if ((textOut.size & 0x0800) > 0)
        {
            int lang = CultureInfo.invariantCulture.getLcid();
            format.digitLanguage = 2;
            format.digitSubstitution = lang;
        }
        // This check runs after the 0x0800 check, so when both flags are set the current culture's
        // digits win.
        if ((textOut.size & 0x0400) > 0)
        {
            int lang = CultureInfo.getCurrentCulture().getLcid();
            format.digitLanguage = 1;
            format.digitSubstitution = lang;
        }
        int refX = (int)textOut.weight;  int originY = (int)textOut.style;
        // With the low text-align bit set, the start point is the renderer's current position, and
        // the indexed branch below advances it.
        if ((renderer.textAlign & 0xFFFF & 0x0001) == 0x0001)
        {	 
            refX = renderer.currentPosition.getX();  originY = renderer.currentPosition.getY();
        }
        FloatPoint to = new FloatPoint(refX, originY);
        CodePageEncoding enc = charsetForCode(renderer.font.quality);
        String text=enc.decode(textOut.data,0,textOut.mode);
        Font font = FontResolver.createMetricsFont(FontEntry.buildFontInfo(renderer.font.faceName,renderer.font));
        FontInfo finfo = renderer.font.createFont();

        if ((textOut.size & 0x0004) > 0)
        	graphics.setClip(textOut.bounds.toRectangle().duplicate(),0);

        RenderState textRenderingHint = graphics.getFont();

        //1. shift the text vertically according to the baseline or bottom alignment
        FloatPoint toNew = to.duplicate();
        float emSize = font.size;
        // refY is set from the x coordinate and originX from the y coordinate.
        float refY = toNew.getX(), originX = toNew.getY();
        float fHeight = finfo.unitsPerEm;
        float outDsc = finfo.descent ;
        float outAscdsc = finfo.ascent + outDsc;
        // Font units are scaled to the em size; e.g. em 12 with 2048 units per em, ascent 1854 and
        // descent 434 moves the text up about 10.9 for bits 0x18 and about 13.4 for bit 0x08.
        float scl = emSize / fHeight;
        if ((renderer.textAlign & 0xFFFF & 0x0018) == 0x0018 )
            originX -= (float)(finfo.ascent) * scl;
        else if ((renderer.textAlign & 0xFFFF & 0x0008) == 0x0008)
            originX -= outAscdsc * scl;

        float originWidth = finfo.stringWidth(text, emSize);
        float swm = 1;
        float curScl;
        // The width factor is viewport height over window height, times window width over viewport
        // width, and it is capped at 1 below. E.g. a 200x100 viewport over a 100x100 window gives
        // 0.5, so a 40-unit string counts as 20.
        if (renderer.skipTransform ||  renderer.font== null || StringUtils.isNullOrEmpty(renderer.font.faceName) ||
                renderer.viewportRect.isEmpty() ||
                renderer.windowRect.isEmpty())
            curScl = 1;
        else
            curScl
            	=(float)renderer.viewportRect.height / renderer.windowRect.height *
                   renderer.windowRect.width / renderer.viewportRect.width;
        originWidth *= (curScl > swm) ? swm : curScl ;
        //2. Align according to TA_RIGHT, TA_CENTER, TA_LEFT
        if ((renderer.textAlign & 0xFFFF & 0x0006) == 0x0006 )
        {
            originWidth /= 2;
            refY -= originWidth;
        }
        else if ((renderer.textAlign & 0xFFFF & 0x0002) == 0x0002)
        {
            refY -= originWidth;
        }
        FloatPoint toOld = new FloatPoint(refY, originX).duplicate();
        // shift is the alignment offset, and it is added to every draw position below.
        FloatPoint shift  = new FloatPoint(toOld.getX() - to.getX(), toOld.getY() - to.getY());

        //rotate
        if (renderer.font.charset != (short)0)
        {
            // The font's charset field is used as an angle in tenths of a degree, negated, around
            // the unaligned start point; e.g. 900 rotates by -90.
            AffineMatrix m = new AffineMatrix();
            m.rotateAround(-renderer.font.charset / 10f,to.duplicate());
            graphics.multiplyTransform(m);
        }
        if (textOut.indices != null && textOut.indices.length > 0)
        {
            int shiftX = 0, j = 0;
            for (int i = 0; i < text.length( ); i++)
            {
                drawText(graphics,(ShapeRenderUtil.charToString(text.charAt(i))), font, brush,
                    FloatPoint.add(to.duplicate(),new FloatSize (shiftX + shift.getX(), shift.getY())).duplicate(), format);
                // Each character consumes as many advance widths as it has bytes in the font's
                // code page, so a two-byte character steps through two entries.
                int cw = charsetForCode(renderer.font.quality).getByteCountOfString(ShapeRenderUtil.charToString(text.charAt(i)));
                for (int z = 0; z < cw; z++)
                    shiftX += textOut.indices[j++];
            }
            if ((renderer.textAlign & 0xFFFF & 0x0001) == 0x0001)
            {
                // The current position moves by the summed advances only in this branch.
                new IntPoint(refX + shiftX, originY).copyTo(renderer.currentPosition);
            }
        }
        else
        {
        	drawText(graphics,text,font,brush,new FloatPoint(to.getX()+shift.getX(),to.getY()+shift.getY()),format);
        }
        graphics.restore(textRenderingHint); 
    }
    /**
     * Maps the font's charset byte to a text encoding. The byte is signed, so codes from 128 up
     * appear as negatives (e.g. -128 is 0x80). Codes 0 and 2 share one code page, 1 uses the
     * platform default, and any unlisted code falls back to UTF-8.
     */
    public static CodePageEncoding charsetForCode(byte code){
    	CodePageEncoding fallback = CodePageEncoding.getUtf8();
    	int res;
    	switch (code)
        {
            case 0: // ANSI_CHARSET
            case 2: // SYMBOL_CHARSET
                res = 1252; break;
            case -128: res = 932; break;
            case 1: return CodePageEncoding.getDefault();
            case -127: res = 949; break;
            case -126: res = 1361; break;
            case -120: res = 950; break;
            case -95: res = 1253; break;
            case -94: res = 1254; break;
            case -79: res = 1255; break;
            case -78: res = 1256; break;
            case -93: res = 1258; break;
            case -70: res = 1257; break;
            case -34: res = 874; break;
            case -18: res = 1250; break;
            case -52: res = 1251; break;
            case 77: res = 10000; break;
            case -1: res = 437; break;
            default: return fallback;
        }
        return CodePageEncoding.getByCodePage(res);
    }
    // When the axes are scaled differently, the horizontal scale is folded into the x coordinate.
    public static void drawText(Graphics graphics, String message, Font font, 
	Transformable mRenderingColor, FloatPoint point, StringFormat format)
        {
            // The original transform is restored in finally, so the temporary transform never
            // outlives the call even if drawing throws.
            AffineMatrix rMatrix = graphics.getTransform();
            try
            {
                float[] matrix = rMatrix.getElements();
                float dpix;
                Double dpiy;
                // Within 1e-4 the two scales count as equal and only half-to-even rounding
                // applies. Otherwise, e.g. with x scale 2, y scale 1 and x = 10, the text draws at
                // x 20 with both scales set to 1.
                if ((double)ValueConverter.absFloat(matrix[0] - matrix[3]) < 1e-4)
                {
                    dpix = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(point.getX()), 14);
                    dpiy = ValueConverter.roundHalfToEven(point.getY());
                }
                else
                {
                    AffineMatrix m = new AffineMatrix(matrix[3], matrix[1], matrix[2], matrix[3], matrix[4], matrix[5]);
                    graphics.setTransform(m);
                    dpix = ObjectConverter.toInt32(ValueConverter.roundHalfToEven(point.getX() * matrix[0] / matrix[3]), 14);
                    dpiy = ValueConverter.roundHalfToEven(point.getY());
                }
                graphics.drawString(message, font, mRenderingColor, dpix, ObjectConverter.toInt32(dpiy, 14), format);
            }
            finally
            {
                graphics.setTransform(rMatrix);
            }
        }
    
}
