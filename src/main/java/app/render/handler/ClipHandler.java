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
        // Needs no pen or brush. The surface is cleared to the record's color.
        graphics.clear(record.color.toColor());
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
