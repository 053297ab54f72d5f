package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.Transformable;
import app.chart2.metafile.records.RecordBase;
import app.draw.records.RectangleRecord;
import f.g.b.yf0.drawing2.WmfRenderer;

public class OffsetRectRecord extends ExtendedRecordHandler
{
	@Override
	public void handleDevice(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		RectangleRecord rec = (RectangleRecord)opRec;
		int width = rec.right - rec.left;
		int height = rec.bottom - rec.top;
		Transformable curObj = wmfState.currentObject;
		if (curObj != null)
			targetGraph.fillRectangleSize(curObj, new IntRectangle(rec.left, rec.top, width, height));
		Pen curPen = wmfState.currentPen;
		if (curPen != null)
			targetGraph.drawPathSize(curPen, new IntRectangle(rec.left, rec.top, width, height));
	}
}
