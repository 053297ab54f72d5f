/*
 * Plays a polygon record from up to the record's stated number of points. In clip mode it adds
 * them to the clip region as a polyline and returns. Otherwise it fills the polygon with the
 * current brush, choosing the fill mode from penStyleFlags, and then draws the points with the
 * current pen as a curve; each step is skipped when its tool is null.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.core.metafile.records.PolygonRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.text.SystemArray;
import emf.render.EmfRenderContext;

public class TextPositionOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader h, EmfRenderContext r) {
        PolygonRecord2 p = (PolygonRecord2) h;
        // The count is the record's count read as unsigned 32 bits and capped at the stored
        // points.
        IntPoint[] array = (IntPoint[])
                SystemArray.getUnderlying(
                        SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
                                (int) Math.min(p.count & 0xffffffffL, p.points.length)));

        for (int i = 0; i < array.length; i++)
            p.points[i].toSize().copyTo(array[i]);

        if (r.hasClipRegion()) {
            r.clipRegion.addPolyline(array);
            return;
        }

        Graphics g = (Graphics) r.getSurface();
        // A penStyleFlags value of 1 selects fill mode 0 and any other value selects 1, the same
        // mapping PathCloseOp uses.
        if (r.getBrush() != null)
            g.fillPolygonWithMode(r.getBrush(), array, r.penStyleFlags != 1L ? 1 : 0);

        // The pen is applied after the fill so the outline is drawn on top.
        if (r.getPen() != null)
            g.drawCurve(r.getPen(), array);
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader h, EmfRenderContext r) {
        return !r.hasClipRegion();
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return handler;
    }
}
