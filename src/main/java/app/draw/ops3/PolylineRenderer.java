/*
 * Plays a poly record as a polygon that begins at the context's current position and then follows
 * the record's pointArray. The point count comes from the mode field, capped at the array length.
 * In clip-region mode the points are added to the region as Bezier segments and textColor takes
 * the end point. Otherwise the pen draws the polygon on the surface and penColor takes the end
 * point.
 */
package app.draw.ops3;

import emf.render.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PolyRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.text.SystemArray;
import app.registry.ObjectConverter;

public class PolylineRenderer extends DrawingRecordPlayer {
    public final PlayerKeys behavior;

    public PolylineRenderer() {
        behavior = new StateHolder(this);
    }

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext context) {
        PolyRecord polyLineRecord = (PolyRecord) record;

        // One slot for the current position plus one per record point; the count is unsigned.
        int pointCount = (int) Math.min(0xFFFFFFFFL & polyLineRecord.mode, polyLineRecord.pointArray.length);
        IntPoint[] points = (IntPoint[]) SystemArray.unwrap(SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
                pointCount + 1));

        // The start point is read from whichever position field this call will update at the end.
        IntPoint currentPoint = context.hasClipRegion() ? context.textColor : context.penColor;
        currentPoint.copyTo(points[0]);

        for (int i = 0; i < pointCount; i++) {
            currentPoint = polyLineRecord.pointArray[i].getPoint();
            currentPoint.copyTo(points[i + 1]);
        }

        if (context.hasClipRegion()) {
            context.clipRegion.addBeziers(points);
            points[points.length - 1].duplicate().copyTo(context.textColor);
        } else {
            if (context.getPen() != null) {
                ((Graphics) context.getSurface()).drawPolygonInt(context.getPen(), points);
            }
            // For three record points the array has four slots, and the position becomes
            // points[3], the third record point.
            points[points.length - 1].duplicate().copyTo(context.penColor);
        }
    }

    @Override
    public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext context) {
        return context.hasClipRegion() == false;
    }

    @Override
    public PlayerKeys getPlayerKeys() {
        return behavior;
    }
}
