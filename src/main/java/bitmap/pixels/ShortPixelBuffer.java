/*
 * Holds a one-short-per-pixel copy of an RGB_565 bitmap, indexed by pixel. reset writes the copy
 * back, and flush drops all references.
 */
package bitmap.pixels;

import android.graphics.Bitmap;

import app.image.tiff.io.BitStream;

import java.nio.Buffer;
import java.nio.ShortBuffer;

public class ShortPixelBuffer implements BitStream
{
	public ShortPixelBuffer(Bitmap bitmap)
	{
		this.bitmap = bitmap;

		shorts = new short[bitmap.getByteCount() / 2];
		shortBuffer = ShortBuffer.wrap(shorts);

		this.bitmap.copyPixelsToBuffer(shortBuffer);
	}

	@Override
	public void flush()
	{
		bitmap = null;
		shortBuffer = null;
		shorts = null;
	}

	@Override
	public int readBits(int bitsOffset)
	{
		return shorts[bitsOffset];
	}

	@Override
	public void reset()
	{
		((Buffer)shortBuffer).clear();
		// clear rewinds the position that the constructor's copy left at the end, so the whole
		// array is written back.
		bitmap.copyPixelsFromBuffer(shortBuffer);
	}

	@Override
	public void seek(int pixel, int value)
	{
		shorts[pixel] = (short)value;
	}

	public Bitmap bitmap;
	public ShortBuffer shortBuffer;
	public short[] shorts;
}
