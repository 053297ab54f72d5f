/*
 * Maps each Renderer call onto one app.drawing3.Graphics call. Paints are turned into brushes
 * through getSource, pens through TextureBrush.pen, image graphics through their image, and
 * context states through their frame. Several overrides forward to differently named members:
 * setOpacity goes to text contrast, getWidth to compositing quality, getFont to getColor and
 * getBounds to the clip. Read the target call, not the Renderer name, to learn what a method does.
 */
package f.g.b.yf0.drawing;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.drawing3.Brush;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Renderer that forwards to a app.drawing3.Graphics; dispose disposes that target, so the bridge owns it.
 */
public class GraphicsBridge extends Renderer {

	public app.drawing3.Graphics target;
	
	public GraphicsBridge(app.drawing3.Graphics target) {
		this.target = target;
	}
	
	@Override
	public void dispose() {
		this.target.dispose();
	}
	
	@Override
	public void fillPathWithPaint(Paint2 paint, GraphicsPath path) {
		// A null paint is reported as an ArgumentNullException named brush, before getSource would
		// be called on it.
		if (paint == null) {
			throw new ArgumentNullException("brush");
		}
		// getSource runs on every fill, and a Canvas2 paint builds a new brush, re-rasterizing a
		// metafile, each time.
		this.target.fillWithPen(paint.getSource(), path);
	}

	@Override
	public void drawPenPath(TextureBrush pen, GraphicsPath path) {
		// Only the pen half of the TextureBrush is used; its paint plays no part here.
		this.target.drawPenPath(pen.pen, path);
	}

	@Override
	public void clipToRect(RectangleF rect, int mode) {
		// The target receives a copy of rect, not the caller's instance.
		this.target.clipToRectWithMode(rect.copy(), mode);
	}

	@Override
	public void setClipPath(Brush brush) {
		this.target.setClipPath(brush);
	}
	
	@Override
	public void clipToPath(Brush path, int mode) {
		this.target.clipToPathWithMode(path, mode);
	}

	@Override
	public void drawImageWithAttributes(Graphics graphics, IntRectangle rect, float blurDistance, float outlineAlpha, float glowStrength, float shadowAlpha, int height, ContextState frame) {
		// graphics must be an ImageGraphics, or this cast throws ClassCastException. The state
		// must be non-null, since its frame is read.
		ImageGraphics ig = (ImageGraphics) graphics;
		this.target.drawImageWithAttributes(ig.image, rect.duplicate(), blurDistance, outlineAlpha, glowStrength, shadowAlpha, height, frame.state);
	}

	@Override
	public void setQuality(int value) {
		this.target.setInterpolationModeValue(value);
	}

	@Override
	public void setOpacity(int value) {
		this.target.setTextContrast(value);
	}

	@Override
	public int getWidth() {
		return this.target.getCompositingQuality();
	}

	@Override
	public AffineMatrix getFont() {
		return this.target.getColor();
	}

	@Override
	public void setFillColor(AffineMatrix transform) {
		this.target.setFillColor(transform);
	}

	@Override
	public Brush getBounds() {
		return this.target.getClip();
	}
	
}
