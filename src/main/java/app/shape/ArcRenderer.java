/*
 * Draws a two-reference record as an arc: drawSurface hands duplicates of the record's target and
 * alternate values and its source rectangle to the inherited process, and drawRectangleAt builds
 * an arc path from a box and angles and appends it to the surface with the current pen.
 */
package app.shape;

import app.chart2.ArrayUtil;
import emf.render.state.EmfRenderContext;
import app.drawing3.IntRectangle;
import dispatch.DualRefHandler;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.events.dispatch.BaseDrawingRecordPlayer;
import app.geometry.model.DualRefRecord;
import app.geometry.model.RecordHeader;

public class ArcRenderer extends DualRefHandler {
    public final BaseDrawingRecordPlayer handler = new DefaultTransformer(this);

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handler;
    }

    @Override
    public void drawSurface(RecordHeader record, EmfRenderContext context) {
        // Assumes a DualRefRecord; any other record type throws ClassCastException.
        process(((DualRefRecord) record).targetRef.getValue().duplicate(), ((DualRefRecord) record).alternateRef.getValue().duplicate(), ((DualRefRecord) record).sourceRef.toRectangle().duplicate(), context);
    }

    @Override
    public boolean needsDraw(RecordHeader record, EmfRenderContext context) {
        // Asks for drawing only when the context has no background.
        boolean noBackground = !context.hasBackground();
        return noBackground;
    }

    @Override
    public void drawRectangleAt(IntRectangle boundingBox, float startAngle, float sweepAngle, EmfRenderContext context) {
        PathGroup group = ArrayUtil.arcPath(ArrayUtil.toRectangleF(boundingBox.duplicate()).copy(), startAngle, sweepAngle);
        ArrayUtil.addPath((GroupShape) context.getSurface(), group, context.getPen(), context);
    }
}
