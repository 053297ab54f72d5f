/*
 * Plays a draw-lines record with the context's current pen, choosing between two Graphics calls by
 * flag 13 of the record.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.drawing3.Pen;
import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.PenRecordPlayer;
import emf.plus.records.DrawLinesRecord;

/**
 * Handler for EmfPlus DrawLines record type.
 */
public class OutlineHandler extends PenRecordPlayer {
    public final DrawRecordPlayer handler;
    public OutlineHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(DrawLinesRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // With flag 13 set, the converted points go to fillPolygonF; otherwise they go to
        // drawPolygonFPoints. Both calls receive the same pen, fetched once before the branch.
        boolean closed = record.isFlagSet(13);
        Pen pen = context.requirePen();
        if(closed)
            graphics.fillPolygonF(pen, ElementConverter.convertStrokes(record.pointData));
        else
            graphics.drawPolygonFPoints(pen, ElementConverter.convertStrokes(record.pointData));
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
