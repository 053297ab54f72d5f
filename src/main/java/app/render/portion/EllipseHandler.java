/*
 * Paints a pie shape and then its path outline from a bounding rectangle at a target position. The
 * brush step and the pen step each run only when that object is set in the context, and playback
 * goes through the RasterOpState strategy.
 */
package app.render.portion;

import dispatch.EllipseCommand;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;

public class EllipseHandler extends EllipseCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }

	@Override
	public void process(IntRectangle bounds, float targetX, float targetY, EmfRenderContext context)
	{
		final Graphics graphics = (Graphics)context.getSurface();
        if (context.getBrush() != null) {
            // Each drawing call gets its own duplicate of bounds, so neither call is handed the
            // caller's rectangle itself.
            graphics.fillPieAt(context.getBrush(), bounds.duplicate(), targetX, targetY);
        }
        if (context.getPen() != null) {
            graphics.drawPathAt(context.getPen(), bounds.duplicate(), targetX, targetY);
        }
	}
}
