/*
 * Decodes an image stream into an Android Bitmap and picks the decoder from options.count. A count
 * of 8 reads the stream from its start through a TiffDecoder, pixel by pixel; 9 uses GifDecoder,
 * also from the start; any other value uses BitmapLoader from the current position. decode always
 * returns the stream to its entry position and reports a failure only when no bitmap came out.
 */
package app.codec2;

import android.graphics.Bitmap;

import com.aspose.words.internal.zzXC;

public final class ImageDecoder3 extends ImageDecoderBase {
	public static Bitmap decodeGif(ByteStream2 stream) throws Exception {
		long position = 0L;
		Bitmap retval;

		try {
			// The finally block moves the stream back to where it stood, whether decoding succeeds or not.
			position = stream.getPosition();
			stream.setPosition(0);
			GifDecoder gd = new GifDecoder();
			gd.decode(new InputStreamWrapper(stream));
			retval = gd.getFrame(0);
			// A decode that yields no first frame counts as a failure.
			if (retval == null)
				throw new IllegalStateException("GifDecoder didn't manage to read this image, try Android's native decoder.");
		} finally {
			stream.setPosition(position);
		}
		return retval;
	}

	public static Bitmap decodePng(ByteStream2 stream) throws Exception {
		long position = 0L;

		try {
			position = stream.getPosition();
			stream.setPosition(0);
			TiffDecoder tf = new TiffDecoder();
			tf.readHeader(stream);
			ColorSpaceInfo space = tf.colorConverter;
			TiffImageInfo imageInfo = space.imageInfo;
			int width = imageInfo.imageWidth,
					height = imageInfo.imageHeight;
			Bitmap.Config config = Bitmap.Config.ARGB_8888;

			IndexEntry frame = space.indexEntry;
			SampleModel converter = space.sampleModel;
			SampleArray array = space.sampleArray;

			Object buffer = null;
			// Pixels are stored row by row, so the bitmap stride equals width; the element buffer
			// is passed back into each getDataElements call.
			int[] pixels = new int[width * height];
			int index = 0;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					buffer = converter.getDataElements(x, y, buffer, array);
					pixels[index++] = frame.toArgb(buffer);
				}
			}
			return Bitmap.createBitmap(pixels, 0, width, width, height, config);
		} finally {
			stream.setPosition(position);
		}
	}

	@Override
	public final Bitmap decode(ByteStream2 stream, EntryList.Options options) throws Exception {
		Bitmap retval = null;
		long position = stream.getLength();
		// An empty stream (length 0) decodes to null; the stream ends where it stood.
		if (position != 0L) {
			Integer bpc = options.count;
			long length = stream.getPosition();
			Throwable err = null;
			// The unboxing happens before the try, so a null count is not caught below.
			int kind = bpc;
			try {
				if (kind == 8) {
					retval = decodePng(stream);
				} else if (kind == 9) {
					retval = decodeGif(stream);
				} else {
					long mark = stream.getPosition();
					BitmapLoader loader = new BitmapLoader(stream, bpc);
					try {
						retval = loader.decode();
					} finally {
						stream.setPosition(mark);
					}
				}
			} catch(Throwable e) {
				err = e;
			}
			stream.setPosition(length);
			// A caught error is rethrown as zzXC with its message only when no bitmap came out;
			// otherwise the error is dropped.
			if (retval == null && err != null)
				throw new zzXC(err.getMessage());
		}
		return retval;
	}
}
