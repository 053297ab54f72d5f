/*
 * Draws a polygon outline through integer points with the context's current pen on the Graphics
 * surface. The state field holds a RasterOpState built for this handler, and getStrategy returns
 * that same instance on every call.
 */
package app.render.portion;

import dispatch.ArrayCellCommand;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;

public class BezierHandler extends ArrayCellCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void arrayCellBody(final IntPoint[] points, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        graphics.drawPolygonInt(context.getPen(), points);
    }
}
