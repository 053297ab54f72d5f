/*
 * Replays a point list as one polygon. With a clip region active, the points are added to it as a
 * polyline. Otherwise the polygon is filled with the brush, using a mode taken from penStyleFlags,
 * and the points are drawn with the pen through drawCurve.
 */
package app.draw.ops3;

import app.registry.ObjectConverter;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PolyPolygonRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.text.SystemArray;

public class ListExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    PolyPolygonRecord2 rec = (PolyPolygonRecord2) record;
    // The point count is clamped to the array size. A count of 10 with 6 stored points copies 6,
    // so the loop never indexes past rec.points.
    long n = Math.min(rec.count, rec.points.length);
    IntPoint[] points = (IntPoint[]) SystemArray.getUnderlying(
        SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
            (int) n));

    for (int i = 0; i < points.length; i++) {
      rec.points[i].toPoint().copyTo(points[i]);
    }

    if (context.hasClipRegion()) {
      context.clipRegion.addPolyline(points);
    } else {
      Graphics graphics = (Graphics) context.getSurface();
      if (context.getBrush() != null) {
        // A penStyleFlags value of 1 selects fill mode 0, and any other value selects mode 1.
        graphics.fillPolygonWithMode(context.getBrush(), points,
            context.penStyleFlags == 1L ? 0 : 1);
      }
      if (context.getPen() != null) {
        graphics.drawCurve(context.getPen(), points);
      }
    }
  }

  @Override
  public PlayerKeys getPlayerKeys() {
    return factory;
  }

  @Override
  public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
    return !ctx.hasClipRegion();
  }
}
