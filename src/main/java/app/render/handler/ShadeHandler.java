/*
 * Plays a fill-rect record by passing its rectangle and the context's current brush to
 * fillEllipseRect on the Graphics surface.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.ObjectDataPlayer;
import emf.plus.records.FillRectRecord;

/**
 * Handler for EmfPlus FillRect record type.
 */
public class ShadeHandler extends ObjectDataPlayer {
    /**
     * Wrapper around this player, built in the constructor and returned by getPlayer.
     */
    public final DrawRecordPlayer handler;
    public ShadeHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(FillRectRecord record, RenderContext context)
    {
        // The cast requires the context's surface to be a Graphics.
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.fillEllipseRect(context.requireBrush(), record.rectData.toRectangle().copy());
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
