/*
 * Curve handler that builds an arc path from the bounding box and the start and sweep angles and
 * appends it to the current GroupShape surface with the context's pen; its player is a
 * DefaultTransformer bound to this handler.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.drawing3.FloatPoint;
import app.drawing3.IntRectangle;
import dispatch.CurveHandler;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.events.dispatch.BaseDrawingRecordPlayer;

public class CurveRenderer extends CurveHandler {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void renderCurve(IntRectangle boundingBox, FloatPoint point, float startAngle, float sweepAngle, EmfRenderContext context) {
        PathGroup pathGroup = ArrayUtil.arcPath(ArrayUtil.toRectangleF(boundingBox.duplicate()).copy(), startAngle, sweepAngle);
        ArrayUtil.addPath((GroupShape) context.getSurface(), pathGroup, context.getPen(), context);
    }
}
