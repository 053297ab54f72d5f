package app.render.portion;

import dispatch.MaskCommand;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;

public class CurveHandler extends MaskCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    /**
     * Fills with the brush passed in, not the context brush.
     */
    @Override
    public void maskBody(final Transformable path, final Brush brush, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        graphics.fillPath(path, brush);
    }
    
    /**
     * True when the clip cut to the record bounds is empty on the current surface, so nothing is painted.
     */
    @Override
    public boolean applyMask(final Brush brush, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        return brush.isEmpty(graphics);
    }
}
