/*
 * Draws a string record's text with the current brush, either anchored at a point or laid out
 * inside a rectangle, depending on the rectangle's size.
 */
package app.render.handler;

import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import svg.render.RenderContext;
import app.drawing3.StringFormat;
import app.wmf.math.ValueConverter;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.DrawStringRecordPlayer;
import emf.plus.records.DrawTextRecord;

/**
 * Handler for EmfPlus DrawString record type.
 */
public class PathHandler extends DrawStringRecordPlayer {
    public final DrawRecordPlayer handler;
    public PathHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void drawText(DrawTextRecord record, RectangleF rect, Font font, StringFormat sFormat, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // A width or height under 0.001 in absolute value counts as empty: for width 0 and height
        // 12 the text is drawn at (rect.x, rect.y) instead of being laid out in the rectangle.
        if (ValueConverter.absFloat(rect.width) < 0.001 || ValueConverter.absFloat(rect.height) < 0.001)
            graphics.drawStringAt(record.stringData, font, context.requireBrush(), rect.x, rect.y, sFormat);
        else
            graphics.drawStringInRectWithFormat(record.stringData, font, context.requireBrush(), rect.copy(), sFormat);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
