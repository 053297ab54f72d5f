/*
 * Replays a record holding several open polylines as one path. indices gives the point count of
 * each figure, and brushes holds all their points back to back, so a running offset walks the flat
 * array one figure at a time. The finished path is merged into the context's clip region when one
 * is active, otherwise it is stroked with the current pen. With neither a clip region nor a pen,
 * nothing is drawn.
 */
package app.draw.ops3;

import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PaletteRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.text.SystemArray;

public class BulkExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    PaletteRecord rec = (PaletteRecord) record;
    GraphicsPath graphicsPath = new GraphicsPath(0);
    int idx = 0;

    // count is read as an unsigned 32-bit value. With indices {3, 2}, the first figure takes
    // brushes[0..2] and the second takes brushes[3..4], because idx advances by n after each
    // figure.
    for (int i = 0; i < (rec.count & 4294967295L); i++) {
      int n = (int) rec.indices[i];
      FloatPoint[] floatPoints = (FloatPoint[]) SystemArray.getUnderlying(
          SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), n));

      for (int i2 = 0; i2 < n; i2++) {
        rec.brushes[idx + i2].toPoint().copyTo(floatPoints[i2]);
      }

      // A new figure is started before each polyline, so the lines are added as separate figures
      // rather than one continuous run.
      graphicsPath.startFigure();
      graphicsPath.addLines(floatPoints);
      idx += n;
    }

    if (context.hasClipRegion()) {
      context.clipRegion.addPath(graphicsPath, false);
    } else if (context.getPen() != null) {
      Graphics graphics = (Graphics) context.getSurface();
      graphics.drawPenPath(context.getPen(), graphicsPath);
    }
  }

  @Override
  public PlayerKeys getPlayerKeys() {
    return factory;
  }

  /**
   * Raster-operation mixing is requested only when the path is actually drawn, not when it only
   * extends the clip region.
   */
  @Override
  public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
    return !ctx.hasClipRegion();
  }
}
