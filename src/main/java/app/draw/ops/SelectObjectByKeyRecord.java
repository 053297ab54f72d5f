/*
 * Creates a texture brush from a pattern record and adds it to the renderer's object table.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.TextureBrush;
import f.g.b.yf0.dib.BitmapData;
import f.g.b.yf0.dib.DibImage;
import app.chart2.metafile.records.DibCreatePatternBrushRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.registry.ObjectConverter;

public class SelectObjectByKeyRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		DibCreatePatternBrushRecord rec = (DibCreatePatternBrushRecord)opRec;
		// The key holds either a DIB or a plain bitmap.
		wmfState.addObject(ObjectConverter.isInstanceOfType(rec.bitmap, DibImage.class) ? new TextureBrush(ObjectConverter.castOrNull(rec.bitmap, DibImage.class).toBitmap(wmfState.palette), 0) : new TextureBrush(ObjectConverter.castOrNull(rec.bitmap, BitmapData.class).toBitmap(), 0));
	}
}
