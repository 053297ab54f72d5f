/*
 * Scales the viewport size and keeps its location. Width becomes width times fourth over third,
 * and height becomes height times second over first, each rounded via decodeSumValue with 0.5. For
 * example, width 200 with fourth 3 and third 2 gives 300. The renderer then fits its aspect and
 * recomputes the transform.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.Size;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ScaleViewportExtRecord;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.helpers.Calculations;

public class ScaleWindowRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		ScaleViewportExtRecord rec = (ScaleViewportExtRecord)opRec;
		float width = wmfState.viewportRect.width;
		float height = wmfState.viewportRect.height;
		IntRectangle newView = new IntRectangle(wmfState.viewportRect.getLocation().duplicate(), new Size(Calculations.decodeSumValue(width * rec.fourth / rec.third, 0.5, 14), Calculations.decodeSumValue(height * rec.second / rec.first, 0.5, 14)));
		newView.copyTo(wmfState.viewportRect);
		wmfState.fitToAspect(); wmfState.updateTransform();
		wmfState.updateTransform();
	}
}
