/*
 * Fills the record's rectangle with the current object, if one is set, then outlines it with the
 * current pen, if set. Either step can run alone.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.chart2.metafile.records.EllipseRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class FlipRectRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		EllipseRecord rec = (EllipseRecord)opRec;
		Transformable curObj = wmfState.currentObject;
		if (curObj != null)
			targetGraph.fillEllipseRect(curObj, new RectangleF(rec.fourth, rec.third, rec.second - 1 - rec.fourth, rec.first - 1 - rec.third));
		Pen curPen = wmfState.pen;
		if (curPen != null)
			targetGraph.drawRectangleRect(curPen, new RectangleF(rec.fourth, rec.third, rec.second - 1 - rec.fourth, rec.first - 1 - rec.third));
	}
}
