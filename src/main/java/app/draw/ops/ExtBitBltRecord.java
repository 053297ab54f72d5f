/*
 * Replays a DIB stretch-blit. Destination and source rectangles come from the record's fields, and
 * the DIB is turned into a bitmap with the renderer's palette. The inherited applyBlendFilter then
 * draws it, with the timestamp field as the raster operation code.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.chart2.metafile.records.StretchDibRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ExtBitBltRecord extends ImageDrawOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		StretchDibRecord rec = (StretchDibRecord)opRec;
		IntRectangle destRect = new IntRectangle(rec.fourth, rec.third, rec.second, rec.first);
		IntRectangle sourceRect = new IntRectangle(rec.reserved4, rec.reserved3, rec.reserved2, rec.reserved1);
		applyBlendFilter(rec.timestamp, rec.image.toBitmap(wmfState.palette), destRect.duplicate(), sourceRect.duplicate(), targetGraph, wmfState);
	}
}
