/*
 * Fills the context's current region with the context's current brush when a state record is
 * played, and refuses to draw when no region has been set.
 */
package app.render.handler;

import app.drawing3.Brush;
import app.drawing3.Transformable;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.StateRecordPlayer;

/**
 * Handler that fills the current region with the current brush.
 */
public class ClipRegionHandler extends StateRecordPlayer {
    /**
     * DefaultHandler built around this player in the constructor; getPlayer returns it.
     */
    public final DrawRecordPlayer handler;
    
    public ClipRegionHandler()
    {
        handler = new DefaultHandler(this);
    }
    
    @Override
    public void writeData(RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        // The brush is fetched before the region is checked, so requireBrush runs even when the
        // region test then throws.
        Transformable brush = context.requireBrush();
        Brush region = context.region;
        if (region == null)
        {
            throw new InvalidOperationException("Region is not initialized");
        }
        graphics.fillPath(brush, region);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
    
}
