/*
 * Stretch handler that turns a bounding rectangle with start and sweep angles into an arc path and
 * appends it to the current surface, which must be a GroupShape, using the context's pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.drawing3.IntRectangle;
import dispatch.StretchHandler;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.events.dispatch.BaseDrawingRecordPlayer;

public class CircleRenderer extends StretchHandler {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void drawRectangleAt(IntRectangle rect, float startAngle, float sweepAngle, EmfRenderContext context) {
        PathGroup pathGroup = ArrayUtil.arcPath(ArrayUtil.toRectangleF(rect.duplicate()).copy(), startAngle, sweepAngle);
        ArrayUtil.addPath((GroupShape) context.getSurface(), pathGroup, context.getPen(), context);
    }
}
