package gfx.bitmap;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ExternalException;
import com.aspose.slides.exceptions.InvalidOperationException;

import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import gfx.imaging.BitmapData;
import gfx.pixels.Argb1555Reader;
import gfx.pixels.Argb1555Writer;
import gfx.pixels.Argb64Reader;
import gfx.pixels.Argb64Writer;
import gfx.pixels.BaseBitmapReader;
import gfx.pixels.BaseBitmapWriter;
import gfx.pixels.BitmapReader;
import gfx.pixels.BitmapWriter;
import gfx.pixels.Gray16Reader;
import gfx.pixels.Gray16Writer;
import gfx.pixels.Indexed1Reader;
import gfx.pixels.Indexed1Writer;
import gfx.pixels.Indexed4Reader;
import gfx.pixels.Indexed4Writer;
import gfx.pixels.Indexed8Reader;
import gfx.pixels.Indexed8Writer;
import gfx.pixels.Pargb32Reader;
import gfx.pixels.Pargb32Writer;
import gfx.pixels.Pargb64Reader;
import gfx.pixels.Pargb64Writer;
import gfx.pixels.Rgb24Reader;
import gfx.pixels.Rgb24Writer;
import gfx.pixels.Rgb48Reader;
import gfx.pixels.Rgb48Writer;
import gfx.pixels.Rgb555Reader;
import gfx.pixels.Rgb555Writer;
import gfx.pixels.Rgb565Reader;
import app.codec.tables.Rgb565Writer;
import gfx.truecolor.Rgb32Reader;
import gfx.truecolor.Rgb32Writer;
import runtime.platform.api.core.Factories;
import runtime.platform.api.core.Platform;
import runtime.platform.impl.android.imaging.AndroidImagingFactory;

/**
 * Locks a region of a raster image for pixel access and writes the pixels back on unlock.
 */
public class BitmapLocker {
	public LockRequest request;
	public final Object syncRoot = new Object();
	public Boolean locked = Boolean.FALSE;
	public RasterImage image;

	/**
	 * At most one lock at a time: a second call before unlockBits throws. locked and request are
	 * set only after read succeeds, so a failing reader or an unknown format leaves the locker
	 * unlocked.
	 */
	public BitmapData lockBits(IntRectangle rect, int flags, int pixelFormat, boolean readData) {
		BitmapData data;
		synchronized (syncRoot) {
			if (isLocked()) {
				throw new InvalidOperationException("Bitmap is already locked");
			}
			LockRequest lockRequest = new LockRequest(rect.copy(), flags, pixelFormat);
			BitmapImage bitmapImage = (BitmapImage) image.getNativeRaster();
			// A fresh accessor replaces any earlier one on every lock, before the reader is built.
			bitmapImage.accessor = new PixelAccessor(bitmapImage.getBitmap());
			BitmapReader bitmapReader = createReader(image, lockRequest);
			BaseBitmapReader reader = (BaseBitmapReader) bitmapReader;
			data = reader.read(readData);
			locked = Boolean.TRUE;
			request = lockRequest;
		}
		return data;
	}

	/**
	 * Throws NullPointerException when the platform has no imaging factory, before the format is
	 * checked. 139273 and 2498570 share one reader. Keep these cases in step with createWriter.
	 */
	public final BitmapReader createReader(RasterImage rasterImage, LockRequest lockRequest) {
		if ((AndroidImagingFactory) Platform.getInstance().imagingFactory == null) {
			throw new NullPointerException();
		}
		BaseBitmapReader reader;
		switch (lockRequest.formatCode) {
			case 135173:
				reader = new Rgb555Reader(rasterImage, lockRequest);
				break;
			case 135174:
				reader = new Rgb565Reader(rasterImage, lockRequest);
				break;
			case 137224:
				reader = new Rgb24Reader(rasterImage, lockRequest);
				break;
			case 139273:
			case 2498570:
				reader = new Rgb32Reader(rasterImage, lockRequest);
				break;
			case 196865:
				reader = new Indexed1Reader(rasterImage, lockRequest);
				break;
			case 197634:
				reader = new Indexed4Reader(rasterImage, lockRequest);
				break;
			case 198659:
				reader = new Indexed8Reader(rasterImage, lockRequest);
				break;
			case 397319:
				reader = new Argb1555Reader(rasterImage, lockRequest);
				break;
			case 925707:
				reader = new Pargb32Reader(rasterImage, lockRequest);
				break;
			case 1052676:
				reader = new Gray16Reader(rasterImage, lockRequest);
				break;
			case 1060876:
				reader = new Rgb48Reader(rasterImage, lockRequest);
				break;
			case 1851406:
				reader = new Pargb64Reader(rasterImage, lockRequest);
				break;
			case 3424269:
				reader = new Argb64Reader(rasterImage, lockRequest);
				break;
			default:
				throw new ArgumentException("Parameter is not valid");
		}
		return reader;
	}

	/**
	 * Null data is rejected before syncRoot is taken.
	 */
	public void unlockBits(BitmapData data) {
		if (data == null) {
			throw new ArgumentException("Parameter is not valid");
		}
		synchronized (syncRoot) {
			if (!isLocked()) {
				throw new ExternalException("Image is not locked");
			}
			// The writer uses the request stored by lockBits, so pixels go back in the format they
			// were locked with.
			BitmapWriter bitmapWriter = createWriter(data);
			BaseBitmapWriter writer = (BaseBitmapWriter) bitmapWriter;
			// If write throws, the locker stays locked and the buffer is neither flushed nor
			// released.
			writer.write();
			BitmapImage bitmapImage = (BitmapImage) image.getNativeRaster();
			PixelAccessor accessor = bitmapImage.accessor;
			if (accessor != null) {
				// Flush before release so the written pixels reach the bitmap.
				accessor.buffer.flush();
				bitmapImage.accessor.buffer.release();
			}
			locked = Boolean.FALSE;
		}
	}

	/**
	 * Depends on request from a successful lockBits. unlockBits only calls this after its isLocked
	 * check.
	 */
	public final BitmapWriter createWriter(BitmapData data) {
		Factories.ImagingFactory factory = Platform.getInstance().imagingFactory;
		RasterImage rasterImage = image;
		LockRequest lockRequest = this.request;
		if ((AndroidImagingFactory) factory == null) {
			throw new NullPointerException();
		}
		BaseBitmapWriter writer;
		switch (lockRequest.formatCode) {
			case 135173:
				writer = new Rgb555Writer(rasterImage, lockRequest, data);
				break;
			case 135174:
				writer = new Rgb565Writer(rasterImage, lockRequest, data);
				break;
			case 137224:
				writer = new Rgb24Writer(rasterImage, lockRequest, data);
				break;
			case 139273:
			case 2498570:
				writer = new Rgb32Writer(rasterImage, lockRequest, data);
				break;
			case 196865:
				writer = new Indexed1Writer(rasterImage, lockRequest, data);
				break;
			case 197634:
				writer = new Indexed4Writer(rasterImage, lockRequest, data);
				break;
			case 198659:
				writer = new Indexed8Writer(rasterImage, lockRequest, data);
				break;
			case 397319:
				writer = new Argb1555Writer(rasterImage, lockRequest, data);
				break;
			case 925707:
				writer = new Pargb32Writer(rasterImage, lockRequest, data);
				break;
			case 1052676:
				writer = new Gray16Writer(rasterImage, lockRequest, data);
				break;
			case 1060876:
				writer = new Rgb48Writer(rasterImage, lockRequest, data);
				break;
			case 1851406:
				writer = new Pargb64Writer(rasterImage, lockRequest, data);
				break;
			case 3424269:
				writer = new Argb64Writer(rasterImage, lockRequest, data);
				break;
			default:
				throw new ArgumentException("Parameter is not valid");
		}
		return writer;
	}

	public BitmapLocker(RasterImage image) {
		this.image = image;
	}

	public boolean isLocked() {
		// locked is a Boolean that is always set to TRUE or FALSE, so unboxing here never meets
		// null.
		return locked;
	}
}
