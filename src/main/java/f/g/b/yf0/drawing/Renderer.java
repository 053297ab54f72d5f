/*
 * Abstract drawing surface: it fills paths with Paint2 values, strokes them with TextureBrush
 * pens, clips by rectangle or brush, and draws images with effect parameters. It also exposes a
 * few settings. fromGraphics obtains one from a Graphics.
 */
package f.g.b.yf0.drawing;

import app.text.Callback;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import com.aspose.slides.exceptions.ArgumentNullException;

public abstract class Renderer implements Callback {

	public abstract void fillPathWithPaint(Paint2 paint, GraphicsPath path);

	public abstract void drawPenPath(TextureBrush pen, GraphicsPath path);
	
	public abstract void clipToRect(RectangleF rect, int mode);

	public abstract void setClipPath(Brush brush);

	public abstract void clipToPath(Brush brush, int mode);
	
	public abstract void drawImageWithAttributes(Graphics graphics, IntRectangle rect, float blurDistance, float outlineAlpha, float glowStrength, float shadowAlpha, int height, ContextState state);
	
	public abstract void setQuality(int value);
	
	public abstract void setOpacity(int value);
	
	public abstract void setFillColor(AffineMatrix color);
	
	public abstract AffineMatrix getFont();

	public abstract int getWidth();
	
	public abstract Brush getBounds();

	public static Renderer fromGraphics(Graphics graphics) {
		// A null graphics raises ArgumentNullException. Otherwise the Graphics picks the Renderer;
		// an ImageGraphics returns a new GraphicsBridge on each call, which the caller then owns.
		if (graphics == null)
			throw new ArgumentNullException();

		return graphics.getRenderer();
	}

}
