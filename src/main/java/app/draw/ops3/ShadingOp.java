/*
 * Plays a point-list record using floating-point coordinates. It copies up to the record's stated
 * number of points and adds them as Bezier segments to the active clip region. With no clip region
 * it draws them as a polygon outline with the current pen, and it draws nothing when there is no
 * pen.
 */
package app.draw.ops3;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.graphics.core.metafile.records.PolyPolygonRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.text.SystemArray;
import emf.render.EmfRenderContext;

public class ShadingOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader v, EmfRenderContext r) {
        PolyPolygonRecord p = (PolyPolygonRecord) v;
        // The count is the record's count read as unsigned 32 bits and capped at the stored
        // points; for example, a count of 8 with 6 stored points copies 6.
        FloatPoint[] pts = (FloatPoint[])
                SystemArray.getUnderlying(
                        SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class),
                                (int) Math.min(p.count & 0xffffffffL, p.points.length)));

        for (int i = 0; i < pts.length; i++)
            p.points[i].getSize().copyTo(pts[i]);

        // Returning here keeps clip-building records off the surface.
        if (r.hasClipRegion()) {
            r.clipRegion.addBeziers(pts);
            return;
        }

        if (r.getPen() != null) {
            Graphics g = (Graphics) r.getSurface();
            g.drawPolygonFPoints2(r.getPen(), pts);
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
