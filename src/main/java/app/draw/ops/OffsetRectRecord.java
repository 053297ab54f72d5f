/*
 * Draws the record's rectangle. Width is second minus fourth and height is first minus third, so
 * fourth 5 and second 25 give width 20 with no minus one. The current object fills it and the
 * current pen outlines it, each only when set.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RectangleRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class OffsetRectRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		RectangleRecord rec = (RectangleRecord)opRec;
		int width = rec.second - rec.fourth;
		int height = rec.first - rec.third;
		Transformable curObj = wmfState.currentObject;
		if (curObj != null)
			targetGraph.fillRectangleSize(curObj, new IntRectangle(rec.fourth, rec.third, width, height));
		Pen curPen = wmfState.pen;
		if (curPen != null)
			targetGraph.drawPathSize(curPen, new IntRectangle(rec.fourth, rec.third, width, height));
	}
}
