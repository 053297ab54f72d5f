/*
 * Plays a curve record by drawing through its converted points with the context's current pen and
 * the record's tension.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.ColorRecordPlayer;
import app.metafile.player.DrawRecordPlayer;
import emf.plus.records.CurveRecord;

/**
 * Handler for EmfPlus DrawCurve record type.
 */
public class TextBoxHandler extends ColorRecordPlayer {
    public final DrawRecordPlayer handler;
    public TextBoxHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(CurveRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // The fourth argument is fixed at 0; only the points and the tension vary with the record.
        graphics.drawArcF(context.requirePen(), ElementConverter.convertStrokes(record.points), record.tension, 0);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
