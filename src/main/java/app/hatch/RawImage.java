/*
 * Holds a detached copy of bitmap bytes, with dimensions and row stride taken from a BitmapInfo.
 */
package app.hatch;

import app.image.model.BitmapInfo;
import app.util.refs.ArrayUtil;

public class RawImage
{
	public final int width;
    public final int height;
    public final int stride;
    public final byte[] pixels;
	
	public RawImage(BitmapInfo data)
	{
	  width = data.height;
	  height = data.width;
	  stride = data.colorCount;
	  // Exactly stride * height bytes are copied, so the source data must be at least that long.
	  int length = stride * height;
	  pixels = new byte[length];
	  ArrayUtil.copyTo(data.data, pixels, 0, length);
	}
}
