/*
 * Gives per-channel pixel access to a Bitmap and, on construction, copies its pixels into a typed
 * buffer: bytes for ALPHA_8, ARGB_4444, RGBA_F16 and ARGB_8888, and shorts for RGB_565. getChannel
 * and setChannel work on the bitmap itself through getPixel and setPixel, not on the buffer.
 * Changes made through them therefore do not appear in the buffer's copy.
 */
package bitmap.pixels;

import android.graphics.Bitmap;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import app.image.tiff.io.BitStream;
import app.image.tiff.io.ImageParams;
import app.text.StringUtils;

public class PixelAccessor implements ImageParams
{
	public PixelAccessor(Bitmap bitmap)
	{
		this.bitmap = bitmap;

		switch (bitmap.getConfig())
		{
			case ALPHA_8:
			case ARGB_4444:
			case RGBA_F16:
			case ARGB_8888:
				buffer = new BytePixelBuffer(bitmap);
				break;

			case RGB_565:
				buffer = new ShortPixelBuffer(bitmap);
				break;

			// HARDWARE and any config not listed throw ArgumentException, so construction fails
			// rather than leaving buffer unset.
			case HARDWARE:
				throw new ArgumentException("HARDWARE Bitmap.Config is not supported");

			default:
				throw new ArgumentException(StringUtils.format("Unknown Bitmap.Config: {0}", bitmap.getConfig()));
		}
	}

	public int getBytesPerPixel()
	{
		int bk = 0;

		switch (bitmap.getConfig())
		{
			case RGB_565:
			case ALPHA_8:
				bk = 1;
				break;

			case ARGB_4444:
				bk = 2;
				break;

			case ARGB_8888:
				bk = 4;
				break;

			case RGBA_F16:
				bk = 8;
				break;

			// The same configs rejected by the constructor throw here instead of returning 0.
			case HARDWARE:
				throw new ArgumentException("HARDWARE Bitmap.Config is not supported");

			default:
				throw new ArgumentException(StringUtils.format("Unknown Bitmap.Config: {0}", bitmap.getConfig()));
		}

		return bk;
	}

	public int getChannel(int x, int y, int channelBound)
	{
		if (channelBound < 0 || channelBound > 3)
			throw new ArgumentOutOfRangeException("bound should be in range [0, 3]");

		// Channels are numbered 0 alpha, 1 red, 2 green, 3 blue, and the final mask removes the
		// sign extension of the shift. Example: 0x80FF4020 with channel 1 shifts to 0xFFFF80FF and
		// masks to 0xFF.
		int b = bitmap.getPixel(x, y);
		if (channelBound == 0)
			b = b >> 24; // alpha
		else
		if (channelBound == 1)
			b = b >> 16; // red
		else
		if (channelBound == 2)
			b = b >> 8;  // green

		// channel 3 (blue) needs no shift
		b &= 0x000000ff;
		return b;
	}

	public void setChannel(int x, int y, int channelBound, int value)
	{
		if (channelBound < 0 || channelBound > 3)
			throw new ArgumentOutOfRangeException("bound should be in range [0, 3]");

		int c = bitmap.getPixel(x, y);
		// Only the low 8 bits of value are used, and the other three channels are kept. Example:
		// blue 0x1AB on 0xFF102030 gives 0xFF1020AB.
		if (channelBound == 0)
			c = ((value & 0xff) << 24) | (0x00ffffff & c); // alpha
		else
		if (channelBound == 1)
			c = ((value & 0xff) << 16) | (0xff00ffff & c); // red
		else
		if (channelBound == 2)
			c = ((value & 0xff) << 8) | (0xffff00ff & c);  // green
		else
			c = ((value & 0xff) << 0) | (0xffffff00 & c); // blue

		bitmap.setPixel(x, y, c);
	}

	public Bitmap bitmap;
	public BitStream buffer;
}
