/*
 * Plays a record that continues a line from the current position. The point array holds the
 * current position followed by up to the record's stated number of points. The clip branch adds
 * the points as lines and stores the last point in textColor; the drawing branch fills the polygon
 * with the pen when one is set and stores the last point in penColor. Clip-building and drawing
 * therefore each keep their own current position.
 */
package app.draw.ops3;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.core.metafile.records.PathFillRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.text.SystemArray;
import emf.render.EmfRenderContext;

public class PolyCurveOp extends DrawingRecordPlayer {
    public final PlayerKeys handler = new StateHolder(this);

    @Override
    public void drawRecord(RecordHeader h, EmfRenderContext r) {
        PathFillRecord p = (PathFillRecord) h;

        // The array has one more slot than the bounded record count, to make room for the starting
        // position.
        IntPoint[] arr = (IntPoint[])
                SystemArray.getUnderlying(
                        SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
                                (int) (Math.min(p.flags & 0xffffffffL, p.shapes.length) + 1L)));

        // The first point is the current position, followed by the record's points.
        IntPoint v0 = r.hasClipRegion()? r.textColor : r.penColor;
        v0.copyTo(arr[0]);

        // Example: a position of (0,0) and record points (5,5) and (10,0) give [(0,0), (5,5),
        // (10,0)], and the new position is (10,0).
        for (int i = 0; i < arr.length - 1; i++) {
            v0 = p.shapes[i].toPoint();
            v0.copyTo(arr[i + 1]);
        }

        if (r.hasClipRegion()) {
            r.clipRegion.addLines(arr);
            // This update must precede the return so the next clip-building record continues from
            // here; with zero record points the last element is the start, leaving the position
            // unchanged.
            arr[arr.length - 1].duplicate().copyTo(r.textColor);

            return;
        }

        if (r.getPen() != null) {
            Graphics g = (Graphics) r.getSurface();
            g.fillPolygon(r.getPen(), arr);
        }

        // This runs even when there is no pen, so the position still advances.
        arr[arr.length - 1].duplicate().copyTo(r.penColor);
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
