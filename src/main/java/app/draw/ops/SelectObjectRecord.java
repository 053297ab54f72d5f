/*
 * Fills a region object with a brush. Both are looked up in the renderer's object table by the
 * record's value and count indices.
 */
package app.draw.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import app.chart2.metafile.records.FillRegionRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SelectObjectRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		FillRegionRecord rec = (FillRegionRecord)opRec;
		// Both indices are checked as unsigned values against the table length. If either is out
		// of range, or either slot is empty, nothing is drawn.
		if ((0xFFFF & rec.value) >= wmfState.objectTable.length || (0xFFFF & rec.count) >= wmfState.objectTable.length)
			return;
		Transformable obj = wmfState.getTransformable(rec.value);
		Brush brush = wmfState.getBrushObject(rec.count);
		if (obj == null || brush == null)
			return;
		targetGraph.fillPath(obj, brush);
	}
}
