/*
 * Stores the record's value as the renderer's rop2Mode. Nothing is drawn here and the graphics
 * argument is unused.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.SetRop2Record;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetRopRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		SetRop2Record rec = (SetRop2Record)opRec;
		wmfState.rop2Mode = rec.value;
	}
}
