/*
 * Picks an encoder by the bitmap's config, Rgb565Encoder for RGB_565 and Argb8888Encoder for
 * ARGB_8888, and forwards each convert call to it. Any other config throws at construction.
 */
package bitmap.pixels;

import android.graphics.Bitmap;

import com.aspose.slides.exceptions.ArgumentException;

import app.image.tiff.io.ValueConverter;
import app.text.StringUtils;

public class PixelEncoder implements ValueConverter
{
	public PixelEncoder(Bitmap bitmap)
	{
		Bitmap.Config pixelFormat = bitmap.getConfig();
		switch (pixelFormat)
		{
			case RGB_565:
				encoder = new Rgb565Encoder();
				break;

			case ARGB_8888:
				encoder = new Argb8888Encoder();
				break;

			default:
				throw new ArgumentException(StringUtils.format("{0} Bitmap.Config is not supported", pixelFormat));
		}
	}

	@Override
	public Object convert(int data, Object outData)
	{
		return encoder.convert(data, outData);
	}

	public ValueConverter encoder;
}
