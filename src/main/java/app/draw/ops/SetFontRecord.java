/*
 * Builds a texture brush from a pattern-brush record and adds it to the renderer's object table.
 * The record's second field is assigned to the bitmap's bits before the bitmap is converted.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.TextureBrush;
import app.chart2.metafile.records.CreatePatternBrushRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class SetFontRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		CreatePatternBrushRecord rec = (CreatePatternBrushRecord)opRec;
		rec.bitmap.bits = rec.second;
		RasterImage img = rec.bitmap.toBitmap();
		wmfState.addObject(new TextureBrush(img, 0));
	}
}
