/*
 * Plays a cardinal spline record by drawing a curve with the context's current pen through the
 * record's converted points.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.ShortRecordPlayer;
import emf.plus.records.CardinalSplineRecord;

/**
 * Handler for EmfPlus CardinalSpline record type.
 */
public class PictureHandler extends ShortRecordPlayer {
    public final DrawRecordPlayer handler;
    public PictureHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(CardinalSplineRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // offset4, numSegments and tension pass straight from the record to drawCurveF, so those
        // record values decide which points the curve covers and how it bends.
        graphics.drawCurveF(context.requirePen(), ElementConverter.convertStrokes(record.pointData), record.offset4, record.numSegments, record.tension);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
