/*
 * Strokes a GraphicsPath with the context's current pen on the cast Graphics surface, with no
 * fill. Playback runs through the RasterOpState created for this handler and returned by
 * getStrategy.
 */
package app.render.portion;

import dispatch.BatchColorWriter;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

public class ClosePathHandler extends BatchColorWriter
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void submitColors(final GraphicsPath points, final EmfRenderContext x) {
        final Graphics graphics = (Graphics)x.getSurface();
        graphics.drawPenPath(x.getPen(), points);
    }
}
