/*
 * Stores the record's value in the renderer's charExtra field. No drawing happens and the graphics
 * argument is unused.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetTextCharExtraRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetStretchModeRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		wmfState.charExtra = ((SetTextCharExtraRecord)opRec).value;
	}
}
