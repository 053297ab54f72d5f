/*
 * Plays an arc record by passing its rectangle, start angle and sweep angle with the context's
 * current pen to drawRectangleAt on the Graphics surface.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.ImageRecordPlayer;
import emf.plus.records.DrawArcRecord;

/**
 * Handler for EmfPlus DrawArc record type.
 */
public class ShapeHandler extends ImageRecordPlayer {
    /**
     * Wrapper around this player built in the constructor; getPlayer returns it.
     */
    public final DrawRecordPlayer handler;
    public ShapeHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(DrawArcRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.drawRectangleAt(context.requirePen(), record.rectData.toRectangle().copy(), record.startAngle, record.sweepAngle);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
