/*
 * Strokes a stored path: the flags byte, read unsigned, selects the path, the record's pen id
 * selects the pen, and the surface draws the path's outline with that pen.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.PenIdRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class LineStyleStep extends StepHandler {
    public LineStyleStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx2) {
        PenIdRecord record2 = (PenIdRecord) record;
        int brushOrPenId = record2.getFlagsByte() & 0xFF;
        ctx2.selectPath(brushOrPenId);
        ctx2.selectPen((int) record2.penId);
        Graphics surface = (Graphics) ctx2.getSurface();
        surface.drawPenPath(ctx2.getPen(), ctx2.getPath());
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
