package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.draw.records.DibBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ExtBitBltRecord extends ImageDrawOp
{
	@Override
	public void handleDevice(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		DibBltRecord rec = (DibBltRecord)opRec;
		IntRectangle destRect = new IntRectangle(rec.destLeft, rec.destTop, rec.destWidth, rec.destHeight);
		IntRectangle sourceRect = new IntRectangle(rec.srcLeft, rec.srcTop, rec.srcWidth, rec.srcHeight);
		applyBlendFilter(rec.rop, rec.dib.toBitmap(wmfState.palette), destRect.duplicate(), sourceRect.duplicate(), targetGraph, wmfState);
	}
}
