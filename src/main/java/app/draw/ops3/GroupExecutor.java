/*
 * Replays a set of polygons: pointIndices gives the point count of each polygon, and points holds
 * them back to back. Each polygon becomes a closed figure of one path. The fill mode comes from
 * context.penStyleFlags, where 1 selects mode 0 and any other value selects mode 1. With a clip
 * region active the path is merged into it; otherwise it is filled with the brush and then
 * outlined with the pen, each only when set.
 */
package app.draw.ops3;

import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.graphics.brush.GraphicsPath;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PolyRecord2;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.text.SystemArray;

public class GroupExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    PolyRecord2 rec = (PolyRecord2) record;
    GraphicsPath graphicsPath = new GraphicsPath(
        context.penStyleFlags == 1L ? 0 : 1);
    int idx = 0;

    // count is read as unsigned 32 bits. idx advances by each polygon's count, so {4, 3} reads
    // points[0..3] and then points[4..6].
    for (int i = 0; i < (rec.count & 4294967295L); i++) {
      int n = (int) rec.pointIndices[i];
      FloatPoint[] floatPoints = (FloatPoint[]) SystemArray.getUnderlying(
          SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), n));

      for (int i2 = 0; i2 < n; i2++) {
        rec.points[i2 + idx].toFloatPoint().copyTo(floatPoints[i2]);
      }

      graphicsPath.addLines(floatPoints);
      // closeFigure joins each polygon's last point to its first, and startFigure keeps the next
      // polygon a separate figure.
      graphicsPath.closeFigure();
      graphicsPath.startFigure();
      idx += n;
    }

    if (context.hasClipRegion()) {
      context.clipRegion.addPath(graphicsPath, false);
    } else {
      Graphics graphics = (Graphics) context.getSurface();
      // Filling comes before stroking, so the outline is drawn over the fill.
      if (context.getBrush() != null) {
        graphics.fillWithPen(context.getBrush(), graphicsPath);
      }
      if (context.getPen() != null) {
        graphics.drawPenPath(context.getPen(), graphicsPath);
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
