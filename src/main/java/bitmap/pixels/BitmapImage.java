/*
 * Wraps an Android Bitmap as an ImageSource, holding a copy of it along with a numeric format code
 * and a pixel accessor and encoder built for its config. Instances come from create, which
 * allocates a blank bitmap chosen by format code, or from fromBitmap, which derives the code from
 * the bitmap's config. Both paths go through setBitmap, which copies the input, stamps the default
 * dpi and rebuilds the accessor and encoder. Crop, copy and resize each return a new instance
 * through fromBitmap.
 */
package bitmap.pixels;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import app.image.tiff.io.ImageCodecMarker;
import app.image.tiff.io.ImageSource;

import f.g.b.yf0.render2.DefaultResolution;

import java.util.Hashtable;

public class BitmapImage implements ImageSource<Bitmap>
{
	public BitmapImage()
	{
	}


	public static BitmapImage create(int width, int height, int format)
	{
		BitmapImage sourceBitmap = new BitmapImage();
		// format code 135174 is stored as RGB_565, every other one as ARGB_8888
		Bitmap bitmap = newBitmap(width, height, format != 135174 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

		// format keeps the caller's code as given, whereas fromBitmap derives it from the config.
		sourceBitmap.setBitmap(bitmap);
		sourceBitmap.format = format;

		return sourceBitmap;
	}

	public void setBitmap(Bitmap value)
	{
		// Configs other than RGB_565 and ARGB_8888 are redrawn through an int pixel array into a
		// fresh ARGB_8888 bitmap. The rest are copied as mutable, so later setPixels calls write
		// to the copy and not to the caller's bitmap.
		if (value.isMutable() ||
			value.getConfig() != Bitmap.Config.ARGB_8888 ||
			value.getConfig() != Bitmap.Config.RGB_565)
		{
			if (value.getConfig() != Bitmap.Config.RGB_565 && value.getConfig() != Bitmap.Config.ARGB_8888)
			{
				int width = value.getWidth();
				int height = value.getHeight();
				int[] pixels = new int[width * height];
				value.getPixels(pixels, 0, width, 0, 0, width, height);
				value = newBitmap(width, height, Bitmap.Config.ARGB_8888); // Bitmap.Config.ARGB_8888
				value.setPixels(pixels, 0, width, 0, 0, width, height);
			}
			else
			{
				value = value.copy(value.getConfig(), true);
			}
		}

		this.bitmap = value;
		this.bitmap.setDensity((int) DefaultResolution.getDpi());

		// The conversion above leaves only RGB_565 or ARGB_8888, the two configs PixelEncoder
		// accepts without throwing.
		accessor = new PixelAccessor(this.bitmap);
		encoder = new PixelEncoder(this.bitmap);
	}

	public static Bitmap newBitmap(int width, int height, Bitmap.Config config)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		bitmap.setDensity((int) DefaultResolution.getDpi());

		return bitmap;
	}

	public static BitmapImage fromBitmap(Bitmap bitmap)
	{
		BitmapImage resultImage = new BitmapImage();
		resultImage.setBitmap(bitmap);
		resultImage.format = getConfigCode(resultImage.bitmap);

		return resultImage;
	}

	public static int getConfigCode(Bitmap bitmap)
	{
		// Configs other than RGB_565 and ARGB_8888 yield format 0.
		int f = 0;
		Bitmap.Config config = bitmap.getConfig();
		switch (config)
		{
			case RGB_565:
				f = 135174;
				break;

			case ARGB_8888:
				// ARGB_8888 gets one of two codes, depending on whether the bitmap is
				// premultiplied.
				f = bitmap.isPremultiplied() ? 925707 : 2498570;
				break;

			default:
				break;
		}

		return f;
	}


	public int getPixel(int col, int row)
	{
		Bitmap bmp = getBitmap();
		int c = bmp.getPixel(col, row);
		// Example: a stored 0x00112233 reads back as 0xFF112233 under this format.
		if (format == 139273)
		{
			c |= 0xFF << 24; // this format is treated as fully opaque
		}

		return c;
	}

	public ImageSource crop(int x, int y, int width, int height)
	{
		Bitmap source = getBitmap();
		// A full-size crop returns a plain copy instead of drawing.
		if (x == 0 && y == 0 && source.getWidth() == width && source.getHeight() == height)
			return copy(null);

		Bitmap result = newBitmap(width, height, source.getConfig());

		Paint erasePaint = new Paint();
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// The source rectangle is drawn unscaled onto the origin of a new bitmap with the same
		// config.
		new Canvas(result).drawBitmap(source, new Rect(x, y, x + width, y + height), new Rect(0, 0, width, height), null);

		return BitmapImage.fromBitmap(result);
	}

	public ImageSource copy(Hashtable tags)
	{
		Bitmap source = getBitmap();
		return BitmapImage.fromBitmap(source.copy(source.getConfig(), true));
	}

	public void setPixels(int[] data, int col, int row, int width, int height)
	{
		Bitmap world = getBitmap();
		// Writes straight into the bitmap with stride width. The accessor's buffer was filled when
		// setBitmap ran, so it does not see this change.
		world.setPixels(data, 0, width, col, row, width, height);
	}


	public float getDensityScale()
	{
		Bitmap world = getBitmap();
		// Returns the raw density in dpi, as set by setBitmap from DefaultResolution, not a ratio.
		float d1 = world.getDensity();
		return d1;
	}

	public float getVerticalDensityScale()
	{
		return getBitmap().getDensity();
	}

	public ImageSource resize(int width, int height)
	{
		Bitmap world = getBitmap();
		// Equal sizes skip scaling but still copy, so the result never shares the receiver's
		// bitmap.
		boolean resize = world.getWidth() != width || world.getHeight() != height;
		return BitmapImage.fromBitmap(resize ?
				Bitmap.createScaledBitmap(world, width, height, true) :
				world.copy(world.getConfig(), true));
	}

	public int getWidth()
	{
		Bitmap world = getBitmap();
		return world.getWidth();
	}

	public int getHeight()
	{
		return getBitmap().getHeight();
	}


	public Bitmap getBitmap()
	{
		return bitmap;
	}

    public Bitmap bitmap = null;
    public ImageCodecMarker marker = null;
    public PixelAccessor accessor = null;
    public PixelEncoder encoder = null;

    public int format = 0;
}
