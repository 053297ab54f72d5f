/*
 * Draws a driver-string record's glyphs as text on the Graphics surface. Option bits set a format
 * flag and the text contrast and choose whether the whole string is drawn at once, and an optional
 * record matrix goes to the surface first. Glyph indexes become characters either directly or
 * through the current font's glyph table, and every draw is raised by the font's pixel scale.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;
import app.drawing3.StringFormat;

import app.text.StringUtils;
import app.text.Nullable2;
import app.text.ShapeRenderUtil;
import app.chart2.ArrayUtil;
import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.PropertyRecordPlayer;
import emf.plus.records.DrawDriverStringRecord;
import app.drawing3.FloatPoint;
import drawing.brush2.TransformMatrix;
import font.face.FontFinder;
import font.face.FontInfo;

/**
 * Handler for EmfPlus DrawDriverString record type.
 */
public class TextHandler extends PropertyRecordPlayer {
    public final DrawRecordPlayer handler;
    public TextHandler()
    {
        handler = new DefaultHandler(this);
    }
    
    @Override
    public void writeBody(DrawDriverStringRecord record, RenderContext context)
    {
        long options = record.driverStringOptionsFlags;
        Graphics graphics = (Graphics)(context.getSurface());
        // A new StringFormat is built for each record from the generic typographic one, and option
        // bit 2 is then ORed into its formatFlags as flag 2.
        StringFormat format = new StringFormat(StringFormat.createGenericTypographic());
        if ((options & 2) == 2)
            format.formatFlags |= 2;
        
        // Both branches set smoothing mode 4 when the palette's compositing is null and set text
        // contrast only when its smoothing is null; option bit 8 decides just whether that
        // contrast is 1 or 0.
        if ((options & 8) == 8)
        {
            if (Nullable2.equalsNullable(context.graphics.palette.compositing, null))
                graphics.setSmoothingMode(4);
            
            if (Nullable2.equalsNullable(context.graphics.palette.smoothing, null))
                graphics.setTextContrast(1);
        }
        else
        {
            if (Nullable2.equalsNullable(context.graphics.palette.compositing, null))
                graphics.setSmoothingMode(4);
            
            if (Nullable2.equalsNullable(context.graphics.palette.smoothing, null))
                graphics.setTextContrast(0);
            
        }
        
        // option 4: draw the whole string at the first glyph position
        boolean rotate;
        if ((options & 4) == 4)
            rotate = true;
        else
            rotate = false;
        
        // matrixPresent is compared as an unsigned 32-bit value against 1, and a null
        // transformMatrix leaves the surface as it is.
        if ((record.matrixPresent & 0xFFFFFFFFL) == 1)
        {
            TransformMatrix transform = record.transformMatrix;
            if (transform != null)
                graphics.setColor(transform.toMatrix());
        }
        
        short[] indexes = record.glyphs;
        drawing.brush2.FloatPoint[] positions = record.glyphPos;
        String glyphText = "";
        // With option bit 1 the glyph array becomes text through ArrayUtil.fromShorts, with no
        // font lookup.
        if ((options & 1) == 1)
        {
            glyphText = ArrayUtil.fromShorts(indexes);
        }
        else
        {
            // map glyph indexes back to characters through the font
            String fontFamily = context.requireFont().family.name;
            int style = context.requireFont().getStyle();
            // The font is looked up once by the current font's family name and style, then reused
            // for every glyph id.
            FontInfo tt = FontFinder.instance.findFont(fontFamily, style, null);
            char[] chars = new char[indexes.length];
            for (int i = 0; i < indexes.length; i++)
            {
                // The code is narrowed to char, so any value above 0xFFFF keeps only its low 16 bits.
                chars[i] = (char)(tt.glyphMetrics.getGlyphById(indexes[i]).code);
            }
            
            glyphText = StringUtils.fromCharArray(chars);
        }
        
        // The pixel scale is subtracted from each y: a glyph stored at (100, 50) with a scale of
        // 12 is drawn at (100, 38).
        float baseline = getPixelScale(context.requireFont());
        if (rotate)
        {
            // Only positions[0] is read, so at least one position is required, and the whole glyph
            // text is drawn in one call.
            FloatPoint point = positions[0].createInstance();
            FloatPoint pos = point.duplicate();
            pos.setY(pos.getY() - baseline);
            graphics.drawStringAtPoint(glyphText, context.requireFont(), context.requireBrush(), pos.duplicate(), format);
        }
        else
        {
            // Glyph i uses positions[i] and glyphText.charAt(i), so both must hold at least
            // glyphCount entries.
            for (int i = 0; i < record.glyphCount; i++)
            {
                FloatPoint point = positions[i].createInstance();
                FloatPoint pos = point.duplicate();
                pos.setY(pos.getY() - baseline);
                graphics.drawStringAtPoint(ShapeRenderUtil.charToString(glyphText.charAt(i)), context.requireFont(), context.requireBrush(), pos.duplicate(), format);
            }
            
        }
        
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
