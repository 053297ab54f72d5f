package gfx.bitmap;

import com.aspose.slides.exceptions.ArgumentException;

import bitmap.pixels.BitmapImage;
import bitmap.pixels.PixelAccessor;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import app.image.tiff.io.ImageParams;
import app.image.tiff.io.ImageSource;
import app.image.tiff.io.ByteBitStream;
import app.tile.ByteStream;
import app.tile.TileGrid;
import app.text.StringUtils;

/** Exposes the pixels of a locked region of a raster image */
public abstract class BitmapPixelSource {
	public RasterImage source;
	public LockRequest info;

	/** Padding bytes at the end of each row */
	public int dataOffset;
	/** The region: first column, first row (width), row length in pixels (height), rows (depth). */
	public int leftOffset;
	public int width;
	public int height;
	public int depth;
	public int rowBytes;

	public BitmapPixelSource(RasterImage source, LockRequest rectangle) {
		this.source = source;
		this.info = rectangle;

		this.leftOffset = rectangle.image.x;
		this.width = rectangle.image.y;
		this.height = rectangle.image.width;
		this.depth = rectangle.image.height;

		// Same format and a byte-aligned start: use full rows from the left edge
		int sourceFormat = getSourceStride();
		int formatCode = info.formatCode;
		// 196865 and 197634 are the codes BitmapLocker reads with Indexed1Reader and
		// Indexed4Reader. For them the left edge must fall on a multiple of 8 or 2 pixels.
		if (sourceFormat == formatCode && (leftOffset == 0 ||
				formatCode == 196865 && leftOffset % 8 == 0 || formatCode == 197634 && leftOffset % 2 == 0)) {
			// This widening runs before rowBytes, so the row size uses the full source width, not
			// the requested one.
			leftOffset = 0;
			height = source.getWidth();
		}
		// Rows are padded to a multiple of 4 bytes
		int bitsPerRow = height * BaseImage.getBitsPerPixel(info.formatCode);
		// Example: width 10 at 24 bits gives 240 bits, so 7*4 bytes plus 4 for the leftover 16
		// bits makes 32 bytes.
		rowBytes = 4 * (bitsPerRow / 32) + (bitsPerRow % 32 <= 0 ? 0 : 4);

		int step = height;
		int bpp = BaseImage.getBitsPerPixel(info.formatCode);
		int lineLength = rowBytes;

		if (bpp < 8) {
			int pixelsPerByte = 8 / bpp;
			// Example: width 10 at 1 bit is 2 used bytes in a 4-byte row, so the padding is 2.
			dataOffset = lineLength - (step / pixelsPerByte + (step % pixelsPerByte == 0 ? 0 : 1));
		}
		else {
			// Example: width 10 at 24 bits uses 30 of 32 bytes, so the padding is 2.
			dataOffset = lineLength - step * (bpp >> 3);
		}
	}

	public byte[] getPixelData() {
		// Needs the native raster to be a BitmapImage whose accessor holds a PixelBuffer. lockBits
		// is where that accessor is set.
		return ((ByteBitStream) ((BitmapImage) getDataSource()).accessor.buffer).toBytes();
	}

	/**
	 * Allocates an array whose element type matches the bitmap's config.
	 */
	public Object createPixelArray(ImageParams image) {
		PixelAccessor imageInfo = (PixelAccessor) image;
		switch (imageInfo.bitmap.getConfig()) {
			case RGB_565:
				return new short[imageInfo.getBytesPerPixel()];
			case ALPHA_8:
			case ARGB_4444:
			case ARGB_8888:
			case RGBA_F16:
				return new byte[imageInfo.getBytesPerPixel()];
			case HARDWARE:
				throw new ArgumentException("HARDWARE Bitmap.Config is not supported");
			default:
				throw new ArgumentException(StringUtils.format("Unknown Bitmap.Config: {0}", imageInfo.bitmap.getConfig()));
		}
	}

	public ImageParams getPixelInfo() {
		return ((BitmapImage) getDataSource()).accessor;
	}

	public int getSourceStride() {
		return source.getPixelFormat();
	}

	public ByteStream createPixelStream(byte[] data) {
		return new ByteStream(height, dataOffset, data);
	}

	public TileGrid createImageStream(byte[] pixels) {
		TileGrid image = new TileGrid(leftOffset, width, height, depth, createPixelStream(pixels));
		return image;
	}

	public boolean hasAlphaFlag(int flags) {
		return (flags & 2) != 0;
	}

	public ImageSource getDataSource() {
		return source.getNativeRaster();
	}
}
