/*
 * Holds a BitmapPainter and a Paint. release frees the painter and clears both fields, so a repeat
 * call does nothing, and close delegates to it for try-with-resources.
 */
package app.codec2;

import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class TextRunNode implements Releasable, AutoCloseable
{
	public BitmapPainter resource;
	public Paint paint;


	@Override
	public final void release() throws Exception
	{
		if (resource != null)
		{
			resource.release();
			resource = null;
		}
		if (paint != null)
		{
			paint = null;
		}
	}
	@Override
	public final void close() throws Exception {
		release();
	}
}
