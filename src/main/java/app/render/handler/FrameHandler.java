/*
 * Fills the context's current path with its current brush when the record is played; there is no
 * record body, only writeData working from context state.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.ClearRecordPlayer;
import app.metafile.player.DrawRecordPlayer;

/**
 * Handler that fills the current path with the current brush.
 */
public class FrameHandler extends ClearRecordPlayer {
    /**
     * Wrapper built in the constructor and returned by getPlayer.
     */
    public final DrawRecordPlayer handler;
    public FrameHandler()
    {
        handler = new DefaultHandler(this);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
    
    @Override
    public void writeData(RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.fillWithPen(context.requireBrush(), context.requirePath());
    }
}
