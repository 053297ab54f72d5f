/*
 * Fills an ellipse bounded by the record's rectangle, using the brush chosen by the record's brush
 * id and flag 15.
 */
package app.render.ops;

import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import graphics.metafile.BaseRecord;
import graphics.metafile.ClipRectRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class ColorStep extends StepHandler {
    public ColorStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        ClipRectRecord clipRectRecord = (ClipRectRecord) record;
        ctx.selectBrush(clipRectRecord.brushId, clipRectRecord.hasFlag(15));
        Graphics surface = (Graphics) ctx.getSurface();
        // The surface gets a copy of the rectangle that toRectangle returned, not that object
        // itself.
        RectangleF rect = clipRectRecord.rectData.toRectangle().copy();
        surface.fillEllipseRect(ctx.getBrush(), rect);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
