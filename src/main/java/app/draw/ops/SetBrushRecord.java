/*
 * Sets the text colour by copying the record's converted colour into the existing textColor object
 * rather than replacing that object.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.chart2.metafile.records.SetTextColorRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetBrushRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		SetTextColorRecord rec = (SetTextColorRecord)opRec;
		rec.color.toColor().copy().copyTo(wmfState.textColor);
	}
}
