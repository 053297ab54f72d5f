/*
 * Draws a bitmap onto a renderer's canvas, placed through a transform, when setValue receives it.
 * The transform is read from the AffineMatrix on every call, so changes made to it between calls
 * apply to the next draw.
 */
package app.render.canvas;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.graphics.brush.AffineMatrix;
import app.text.ValueSetter;

public class BitmapDrawAction extends ValueSetter {
	public final CanvasRenderer target;
	public final AffineMatrix matrixSource;

	@Override
	public void setValue(Object value) {
		Bitmap bitmap = (Bitmap) value;
		// toMatrix must hand back an Android Matrix, or this cast throws ClassCastException.
		Matrix mtx = (Matrix)matrixSource.toMatrix();
		this.target.canvas.drawBitmap(bitmap, mtx, this.target.strokePaint);
	}

	public BitmapDrawAction(CanvasRenderer renderer, AffineMatrix mtxSrc) {
		this.target = renderer;
		this.matrixSource = mtxSrc;
	}
}
