/*
 * Declares what a rendering target offers: a rectangle from getTextStyle, point and rectangle hit
 * tests, and pen and brush path iterators built under a transform.
 */
package f.g.b.yf0.render;

import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.core.modules.engine.geometry.PathIterator;

public interface RenderContext
{
	public abstract RectangleF getTextStyle();
	public abstract boolean containsPoint(double x, double y);
	public abstract boolean intersectsRect(double x, double y, double w, double h);
	public abstract PathIterator createPen(AffineMatrix transform);
	public abstract PathIterator createBrush(AffineMatrix transform, double amount);
}
