/*
 * Closes and fills the path that is being built up in the context's metaRegion. It does nothing
 * when there is no such path or no brush; otherwise it closes the current figure, chooses the fill
 * mode from penStyleFlags, and fills the path with the brush. The record's own fields are not
 * read.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.graphics.core.metafile.records.BoundsRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class PathCloseOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        BoundsRecord n = (BoundsRecord) v;
        GraphicsPath p = r.metaRegion;

        if (p == null || r.getBrush() == null)
            return;

        // Closing alters the shared path, so later users of metaRegion, such as TextEndOp's
        // stroke, see the closed figure.
        p.closeFigure();
        // A penStyleFlags value of 1 selects fill mode 0, and every other value selects 1.
        p.setFillMode(r.penStyleFlags == 1L? 0 : 1);

        Graphics g = (Graphics) r.getSurface();
        g.fillWithPen(r.getBrush(), p);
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
