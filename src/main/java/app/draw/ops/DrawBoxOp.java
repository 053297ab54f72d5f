/*
 * Copies a bitmap region onto the drawing through applyBlendFilter. It uses the record's own
 * bitmap when that is valid, or otherwise a snapshot of the renderer's current device surface at
 * full device size.
 */
package app.draw.ops;

import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import f.g.b.yf0.dib.BitmapData;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.chart2.metafile.records.BitBltRecord;
import app.chart2.metafile.records.RecordBase;

public class DrawBoxOp extends ImageDrawOp {

	@Override
	public void apply(RecordBase rb, Graphics g, WmfRenderer deviceContext) {
		BitBltRecord tr = (BitBltRecord) rb;

		// Both rectangles share width first and height reserved4 and differ only in origin:
		// reserved2 and reserved1 for the source, third and second for the destination.
		var sourceRect = new IntRectangle(tr.reserved2, tr.reserved1, tr.first, tr.reserved4);
		var destRect = new IntRectangle(tr.third, tr.second, tr.first, tr.reserved4);

		long mode = tr.timestamp;

		RasterImage bitmap;

		if (tr.isValid()) {
			BitmapData bd = tr.bitmap;
			bitmap = bd.toBitmap();
		} else {
			// no bitmap in the record: copy the current surface
			bitmap = new RasterImage(deviceContext.getDeviceWidth(), deviceContext.getDeviceHeight(), 2498570);

			var tg = Graphics.create(bitmap);
			// The temporary graphics is disposed in finally, so it is released even if the copy
			// throws.
			try {
				tg.setTextContrast(1);
				tg.setRenderingMode(7);
				tg.drawImageSize(deviceContext.bitmap, new IntRectangle(0, 0, deviceContext.getDeviceWidth(), deviceContext.getDeviceHeight()));
			} finally {
				tg.dispose();
			}
		}

		applyBlendFilter(mode, bitmap, sourceRect.duplicate(), destRect.duplicate(), g, deviceContext);
	}

}
