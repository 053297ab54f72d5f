/*
 * Draws one polygon from the record's points. It is filled with the current object under the
 * renderer's fill mode, then drawn with the current pen, each only when set.
 */
package app.draw.ops;

import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.chart2.metafile.records.PolygonRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class PolyPolygonRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		PolygonRecord rec = (PolygonRecord)opRec;
		// The count is read as unsigned and capped at the number of stored points, so a count of
		// 10 with 6 points uses 6. The loop below never reads past the array.
		int pointCount = Math.min(rec.count & 0xFFFF, rec.points.length);
		FloatPoint[] poly = (FloatPoint[])SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(FloatPoint.class), pointCount));
		for (int i = 0; i < poly.length; i++)
			rec.points[i].toColor().copyTo(poly[i]);
		Transformable curObj = wmfState.currentObject;
		if (curObj != null)
			targetGraph.fillPolygonFWithMode(curObj, poly, wmfState.fillMode);
		Pen curPen = wmfState.pen;
		if (curPen != null)
			targetGraph.fillPolygonF(curPen, poly);
	}
}
