/*
 * Replays a record of points that carries one flag byte per point. Each flag is translated into a
 * path point-type byte, and the two arrays together build one path. The path is merged into the
 * clip region when one is active, otherwise it is stroked with the current pen if there is one.
 */
package app.draw.ops3;

import app.registry.ObjectConverter;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.graphics.brush.GraphicsPath;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.PolygonRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.text.SystemArray;

public class ByteMapExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    PolygonRecord rec = (PolygonRecord) record;
    // The point array length comes from count, while the type array below follows the length of
    // flags.
    IntPoint[] points = (IntPoint[]) SystemArray.getUnderlying(
        SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class),
            (int) rec.count));

    for (int i = 0; i < points.length; i++) {
      rec.points[i].toPoint().copyTo(points[i]);
    }

    byte[] types = new byte[rec.flags.length];
    for (int j = 0; j < rec.flags.length; j++) {
      byte flag = rec.flags[j];
      byte type;
      // When both type bits are set, the result is type 0 and the close bit is never applied.
      if ((flag & 6) == 6) {
        type = 0;
      } else {
        // Bits 1-2 give the point type, bit 0 marks the end of a closed figure
        switch (flag & 6) {
          case 2: {
            type = 1;
            break;
          }
          case 4: {
            type = 3;
            break;
          }
          default: {
            type = 0;
            break;
          }
        }
        // Example: flag 5 gives (5 & 6) = 4, so type 3, and bit 0 then adds 0x80 to give 0x83.
        // Flag 3 gives type 1 with the bit added, 0x81.
        if ((flag & 1) == 1) {
          type = (byte) (type & 0xff | 0x80);
        }
      }

      types[j] = type;
    }

    GraphicsPath graphicsPath = new GraphicsPath(points, types);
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

  @Override
  public boolean shouldApplyRop2(RecordHeader record, EmfRenderContext ctx) {
    return !ctx.hasClipRegion();
  }
}
