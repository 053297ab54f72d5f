/*
 * Fills a figure given by a record's rectangle plus its start and sweep angles, using the
 * context's current brush on the Graphics surface.
 */
package app.render.handler;

import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import svg.render.RenderContext;

import app.metafile.player.DrawRecordPlayer;
import app.metafile.player.MatrixRecordPlayer;
import emf.plus.records.FillPieRecord;

/**
 * Handler for EmfPlus FillPie record type.
 */
public class BorderHandler extends MatrixRecordPlayer {
    /**
     * Built once in the constructor around this player and handed out by getPlayer.
     */
    public final DrawRecordPlayer handler;
    public BorderHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(FillPieRecord record, RenderContext context)
    {
        RectangleF rect = record.rectData.toRectangle().copy();
        // The surface must be a Graphics; any other surface type makes this cast throw
        // ClassCastException.
        Graphics graphics = (Graphics)(context.getSurface());
        graphics.fillRectangleWithAngle(context.requireBrush(), rect.x, rect.y, rect.width, rect.height, record.startAngle, record.sweepAngle);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
