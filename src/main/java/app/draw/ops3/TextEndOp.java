/*
 * Strokes the path held in the context's metaRegion with the current pen, doing nothing when
 * either the path or the pen is missing. The surface's font state is read before drawing and set
 * back afterward. This draws the same shared path that PathCloseOp closes and fills, so outlining
 * and filling can be applied to it separately.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.RenderState;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.RefRecord;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class TextEndOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        RefRecord p = (RefRecord) v;

        p.box.toPoint().duplicate();

        Graphics g =(Graphics) r.getSurface();
        // The state is saved before the stroke and reapplied afterward, so the pen path cannot
        // leave it changed.
        RenderState items = g.getFont();

        GraphicsPath vs = r.metaRegion;
        if (vs != null && r.getPen() != null) {
            g.drawPenPath(r.getPen(), vs);
        }

        g.setFont(items);
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        return true;
    }
}
