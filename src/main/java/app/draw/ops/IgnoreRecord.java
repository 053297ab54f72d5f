package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.SetRelabsRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class IgnoreRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		// The record is only type-checked; it has no effect on the output.
		SetRelabsRecord rec = (SetRelabsRecord)opRec;
	}
}
