/*
 * Renders frame index of source on the first getBitmap call and caches it. Set both fields before
 * that call.
 */
package bitmap.pixels;

import android.graphics.Bitmap;

import app.imaging.decode.GifFrameRenderer;

public class LazyBitmapImage extends BitmapImage
{
	@Override
	public Bitmap getBitmap()
	{
		if (bitmap != null)
			return bitmap;

		setBitmap(source.renderFrame(index));

		return bitmap;
	}

	public GifFrameRenderer source = null;
	public int index;
}
