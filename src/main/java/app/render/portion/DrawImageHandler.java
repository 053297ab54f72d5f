/*
 * Fills and then strokes a curve through integer points. The brush fill runs first so the pen line
 * lies on top, and each step runs only when its brush or pen is set; RasterOpState is the playback
 * strategy.
 */
package app.render.portion;

import dispatch.PathStrokeCommand;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;

public class DrawImageHandler extends PathStrokeCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void strokePathBody(final IntPoint[] points, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        if (context.getBrush() != null) {
            // The fill mode argument is 0 when brushHandle is exactly 1, and 1 for any other
            // handle.
            graphics.fillPolygonWithMode(context.getBrush(), points, (context.brushHandle == 1L) ? 0 : 1);
        }
        if (context.getPen() != null) {
            graphics.drawCurve(context.getPen(), points);
        }
    }
}
