/*
 * Draws a part of the record's DIB, converted with the renderer's palette, at a point from the
 * record. Every coordinate is masked with 0xFFFF and read as unsigned, so a stored short of -1
 * becomes 65535.
 */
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
		DibImage source = rec.image;
		IntRectangle imagePart = new IntRectangle(rec.fifth & 0xFFFF, rec.fourth & 0xFFFF, rec.seventh & 0xFFFF, rec.sixth & 0xFFFF);
		targetGraph.drawImageScaled(source.toBitmap(wmfState.palette), rec.ninth & 0xFFFF, rec.eighth & 0xFFFF, imagePart.duplicate(), 2);
	}
}
