/*
 * Fills and strokes the path held in the context's backgroundPen after closing its last figure;
 * the record argument is not read. When backgroundPen is null nothing is drawn. The surface's font
 * state is read at the start and set back at the end, so the drawing calls don't leave it changed.
 */
package app.render.portion;

import dispatch.BoundsRecord2Handler;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RenderState;
import app.geometry.model.BoundsRecord2;
import emf.render.state.EmfRenderContext;

public class FillPathHandler extends BoundsRecord2Handler
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void process(final BoundsRecord2 r, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        final RenderState font = graphics.getFont();
        final GraphicsPath backgroundPen = context.backgroundPen;
        if (backgroundPen != null) {
            // Closing the figure first makes both the fill and the outline join the last point
            // back to the start.
            backgroundPen.closeFigure();
            if (context.getBrush() != null) {
                graphics.fillWithPen(context.getBrush(), backgroundPen);
            }
            if (context.getPen() != null) {
                graphics.drawPenPath(context.getPen(), backgroundPen);
            }
        }
        // Restores the state read at the start; this runs whether or not a path was present.
        graphics.setFont(font);
    }
}
