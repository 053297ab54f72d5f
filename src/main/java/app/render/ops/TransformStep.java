/*
 * Strokes, with the pen whose id is the flags byte read unsigned, the shape drawRectangleAt builds
 * from the record's rectangle, start angle and sweep angle.
 */
package app.render.ops;

import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawArcRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class TransformStep extends StepHandler {
    public TransformStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        DrawArcRecord drawArcRecord = (DrawArcRecord) record;
        int penId = drawArcRecord.getFlagsByte() & 0xFF;
        ctx.selectPen(penId);
        Graphics surface = (Graphics) ctx.getSurface();
        Pen pen = ctx.getPen();
        // The rectangle is converted and copied, while both angles pass from the record to the
        // surface call unchanged.
        RectangleF rectangleF = drawArcRecord.rectData.toRectangle().copy();
        float startAngle = drawArcRecord.startAngle;
        float sweepAngle = drawArcRecord.sweepAngle;
        surface.drawRectangleAt(pen, rectangleF, startAngle, sweepAngle);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
