package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.draw.records.MoveToRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetPolyFillRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		MoveToRecord rec = (MoveToRecord)opRec;
		IntPoint pt = new IntPoint(rec.x, rec.y);
		wmfState.pathBuilder.moveTo(pt.duplicate());
		wmfState.completeOp();
	}
}
