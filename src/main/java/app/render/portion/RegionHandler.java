/*
 * Fills the given path with the context's brush and then strokes it with the pen, so the outline
 * sits on top of the fill. Either step is skipped when its brush or pen is null, and playback runs
 * through the RasterOpState strategy.
 */
package app.render.portion;

import dispatch.BatchCharWriter;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

public class RegionHandler extends BatchCharWriter
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void submitChars(final GraphicsPath brush, final EmfRenderContext x) {
        final Graphics graphics = (Graphics)x.getSurface();
        if (x.getBrush() != null) {
            graphics.fillWithPen(x.getBrush(), brush);
        }
        if (x.getPen() != null) {
            graphics.drawPenPath(x.getPen(), brush);
        }
    }
}
