/*
 * Flood-fills the context's current bitmap from a seed point with the solid colour of the selected
 * brush, working on an int copy of the locked pixel data. The seed is mapped through the surface
 * matrix, and the record's handle chooses the mode. A breadth-first walk keeps a queue of pending
 * pixels and a list of filled ones, and enqueueNeighbor adds the four neighbours that lie inside
 * the bitmap and are not yet seen. Pixels are copied back only when a fill ran, and the bits are
 * unlocked whether or not it ran.
 */
package app.draw.ops3;

import app.util.refs.ArrayUtil;
import app.collections2.ResizableArray;
import app.collections2.RingBuffer;
import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.SolidBrush;
import app.image.model.BitmapInfo;
import app.render.blend.DrawingRecordPlayer;
import app.render.blend.PlayerKeys;
import app.graphics.core.metafile.records.ObjectRefRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.helpers.Calculations;

public class FloodFillExecutor extends DrawingRecordPlayer {

  public final PlayerKeys factory = new StateHolder(this);

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    ObjectRefRecord rec = (ObjectRefRecord) record;
    long n = rec.handle;
    SolidBrush brush = ObjectConverter.castOrNull(context.getBrush(),
        SolidBrush.class);

    // Only a SolidBrush supplies a fill colour. Any other brush, or none, leaves the bitmap
    // untouched and never locks it.
    if (brush != null) {
      int fillColor = brush.solidColor.toArgb();
      int targetColor = rec.brush.toColor().toArgb();
      FloatPoint[] floatPoints = { rec.pen.toPoint() };

      ((Graphics) context.getSurface()).getColor().transformPoints(floatPoints);
      int seedX = Calculations.decodeNumericValue(floatPoints[0].getX(),
          14);
      int seedY = Calculations.decodeNumericValue(floatPoints[0].getY(),
          14);
      // The bounds cover the whole bitmap, so both the seed test and the neighbour test reject
      // points outside it.
      IntRectangle rect = new IntRectangle(0, 0, context.currentStretch.getWidth(),
          context.currentStretch.getHeight());
      BitmapInfo info = context.currentStretch.lockBits(rect.duplicate(), 3,
          2498570);
      // input holds (colorCount / 4) * width ints copied from the locked bytes. The fill reads and
      // writes only this copy until it is copied back.
      int pixelCount = (info.colorCount / 4) * info.width;
      int[] input = new int[pixelCount];

      ArrayUtil.copyToInts(info.data, input, 0, pixelCount);
      boolean seedInside = rect.containsPoint(
          new IntPoint(seedX, seedY));
      // seedColor is read only for a seed inside the bitmap. Outside it is 0, and the seedInside
      // test below stops the fill anyway.
      int seedColor = seedInside ? input[Calculations.quotientOffset(info.colorCount,
          seedY, 4, seedX)] : 0;
      // Mode 0 fills up to the border colour, mode 1 fills the area having that colour
      if (seedInside && (n == 0L && seedColor != targetColor || n == 1L && seedColor == targetColor)) {
        ResizableArray<IntPoint> resizableArray = new ResizableArray<IntPoint>();
        RingBuffer<IntPoint> ringBuffer = new RingBuffer<IntPoint>();

        ringBuffer.enqueue(new IntPoint(seedX, seedY));

        while (ringBuffer.count > 0) {
          // Each dequeued pixel is tested against the mode. A pixel that fails is dropped and its
          // neighbours are not queued, which is what stops the fill at the edge of the region.
          IntPoint item = ringBuffer.dequeue().duplicate();
          if (n == 0L && targetColor != input[Calculations.quotientOffset(
              item.getY(), info.colorCount, 4, item.getX())] || n == 1L
              && input[Calculations.quotientOffset(
                  item.getY(), info.colorCount, 4, item.getX())] == targetColor) {
            input[Calculations.quotientOffset(item.getY(),
                info.colorCount, 4, item.getX())] = fillColor;
            // Recording the pixel as visited is needed: in mode 0 a filled pixel still differs
            // from the border colour, so without this list its neighbours would queue it again and
            // the walk would not end.
            resizableArray.appendItem(item.duplicate());
            IntPoint left = new IntPoint(item.getX() - 1, item.getY());
            IntPoint right = new IntPoint(item.getX() + 1, item.getY());
            IntPoint above = new IntPoint(item.getX(), item.getY() - 1);
            IntPoint below = new IntPoint(item.getX(), item.getY() + 1);
            enqueueNeighbor(left.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
            enqueueNeighbor(right.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
            enqueueNeighbor(above.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
            enqueueNeighbor(below.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
          }
        }

        // The locked data is written once, after the walk, and only when the seed condition held.
        ArrayUtil.copyFromInts(input, 0, info.data, pixelCount);
      }
      // Unlocking runs whether or not a fill happened, pairing with the lockBits call above.
      context.currentStretch.unlockBits(info);
    }
  }

  /**
   * Queues point only when it lies inside bounds, is not already waiting in the queue, and has not
   * been filled. The queue check keeps two neighbours from adding the same pixel twice.
   */
  public static void enqueueNeighbor(IntPoint point, IntRectangle bounds,
      RingBuffer<IntPoint> queue, ResizableArray<IntPoint> visited) {
    if (bounds.containsPoint(point.duplicate())
        && !queue.contains(point.duplicate())
        && !visited.containsItem(point.duplicate())) {
      queue.enqueue(point.duplicate());
    }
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
