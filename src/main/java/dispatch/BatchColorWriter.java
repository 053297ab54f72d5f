/*
 * Builds a path from a record's point list and its per-point type bytes, translating each type
 * byte into the path's own point-type code. The finished path is added to the background brush
 * when a background is active. Otherwise it is passed to submitColors, but only if a pen is set.
 * needsDraw returns true exactly when no background is active.
 */
package dispatch;

import app.drawing3.IntPoint;
import app.events.dispatch.DelegatingRenderer;
import app.geometry.model.BitmapRecord2;
import app.geometry.model.RecordHeader;
import app.graphics.brush.GraphicsPath;
import app.registry.ObjectConverter;
import app.text.SystemArray;
import emf.render.state.EmfRenderContext;

public abstract class BatchColorWriter extends DelegatingRenderer {

  @Override
  public void drawSurface(final RecordHeader record, final EmfRenderContext context) {
    final BitmapRecord2 p = (BitmapRecord2)record;
    // The point array's length comes from offset13, and entry s copies the size value of
    // images[s].
    final IntPoint[] imgPts = (IntPoint[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntPoint.class), (int)p.offset13));

    for (int s = 0; s < imgPts.length; s++) {
      p.images[s].toSize().copyTo(imgPts[s]);
    }

    final byte[] xtype = new byte[p.data.length];

    // Convert point types to path point types
    for (int i = 0; i < p.data.length; i++) {
      byte b;

      // Bits 1-2 choose the segment kind. Both bits set gives 0 and skips the close check. A value
      // of 2 gives 1, 4 gives 3, and neither bit gives 0. Bit 0 then adds the 0x80 close marker,
      // so a type byte of 0x05 becomes 0x83.
      if ((p.data[i] & 0x06) == 0x06) {
        b = 0;
      } else {
        switch (p.data[i] & 0x06) {
          case 2:
            b = 1;
            break;
          case 4:
            b = 3;
            break;
          default:
            b = 0;
            break;
        }

        // Set marker for path close
        if ((p.data[i] & 1) == 1) {
          b = (byte)(b & 0xff | 0x80);
        }
      }

      xtype[i] = b;
    }

    // xtype has one entry per data byte, paired by index with imgPts.
    final GraphicsPath path = new GraphicsPath(imgPts, xtype);

    if (context.hasBackground()) {
      context.backgroundBrush.addPath(path, false);
    } else {
      // With no pen set, nothing is submitted and the path is dropped.
      if (context.getPen() != null) {
        submitColors(path, context);
      }
    }
  }

  @Override
  public boolean needsDraw(final RecordHeader record, final EmfRenderContext context) {
    return !context.hasBackground();
  }

  public abstract void submitColors(final GraphicsPath path, final EmfRenderContext context);
}
