/*
 * Runs one lock-then-unlock cycle over a raster image's pixels. lockBits attaches a new
 * PixelAccessor to the image's native BitmapImage, picks a reader by the requested format code,
 * converts the region into a BitmapInfo and records the request. unlockBits builds the matching
 * writer from that recorded request, converts the data back, flushes the accessor's buffer and
 * detaches it. The syncRoot monitor and the locked flag force strict alternation: locking twice
 * throws InvalidOperationException and unlocking without a lock throws ExternalException. Both
 * paths cast getNativeRaster() to BitmapImage.
 */
package gfx.bitmap;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ExternalException;
import com.aspose.slides.exceptions.InvalidOperationException;

import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.codec.tables.Argb1555Decoder;
import app.codec.tables.Argb32Format;
import app.codec.tables.Bgr24Format;
import app.codec.tables.Bgr565Format;
import app.codec.tables.Bgra32Format;
import app.codec.tables.BinaryFormat;
import app.codec.tables.ByteAlignedFormat;
import app.codec.tables.ChannelSwapDecoder;
import app.codec.tables.ChannelSwapDecoder2;
import app.codec.tables.GrayscaleFormat;
import app.codec.tables.GrayscaleToRgbConverter;
import app.codec.tables.ImageConversionTask;
import app.codec.tables.ImageConverterBase;
import app.codec.tables.Indexed4Reader;
import app.codec.tables.IndexedRowDecoder;
import app.codec.tables.MonochromeFormat;
import app.codec.tables.PackedPixelReader;
import app.codec.tables.PackedPixelWriter;
import app.codec.tables.PaletteLookup;
import app.codec.tables.PremultipliedPixelReader;
import app.codec.tables.Rgb24Format;
import app.codec.tables.Rgb555Converter;
import app.codec.tables.Rgb565Format;
import app.codec.tables.Rgb565Packer;
import app.codec.tables.Rgb565ToArgbConverter;
import app.codec.tables.RgbWriter;
import app.codec.tables.Rgba32PackedFormat;
import app.codec.tables.Rgba8888Format;
import app.image.model.BitmapInfo;
import app.render.canvas.DefaultImageFactory;
import render.api.GraphicsFactory;

/**
 * Locks a region of a raster image for pixel access and writes the pixels back on unlock.
 */
public class BitmapLocker {
	/**
	 * Request of the current or most recent lock; lockBits sets it and createWriter reads it, so
	 * unlockBits relies on a prior lockBits. It is not cleared on unlock.
	 */
	public LockRequest request;
	/**
	 * Monitor held by both lockBits and unlockBits, so the check of locked and its change happen
	 * as one step across threads.
	 */
	public final Object syncRoot = new Object();
	/**
	 * Boxed flag that isLocked unboxes, so setting it to null would make isLocked throw.
	 */
	public Boolean locked = Boolean.FALSE;
	public RasterImage image;

	/**
	 * Returns whatever the chosen reader's convertData produces, passing readData through
	 * unchanged; an unknown pixelFormat throws ArgumentException before the locker is marked
	 * locked.
	 */
	public BitmapInfo lockBits(IntRectangle rect, int flags, int pixelFormat, boolean readData) {
		BitmapInfo data;
		synchronized (syncRoot) {
			if (isLocked()) {
				throw new InvalidOperationException("Bitmap is already locked");
			}
			LockRequest lockRequest = new LockRequest(rect.copy(), flags, pixelFormat);
			BitmapImage bitmapImage = (BitmapImage) image.getNativeRaster();
			// A fresh accessor is attached on every lock, replacing any earlier one; unlockBits
			// later flushes and detaches it.
			bitmapImage.accessor = new PixelAccessor(bitmapImage.getBitmap());
			ImageConverterBase bitmapReader = createReader(image, lockRequest);
			ImageConverterBase reader = bitmapReader;
			data = reader.convertData(readData);
			// The locked flag and request are set only after convertData returns, so if conversion
			// throws the locker stays unlocked.
			locked = Boolean.TRUE;
			request = lockRequest;
		}
		return data;
	}

	public final ImageConverterBase createReader(RasterImage rasterImage, LockRequest lockRequest) {
		// Throws NullPointerException when no image factory is available.
		if ((DefaultImageFactory) GraphicsFactory.getImageFactory() == null) {
			throw new NullPointerException();
		}
		ImageConverterBase reader;
		// Each supported format code selects exactly one reader class, with 139273 and 2498570
		// sharing Bgra32Format; any other code throws ArgumentException.
		switch (lockRequest.formatCode) {
			case 135173:
				reader = new Rgb565Packer(rasterImage, lockRequest);
				break;
			case 135174:
				reader = new Rgb565Format(rasterImage, lockRequest);
				break;
			case 137224:
				reader = new Bgr24Format(rasterImage, lockRequest);
				break;
			case 139273:
			case 2498570:
				reader = new Bgra32Format(rasterImage, lockRequest);
				break;
			case 196865:
				reader = new BinaryFormat(rasterImage, lockRequest);
				break;
			case 197634:
				reader = new Indexed4Reader(rasterImage, lockRequest);
				break;
			case 198659:
				reader = new PaletteLookup(rasterImage, lockRequest);
				break;
			case 397319:
				reader = new Rgb555Converter(rasterImage, lockRequest);
				break;
			case 925707:
				reader = new ChannelSwapDecoder2(rasterImage, lockRequest);
				break;
			case 1052676:
				reader = new GrayscaleFormat(rasterImage, lockRequest);
				break;
			case 1060876:
				reader = new RgbWriter(rasterImage, lockRequest);
				break;
			case 1851406:
				reader = new PackedPixelWriter(rasterImage, lockRequest);
				break;
			case 3424269:
				reader = new Rgba32PackedFormat(rasterImage, lockRequest);
				break;
			default:
				throw new ArgumentException("Parameter is not valid");
		}
		return reader;
	}

	public void unlockBits(BitmapInfo data) {
		// A null argument is rejected before taking the monitor, even when no lock is held.
		if (data == null) {
			throw new ArgumentException("Parameter is not valid");
		}
		synchronized (syncRoot) {
			if (!isLocked()) {
				throw new ExternalException("Image is not locked");
			}
			// The writer is built from the stored request, so it converts back using the region,
			// flags and format code given at lock time.
			ImageConversionTask bitmapWriter = createWriter(data);
			ImageConversionTask writer = bitmapWriter;
			writer.convert();
			BitmapImage bitmapImage = (BitmapImage) image.getNativeRaster();
			PixelAccessor accessor = bitmapImage.accessor;
			if (accessor != null) {
				// A write lock (flag 2, the one the writer converts for) copies the buffer the writer
				// filled back into the bitmap (reset); flush then drops the buffer.
				if (writer.hasAlphaFlag(request.frame)) {
					accessor.buffer.reset();
				}
				accessor.buffer.flush();
				// Detaching here means the next lockBits starts with a new accessor.
				bitmapImage.accessor = null;
			}
			locked = Boolean.FALSE;
		}
	}

	/**
	 * Must run after lockBits has set request; its cases match createReader's code for code,
	 * pairing each reader with the writer for the same format.
	 */
	public final ImageConversionTask createWriter(BitmapInfo data) {
		GraphicsFactory.ImageFactory factory = GraphicsFactory.getImageFactory();
		RasterImage rasterImage = image;
		LockRequest lockRequest = this.request;
		if ((DefaultImageFactory) factory == null) {
			throw new NullPointerException();
		}
		ImageConversionTask writer;
		switch (lockRequest.formatCode) {
			case 135173:
				writer = new Rgb565ToArgbConverter(rasterImage, lockRequest, data);
				break;
			case 135174:
				writer = new Bgr565Format(rasterImage, lockRequest, data);
				break;
			case 137224:
				writer = new Rgb24Format(rasterImage, lockRequest, data);
				break;
			case 139273:
			case 2498570:
				writer = new Rgba8888Format(rasterImage, lockRequest, data);
				break;
			case 196865:
				writer = new MonochromeFormat(rasterImage, lockRequest, data);
				break;
			case 197634:
				writer = new IndexedRowDecoder(rasterImage, lockRequest, data);
				break;
			case 198659:
				writer = new ByteAlignedFormat(rasterImage, lockRequest, data);
				break;
			case 397319:
				writer = new Argb1555Decoder(rasterImage, lockRequest, data);
				break;
			case 925707:
				writer = new ChannelSwapDecoder(rasterImage, lockRequest, data);
				break;
			case 1052676:
				writer = new GrayscaleToRgbConverter(rasterImage, lockRequest, data);
				break;
			case 1060876:
				writer = new Argb32Format(rasterImage, lockRequest, data);
				break;
			case 1851406:
				writer = new PremultipliedPixelReader(rasterImage, lockRequest, data);
				break;
			case 3424269:
				writer = new PackedPixelReader(rasterImage, lockRequest, data);
				break;
			default:
				throw new ArgumentException("Parameter is not valid");
		}
		return writer;
	}

	public BitmapLocker(RasterImage image) {
		this.image = image;
	}

	/**
	 * Read without syncRoot here, but lockBits and unlockBits call it while holding the monitor.
	 */
	public boolean isLocked() {
		return locked;
	}
}
