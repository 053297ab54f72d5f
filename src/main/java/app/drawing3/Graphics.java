/*
 * Declares a drawing-surface contract: abstract state getters and setters plus clipping,
 * transform, draw, fill, image and text-measuring operations that each concrete renderer
 * implements. The static create factory picks the implementation from the runtime type of the
 * image. Every concrete instance method holds no state and forwards to one other member, most of
 * them abstract, so behaviour lives entirely in the subclass. Overriding one abstract member (for
 * example setColor or applyMatrixWithOrder) therefore changes every convenience method that routes
 * to it.
 */
package app.drawing3;

import app.text.Callback;
import app.text.MemberInfoBase;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.PathPoint;
import app.graphics.brush.RenderState;
import app.image.model.ImageFrame;
import app.image.model.MetafileImage;
import render.api.BitmapRenderer;
import f.g.b.yf0.render2.NoOpRenderListener;
import app.render2.RendererFactory;

public abstract class Graphics implements Callback {
	public static Graphics create(BaseImage image) {
		// A MetafileImage yields a new NoOpRenderListener, and anything else goes to
		// RendererFactory.createRenderer. A null image fails the instanceof test, so it is passed
		// on to the factory.
		return image instanceof MetafileImage ? new NoOpRenderListener()
				: RendererFactory.createRenderer(image);
	}

	public abstract void translate(float dx, float dy);

	public abstract void reset();

	/**
	 * Returns an AffineMatrix whatever the name says; getMatrix and getTransform both return
	 * exactly this value, so the three getters never disagree.
	 */
	public abstract AffineMatrix getColor();

	public abstract void setSize(IntRectangle rect);

	/**
	 * Target of both setSizeWithMode and setClip, which pass rect and mode through unchanged.
	 */
	public abstract void clipToIntRectWithMode(IntRectangle rect, int mode);

	public abstract Brush getClip();

	public abstract RectangleF getClipBounds();

	public abstract FloatSize measureString(String text, Font font);

	public abstract int getSmoothingMode();

	public abstract void setCompositingMode(int mode);

	public abstract void setCompositingQuality(int quality);

	public abstract void setInterpolationModeValue(int mode);

	public abstract void setSmoothingMode(int mode);

	public abstract void setTextRenderingHint(int hint);

	public abstract RenderState getFont();

	/**
	 * Reached through restore; getFont returns the same RenderState type, so a value read there
	 * can be handed back through restore.
	 */
	public abstract void setFont(RenderState state);

	/**
	 * Target of setMatrix and of the concrete setTransform(AffineMatrix), so an override here also
	 * changes those two and resetTransform.
	 */
	public abstract void setColor(AffineMatrix matrix);

	public abstract void setStrokeColor(AffineMatrix matrix);

	public abstract AffineMatrix getStrokeColor();

	public abstract void setFillColor(AffineMatrix matrix);

	public abstract void setTextColor(AffineMatrix matrix);

	/**
	 * Target of rotate, setColorWithAlpha and multiplyTransform, which differ only in the matrix
	 * they build and the order they pass.
	 */
	public abstract void applyMatrixWithOrder(AffineMatrix matrix, int order);

	public abstract float getMiterLimit();

	public abstract float getStrokeWidth();

	public abstract PathPoint createGradientBrush(RectangleF destRect, RectangleF srcRect, int unit);

	public abstract PathPoint getBrush();

	public abstract void setBrush(PathPoint state);

	/**
	 * The Color2 overload, called by clear; it is separate from the concrete
	 * setTransform(AffineMatrix), which ends in setColor instead.
	 */
	public abstract void setTransform(Color2 transform);

	public abstract void setClipPath(Brush region);

	public abstract void clipToPath(Brush region);

	public abstract void clipToRect(RectangleF rect);

	public abstract void clipToPathWithMode(Brush region, int mode);

	public abstract void clipToRectWithMode(RectangleF rect, int mode);

	public abstract void setClipGraphicsPath(GraphicsPath path, int mode);

	public abstract void addClipPoint(IntPoint point);

	/**
	 * Takes and returns nothing, while restore takes a RenderState and goes to setFont, so this
	 * class does not pair the two calls.
	 */
	public abstract void save();

	public abstract void drawPenPath(Pen pen, GraphicsPath path);

	public abstract void drawLinePoints(Pen pen, IntPoint start, IntPoint end);

	public abstract void drawLineInts(Pen pen, int x1, int y1, int x2, int y2);

	public abstract void drawLineF(Pen pen, FloatPoint start, FloatPoint end);

	public abstract void drawRectangle(Pen pen, IntRectangle rect, float startAngle, float sweepAngle);

	public abstract void drawPathSize(Pen pen, IntRectangle rect);

	public abstract void drawPathSizeOnly(Pen pen, IntRectangle rect);

	public abstract void drawPathAt(Pen pen, IntRectangle rect, float startAngle, float sweepAngle);

	public abstract void drawRectangleRect(Pen pen, RectangleF rect);

	public abstract void drawPathInRect(Pen pen, RectangleF rect, float startAngle, float sweepAngle);

	public abstract void drawRectangleAt(Pen pen, RectangleF rect, float startAngle, float sweepAngle);

	public abstract void drawPathRect(Pen pen, float x, float y, float width, float height);

	public abstract void drawRectangles(Pen pen, RectangleF[] rects);

	public abstract void drawPolygonInt(Pen pen, IntPoint[] points);

	public abstract void drawPolygon(Pen pen, IntPoint[] points);

	public abstract void drawPolygonFPoints(Pen pen, FloatPoint[] points);

	public abstract void drawPolygonFPoints2(Pen pen, FloatPoint[] points);

	public abstract void drawArcF(Pen pen, FloatPoint[] points, float tension, int mode);

	public abstract void drawArc(Pen pen, float x, float y, float width, float height);

	public abstract void drawCurve(Pen pen, IntPoint[] points);

	public abstract void drawCurveF(Pen pen, FloatPoint[] points, int offset, int count, float tension);

	public abstract void drawBezier(Pen pen, float x1, float y1, float x2, float y2, float x3, float y3);

	public abstract void fillRectangle(Transformable brush, float x, float y, float width, float height);

	public abstract void fillRectangleRect(Transformable brush, RectangleF rect);

	public abstract void fillRectangleInt(Transformable brush, int x, int y, int width, int height);

	public abstract void fillRectangleSize(Transformable brush, IntRectangle rect);

	public abstract void fillRectangleWithAngle(Transformable brush, float x, float y, float width, float height,
			float startAngle, float sweepAngle);

	public abstract void fillWithPen(Transformable brush, GraphicsPath path);

	public abstract void fillRectangles(Transformable brush, RectangleF[] rects);

	public abstract void fillPolygonWithMode(Transformable brush, IntPoint[] points, int mode);

	public abstract void fillPolygonFWithMode(Transformable brush, FloatPoint[] points, int mode);

	public abstract void fillPolygon(Pen pen, IntPoint[] points);

	public abstract void fillPolygonF(Pen pen, FloatPoint[] points);

	public abstract void fillEllipseSize(Transformable brush, IntRectangle rect);

	public abstract void fillEllipseRect(Transformable brush, RectangleF rect);

	public abstract void fillClosedCurve(Transformable brush, FloatPoint[] points, int mode, float tension);

	public abstract void fillPieAt(Transformable brush, IntRectangle rect, float startAngle, float sweepAngle);

	public abstract void fillPath(Transformable brush, Brush region);

	public abstract void drawImageWithAttributes(BaseImage image, IntRectangle destRect, float srcX, float srcY,
			float srcWidth, float srcHeight, int unit, ImageFrame attributes);

	public abstract void drawImageRegion(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth,
			int srcHeight, int unit, ImageFrame attributes);

	public abstract void drawImagePolygonF(BaseImage image, FloatPoint[] points, RectangleF srcRect, int unit,
			ImageFrame attributes);

	public abstract void drawImagePolygon(BaseImage image, IntPoint[] points, IntRectangle srcRect, int unit,
			ImageFrame attributes);

	public abstract void drawImageScaled(BaseImage image, int x, int y, IntRectangle srcRect, int unit);

	public abstract void drawImageSourceDest(BaseImage image, IntRectangle destRect, IntRectangle srcRect, int unit);

	public abstract void drawImageRectPair(BaseImage image, RectangleF destRect, RectangleF srcRect, int unit);

	public abstract void drawImageAtPointF(BaseImage image, FloatPoint point);

	public abstract void drawImageInRect(BaseImage image, RectangleF rect);

	public abstract void drawImageCoords(BaseImage image, int x, int y);

	public abstract void drawImageAt(BaseImage image, int x, int y);

	public abstract void drawImageAtCell(BaseImage image, IntPoint point);

	/**
	 * The only member here typed to MetafileImage and to the nested GraphicsState.
	 */
	public abstract void drawImageAtPoint(MetafileImage image, FloatPoint point, GraphicsState state);

	public abstract void drawImageSize(BaseImage image, IntRectangle rect);

	public abstract void drawStringAt(String text, Font font, Transformable brush, float x, float y,
			StringFormat format);

	public abstract void drawStringInRect(String text, Font font, Transformable brush, RectangleF layoutRect);

	public abstract void drawStringAtPoint(String text, Font font, Transformable brush, FloatPoint point,
			StringFormat format);

	public abstract void drawStringInRectWithFormat(String text, Font font, Transformable brush, RectangleF layoutRect,
			StringFormat format);

	public abstract FloatSize measureStringWithFormat(String text, Font font, int width, StringFormat format);

	public abstract FloatSize measureStringAt(String text, Font font, FloatPoint origin, StringFormat format);

	public abstract FloatSize measureStringSize(String text, Font font, FloatSize layoutArea, StringFormat format);

	public abstract Brush[] measureCharacterRanges(String text, Font font, RectangleF layoutRect, StringFormat format);

	/**
	 * Also reached through setPageScale, which passes its scale argument straight in.
	 */
	public abstract void setMiterLimit(float limit);

	/**
	 * A separate abstract getter from getMiterLimit; nothing in this class ties either one to
	 * setMiterLimit.
	 */
	public abstract float getMiterLimitValue();

	public abstract void setStrokeWidth(float width, int unit);

	public abstract int getCompositingMode();

	public abstract int getCompositingQuality();

	public abstract int getInterpolationMode();

	public abstract void setPixelOffsetMode(int mode);

	public abstract int getPixelOffsetMode();

	public abstract int getSmoothingQuality();

	public abstract void translateWithOrder(float dx, float dy, int order);

	public abstract void setScale(float sx, float sy);

	public abstract void setScaleWithMode(float sx, float sy, int order);

	public abstract void setRenderingMode(int mode);

	public abstract BitmapRenderer getRenderContext();

	public abstract void setTextContrast(int contrast);

	public abstract int getTextContrast();

	public abstract int getTextRenderingHint();

	/**
	 * Re-declared abstract, so each concrete renderer has to supply its own dispose for the
	 * Callback contract.
	 */
	@Override
	public abstract void dispose();

	/** applyMatrixWithOrder */
	/** getColor */
	public AffineMatrix getMatrix() {
		// Returns getColor() directly, the same value getTransform gives.
		return getColor();
	}

	/** setColor */
	public void setMatrix(AffineMatrix matrix) {
		setColor(matrix);
	}

	/** drawPenPath */
	public void drawPen(Pen pen, GraphicsPath path) {
		drawPenPath(pen, path);
	}

	/** setInterpolationModeValue */
	public void setInterpolationMode(int mode) {
		setInterpolationModeValue(mode);
	}

	/** create */
	public static Graphics fromImage(BaseImage image) {
		// Same dispatch as create, including the MetafileImage check and the null case.
		return create(image);
	}

	/** Fills the whole surface with color (setTransform(Color2)). */
	public void clear(Color2 color) {
		// Because the argument is a Color2, overload resolution picks the abstract
		// setTransform(Color2), not the AffineMatrix forwarder further down.
		setTransform(color);
	}

	/** Turns the transform by angle degrees, the rotation applied in the given matrix order. */
	public void rotate(float angle, int order) {
		// Degrees pass through Math.toRadians before AffineMatrix.fromRotation; for example, angle
		// 90 becomes about 1.5708 radians, and the order goes through unchanged.
		applyMatrixWithOrder(AffineMatrix.fromRotation(Math.toRadians(angle)), order);
	}

	public void setColorWithAlpha(AffineMatrix matrix, int order) {
		// Same as multiplyTransform except that the caller chooses the order instead of it being
		// fixed at 0; the matrix is passed on as given.
		applyMatrixWithOrder(matrix, order);
	}

	/** drawImageRegion */
	public void drawImageRect(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight,
			int unit, ImageFrame attributes) {
		// Passes all eight arguments through unchanged, so drawImageRect and drawImageRegion have
		// identical effect.
		drawImageRegion(image, destRect, srcX, srcY, srcWidth, srcHeight, unit, attributes);
	}

	/** clipToIntRectWithMode */
	public void setSizeWithMode(IntRectangle rect, int mode) {
		clipToIntRectWithMode(rect, mode);
	}

	/** setClipGraphicsPath */
	public void setPenWidth(GraphicsPath path, int mode) {
		// Hands path and mode to setClipGraphicsPath unchanged, so it has the same effect as that
		// clipping call.
		setClipGraphicsPath(path, mode);
	}

	/**
	 * Adds no members to MemberInfoBase; here its only role is as the parameter type of
	 * drawImageAtPoint.
	 */
	public static abstract class GraphicsState extends MemberInfoBase {
	}

	/** getColor */
	public AffineMatrix getTransform() { return getColor(); }

	/** clipToIntRectWithMode */
	public void setClip(IntRectangle rect, int mode) {
		// Identical to setSizeWithMode; both end in clipToIntRectWithMode.
		clipToIntRectWithMode(rect, mode);
	}

	/** applyMatrixWithOrder, prepending */
	public void multiplyTransform(AffineMatrix matrix) {
		// The order argument is fixed at 0; setColorWithAlpha is the variant that takes any order.
		applyMatrixWithOrder(matrix, 0);
	}

	/** setFont */
	public void restore(RenderState state) {
		// Forwards the state to setFont; no stack of saved states is kept here, so what restoring
		// means is up to the subclass.
		setFont(state);
	}

	/** fillRectangleSize */
	public void fillRectangle(Transformable brush, IntRectangle rect) {
		// Overloads the abstract float fillRectangle; an IntRectangle argument selects this
		// version, which goes to fillRectangleSize.
		fillRectangleSize(brush, rect);
	}

	/** setColor */
	public void setTransform(AffineMatrix matrix) {
		setColor(matrix);
	}

	/** drawStringAt */
	public void drawString(String text, Font font, Transformable brush, float x, float y, StringFormat format) {
		// Forwards all six arguments to drawStringAt as they are, format included, with no default
		// substituted.
		drawStringAt(text, font, brush, x, y, format);
	}

	/** Sets the world transform back to the identity. */
	public void resetTransform() {
		// The AffineMatrix argument selects the concrete setTransform(AffineMatrix) overload, so
		// the new matrix ends up in setColor.
		setTransform(new AffineMatrix());
	}

	/** setMiterLimit, which holds the page scale */
	public void setPageScale(float scale) {
		// Writes through the same abstract setter as direct setMiterLimit callers, so a value set
		// through either path replaces the other.
		setMiterLimit(scale);
	}

	/** translate */
	public void translateTransform(float dx, float dy) {
		translate(dx, dy);
	}

	/** setScaleWithMode */
	public void scaleTransform(float sx, float sy, int order) {
		// Keeps the order argument; setScale is a separate abstract method that takes none.
		setScaleWithMode(sx, sy, order);
	}
}
