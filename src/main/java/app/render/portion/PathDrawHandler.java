/*
 * Applies the matrix from the surface's getColor to the source points for the flood fill command.
 * Nothing is returned, so the result reaches later steps only through the points array passed to
 * transformPoints. RasterOpState in the state field is the playback strategy.
 */
package app.render.portion;

import dispatch.FloodFillCommand;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.graphics.brush.AffineMatrix;
import emf.render.state.EmfRenderContext;

public class PathDrawHandler extends FloodFillCommand
{
    public final BaseDrawingRecordPlayer state = new RasterOpState(this);
    
    @Override
    public BaseDrawingRecordPlayer getStrategy() {
        return state;
    }
    
    @Override
    public void prepareSources(final FloatPoint[] points, final EmfRenderContext context) {
        final Graphics graphics = (Graphics)context.getSurface();
        final AffineMatrix color = graphics.getColor();
        color.transformPoints(points);
    }
}
