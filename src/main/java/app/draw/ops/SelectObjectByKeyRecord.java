package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.TextureBrush;
import f.g.b.yf0.dib.BitmapData;
import f.g.b.yf0.dib.DibImage;
import app.draw.records.DibBrushRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.draw.util.TypeUtils;

public class SelectObjectByKeyRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		DibBrushRecord rec = (DibBrushRecord)opRec;
		// The key holds either a DIB or a plain bitmap.
		wmfState.select(TypeUtils.isInstanceOfType(rec.key, DibImage.class) ? new TextureBrush(TypeUtils.castOrNull(rec.key, DibImage.class).toBitmap(wmfState.palette), 0) : new TextureBrush(TypeUtils.castOrNull(rec.key, BitmapData.class).toBitmap(), 0));
	}
}
