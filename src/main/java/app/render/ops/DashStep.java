/*
 * Fills every rectangle in the record's array with one brush in a single surface call, the brush
 * being picked by the record's brush id and flag 15.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.RectArrayRecord2;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;

public class DashStep extends StepHandler {
    public DashStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        RectArrayRecord2 fillRectangle2Record = (RectArrayRecord2) record;
        ctx.selectBrush(fillRectangle2Record.brushId, fillRectangle2Record.hasFlag(15));
        Graphics surface = (Graphics) ctx.getSurface();
        // ShapeConverter.toBindingArray turns the record's rectangle data into the array form that
        // fillRectangles takes.
        surface.fillRectangles(ctx.getBrush(), ShapeConverter.toBindingArray(fillRectangle2Record.rectData));
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
