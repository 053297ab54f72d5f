/*
 * Decodes a metafile from the stream into an ARGB_8888 bitmap. It records the file's DPI in the
 * options and picks an output size, either the requested one or the file's bounds, reduced against
 * a limit. It then asks MetafileRenderer for a brush at that size and draws the brush onto a
 * canvas scaled to fit. A null brush means the format cannot be rendered and raises an exception.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import app.chart2.ByteUtil;

public final class BitmapRenderer extends ImageDecoderBase {

	@Override
	public final Bitmap decode(ByteStream2 stream, EntryList.Options options) throws Exception {
		Brush brush = null;
		Bitmap bmp;
		FontFactory fonts = options.target;
		if (fonts == null) {
			fonts = DefaultFontProvider.INSTANCE;
		}
		Metafile metafile = new Metafile(stream);
		options.xDpi = metafile.getDpiX();
		options.yDpi = metafile.getDpiY();
		MetafileRenderer mf = MetafileRenderer.create(metafile, new RenderOptions(fonts));
		Container container = new Container(fonts);
		container.mode = 1;
		container.enabled = options.enabled;
		long size = options.timeoutMillis;
		// A zero packed size in options.timeoutMillis falls back to the metafile's bounds; width
		// is read from the low 32 bits and height from the high 32.
		if (size == 0L) {
			size = metafile.bounds.getSize();
		}
		int w = (int) size;
		int h = (int) (size >>> 32);
		int maxSize = options.retries;
		// Shrinks only when both sides exceed options.retries: the shorter side becomes the limit
		// and the other keeps the ratio, e.g. 2000x3000 with limit 1000 gives f 2 and 1000x1500.
		if ((maxSize > 0) && (((w) > maxSize) && (((h) > maxSize)))) {
			if (((w) < h)) {
				float f = ((float) w) / maxSize;
				w = maxSize;
				h = (int) (((float) h) / f);
			} else {
				float f = ((float) h) / maxSize;
				w = (int) (((float) w) / f);
				h = maxSize;
			}
		}
		{
			long buf = ByteUtil.packSize((float)(w), (float)(h));
			brush = mf.renderWithTransform(buf, container);
			if ((brush) == null) {
				throw new IllegalArgumentException("The image format is not supported. FileFormat=" + FieldOps2.formatName(options.count.intValue()));
			}
			bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			container = new Container(fonts);
			container.mode = 1;
			Canvas surface = new Canvas(bmp);
			PaintDefaults material = new PaintDefaults(null, container);
			material.clipToBounds = false;
			float zoomX = (float)(w);
			float zoomY = (float)(h);
			if (zoomX <= 0.0) {
				throw new IllegalArgumentException("width cannot be less or equal 0");
			}
			if (zoomY <= 0.0) {
				throw new IllegalArgumentException("height cannot be less or equal 0");
			}
			float left = 0.0F;
			float right = (float)(w);
			float top = 0.0F;
			float bottom = (float)(h);
			float rectW = Float.intBitsToFloat((int)buf);
			float rectH = ByteUtil.getHeight(buf);
			zoomX = right / rectW;
			zoomY = bottom / rectH;

			// The smaller zoom keeps the drawing's aspect ratio inside the bitmap.
			float ratio = Math.min(zoomX, zoomY);

			Matrix matrix = surface.getMatrix();
			Matrix newMatrix = new Matrix(matrix);
			newMatrix.preTranslate(left, top);
			newMatrix.preScale(ratio, ratio);
			Matrix prevMatrix = surface.getMatrix();

			newMatrix.preScale( 0.75f, 0.75f );

			surface.setMatrix(newMatrix);
			material.draw(brush, surface);
			surface.setMatrix(prevMatrix);
			float [] values = new float[ 9 ];
			newMatrix.getValues( values );
			Math.min( values[ Matrix.MSCALE_X ], values[ Matrix.MSCALE_Y ] );

			material.dispose();
			return bmp;


		}
	}
}
