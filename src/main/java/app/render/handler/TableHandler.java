/*
 * Plays an arc record with the context's current pen, passing the record's rectangle plus its
 * start and sweep angles to drawPathInRect.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.StringRecordPlayer;
import emf.plus.records.ArcRecord;

/**
 * Handler for EmfPlus Arc record type.
 */
public class TableHandler extends StringRecordPlayer {
    public final DrawRecordPlayer handler;
    public TableHandler()
    {
        handler = new DefaultHandler(this);
    }
    
    @Override
    public void writeBody(ArcRecord record, RenderContext context)
    {
        // The cast requires the context's surface to be a Graphics; another surface type throws
        // ClassCastException here.
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.drawPathInRect(context.requirePen(), record.rectData.toRectangle().copy(), record.startAngle, record.sweepAngle);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
    
}
