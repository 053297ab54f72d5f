/*
 * Sets a single pixel in the context's current bitmap. The record's point is mapped through the
 * surface's current matrix and converted to integers with ObjectConverter.toInt32, then written
 * with the record's colour. shouldApplyRop2 returns false, so no raster-operation mixing is
 * requested for this write.
 */
package app.draw.ops3;

import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.graphics.brush.AffineMatrix;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PixelColorRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;

public class ColorRangeExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext ctx) {
    PixelColorRecord rec = (PixelColorRecord) record;
    AffineMatrix dc = ((Graphics) ctx.getSurface()).getColor();
    FloatPoint[] pts = new FloatPoint[] {
        rec.pixel.toPoint() };

    // transformPoints works on the array in place, which is why the single point is wrapped in pts
    // and then read back from pts[0].
    dc.transformPoints(pts);
    ctx.currentStretch.setPixel(ObjectConverter.toInt32(pts[0].getX(), 13),
        ObjectConverter.toInt32(pts[0].getY(), 13), rec.color.toColor());
  }

  @Override
  public PlayerKeys getPlayerKeys() {
    return factory;
  }

  @Override
  public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
    return false;
  }
}
