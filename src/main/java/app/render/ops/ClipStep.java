/*
 * Handles a color record by clearing the drawing surface to the color it carries, converted
 * through toColor.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.ColorRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class ClipStep extends StepHandler {
    public ClipStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        // The cast fails with ClassCastException if a record of any other type is passed here.
        ColorRecord colorRecord = (ColorRecord) record;
        Graphics surface = (Graphics) ctx.getSurface();
        // The surface is cleared to the record's color; no pen or brush is selected.
        surface.clear(colorRecord.color.toColor());
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
