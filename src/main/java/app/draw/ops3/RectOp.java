/*
 * Plays a line-to record from the current position to the record's point. In clip mode the segment
 * is added to the clip region and the end point becomes the new textColor position. Otherwise the
 * line is drawn with the current pen if there is one, and the end point becomes the new penColor
 * position either way. Each mode reads and updates only its own position field.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.core.metafile.records.PointRecordA;
import app.graphics.core.metafile.records.RecordHeader;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import emf.render.EmfRenderContext;

public class RectOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        PointRecordA p = (PointRecordA) v;

        IntPoint pf2, pf3;
        if (r.hasClipRegion()) {
            pf2 = r.textColor.duplicate();
            pf3 = p.point.toSize().duplicate();

            // The segment starts at the clip-mode position captured before that position is moved.
            r.clipRegion.addLine(
                    pf2.getX(), pf2.getY(),
                    pf3.getX(), pf3.getY());

            p.point.toSize().duplicate().copyTo(r.textColor);
        } else {
            if (r.getPen() != null) {
                pf3 = p.point.toSize().duplicate();

                Graphics g = (Graphics) r.getSurface();
                // The line starts at the drawing position that has not yet been overwritten by the
                // update below.
                g.drawLinePoints(r.getPen(),
                        r.penColor.duplicate(),
                        pf3.duplicate());
            }

            // The position moves even when no pen was set, so the next segment starts from this
            // point.
            p.point.toSize().duplicate().copyTo(r.penColor);
        }
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        return !r.hasClipRegion();
    }
}
