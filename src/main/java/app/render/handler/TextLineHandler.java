/*
 * Plays a fill-closed-curve record by filling the curve through its converted points with the
 * context's current brush and the record's tension.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.ObjectRecordPlayer;
import emf.plus.records.FillClosedCurveRecord;

/**
 * Handler for EmfPlus FillClosedCurve record type.
 */
public class TextLineHandler extends ObjectRecordPlayer {
    public final DrawRecordPlayer handler;
    public TextLineHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(FillClosedCurveRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // The mode argument is 1 when flag 13 of the record is set, else 0.
        graphics.fillClosedCurve(context.requireBrush(), ElementConverter.convertStrokes(record.pointData), (record.isFlagSet(13) ? 1 : 0), record.tension);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
