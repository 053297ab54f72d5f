/*
 * Plays a point-list record. It copies up to the record's stated number of points into a new
 * array, then adds them as Bezier segments to the active clip region. With no clip region it draws
 * them as a polygon outline with the current pen, and draws nothing when there is no pen.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.core.metafile.records.PathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.text.SystemArray;
import emf.render.EmfRenderContext;

public class ClipPathOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        PathRecord p = (PathRecord) v;
        // The count is the record's length read as unsigned 32 bits, capped at the stored points,
        // so a length of -1 (4294967295) with 5 points copies 5.
        IntPoint[] pts = (IntPoint[])
                SystemArray.getUnderlying(
                        SystemArray.createArray(
                                ObjectConverter.typeOf(IntPoint.class),
                                (int) Math.min(p.length & 0xffffffffL, p.points.length)));

        for (int i = 0; i < pts.length; i++)
            p.points[i].toSize().copyTo(pts[i]);

        // The early return keeps clip-building records from reaching the surface.
        if (r.hasClipRegion()) {
            r.clipRegion.addBeziers(pts);
            return;
        }

        if (r.getPen() != null) {
            Graphics g = (Graphics) r.getSurface();
            g.drawPolygonInt(r.getPen(), pts);
        }
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader v, EmfRenderContext r) {
        return !r.hasClipRegion();
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }
}
