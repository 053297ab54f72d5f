/*
 * Fills the rectangles of a rect-array record with the context's current brush in one
 * fillRectangles call, after converting the record's rectangle data with
 * ElementConverter.convertTexts.
 */
package app.render.handler;

import svg.render.ElementConverter;
import app.drawing3.Graphics;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.FontRecordPlayer;
import emf.plus.records.RectArrayRecord2;

/**
 * Handler for EmfPlus RectArray2 record type.
 */
public class EffectHandler extends FontRecordPlayer {
    /**
     * Built around this player in the constructor and returned by getPlayer.
     */
    public final DrawRecordPlayer handler;
    public EffectHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(RectArrayRecord2 record, RenderContext context)
    {
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.fillRectangles(context.requireBrush(), ElementConverter.convertTexts(record.rectData));
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
