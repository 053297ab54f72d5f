/*
 * Replays a stretch-blit record onto the target graphics. It builds destination and source
 * rectangles from the record's fields and picks the bitmap to copy from. It then passes both
 * rectangles and the record's timestamp field, used as the raster operation code, to the inherited
 * applyBlendFilter.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.chart2.metafile.records.StretchBltRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.WmfRenderer;

public class BitBltRecord extends ImageDrawOp
{
	@Override
	public void apply(RecordBase opRec, Graphics targetGraph, WmfRenderer wmfState)
	{
		StretchBltRecord rec = (StretchBltRecord)opRec;
		IntRectangle destRect = new IntRectangle(rec.fifth, rec.fourth, rec.third, rec.second);
		IntRectangle sourceRect = new IntRectangle(rec.reserved4, rec.reserved3, rec.reserved2, rec.reserved1);
		long rop = rec.timestamp;
		RasterImage drawImage;
		// When the record is valid, its own bitmap is the source, and the renderer's current image
		// is not read at all.
		if (rec.isValid()){
			drawImage = rec.bitmap.toBitmap();
		}
		else{
			// Otherwise the current image is copied and used as the source.
			RasterImage tempImage = new RasterImage(wmfState.getDeviceWidth(), wmfState.getDeviceHeight(), 2498570);
			Graphics tempGraph = Graphics.create(tempImage);
			try{
				tempGraph.setTextContrast(1);
				tempGraph.setRenderingMode(7);
				tempGraph.drawImageSize(wmfState.bitmap, new IntRectangle(0, 0, wmfState.getDeviceWidth(), wmfState.getDeviceHeight()));
			}
			finally{
				// Disposing in finally releases the temporary graphics even if drawing the
				// snapshot throws.
				tempGraph.dispose();
			}
			drawImage = tempImage;
		}
		// Each rectangle is passed as a duplicate, so the locals stay apart from whatever
		// applyBlendFilter receives.
		applyBlendFilter(rop, drawImage, destRect.duplicate(), sourceRect.duplicate(), targetGraph, wmfState);
	}
}
