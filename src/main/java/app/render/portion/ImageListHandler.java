/*
 * Draws a polygon outline through floating-point points with the context's pen on the Graphics
 * surface. Playback runs through the RasterOpState this handler owns and returns from getStrategy.
 */
package app.render.portion;

import dispatch.PointLineCommand;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;

public class ImageListHandler extends PointLineCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void pointLineBody(final FloatPoint[] points, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        graphics.drawPolygonFPoints2(context.getPen(), points);
    }
}
