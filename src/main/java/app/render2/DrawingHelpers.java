package app.render2;

import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;

/**
 * Static helpers of the drawing cluster that take its own types (paths, images, graphics), kept
 * beside them rather than in the foundation helper classes.
 */
public final class DrawingHelpers {
	private DrawingHelpers() {
	}

	/** A copy of the path mapped through the matrix; the path itself is left unchanged. */
	public static GraphicsPath transformPath(GraphicsPath path, AffineMatrix matrix) {
		GraphicsPath copy = (GraphicsPath) path.deepClone();
		copy.transform(matrix);
		return copy;
	}

	/** The index of pixel (col, row) in a row-major pixel array of the image. */
	public static int scaleAndOffset(RasterImage image, int row, int col) {
		return row * image.getWidth() + col;
	}

	/** One tab stop, repeated along the line: four widths of a space in the font. */
	public static float[] defaultTabStops(Graphics graphics, Font font) {
		return new float[]{4.0F * graphics.measureString(" ", font).width};
	}
}
