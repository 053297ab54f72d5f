/*
 * Fills the given path with the context's brush and then strokes it with the pen, so the outline
 * sits on top; either step is skipped when its brush or pen is null. The RasterOpState in the
 * state field is the playback strategy.
 */
package app.render.portion;

import dispatch.BatchRunWriter;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

public class RectHandler extends BatchRunWriter
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void submitRuns(final GraphicsPath brush, final EmfRenderContext x) {
        final Graphics graphics = (Graphics)x.getSurface();
        if (x.getBrush() != null) {
            graphics.fillWithPen(x.getBrush(), brush);
        }
        if (x.getPen() != null) {
            graphics.drawPenPath(x.getPen(), brush);
        }
    }
}
