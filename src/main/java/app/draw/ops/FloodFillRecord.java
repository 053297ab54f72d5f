/*
 * Flood-fills the renderer's bitmap with the current solid brush colour. The start point goes
 * through transformPoints and is rounded. The bitmap's pixels are copied into an int array. A
 * breadth-first search from that point paints each reached pixel and stops at pixels of the border
 * colour, with enqueueNeighbor deciding which neighbours join the queue. The pixels are copied
 * back and added as a new frame.
 */
package app.draw.ops;

import app.collections2.ResizableArray;
import app.collections2.RingBuffer;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.SolidBrush;
import app.image.model.BitmapInfo;
import app.util.refs.ArrayUtil;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;
import app.helpers.Calculations;

public class FloodFillRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		app.chart2.metafile.records.FloodFillRecord rec = (app.chart2.metafile.records.FloodFillRecord)opRec;
		SolidBrush curBrush = ObjectConverter.castOrNull(wmfState.currentObject, SolidBrush.class);
		// Only a solid brush fills; any other current object, or none, makes the record do
		// nothing.
		if (curBrush == null)
			return;
		int fillColor = curBrush.solidColor.toInt();
		int borderColor = rec.color.toColor().toInt();
		FloatPoint[] pt = new FloatPoint[] { new FloatPoint(rec.second, rec.first) };
		targetGraph.getColor().transformPoints(pt);
		int x = Calculations.decodeNumericValue(pt[0].getX(), 14), y = Calculations.decodeNumericValue(pt[0].getY(), 14);
		IntRectangle imageRect = new IntRectangle(0, 0, wmfState.bitmap.getWidth(), wmfState.bitmap.getHeight());
		BitmapInfo rebuild = wmfState.bitmap.getPixels(imageRect.duplicate(), 3, 2498570);
		// The array holds colorCount / 4 ints per row times width rows, so colorCount 400 and
		// width 50 give 5000 ints.
		int[] scanLines = new int[rebuild.colorCount / 4 * rebuild.width];
		ArrayUtil.copyToInts(rebuild.data, scanLines, 0, scanLines.length);
		// A start point outside the bitmap ends the fill, but the unchanged pixels are still added
		// as a frame.
		if (!imageRect.containsPoint(new IntPoint(x, y)))
		{
			wmfState.bitmap.addFrame(rebuild);
			return;
		}
		int pos = Calculations.quotientOffset(rebuild.colorCount, y, 4, x);
		// Starting on a border pixel leaves nothing to fill.
		if (scanLines[pos] == borderColor)
		{
			wmfState.bitmap.addFrame(rebuild);
			return;
		}
		// checked holds painted points, and checklist is the FIFO queue of points still to visit.
		ResizableArray<IntPoint> checked = new ResizableArray<IntPoint>();
		RingBuffer<IntPoint> checklist = new RingBuffer<IntPoint>();
		checklist.enqueue(new IntPoint(x, y));
		// Breadth-first fill from the start point until the border colour is reached.
		IntPoint checkPos;
		while (checklist.count > 0)
		{
			checkPos = checklist.dequeue().duplicate();
			pos = Calculations.quotientOffset(checkPos.getY(), rebuild.colorCount, 4, checkPos.getX());
			// Border pixels are neither painted nor used to spread the fill.
			if (borderColor == scanLines[pos])
				continue;
			scanLines[pos] = fillColor;
			checked.appendItem(checkPos.duplicate());
			IntPoint next = new IntPoint(checkPos.getX() - 1, checkPos.getY());
			enqueueNeighbor(next.duplicate(), imageRect.duplicate(), checklist, checked);
			next = new IntPoint(checkPos.getX() + 1, checkPos.getY());
			enqueueNeighbor(next.duplicate(), imageRect.duplicate(), checklist, checked);
			next = new IntPoint(checkPos.getX(), checkPos.getY() - 1);
			enqueueNeighbor(next.duplicate(), imageRect.duplicate(), checklist, checked);
			next = new IntPoint(checkPos.getX(), checkPos.getY() + 1);
			enqueueNeighbor(next.duplicate(), imageRect.duplicate(), checklist, checked);
		}
		ArrayUtil.copyFromInts(scanLines, 0, rebuild.data, scanLines.length);
		wmfState.bitmap.addFrame(rebuild);
	}

	/**
	 * Queues a point only if it lies inside the bitmap and is neither queued nor already painted,
	 * so painted points are never revisited.
	 */
	public static void enqueueNeighbor(IntPoint pos, IntRectangle imageRect, RingBuffer<IntPoint> checklist, ResizableArray<IntPoint> testedLst)
	{
		if (!imageRect.containsPoint(pos.duplicate()) || checklist.contains(pos.duplicate()) || testedLst.containsItem(pos.duplicate()))
			return;
		checklist.enqueue(pos.duplicate());
	}
}
