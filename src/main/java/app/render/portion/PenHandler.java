/*
 * Strokes the given GraphicsPath with the context's current pen on the cast Graphics surface, with
 * no fill. Playback runs through the RasterOpState instance this handler creates and returns from
 * getStrategy.
 */
package app.render.portion;

import dispatch.PolyRecordHandler;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.GraphicsPath;
import emf.render.state.EmfRenderContext;

public class PenHandler extends PolyRecordHandler
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void process(final GraphicsPath path, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        graphics.drawPenPath(context.getPen(), path);
    }
}
