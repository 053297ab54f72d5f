/*
 * Flood-fills the window-extent bitmap with the current solid brush colour. The fill starts at the
 * record's point and spreads through the four neighbours of each pixel, stopping at pixels equal
 * to the record's colour. The point is mapped through the graphics matrix, and the pixels are read
 * into an int array. That array is filled using a breadth-first queue, copied back into the pixel
 * buffer and added to the window extent as a frame. If the current brush is not a SolidBrush, the
 * record does nothing.
 */
package wmf.handlers;

import app.text.Guid;
import app.collections2.ResizableArray;
import app.collections2.RingBuffer;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.SolidBrush;
import app.helpers.Calculations;
import app.image.model.BitmapInfo;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.util.refs.ArrayUtil;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceShortRecord;

public class FloodFillHandler2 extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord record0, Graphics graphics, WmfRenderState state) {
        ResourceShortRecord record = (ResourceShortRecord) record0;
        // castOrNull yields null for any other brush type, which ends the handler.
        SolidBrush brush = ObjectConverter.castOrNull(state.currentImage, SolidBrush.class);
        if (brush == null) {
            return;
        }

        int argb = brush.solidColor.toArgb();
        int colorRef = record.color.toColor().toArgb();
        
        // The record stores second as x and first as y.
        FloatPoint[] floatPoints = new FloatPoint[] { new FloatPoint(record.second, record.first) };
        graphics.getColor().transformPoints(floatPoints);
        int floatPointX = Calculations.decodeNumericValue(floatPoints[0].getX(), 14);
        int floatPointY = Calculations.decodeNumericValue(floatPoints[0].getY(), 14);
        
        // The fill is bounded by a rectangle from 0,0 that has the window extent's size.
        // floodFillStep drops any neighbour outside it.
        IntRectangle rect = new IntRectangle(0, 0, state.windowExtent.getWidth(), state.windowExtent.getHeight());
        IntRectangle rect2 = rect.duplicate();
        BitmapInfo pixelData = state.windowExtent.getPixels(rect2, 3, 2498570);
        Guid intbytes = pixelData.data;
        // The int array holds (colorCount / 4) * width entries, one per four bytes copied from the
        // pixel data.
        int[] ints = new int[(pixelData.colorCount / 4) * pixelData.width];
        ArrayUtil.copyToInts(intbytes, ints, 0, ints.length);

        // Spread from the start point, repainting every pixel that differs from the boundary color
        if (ints[Calculations.quotientOffset(pixelData.colorCount, floatPointY, 4, floatPointX)] != colorRef) {
            // resizableArray lists every pixel already painted, so floodFillStep does not queue
            // those pixels again.
            ResizableArray<IntPoint> resizableArray = new ResizableArray<>();

            RingBuffer<IntPoint> ringBuffer = new RingBuffer<IntPoint>();
            ringBuffer.enqueue(new IntPoint(floatPointX, floatPointY));
            // A dequeued point is painted only if it still differs from colorRef. Its left, right,
            // upper and lower neighbours are then offered to floodFillStep.
            while (ringBuffer.count > 0) {
                IntPoint intPoint = ringBuffer.dequeue().duplicate();
                int intX = intPoint.getX();
                if (colorRef != ints[Calculations.quotientOffset(intPoint.getY(), pixelData.colorCount, 4, intX)]) {
                    int intX2 = intPoint.getX();
                    ints[Calculations.quotientOffset(intPoint.getY(), pixelData.colorCount, 4, intX2)] = argb;
                    IntPoint intPoint2 = intPoint.duplicate();
                    resizableArray.appendItem(intPoint2);
                    IntPoint intPoint3 = new IntPoint(intPoint.getX() - 1, intPoint.getY());
                    IntPoint intPoint4 = new IntPoint(intPoint.getX() + 1, intPoint.getY());
                    IntPoint intPoint5 = new IntPoint(intPoint.getX(), intPoint.getY() - 1);
                    IntPoint intPoint6 = new IntPoint(intPoint.getX(), intPoint.getY() + 1);
                    floodFillStep(intPoint3.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
                    floodFillStep(intPoint4.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
                    floodFillStep(intPoint5.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
                    floodFillStep(intPoint6.duplicate(), rect.duplicate(), ringBuffer, resizableArray);
                }
            }

            // The edited ints are copied back into the byte buffer referenced by pixelData.data,
            // so the frame added below carries the fill.
            ArrayUtil.copyFromInts(ints, 0, intbytes, ints.length);
        }

        // The frame is added even when nothing was painted, for instance when the start pixel
        // already equals colorRef.
        state.windowExtent.addFrame(pixelData);
    }

    /**
     * Queues a neighbour only if it lies inside rect, is not already in the queue and has not been
     * painted.
     */
    public static void floodFillStep(IntPoint intPoint, IntRectangle rect, RingBuffer<IntPoint> ringBuffer, ResizableArray<IntPoint> resizableArray) {
        if (rect.containsPoint(intPoint.duplicate()) && !ringBuffer.contains(intPoint.duplicate()) && !resizableArray.containsItem(intPoint.duplicate())) {
            ringBuffer.enqueue(intPoint.duplicate());
        }
    }
}
