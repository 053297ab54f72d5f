package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import f.g.b.yf0.dib.DibImage;
import app.chart2.metafile.records.NineShortRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;

public class DrawTextRecord extends ElementOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		NineShortRecord rec = (NineShortRecord)opRec;
		DibImage source = rec.dib;
		IntRectangle imagePart = new IntRectangle(rec.left & 0xFFFF, rec.top & 0xFFFF, rec.width & 0xFFFF, rec.height & 0xFFFF);
		targetGraph.drawImageScaled(source.toBitmap(wmfState.palette), rec.destX & 0xFFFF, rec.destY & 0xFFFF, imagePart.duplicate(), 2);
	}
}
