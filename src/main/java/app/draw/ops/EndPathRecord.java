package app.draw.ops;

import app.drawing3.Graphics;
import app.draw.records.LineToRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class EndPathRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		LineToRecord rec = (LineToRecord)opRec;
		wmfState.pathBuilder.lineTo(rec.x, rec.y);
		wmfState.completeOp();
	}
}
