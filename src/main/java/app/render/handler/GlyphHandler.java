/*
 * Plays a rect record by passing the record's rectangle and the context's current pen to
 * drawRectangleRect on the Graphics surface.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.SingleByteRecordPlayer;
import emf.plus.records.RectRecord;

/**
 * Handler for EmfPlus Rect record type.
 */
public class GlyphHandler extends SingleByteRecordPlayer {
    /**
     * DefaultHandler built around this player; getPlayer hands it out.
     */
    public final DrawRecordPlayer handler;
    public GlyphHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(RectRecord record, RenderContext context)
    {
        // A surface that is not a Graphics makes this cast throw ClassCastException.
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.drawRectangleRect(context.requirePen(), record.rectData.toRectangle().copy());
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
