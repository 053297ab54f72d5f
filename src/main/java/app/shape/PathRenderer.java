/*
 * Clip handler that rebuilds a GraphicsPath from its points and point types as a path group and
 * appends it to the current GroupShape surface with a null pen instead of the context's pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.graphics.brush.GraphicsPath;
import dispatch.ClipCommand;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.events.dispatch.BaseDrawingRecordPlayer;

public class PathRenderer extends ClipCommand {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void clipBody(GraphicsPath path, EmfRenderContext context) {
        int[] types = ArrayUtil.pathTypes(path);
        PathGroup pathGroup = ArrayUtil.pathFromPoints(path.getPathPoints(), types, true);
        ArrayUtil.addPath((GroupShape) context.getSurface(), pathGroup, null, context);
    }
}
