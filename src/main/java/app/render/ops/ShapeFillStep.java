/*
 * Outlines the record's rectangle with the pen selected by the flags byte, which is read unsigned
 * so pen ids run from 0 to 255.
 */
package app.render.ops;

import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectDataRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class ShapeFillStep extends StepHandler {
    public ShapeFillStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        RectDataRecord rect = (RectDataRecord) record;
        int penId = rect.getFlagsByte() & 0xFF;
        ctx.selectPen(penId);
        Graphics surface = (Graphics) ctx.getSurface();
        Pen pen = ctx.getPen();
        // The rectangle data is converted and copied before drawRectangleRect strokes its outline
        // with the pen fetched just after selectPen.
        RectangleF rectData = rect.rectData.toRectangle().copy();
        surface.drawRectangleRect(pen, rectData);
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
