/*
 * Plays a box record as a rectangle on the render context. While a clip region is active the
 * rectangle is added to that region; otherwise it is filled with the current brush and then
 * outlined with the current pen, each step skipped when that tool is null. The pen check runs
 * first and can shrink the box before either branch uses it.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.core.metafile.records.BoxRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class ArcOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        BoxRecord p = (BoxRecord) v;

        IntRectangle rect = p.box.toPoint().duplicate();
        // Without a pen the rectangle is one unit smaller.
        if (r.getPen() == null) {
            // For example, a 10 by 20 box becomes 9 by 19.
            rect.width--;
            rect.height--;
        }

        // In clip mode neither brush nor pen is used, but the width and height reduction above
        // still applies.
        if (r.hasClipRegion()) {
            r.clipRegion.addRectangle(rect.duplicate());
        } else {
            IntRectangle rc = rect.duplicate();
            Graphics g = (Graphics) r.getSurface();

            // Filling comes before outlining so the pen stroke lies on top of the fill.
            if (r.getBrush() != null)
                g.fillRectangleSize(r.getBrush(), rc.duplicate());

            if (r.getPen() != null)
                g.drawPathSize(r.getPen(), rc.duplicate());
        }
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        // Returns false exactly when drawRecord takes the clip branch and paints nothing.
        return !r.hasClipRegion();
    }
}
