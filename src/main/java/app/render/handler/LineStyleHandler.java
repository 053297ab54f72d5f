/*
 * Plays a polyline record by filling the polygon through its converted points with the context's
 * current brush.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.PathRecordPlayer;
import emf.plus.records.PolylineRecord;

/**
 * Handler for EmfPlus Polyline record type.
 */
public class LineStyleHandler extends PathRecordPlayer {
    public final DrawRecordPlayer handler;
    public LineStyleHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(PolylineRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // The last argument is 1 when flag 13 of the record is set and 0 otherwise, so that flag
        // picks the fill mode passed to the surface.
        graphics.fillPolygonFWithMode(context.requireBrush(), ElementConverter.convertStrokes(record.points), (record.isFlagSet(13) ? 1 : 0));
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
