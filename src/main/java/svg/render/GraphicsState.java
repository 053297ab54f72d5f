/*
 * Snapshot written by RenderContext.saveState and read by restoreState; there, opacity and
 * fillRule carry fontScale and opacityValue.
 */
package svg.render;

import app.drawing3.Brush;
import app.graphics.brush.AffineMatrix;

public final class GraphicsState
{
	public AffineMatrix matrix = new AffineMatrix();
	public AffineMatrix clipBounds = new AffineMatrix();
	public app.graphics.brush.PathPoint clipPath;
	public Brush region = new Brush();
	public app.graphics.brush.RenderState strokePaint;
	public int fillRule;
	public float opacity;
}
