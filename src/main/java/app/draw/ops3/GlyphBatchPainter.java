/*
 * Plays a record holding several disconnected polylines, gathering them into one GraphicsPath with
 * one figure each, then adding the path to the clip region or stroking it with the current pen.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.FloatPoint;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import app.graphics.core.metafile.records.PenRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class GlyphBatchPainter extends DrawingRecordPlayer {
    public final PlayerKeys state = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext ctx) {
        // indices[i] gives polyline i's point count; points come from pens in order through cursor
        // p, so the counts may not sum past the length of pens.
        PenRecord2 polyRecord = (PenRecord2) record;
        GraphicsPath path = new GraphicsPath(0);

        // Drawing disconnected lines.
        int i = 0;
        int p = 0;
        // count is read as an unsigned 32-bit value.
        while (i < (polyRecord.count & 0xffffffffL)) {
            int sz = (int) polyRecord.indices[i];
            FloatPoint[] pts = (FloatPoint[]) SystemArray.unwrap(SystemArray.createInstance(ObjectConverter.typeOf(FloatPoint.class),
                sz));

            int j = 0;
            while (j < sz) {
                polyRecord
                    .pens[p++]
                    .getSize()
                    .copyTo(pts[j]);
                ++j;
            }

            // A new figure per polyline stops it joining the previous one.
            path.startFigure();
            path.addLines(pts);

            ++i;
        }

        // With a clip region the path only extends the clip; otherwise it is stroked only if a pen
        // exists.
        if (ctx.hasClipRegion()) {
            ctx.clipRegion.addPath(path, false);
        }
        else if (ctx.getPen() != null) {
            ((Graphics) ctx.getSurface())
                .drawPenPath(
                    ctx.getPen(),
                    path
                );
        }
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
        return !ctx.hasClipRegion();
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return this.state;
    }
}
