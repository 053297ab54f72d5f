package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.FlagRecordPlayer;
import emf.plus.records.ColorRecord;

/**
 * Handler for EmfPlus Color record type.
 */
public class ClipHandler extends FlagRecordPlayer {
    public final DrawRecordPlayer handler;
    public ClipHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(ColorRecord record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // Needs no pen or brush. The record's color value is converted to a matrix, and that
        // matrix is set as the surface transform.
        graphics.setTransform(record.color.toTransform().toAffineMatrix());
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
