package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.drawing3.Transformable;
import app.draw.records.BoundingBoxRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

public class FlipRectRecord extends ExtendedRecordHandler
{
	@Override
	public void handleDevice(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		BoundingBoxRecord rec = (BoundingBoxRecord)opRec;
		Transformable curObj = wmfState.currentObject;
		if (curObj != null)
			targetGraph.fillEllipseRect(curObj, new RectangleF(rec.left, rec.top, rec.right - 1 - rec.left, rec.bottom - 1 - rec.top));
		Pen curPen = wmfState.currentPen;
		if (curPen != null)
			targetGraph.drawRectangleRect(curPen, new RectangleF(rec.left, rec.top, rec.right - 1 - rec.left, rec.bottom - 1 - rec.top));
	}
}
