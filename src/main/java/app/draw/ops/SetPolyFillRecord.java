/*
 * Moves the window origin to the point built from the record's flag and value fields, leaving the
 * window size alone. It then recomputes the renderer's transform.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.chart2.metafile.records.SetWindowOrgRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetPolyFillRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		SetWindowOrgRecord rec = (SetWindowOrgRecord)opRec;
		IntPoint pt = new IntPoint(rec.flag, rec.value);
		wmfState.windowRect.setLocation(pt.duplicate());
		wmfState.updateTransform();
	}
}
