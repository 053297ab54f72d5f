/*
 * Holds a width × height grid of 32-bit pixels: decodePixels writes a caller's rectangle of pixels
 * into it, and the nested PixelLoader session's dispatch reads a rectangle back out. Both sides
 * check the same three stores in the same order: an int array with one entry per pixel, a byte
 * array with four bytes per pixel, and otherwise the inherited _state stream, which uses the same
 * four-bytes-per-pixel row-major layout. The constructor tries the int array first and takes the
 * error path toward a stream of width*height*4 bytes when that allocation fails. It then installs
 * a PixelLoader bound to this cache, so writes and reads share one storage. Reads may map each
 * pixel through the owner's palette before handing the rectangle to a visitor.
 */
package app.pixels;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.BadImageFormatException;

import memory.MemoryExhaustedError;
import f.g.b.yf0.cache2.AbstractImageLoader;
import f.g.b.yf0.cache2.Cache;
import f.g.b.yf0.cache2.CachedPalette;
import f.g.b.yf0.cache2.ImageBase;
import f.g.b.yf0.cache2.RawDataSettings;
import f.g.b.yf0.cache2.SliceStream;
import app.callback.ByteNodeVisitor;
import app.callback.IntSource;
import app.callback.Session;
import app.callback.SplitVisitor;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.core.base.render.imaging.ImageOptions;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.text.StringUtils;
import app.helpers.Calculations;

public final class PixelCache extends AbstractImageLoader {

	//=========================
	// Constructors
	//=========================

	public PixelCache(int width, int height) {
		this.width = width;
		this.height = height;
		int pixelCount = width * height;
		Cache.defaultFlags();

		try {
			// An OutOfMemoryError here is swallowed, so intData stays null and the check below
			// picks another store.
			this.intData = new int[pixelCount];
		} catch (OutOfMemoryError memory) {
			// handled below by switching to another storage
		}

		if (this.intData == null) {
			// The 4L makes the byte size a long; for example, 1000×1000 pixels gives 4,000,000
			// bytes.
			long byteSize = pixelCount * 4L;
			// The error path always switches to a stream-backed cache
			try {
				throw new MemoryExhaustedError();
			} catch (OutOfMemoryError memory) {
				if (this.byteData == null) {
					attachStream(Cache.open(byteSize));
				}
			}
		}

		// The loader reads this cache's fields directly, so it sees whichever store was set up
		// above.
		setHandler(new PixelLoader(this));
	}

	//=========================
	// Fields
	//=========================

	/**
	 * Width, in pixels.
	 */
	public final int width;
	/**
	 * Height, in pixels.
	 */
	public final int height;

	/**
	 * One int per pixel in row-major order at index y*width+x; when it is null, the other stores
	 * are used.
	 */
	public int[] intData;
	/**
	 * Four bytes per pixel, row-major, so pixel (x, y) starts at byte (y*width+x)*4; it is
	 * consulted only when intData is null.
	 */
	public byte[] byteData;

	//=========================
	// Properties
	//=========================

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	//=========================
	// Methods
	//=========================

	@Override
	public void decodePixels(IntRectangle region, int[] pixels) {
		// A copy is clipped so the caller's rectangle stays unchanged until the size check passes
		// and copyTo writes the result back.
		IntRectangle regionCopy = region.duplicate();
		if (pixels == null) {
			throw new ArgumentNullException("pixels");
		}

		// The pixels array must hold at least the clipped area; for example, a region clipped to
		// 30×20 needs 600 entries, and any extra entries are ignored.
		IntRectangle activeRegion = ImageBase.clipToBounds(regionCopy.duplicate(), width, height).duplicate();
		int requiredSize = activeRegion.width * activeRegion.height;
		if (pixels.length < requiredSize) {
			throw new ArgumentException(StringUtils.format("The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.", requiredSize, pixels.length));
		}
		// The clipped bounds go back into region, so the caller sees the area actually stored, and
		// every offset below uses them.
		activeRegion.copyTo(region);

		int left = region.x;
		int right = region.getRight();
		int top = region.y;

		int regionWidth = region.width;
		int regionHeight = region.height;

		// A region spanning full rows is one contiguous run in every store; with width 100 and top
		// 3, the run starts at int 300 or byte 1200 and covers regionHeight*100 pixels.
		if (left == 0 && right == this.width) {
			if (this.intData != null) {
				System.arraycopy(pixels, 0, this.intData, top * this.width, regionHeight * this.width);
			} else if (this.byteData != null) {
				int pixelCount = regionHeight * this.width;
				int seek = top * this.width * 4;
				for (int i = 0; i < pixelCount; i++) {
					ArrayUtil.writeInt(pixels[i], byteData, seek);
					seek += 4;
				}
			} else {
				int pixelCount = regionHeight * this.width;
				int totalBytes = pixelCount * 4;
				byte[] buffer = ArrayUtil.allocateBuffer(totalBytes);
				// The size is rounded down to whole pixels, so a 10-byte buffer gives 8 and no
				// pixel is split across chunks; fewer than 4 bytes gives 0 and raises the error.
				int bufferSize = (buffer.length / 4) * 4;
				if (bufferSize == 0) {
					throw new MemoryExhaustedError("The buffer allocated is too small to continue partial saving.");
				}

				int offset = 0;
				int valueOffset = top * this.width * 4;
				while (totalBytes > 0) {
					int copy = ValueConverter.minInt(bufferSize, totalBytes);
					for (int i = 0; i < copy; i += 4) {
						ArrayUtil.writeInt(pixels[offset++], buffer, i);
					}
					// Every chunk seeks to its own offset before writing, because valueOffset
					// advances by the bytes just written.
					this._state.seek(valueOffset, 0);
					SliceStream stream = this._state;
					stream.prepare();
					stream.stream.write(buffer, 0, copy);
					totalBytes -= copy;
					valueOffset += copy;
				}
			}
		} else if (this.intData != null) {

			int offset = 0;
			int length = regionWidth;
			// Partial rows are copied one at a time; with width 100, left 10 and top 3, the first
			// row starts at 310 and each following row 100 entries later, while the source
			// advances by regionWidth.
			int seek = top * this.width + left;
			for (int i = 0; i < regionHeight; i++) {
				System.arraycopy(pixels, offset, intData, seek, length);
				seek += this.width;
				offset += length;
			}

		} else if (this.byteData != null) {
			int offset = 0;
			for (int y = 0; y < regionHeight; y++) {
				// The result serves as the byte offset of this row's first pixel in the
				// four-bytes-per-pixel store.
				int start = Calculations.scaleProductSum(top + y, this.width, left, 4);
				for (int x = 0; x < regionWidth; x++) {
					ArrayUtil.writeInt(pixels[offset++], byteData, start);
					start += 4;
				}
			}
		} else {
			// Byte length of one region row (regionWidth*4); the buffer is sized per row, and a
			// row longer than the buffer is written in several chunks.
			int pixelCount = regionWidth * 4;
			byte[] buffer = ArrayUtil.allocateBuffer(pixelCount);
			int bufferSize = (buffer.length / 4) * 4;
			if (bufferSize == 0) {
				throw new MemoryExhaustedError("The buffer allocated is too small to continue partial saving.");
			}

			int offset = 0;
			for (int y = 0; y < regionHeight; y++) {
				// Each row is addressed separately, because rows of a partial region are not
				// adjacent in the stream.
				int valueOffset = Calculations.scaleProductSum(top + y, this.width, left, 4);
				int bytesLeft = pixelCount;
				while (bytesLeft > 0) {
					int copy = ValueConverter.minInt(bytesLeft, bufferSize);
					for (int i = 0; i < copy; i += 4) {
						ArrayUtil.writeInt(pixels[offset++], buffer, i);
					}
					this._state.seek(valueOffset, 0);
					SliceStream stream = this._state;
					stream.prepare();
					stream.stream.write(buffer, 0, copy);
					bytesLeft -= copy;
					valueOffset += copy;
				}
			}
		}
	}

	/**
	 * Throws NotImplementedException on every call, as do setOptions and isModified.
	 */
	public void reset() {
		throw new NotImplementedException();
	}

	public void setOptions(ImageOptions options) {
		throw new NotImplementedException();
	}

	public boolean isModified() {
		throw new NotImplementedException();
	}

	//=========================
	// Inner classes
	//=========================

	public static class PixelLoader implements Session {

		/**
		 * Cache whose storage, width and palette this session reads.
		 */
		public final PixelCache owner;

		public PixelLoader(PixelCache cache) {
			this.owner = cache;
		}

		@Override
		public boolean isReady() {
			return false;
		}

		@Override
		public void handle(IntRectangle region, RawDataSettings originalSettings, ByteNodeVisitor handler) {
			throw new NotImplementedException();
		}

		@Override
		public void dispatch(IntRectangle region, SplitVisitor handler) {
			// The output covers the whole region in row-major order; unlike decodePixels, the
			// region is used as given, with no clipping.
			int pixelCount = region.width * region.height;

			int left = region.x;
			int right = region.getRight();
			int top = region.y;
			int bottom = region.getBottom();

			int regionWidth = region.width;
			int regionHeight = region.height;

			int[] pixels = new int[pixelCount];

			if (left == 0 && right == this.owner.width) {
				if (this.owner.intData != null) {
					// With left 0 and right equal to the width, top*right is the row start, the
					// same as top*width.
					System.arraycopy(this.owner.intData, top * right, pixels, 0, regionHeight * right);

				} else if (this.owner.byteData != null) {
					int count = regionHeight * right;
					int seek = top * this.owner.width * 4;
					for (int index = 0; index < count; index++) {
						pixels[index] = ArrayUtil.readInt(this.owner.byteData, seek);
						seek += 4;
					}

				} else {
					int pixelsToPass = regionHeight * right;
					int totalBytes = pixelsToPass * 4;
					byte[] buffer = ArrayUtil.allocateBuffer(totalBytes);

					// The size is rounded down to whole pixels, as on the write side, so each
					// chunk decodes into complete ints.
					int bufferSize = (buffer.length / 4) * 4;
					if (bufferSize == 0) {
						throw new MemoryExhaustedError("The buffer allocated is too small to continue partial loading.");
					}

					int offset = 0;
					int valueOffset = top * this.owner.width * 4;
					while (totalBytes > 0) {
						int copy = ValueConverter.minInt(totalBytes, bufferSize);
						this.owner._state.seek(valueOffset, 0);
						SliceStream stream = this.owner._state;
						stream.prepare();
						// A short read raises BadImageFormatException instead of returning partly
						// filled pixels.
						if (stream.stream.read(buffer, 0, copy) != copy) {
							throw new BadImageFormatException("Cannot read the cached color data. Cannot continue execution.");
						}
						totalBytes -= copy;
						valueOffset += copy;

						for (int i = 0; i < copy; i += 4) {
							pixels[offset++] = ArrayUtil.readInt(buffer, i);
						}
					}
				}
			} else if (this.owner.intData != null) {

				int offset = 0;
				int length = regionWidth;
				int seek = top * this.owner.width + left;
				for (int y = 0; y < regionHeight; y++) {
					System.arraycopy(this.owner.intData, seek, pixels, offset, length);
					seek += this.owner.width;
					offset += length;
				}

			} else if (this.owner.byteData != null) {
				int offset = 0;
				for (int y = 0; y < regionHeight; y++) {
					// The same row offset as the write path, so reads mirror the layout written by
					// decodePixels.
					int start = Calculations.scaleProductSum(top + y, this.owner.width, left, 4);
					for (int x = 0; x < regionWidth; x++) {
						pixels[offset++] = ArrayUtil.readInt(this.owner.byteData, start);
						start += 4;
					}
				}
			} else {
				int pixelsToPass = regionWidth * 4;
				byte[] buffer = ArrayUtil.allocateBuffer(pixelsToPass);

				int bufferSize = (buffer.length / 4) * 4;
				if (bufferSize == 0) {
					throw new MemoryExhaustedError("The buffer allocated is too small to continue partial loading.");
				}

				int offset = 0;
				for (int y = 0; y < regionHeight; y++) {
					int valueOffset = Calculations.scaleProductSum(top + y, this.owner.width, left, 4);
					// Each row starts with a full row of bytes to read, taken in buffer-sized
					// chunks from its own offset.
					int bytesLeft = pixelsToPass;
					while (bytesLeft > 0) {
						int copy = ValueConverter.minInt(bytesLeft, bufferSize);
						this.owner._state.seek(valueOffset, 0);
						SliceStream stream = this.owner._state;
						stream.prepare();
						if (stream.stream.read(buffer, 0, copy) != copy) {
							throw new BadImageFormatException("Cannot read the cached color data. Cannot continue execution.");
						}
						valueOffset += copy;
						bytesLeft -= copy;

						for (int i = 0; i < copy; i += 4) {
							pixels[offset++] = ArrayUtil.readInt(buffer, i);
						}
					}
				}
			}

			// With a palette, each pixel becomes colorMap.indexOf of the cache's lookup result;
			// the cache class follows the palette size: up to 256 entries Small, up to 65536
			// Medium, otherwise Large (300 entries picks Medium).
			IntSource colorMap = owner.palette;
			if (colorMap != null) {
				CachedPalette.PaletteCacheBase cacheBase;
				if (colorMap.count() <= 256) {
					cacheBase = new CachedPalette.SmallCache(colorMap);
				} else if (colorMap.count() <= 65536) {
					cacheBase = new CachedPalette.MediumCache(colorMap);
				} else {
					cacheBase = new CachedPalette.LargeCache(colorMap);
				}

				for (int index = 0; index < pixelCount; index++) {
					pixels[index] = colorMap.indexOf(cacheBase.lookup(pixels[index]));
				}
			}

			// The visitor gets a copy of the region, the pixels, a copy of its top-left location
			// and the point (right, bottom).
			handler.visit(region.duplicate(), pixels, region.getLocation().duplicate(), new IntPoint(right, bottom));
		}
	}
}
