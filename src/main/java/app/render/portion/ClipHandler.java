/*
 * Yields the AffineMatrix that the surface's getColor returns as this command's target. Playback
 * runs through the RasterOpState held in the state field and returned by getStrategy.
 */
package app.render.portion;

import dispatch.TargetCommand;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.AffineMatrix;
import emf.render.state.EmfRenderContext;

public class ClipHandler extends TargetCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public AffineMatrix targetBody(final EmfRenderContext context) {
        return ((Graphics)context.getSurface()).getColor();
    }
}
