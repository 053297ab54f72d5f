/*
 * Passes the rectangles of a rect-array record, converted through ElementConverter.convertTexts,
 * to drawRectangles with the context's current pen in one call.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.ByteRecordPlayer;
import app.metafile.player.DrawRecordPlayer;
import emf.plus.records.RectArrayRecord;

/**
 * Handler for EmfPlus RectArray record type.
 */
public class TextFrameHandler extends ByteRecordPlayer {
    /**
     * Built around this player and returned by getPlayer.
     */
    public final DrawRecordPlayer handler;
    public TextFrameHandler()
    {
        handler = new DefaultHandler(this);
    }
    
    @Override
    public void writeBody(RectArrayRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.drawRectangles(context.requirePen(), ElementConverter.convertTexts(record.rects));
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
