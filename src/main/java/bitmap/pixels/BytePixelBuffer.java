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
		swapRedBlue();
	}

	/**
	 * Readers and writers of the locked pixels take an ARGB_8888 buffer as red, green, blue, alpha, as
	 * Android lays it out. Where the native graphics lay it out as blue, green, red, alpha (the host's,
	 * under Robolectric), bytes 0 and 2 of each pixel are swapped on the way in and out.
	 */
	static final boolean BGRA = bgra();

	static boolean bgra()
	{
		Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		probe.eraseColor(0xFF0000FF);
		ByteBuffer pixel = ByteBuffer.allocate(4);
		probe.copyPixelsToBuffer(pixel);
		return pixel.get(0) == (byte) 0xFF;
	}

	void swapRedBlue()
	{
		if (BGRA && bitmap.getConfig() == Bitmap.Config.ARGB_8888)
			for (int i = 0; i + 3 < bytes.length; i += 4)
			{
				byte b = bytes[i];
				bytes[i] = bytes[i + 2];
				bytes[i + 2] = b;
			}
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
		swapRedBlue();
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
