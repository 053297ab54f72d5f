/*
 * Plays a points record by converting its points through ElementConverter.convertStrokes and
 * passing them with the context's current pen to drawPolygonFPoints2 on the Graphics surface.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.BrushRecordPlayer;
import app.metafile.player.DrawRecordPlayer;
import emf.plus.records.PointsRecord;

/**
 * Handler for EmfPlus Points record type.
 */
public class ConnectorHandler extends BrushRecordPlayer {
    /**
     * Wrapper built around this player, returned by getPlayer on each call.
     */
    public final DrawRecordPlayer handler;
    public ConnectorHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(PointsRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.drawPolygonFPoints2(context.requirePen(), ElementConverter.convertStrokes(record.points));
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
