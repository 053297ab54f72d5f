/*
 * Plays a fill-polygon record as an outline that starts at the context's current position and then
 * runs through the record's points. The point count comes from the flags field but never goes past
 * the points array. With a clip region set, the outline goes into the region as lines and the end
 * point is stored in textColor. Otherwise the pen fills it on the surface and the end point goes
 * to penColor.
 */
package app.draw.ops3;

import emf.render.EmfRenderContext;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.GradientPathRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.text.SystemArray;
import app.registry.ObjectConverter;

public class FilledPolygonRenderer extends DrawingRecordPlayer {
    public final PlayerKeys behavior;

    public FilledPolygonRenderer() {
        behavior = new StateHolder(this);
    }

    @Override
    public void drawRecord(RecordHeader record, EmfRenderContext context) {
        GradientPathRecord fillPolygonRecord = (GradientPathRecord)record;

        // One slot for the current position plus one per record point; the count is unsigned.
        int pointCount = (int) Math.min(0xFFFFFFFFL & fillPolygonRecord.flags, fillPolygonRecord.points.length);
        IntPoint[] points = (IntPoint[]) SystemArray.unwrap(SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
                pointCount + 1));

        // Each mode keeps its own current position, so the start point is read from the field that
        // this call updates at the end.
        IntPoint currentPoint = context.hasClipRegion() ? context.textColor : context.penColor;
        currentPoint.copyTo(points[0]);

        for (int i = 0; i < pointCount; i++) {
            currentPoint = fillPolygonRecord.points[i].getPoint();
            currentPoint.copyTo(points[i + 1]);
        }

        if (context.hasClipRegion()) {
            context.clipRegion.addLines(points);
            points[points.length - 1].duplicate().copyTo(context.textColor);
            return;
        }

        if (context.getPen() != null) {
            ((Graphics) context.getSurface()).fillPolygon(context.getPen(), points);
        }
        // The last slot becomes the new current position. With a count of zero that slot is
        // points[0], so the position stays the same.
        points[points.length - 1].duplicate().copyTo(context.penColor);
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
