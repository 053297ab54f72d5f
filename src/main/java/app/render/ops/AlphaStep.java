/*
 * Fills a stored path with a stored brush: the record's brush id and flag 15 pick the brush, its
 * flags byte picks the path, and the surface fills that path.
 */
package app.render.ops;

import app.drawing3.Graphics;
import graphics.metafile.BaseRecord;
import graphics.metafile.IntRecord;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.render.state2.RenderContext;

public class AlphaStep extends StepHandler {
    public AlphaStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        IntRecord svcRec = (IntRecord) record;
        ctx.selectBrush(svcRec.brushId, svcRec.hasFlag(15));
        // Masking with 0xFF reads the flags byte as unsigned, so a byte of -1 selects path 255,
        // not -1.
        ctx.selectPath(svcRec.getFlagsByte() & 0xFF);
        Graphics surface = (Graphics) ctx.getSurface();
        surface.fillWithPen(ctx.getBrush(), ctx.getPath());
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
