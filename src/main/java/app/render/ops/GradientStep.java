/*
 * Fills the region given by the record's bounding rectangle, start angle and sweep angle, using
 * the brush picked by the record's brush id and flag 15.
 */
package app.render.ops;

import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import graphics.metafile.ArcRecord;
import graphics.metafile.BaseRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class GradientStep extends StepHandler {
    public GradientStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        ArcRecord arcRecord = (ArcRecord) record;
        ctx.selectBrush(arcRecord.brushId, arcRecord.hasFlag(15));
        RectangleF rect = arcRecord.rectData.toRectangle().copy();
        Graphics surface = (Graphics) ctx.getSurface();
        // The rectangle is split into x, y, width and height because the surface method takes
        // loose floats, while both angles come from the record unchanged.
        float x = rect.x;
        float y = rect.y;
        float width = rect.width;
        float height = rect.height;
        float startAngle = arcRecord.startAngle;
        float sweepAngle = arcRecord.sweepAngle;
        surface.fillRectangleWithAngle(ctx.getBrush(), x, y, width, height, startAngle, sweepAngle);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
