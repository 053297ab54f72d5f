/*
 * Plays a dual-reference record by passing copies of its target value, alternate value, and source
 * rectangle to the inherited process. It draws only when the context has no background.
 * drawRectangleAt draws the box with the given angles using the current pen.
 */
package app.render.portion;

import dispatch.DualRefHandler;

import app.events.dispatch.BaseDrawingRecordPlayer;
import emf.render.state.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;

import app.geometry.model.DualRefRecord;
import app.geometry.model.RecordHeader;

public class ShapeOutlinePainter extends DualRefHandler {
    /**
     * Built once for each painter around the painter itself; getPlayer returns this same object
     * every time.
     */
    public final RasterOpState handlerKey = new RasterOpState(this);

    @Override
    public void drawSurface(RecordHeader header, EmfRenderContext context) {
        DualRefRecord dualRefRecord = (DualRefRecord) header;
        // Arguments go in the order target, alternate, source rectangle, and each one is copied
        // first.
        process(dualRefRecord.targetRef.getValue().duplicate(), dualRefRecord.alternateRef.getValue().duplicate(), dualRefRecord.sourceRef.toRectangle().duplicate(), context);
    }

    @Override
    public BaseDrawingRecordPlayer getPlayer() {
        return this.handlerKey;
    }

    @Override
    public boolean needsDraw(RecordHeader header, EmfRenderContext context) {
        // Returns false whenever the context reports a background.
        return !context.hasBackground();
    }

    @Override
    public void drawRectangleAt(IntRectangle box, float startAngle, float sweepAngle, EmfRenderContext context) {
        Graphics graphics = context.getSurface();
        Pen pen = context.getPen();
        // The surface receives a copy of the box.
        box = box.duplicate();
        graphics.drawRectangle(pen, box, startAngle, sweepAngle);
    }
}
