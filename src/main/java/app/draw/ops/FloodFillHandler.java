/*
 * Flood-fills the output bitmap from a seed point with the colour of the current solid brush. The
 * seed is mapped through the graphics transform and must lie inside the bitmap. The bitmap is
 * locked as 32-bit pixels and copied into an int array, which is filled breadth-first over four
 * neighbours using a queue and a list of filled points. The array is then written back before
 * unlocking. Nothing happens when the current object is not a solid brush.
 */
package app.draw.ops;

import app.collections2.ResizableArray;
import app.collections2.RingBuffer;
import app.registry.ObjectConverter;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.SolidBrush;
import app.image.model.BitmapInfo;
import app.util.refs.ArrayUtil;
import app.chart2.metafile.records.ExtFloodFillRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.helpers.Calculations;

/**
 * Flood fill with the current solid brush. Mode 0 fills outward until the
 * reference colour is reached, mode 1 fills the area that has the reference colour.
 */
public class FloodFillHandler extends ElementOp  {
	@Override
	public void apply(RecordBase entry , Graphics graphics , WmfRenderer renderer )
	{
		// 0 fills connected pixels that differ from the reference colour and stops at it, 1 fills
		// connected pixels equal to it, and any other value fills nothing.
		int mode = ((ExtFloodFillRecord)entry).value;

		SolidBrush curO = ObjectConverter.castOrNull(renderer.currentObject, SolidBrush.class);
		if (curO == null)
			return;

		int filledColor = curO.solidColor.toInt();
		int refColor = ((ExtFloodFillRecord) entry).color.toColor().toInt();

		float fx = (((ExtFloodFillRecord)entry).second + 0f);
		float fy = (((ExtFloodFillRecord)entry).first + 0f);
		FloatPoint[] pts = { new FloatPoint(fx, fy) };
		graphics.getTransform().transformPoints(pts);
		int x = Calculations.decodeNumericValue((pts[0].getX()), 14);
		int y = Calculations.decodeNumericValue((pts[0].getY()), 14);

		IntRectangle bounds = new IntRectangle(0, 0,
			renderer.bitmap.getWidth(), renderer.bitmap.getHeight());
		if (!bounds.containsPoint(new IntPoint(x, y)))
			return;

		BitmapInfo bitmapInfo = renderer.bitmap.
			lockBits(bounds.duplicate(), 3, 0x26200A);// read-write, 32bpp ARGB
		// Stride is in bytes, so dividing by 4 gives pixels per row including padding; e.g. stride
		// 400 and height 10 give 1000 ints.
		int pixelCount = bitmapInfo.stride / 4 * bitmapInfo.height;
		int [] pixels =new int[pixelCount];
		ArrayUtil.copyToInts(bitmapInfo.data,pixels, 0, pixelCount);
		int pixelColor = pixels[Calculations.quotientOffset(bitmapInfo.stride,y,4,x)];
		// A seed that fails this test leaves the bitmap untouched, but the bitmap is still
		// unlocked below.
		if (mode == 0 && pixelColor != refColor
			|| mode == 1 && pixelColor == refColor)
		{
			ResizableArray<IntPoint>    processedPoints = new ResizableArray<IntPoint>();
			RingBuffer<IntPoint> pointsQueue = new RingBuffer<IntPoint>();
			pointsQueue.enqueue(new IntPoint (x, y));
			while (pointsQueue.count>0)
			{
				IntPoint p = pointsQueue.dequeue().duplicate ();
				// Neighbours are queued without a colour test, so the test happens here; a failing
				// point is dropped and does not spread further.
				if (mode == 0 && refColor != pixels[Calculations.quotientOffset(p.getY(),bitmapInfo.stride,4,p.getX())])
				{
				}
				else if ( mode == 1 && pixels[Calculations.quotientOffset(p.getY(),bitmapInfo.stride,4,p.getX())] == refColor)
				{
				}
				else
					continue;

				pixels[Calculations.quotientOffset(p.getY(),bitmapInfo.stride,4,p.getX())] = filledColor;
				// Recording the point keeps it from being queued again. This matters because a
				// filled pixel can still pass the colour test, e.g. in mode 0 when the brush
				// colour differs from the reference.
				processedPoints.appendItem(p.duplicate ());

				IntPoint neighb = new IntPoint(p.getX() - 1, p.getY());
				enqueueNeighbor(neighb.duplicate (), bounds.duplicate (), pointsQueue, processedPoints);

				neighb = new IntPoint(p.getX() + 1, p.getY());
				enqueueNeighbor(neighb.duplicate (), bounds.duplicate (), pointsQueue, processedPoints);

				neighb = new IntPoint(p.getX(), p.getY() - 1);
				enqueueNeighbor(neighb.duplicate (), bounds.duplicate (), pointsQueue, processedPoints);

				neighb = new IntPoint(p.getX(), p.getY() + 1);
				enqueueNeighbor(neighb.duplicate (), bounds.duplicate (), pointsQueue, processedPoints);
			}
			ArrayUtil.copyFromInts(pixels, 0, bitmapInfo.data, pixelCount);
		}

		renderer.bitmap.unlockBits(bitmapInfo);
	}

	/**
	 * Queues a neighbour only when it lies in the bitmap and is neither waiting nor already
	 * filled; both checks scan the whole queue and list.
	 */
	public static void enqueueNeighbor(IntPoint neighb, IntRectangle bounds, 
							RingBuffer<IntPoint> pointsQueue, ResizableArray<IntPoint> processedPoints)
			{
				if (bounds.containsPoint(neighb.duplicate ()) && 
					!pointsQueue.contains(neighb.duplicate ()) && 
					!processedPoints.containsItem(neighb.duplicate ()))
				{
					pointsQueue.enqueue(neighb.duplicate ());
				}
			}
		
}
