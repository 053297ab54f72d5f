/*
 * Fill handler that converts integer points to float points, builds a polygon path group from them
 * and appends it to the current GroupShape surface with the context's pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.drawing3.IntPoint;
import dispatch.ArrayFillHandler;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.events.dispatch.BaseDrawingRecordPlayer;

public class PolygonRenderer extends ArrayFillHandler {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public void process(IntPoint[] points, EmfRenderContext context) {
        PathGroup pathGroup = ArrayUtil.polygonPath(ArrayUtil.toFloatPoints(points), false);
        ArrayUtil.addPath((GroupShape) context.getSurface(), pathGroup, context.getPen(), context);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }
}
