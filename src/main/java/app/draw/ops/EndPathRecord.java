/*
 * Shifts the window rectangle by the record's two offsets, then calls updateTransform so the
 * transform is recomputed after the window has moved.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.OffsetWindowOrgRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class EndPathRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		OffsetWindowOrgRecord rec = (OffsetWindowOrgRecord)opRec;
		wmfState.windowRect.offset(rec.second, rec.first);
		wmfState.updateTransform();
	}
}
