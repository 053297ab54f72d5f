/*
 * Strokes the context's current path with its current pen when the record is played; the work
 * happens in writeData from context state, with no record body.
 */
package app.render.handler;

import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.IntDataRecordPlayer;

/**
 * Handler that strokes the current path with the current pen.
 */
public class RegionHandler extends IntDataRecordPlayer {
    /**
     * Built around this player and returned by getPlayer.
     */
    public final DrawRecordPlayer handler;
    public RegionHandler()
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
        graphics.drawPenPath(context.requirePen(), context.requirePath());
    }
}
