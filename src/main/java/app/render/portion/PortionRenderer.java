/*
 * Paints a path with whatever brush and pen the EMF context currently holds, filling first and
 * stroking second so the outline is drawn over the fill.
 */
package app.render.portion;

import dispatch.PortionHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;

public class PortionRenderer extends PortionHandler
{
	
    public final BaseDrawingRecordPlayer processor;
    public PortionRenderer()
    {
        // The processor is a RasterOpState built around this renderer and handed out by
        // getProcessor.
        processor = new RasterOpState(this);
    }
    
    @Override
    public BaseDrawingRecordPlayer getProcessor()
    {
        return processor;
    }
    
    @Override
    public void portionBody(GraphicsPath path, EmfRenderContext context)
    {
        Graphics graphics = (Graphics)context.getSurface();
        // Brush and pen are each optional: a null one skips its step, and with both null nothing
        // is drawn.
        if (context.getBrush() != null)
            graphics.fillWithPen(context.getBrush(), path);
        
        if (context.getPen() != null)
            graphics.drawPenPath(context.getPen(), path);
    }
    
}
