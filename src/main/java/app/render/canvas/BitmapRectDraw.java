/*
 * Draws the whole bitmap given to setValue onto a renderer's canvas, stretched to fill a fixed
 * rectangle. The aspect ratio is not kept: a 100x50 bitmap with x 10, y 20, width 200 and height
 * 100 fills (10, 20) to (210, 120), doubled both ways.
 */
package app.render.canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.text.ValueSetter;

public class BitmapRectDraw extends ValueSetter {
	public final CanvasRenderer target;
	public final int x;
	public final int y;
	public final int width;
	public final int height;

	@Override
	public void setValue(Object value) {
		Bitmap bitmap = (Bitmap) value;

		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Rect takes right and bottom edges, so the size is added to the origin.
		Rect dst = new Rect(this.x, this.y, this.x + this.width,
				this.y + this.height);
		this.target.canvas.drawBitmap(bitmap, src, dst, this.target.strokePaint);
	}

	public BitmapRectDraw(CanvasRenderer renderer, int x, int y, int w, int h) {
		this.target = renderer;
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
	}
}
