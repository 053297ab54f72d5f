package bitmap.pixels;

import android.graphics.Bitmap;

import app.image.tiff.io.ByteBitStream;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BytePixelBuffer implements ByteBitStream
{
	/**
	 * Copies the pixels once, so later bitmap changes are not seen here.
	 */
	public BytePixelBuffer(Bitmap bitmap)
	{
		this.bitmap = bitmap;

		bytes = new byte[bitmap.getByteCount()];
		byteBuffer = ByteBuffer.wrap(bytes);

		this.bitmap.copyPixelsToBuffer(byteBuffer);
	}

	@Override
	public void flush()
	{
		// Any later call on this buffer fails with NullPointerException.
		bitmap = null;
		byteBuffer = null;
		bytes = null;
	}

	@Override
	public byte[] toBytes()
	{
		return bytes;
	}

	@Override
	public int readBits(int bitsOffset)
	{
		// Indexes bytes, not pixels, and returns the byte sign-extended.
		return bytes[bitsOffset];
	}

	@Override
	public void reset()
	{
		((Buffer)byteBuffer).clear();
		// Copies the whole array back from the start, so the bitmap must be mutable.
		bitmap.copyPixelsFromBuffer(byteBuffer);
	}

	@Override
	public void seek(int pixel, int value)
	{
		bytes[pixel] = (byte)value;
	}

	public Bitmap bitmap;
	public ByteBuffer byteBuffer;
	public byte[] bytes;
}
