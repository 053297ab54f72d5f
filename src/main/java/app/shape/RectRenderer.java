/*
 * Span handler that turns a GraphicsPath into a path group through ArrayUtil.fromGraphicsPath and
 * appends it to the current GroupShape surface with the context's pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.graphics.brush.GraphicsPath;
import dispatch.SpanHandler;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.events.dispatch.BaseDrawingRecordPlayer;

public class RectRenderer extends SpanHandler {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void process(GraphicsPath path, EmfRenderContext context) {
        PathGroup rectGroup = ArrayUtil.fromGraphicsPath(path, false);
        ArrayUtil.addPath((GroupShape) context.getSurface(), rectGroup, context.getPen(), context);
    }
}
