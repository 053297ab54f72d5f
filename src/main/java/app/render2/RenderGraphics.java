package app.render2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.drawing3.BaseImage;
import app.drawing3.Brush;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntPair;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.Pen;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.drawing3.Transformable;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.PathPoint;
import app.graphics.brush.RenderState;
import app.image.model.ImageFrame;
import app.image.model.MetafileImage;
import app.render.canvas.CanvasRenderer;
import bitmap.pixels.BitmapImage;
import f.g.b.yf0.render2.DefaultResolution;
import render.api.BitmapRenderer;

/**
 * Graphics over an image's bitmap that draws through a CanvasRenderer. The world transform, the
 * page unit (miterLimit) and page scale (lineWidth) map world coordinates to pixels; the clip is
 * kept in pixels. The fields RenderState reads make up the saved state.
 */
public class RenderGraphics extends Graphics {
	public final BaseImage image;
	public final CanvasRenderer canvas;
	public int left;
	public int top;
	/** Page scale. */
	public float lineWidth = 1.0F;
	/** Page unit. */
	public int miterLimit = 1;
	/** Compositing mode. */
	public int joinStyle;
	/** Compositing quality. */
	public int dashStyle;
	/** Pixel offset mode. */
	public int startCap;
	/** Text rendering hint. */
	public int endCap;
	/** Rendering origin. */
	public IntPoint outline = new IntPoint();
	public int smoothingMode;
	public int interpolationMode;
	public int interpolationModeValue;
	public int textContrast = 4;
	public AffineMatrix transform = new AffineMatrix();
	public AffineMatrix containerTransform;
	/** The clip in pixels; null is no clip. */
	public Brush clip;
	public RenderState saved;

	public RenderGraphics(BaseImage image) {
		this.image = image;
		this.canvas = new CanvasRenderer(new Canvas(bitmapOf(image)));
	}

	private static Bitmap bitmapOf(BaseImage image) {
		return ((BitmapImage) image.currentState().primary).getBitmap();
	}

	/** World to pixels: the world transform, then the page unit and scale, then the container. */
	public final AffineMatrix deviceMatrix() {
		AffineMatrix m = DefaultResolution.create(transform, miterLimit, lineWidth);
		if (containerTransform != null) {
			m.multiply(containerTransform, 1);
		}
		return m;
	}

	private Canvas begin() {
		Canvas c = canvas.canvas;
		c.save();
		c.setMatrix(new Matrix());
		if (clip != null) {
			c.clipPath(clip.path);
		}
		canvas.setMatrix(deviceMatrix());
		return c;
	}

	private void end() {
		canvas.canvas.restore();
	}

	private Paint brushPaint(Transformable brush) {
		canvas.drawCommand(brush);
		Paint paint = canvas.fillPaint;
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(smoothingMode == 2 || smoothingMode == 4);
		paint.setFilterBitmap(interpolationMode != 5);
		return paint;
	}

	private void fill(Transformable brush, Path path) {
		Canvas c = begin();
		try {
			c.drawPath(path, brushPaint(brush));
		} finally {
			end();
		}
	}

	private void fill(Transformable brush, GraphicsPath path) {
		fill(brush, new Brush(path).path);
	}

	private void stroke(Pen pen, GraphicsPath path) {
		Canvas c = begin();
		try {
			Paint paint = brushPaint(pen.getBrush());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(pen.width);
			paint.setStrokeMiter(pen.miterLimit);
			paint.setStrokeCap(pen.startCap == 2 ? Paint.Cap.ROUND : pen.startCap == 1 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
			paint.setStrokeJoin(pen.lineJoin == 1 ? Paint.Join.BEVEL : pen.lineJoin == 2 ? Paint.Join.ROUND : Paint.Join.MITER);
			float[] dashes = pen.dashStyle == 0 ? null : pen.getDashPattern();
			if (dashes != null && dashes.length > 1) {
				float[] intervals = new float[dashes.length - dashes.length % 2];
				float unit = pen.width > 0 ? pen.width : 1.0F;
				for (int i = 0; i < intervals.length; i++) {
					intervals[i] = dashes[i] * unit;
				}
				paint.setPathEffect(new DashPathEffect(intervals, 0));
			}
			Path p = new Path();
			p.addPath(new Brush(path).path);
			c.drawPath(p, paint);
			paint.setPathEffect(null);
		} finally {
			end();
		}
	}

	private static FloatPoint[] floats(IntPoint[] points) {
		FloatPoint[] result = new FloatPoint[points.length];
		for (int i = 0; i < points.length; i++) {
			result[i] = new FloatPoint(points[i].getX(), points[i].getY());
		}
		return result;
	}

	private static GraphicsPath lines(FloatPoint[] points, boolean closed) {
		GraphicsPath path = new GraphicsPath();
		path.addLines(points);
		if (closed) {
			path.closeFigure();
		}
		return path;
	}

	private static GraphicsPath ellipse(float x, float y, float width, float height) {
		GraphicsPath path = new GraphicsPath();
		path.addArc(x, y, width, height, 0.0F, 360.0F);
		path.closeFigure();
		return path;
	}

	private static GraphicsPath arc(float x, float y, float width, float height, float start, float sweep) {
		GraphicsPath path = new GraphicsPath();
		path.addArc(x, y, width, height, start, sweep);
		return path;
	}

	private static GraphicsPath pie(float x, float y, float width, float height, float start, float sweep) {
		GraphicsPath path = new GraphicsPath();
		path.addPie(x, y, width, height, start, sweep);
		return path;
	}

	private static GraphicsPath rectangle(float x, float y, float width, float height) {
		GraphicsPath path = new GraphicsPath();
		path.addRectangle(x, y, width, height);
		return path;
	}

	private static GraphicsPath beziers(FloatPoint[] points) {
		GraphicsPath path = new GraphicsPath();
		path.addBeziers(points);
		return path;
	}

	// clip

	private Brush copy(Brush region) {
		Brush result = new Brush();
		result.path = new Path(region.path);
		return result;
	}

	@Override
	public void reset() {
		clip = null;
	}

	@Override
	public Brush getClip() {
		if (clip == null) {
			return new Brush();
		}
		Brush result = copy(clip);
		AffineMatrix inverse = deviceMatrix();
		if (inverse.isInvertible()) {
			inverse.invert();
			result.transform(inverse);
		}
		return result;
	}

	@Override
	public RectangleF getClipBounds() {
		return getClip().getBounds(this);
	}

	@Override
	public void setClipPath(Brush region) {
		clipToPathWithMode(region, 0);
	}

	@Override
	public void clipToPath(Brush region) {
		clipToPathWithMode(region, 1);
	}

	@Override
	public void clipToRect(RectangleF rect) {
		clipToRectWithMode(rect, 1);
	}

	/** Combines the region with the clip: 0 replace, 1 intersect, 2 union, 3 xor, 4 exclude, 5 complement. */
	@Override
	public void clipToPathWithMode(Brush region, int mode) {
		Brush device = copy(region);
		device.transform(deviceMatrix());
		if (mode == 0 || (clip == null && mode == 1)) {
			clip = device;
			return;
		}
		Brush current = clip == null ? new Brush() : clip;
		switch (mode) {
			case 1: current.intersect(device); break;
			case 2: current.union(device); break;
			case 3: current.xor(device); break;
			case 4: current.exclude(device); break;
			case 5: current.complement(device); break;
			default: current = device;
		}
		clip = current;
	}

	@Override
	public void clipToRectWithMode(RectangleF rect, int mode) {
		clipToPathWithMode(new Brush(rect), mode);
	}

	@Override
	public void clipToIntRectWithMode(IntRectangle rect, int mode) {
		clipToPathWithMode(new Brush(rect), mode);
	}

	@Override
	public void setSize(IntRectangle rect) {
		clipToIntRectWithMode(rect, 0);
	}

	@Override
	public void setClipGraphicsPath(GraphicsPath path, int mode) {
		clipToPathWithMode(new Brush(path), mode);
	}

	/** Moves the clip by the point, in world units. */
	@Override
	public void addClipPoint(IntPoint point) {
		Brush world = getClip();
		world.translate(point.getX(), point.getY());
		setClipPath(world);
	}

	// transform

	@Override
	public AffineMatrix getColor() {
		return transform.copy();
	}

	@Override
	public void setColor(AffineMatrix matrix) {
		transform = matrix.copy();
	}

	@Override
	public void setFillColor(AffineMatrix matrix) {
		transform = matrix.copy();
	}

	/** Multiplies the matrix into the container transform and starts a new world transform. */
	@Override
	public void setTextColor(AffineMatrix matrix) {
		AffineMatrix container = matrix.copy();
		if (containerTransform != null) {
			container.multiply(containerTransform, 1);
		}
		containerTransform = container;
		transform = new AffineMatrix();
	}

	@Override
	public void setStrokeColor(AffineMatrix matrix) {
		containerTransform = matrix == null ? null : matrix.copy();
	}

	@Override
	public AffineMatrix getStrokeColor() {
		return containerTransform == null ? null : containerTransform.copy();
	}

	@Override
	public void applyMatrixWithOrder(AffineMatrix matrix, int order) {
		transform.multiply(matrix, order);
	}

	@Override
	public void translate(float dx, float dy) {
		translateWithOrder(dx, dy, 0);
	}

	@Override
	public void translateWithOrder(float dx, float dy, int order) {
		transform.translateWithOrder(dx, dy, order);
	}

	@Override
	public void setScale(float sx, float sy) {
		setScaleWithMode(sx, sy, 0);
	}

	@Override
	public void setScaleWithMode(float sx, float sy, int order) {
		transform.scaleWithOrder(sx, sy, order);
	}

	// state

	@Override
	public void save() {
		saved = snapshot(null, false);
	}

	@Override
	public RenderState getFont() {
		return snapshot(null, false);
	}

	/** Puts back the state the RenderState took, with the clip of that moment. */
	@Override
	public void setFont(RenderState state) {
		left = state.left;
		top = state.top;
		smoothingMode = state.stride;
		lineWidth = state.lineWidth;
		miterLimit = state.miterLimit;
		joinStyle = state.joinStyle;
		outline = state.outline;
		dashStyle = state.dashStyle;
		transform = state.clipRegion.copy();
		containerTransform = state.clip.isIdentity() ? null : state.clip.copy();
		startCap = state.startCap;
		endCap = state.endCap;
		if (clips.containsKey(state)) {
			clip = clips.remove(state);
		}
		saved = state.next;
	}

	@Override
	public PathPoint getBrush() {
		return new PathPoint(snapshot(null, false));
	}

	@Override
	public void setBrush(PathPoint state) {
		setFont(state.point);
	}

	private final java.util.IdentityHashMap<RenderState, Brush> clips = new java.util.IdentityHashMap<RenderState, Brush>();

	private RenderState snapshot(AffineMatrix matrix, boolean apply) {
		Brush kept = clip == null ? null : copy(clip);
		RenderState prior = saved;
		RenderState state = new RenderState(this, matrix, apply);
		if (saved != prior) {
			clips.remove(saved);
			saved = prior;
		}
		state.next = prior;
		clips.put(state, kept);
		return state;
	}

	/** Begins a container that maps srcRect (in unit) onto destRect. */
	@Override
	public PathPoint createGradientBrush(RectangleF destRect, RectangleF srcRect, int unit) {
		float sx = (float) DefaultResolution.convertUnit(unit, 2, srcRect.width);
		float sy = (float) DefaultResolution.convertUnit(unit, 2, srcRect.height);
		AffineMatrix map = new AffineMatrix();
		map.translate(destRect.x, destRect.y);
		map.scaleWithOrder(destRect.width / sx, destRect.height / sy, 0);
		map.translate((float) -DefaultResolution.convertUnit(unit, 2, srcRect.x), (float) -DefaultResolution.convertUnit(unit, 2, srcRect.y));
		return new PathPoint(snapshot(map, true));
	}

	@Override
	public void setTransform(Color2 color) {
		Canvas c = begin();
		try {
			c.drawColor(color.toInt(), android.graphics.PorterDuff.Mode.SRC);
		} finally {
			end();
		}
	}

	// lines and shapes

	@Override
	public void drawPenPath(Pen pen, GraphicsPath path) {
		stroke(pen, path);
	}

	@Override
	public void drawLinePoints(Pen pen, IntPoint start, IntPoint end) {
		drawLineInts(pen, start.getX(), start.getY(), end.getX(), end.getY());
	}

	@Override
	public void drawLineInts(Pen pen, int x1, int y1, int x2, int y2) {
		drawArc(pen, x1, y1, x2, y2);
	}

	@Override
	public void drawLineF(Pen pen, FloatPoint start, FloatPoint end) {
		drawArc(pen, start.getX(), start.getY(), end.getX(), end.getY());
	}

	/** A line from (x1, y1) to (x2, y2). */
	@Override
	public void drawArc(Pen pen, float x1, float y1, float x2, float y2) {
		GraphicsPath path = new GraphicsPath();
		path.addLine(x1, y1, x2, y2);
		stroke(pen, path);
	}

	@Override
	public void drawRectangle(Pen pen, IntRectangle rect, float startAngle, float sweepAngle) {
		stroke(pen, arc(rect.x, rect.y, rect.width, rect.height, startAngle, sweepAngle));
	}

	@Override
	public void drawRectangleAt(Pen pen, RectangleF rect, float startAngle, float sweepAngle) {
		stroke(pen, arc(rect.x, rect.y, rect.width, rect.height, startAngle, sweepAngle));
	}

	@Override
	public void drawBezier(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		stroke(pen, arc(x, y, width, height, startAngle, sweepAngle));
	}

	@Override
	public void drawPathAt(Pen pen, IntRectangle rect, float startAngle, float sweepAngle) {
		stroke(pen, pie(rect.x, rect.y, rect.width, rect.height, startAngle, sweepAngle));
	}

	@Override
	public void drawPathInRect(Pen pen, RectangleF rect, float startAngle, float sweepAngle) {
		stroke(pen, pie(rect.x, rect.y, rect.width, rect.height, startAngle, sweepAngle));
	}

	@Override
	public void drawPathSize(Pen pen, IntRectangle rect) {
		drawPathRect(pen, rect.x, rect.y, rect.width, rect.height);
	}

	@Override
	public void drawPathRect(Pen pen, float x, float y, float width, float height) {
		GraphicsPath path = new GraphicsPath();
		path.addRectangleOutline(x, y, width, height);
		stroke(pen, path);
	}

	@Override
	public void drawRectangles(Pen pen, RectangleF[] rects) {
		for (RectangleF rect : rects) {
			drawPathRect(pen, rect.x, rect.y, rect.width, rect.height);
		}
	}

	@Override
	public void drawPathSizeOnly(Pen pen, IntRectangle rect) {
		stroke(pen, ellipse(rect.x, rect.y, rect.width, rect.height));
	}

	@Override
	public void drawRectangleRect(Pen pen, RectangleF rect) {
		stroke(pen, ellipse(rect.x, rect.y, rect.width, rect.height));
	}

	@Override
	public void drawPolygonInt(Pen pen, IntPoint[] points) {
		stroke(pen, beziers(floats(points)));
	}

	@Override
	public void drawPolygonFPoints2(Pen pen, FloatPoint[] points) {
		stroke(pen, beziers(points));
	}

	@Override
	public void drawPolygon(Pen pen, IntPoint[] points) {
		stroke(pen, lines(floats(points), false));
	}

	@Override
	public void drawPolygonFPoints(Pen pen, FloatPoint[] points) {
		stroke(pen, lines(points, false));
	}

	@Override
	public void fillPolygon(Pen pen, IntPoint[] points) {
		stroke(pen, lines(floats(points), true));
	}

	@Override
	public void fillPolygonF(Pen pen, FloatPoint[] points) {
		stroke(pen, lines(points, true));
	}

	@Override
	public void drawArcF(Pen pen, FloatPoint[] points, float tension, int mode) {
		GraphicsPath path = new GraphicsPath(mode);
		path.addClosedCurve(points, tension);
		stroke(pen, path);
	}

	@Override
	public void drawCurve(Pen pen, IntPoint[] points) {
		GraphicsPath path = new GraphicsPath();
		path.addCurve(floats(points));
		stroke(pen, path);
	}

	@Override
	public void drawCurveF(Pen pen, FloatPoint[] points, int offset, int count, float tension) {
		GraphicsPath path = new GraphicsPath();
		path.addCurveRange(app.graphics.points.TransformMatrix.fromFloatPoints(points), offset, count, tension);
		stroke(pen, path);
	}

	// fills

	@Override
	public void fillRectangle(Transformable brush, float x, float y, float width, float height) {
		fill(brush, rectangle(x, y, width, height));
	}

	@Override
	public void fillRectangleRect(Transformable brush, RectangleF rect) {
		fillRectangle(brush, rect.x, rect.y, rect.width, rect.height);
	}

	@Override
	public void fillRectangleInt(Transformable brush, int x, int y, int width, int height) {
		fillRectangle(brush, x, y, width, height);
	}

	@Override
	public void fillRectangleSize(Transformable brush, IntRectangle rect) {
		fillRectangle(brush, rect.x, rect.y, rect.width, rect.height);
	}

	@Override
	public void fillRectangles(Transformable brush, RectangleF[] rects) {
		for (RectangleF rect : rects) {
			fillRectangleRect(brush, rect);
		}
	}

	@Override
	public void fillRectangleWithAngle(Transformable brush, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		fill(brush, pie(x, y, width, height, startAngle, sweepAngle));
	}

	@Override
	public void fillPieAt(Transformable brush, IntRectangle rect, float startAngle, float sweepAngle) {
		fillRectangleWithAngle(brush, rect.x, rect.y, rect.width, rect.height, startAngle, sweepAngle);
	}

	@Override
	public void fillWithPen(Transformable brush, GraphicsPath path) {
		fill(brush, path);
	}

	@Override
	public void fillPolygonWithMode(Transformable brush, IntPoint[] points, int mode) {
		fillPolygonFWithMode(brush, floats(points), mode);
	}

	@Override
	public void fillPolygonFWithMode(Transformable brush, FloatPoint[] points, int mode) {
		GraphicsPath path = lines(points, true);
		path.setFillMode(mode);
		fill(brush, path);
	}

	@Override
	public void fillEllipseSize(Transformable brush, IntRectangle rect) {
		fill(brush, ellipse(rect.x, rect.y, rect.width, rect.height));
	}

	@Override
	public void fillEllipseRect(Transformable brush, RectangleF rect) {
		fill(brush, ellipse(rect.x, rect.y, rect.width, rect.height));
	}

	@Override
	public void fillClosedCurve(Transformable brush, FloatPoint[] points, int mode, float tension) {
		GraphicsPath path = new GraphicsPath(mode);
		path.addClosedCurve(points, tension);
		fill(brush, path);
	}

	@Override
	public void fillPath(Transformable brush, Brush region) {
		fill(brush, region.path);
	}

	// images

	/** Draws the source rectangle (pixels) of the image through the matrix. */
	private void drawBitmap(BaseImage image, RectF src, Matrix map) {
		Bitmap bitmap = bitmapOf(image);
		Canvas c = begin();
		try {
			Paint paint = new Paint();
			paint.setFilterBitmap(interpolationMode != 5);
			c.save();
			c.concat(map);
			c.clipRect(src);
			c.drawBitmap(bitmap, 0, 0, paint);
			c.restore();
		} finally {
			end();
		}
	}

	private void drawImage(BaseImage image, RectangleF dest, RectangleF src, int unit) {
		RectF s = new RectF((float) DefaultResolution.convertUnit(unit, 2, src.x), (float) DefaultResolution.convertUnit(unit, 2, src.y),
				(float) DefaultResolution.convertUnit(unit, 2, src.getRight()), (float) DefaultResolution.convertUnit(unit, 2, src.getBottom()));
		Matrix map = new Matrix();
		map.setRectToRect(s, new RectF(dest.x, dest.y, dest.getRight(), dest.getBottom()), Matrix.ScaleToFit.FILL);
		drawBitmap(image, s, map);
	}

	private void drawImage(BaseImage image, FloatPoint[] points, RectangleF src, int unit) {
		float x = (float) DefaultResolution.convertUnit(unit, 2, src.x), y = (float) DefaultResolution.convertUnit(unit, 2, src.y);
		float r = (float) DefaultResolution.convertUnit(unit, 2, src.getRight()), b = (float) DefaultResolution.convertUnit(unit, 2, src.getBottom());
		Matrix map = new Matrix();
		map.setPolyToPoly(new float[]{x, y, r, y, x, b}, 0,
				new float[]{points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY(), points[2].getX(), points[2].getY()}, 0, 3);
		drawBitmap(image, new RectF(x, y, r, b), map);
	}

	private static RectangleF whole(BaseImage image) {
		return new RectangleF(0, 0, image.getWidth(), image.getHeight());
	}

	/** The image at its physical size, from its resolution. */
	private void drawImagePhysical(BaseImage image, float x, float y) {
		drawImage(image, new RectangleF(x, y, image.getWidth() * DefaultResolution.DPI / image.getHorizontalResolution(),
				image.getHeight() * DefaultResolution.DPI / image.getVerticalResolution()), whole(image), 2);
	}

	@Override
	public void drawImageWithAttributes(BaseImage image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int unit, ImageFrame attributes) {
		drawImage(image, new RectangleF(destRect.x, destRect.y, destRect.width, destRect.height), new RectangleF(srcX, srcY, srcWidth, srcHeight), unit);
	}

	@Override
	public void drawImageRegion(BaseImage image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int unit, ImageFrame attributes) {
		drawImageWithAttributes(image, destRect, srcX, srcY, srcWidth, srcHeight, unit, attributes);
	}

	@Override
	public void drawImagePolygonF(BaseImage image, FloatPoint[] points, RectangleF srcRect, int unit, ImageFrame attributes) {
		drawImage(image, points, srcRect, unit);
	}

	@Override
	public void drawImagePolygon(BaseImage image, IntPoint[] points, IntRectangle srcRect, int unit, ImageFrame attributes) {
		drawImage(image, floats(points), new RectangleF(srcRect.x, srcRect.y, srcRect.width, srcRect.height), unit);
	}

	@Override
	public void drawImageScaled(BaseImage image, int x, int y, IntRectangle srcRect, int unit) {
		drawImage(image, new RectangleF(x, y, srcRect.width, srcRect.height), new RectangleF(srcRect.x, srcRect.y, srcRect.width, srcRect.height), unit);
	}

	@Override
	public void drawImageSourceDest(BaseImage image, IntRectangle destRect, IntRectangle srcRect, int unit) {
		drawImage(image, new RectangleF(destRect.x, destRect.y, destRect.width, destRect.height), new RectangleF(srcRect.x, srcRect.y, srcRect.width, srcRect.height), unit);
	}

	@Override
	public void drawImageRectPair(BaseImage image, RectangleF destRect, RectangleF srcRect, int unit) {
		drawImage(image, destRect, srcRect, unit);
	}

	@Override
	public void drawImageAtPointF(BaseImage image, FloatPoint point) {
		drawImagePhysical(image, point.getX(), point.getY());
	}

	@Override
	public void drawImageInRect(BaseImage image, RectangleF rect) {
		drawImage(image, rect, whole(image), 2);
	}

	@Override
	public void drawImageCoords(BaseImage image, int x, int y) {
		drawImagePhysical(image, x, y);
	}

	/** The image at its pixel size. */
	@Override
	public void drawImageAt(BaseImage image, int x, int y) {
		drawImage(image, new RectangleF(x, y, image.getWidth(), image.getHeight()), whole(image), 2);
	}

	@Override
	public void drawImageAtCell(BaseImage image, IntPoint point) {
		drawImagePhysical(image, point.getX(), point.getY());
	}

	@Override
	public void drawImageAtPoint(MetafileImage image, FloatPoint point, GraphicsState state) {
		drawImagePhysical(image, point.getX(), point.getY());
	}

	@Override
	public void drawImageSize(BaseImage image, IntRectangle rect) {
		drawImage(image, new RectangleF(rect.x, rect.y, rect.width, rect.height), whole(image), 2);
	}

	// text

	private TextPaint textPaint(Font font, Paint color) {
		TextPaint paint = color == null ? new TextPaint() : new TextPaint(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(endCap != 1 && endCap != 2);
		paint.setTypeface(Typeface.create(font.family.name, font.getStyle() & 3));
		paint.setTextSize((float) DefaultResolution.convertUnit(font.unit, 2, font.size));
		paint.setUnderlineText(font.isUnderline());
		paint.setStrikeThruText((font.getStyle() & 8) != 0);
		return paint;
	}

	private static String[] linesOf(String text) {
		return text.split("\r\n|\n|\r", -1);
	}

	private FloatSize measure(String text, Font font) {
		TextPaint paint = textPaint(font, null);
		float width = 0;
		String[] lines = linesOf(text);
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		return new FloatSize(width, lines.length * paint.getFontSpacing());
	}

	private void drawString(String text, Font font, Transformable brush, RectangleF layout, StringFormat format) {
		TextPaint paint = textPaint(font, brushPaint(brush));
		int alignment = format == null ? 0 : format.alignment;
		int lineAlignment = format == null ? 0 : format.lineAlignment;
		String[] lines = linesOf(text);
		float spacing = paint.getFontSpacing();
		float y = layout.y;
		if (layout.height > 0 && lineAlignment != 0) {
			y += (layout.height - lines.length * spacing) / (lineAlignment == 1 ? 2 : 1);
		} else if (layout.height == 0 && lineAlignment != 0) {
			y -= lines.length * spacing / (lineAlignment == 1 ? 2 : 1);
		}
		Canvas c = begin();
		try {
			if (layout.width > 0 && layout.height > 0 && (format == null || !format.isNoClip())) {
				c.clipRect(layout.x, layout.y, layout.getRight(), layout.getBottom());
			}
			for (String line : lines) {
				float x = layout.x;
				if (layout.width > 0 && alignment != 0) {
					x += (layout.width - paint.measureText(line)) / (alignment == 1 ? 2 : 1);
				} else if (layout.width == 0 && alignment != 0) {
					x -= paint.measureText(line) / (alignment == 1 ? 2 : 1);
				}
				c.drawText(line, x, y - paint.ascent(), paint);
				y += spacing;
			}
		} finally {
			end();
		}
	}

	@Override
	public void drawStringAt(String text, Font font, Transformable brush, float x, float y, StringFormat format) {
		drawString(text, font, brush, new RectangleF(x, y, 0, 0), format);
	}

	@Override
	public void drawStringInRect(String text, Font font, Transformable brush, RectangleF layoutRect) {
		drawString(text, font, brush, layoutRect, null);
	}

	@Override
	public void drawStringAtPoint(String text, Font font, Transformable brush, FloatPoint point, StringFormat format) {
		drawString(text, font, brush, new RectangleF(point.getX(), point.getY(), 0, 0), format);
	}

	@Override
	public void drawStringInRectWithFormat(String text, Font font, Transformable brush, RectangleF layoutRect, StringFormat format) {
		drawString(text, font, brush, layoutRect, format);
	}

	@Override
	public FloatSize measureString(String text, Font font) {
		return measure(text, font);
	}

	@Override
	public FloatSize measureStringWithFormat(String text, Font font, int width, StringFormat format) {
		return measure(text, font);
	}

	@Override
	public FloatSize measureStringAt(String text, Font font, FloatPoint origin, StringFormat format) {
		return measure(text, font);
	}

	@Override
	public FloatSize measureStringSize(String text, Font font, FloatSize layoutArea, StringFormat format) {
		return measure(text, font);
	}

	/** One region per measurement range of the format, on the first line of the layout. */
	@Override
	public Brush[] measureCharacterRanges(String text, Font font, RectangleF layoutRect, StringFormat format) {
		IntPair[] ranges = format == null || format.measurementRanges == null ? new IntPair[0] : format.measurementRanges;
		TextPaint paint = textPaint(font, null);
		Brush[] result = new Brush[ranges.length];
		for (int i = 0; i < ranges.length; i++) {
			int start = Math.max(0, Math.min(text.length(), ranges[i].width));
			int end = Math.max(start, Math.min(text.length(), start + ranges[i].height));
			float x = layoutRect.x + paint.measureText(text, 0, start);
			result[i] = new Brush(new RectangleF(x, layoutRect.y, paint.measureText(text, start, end), paint.getFontSpacing()));
		}
		return result;
	}

	// settings

	@Override
	public int getSmoothingMode() {
		return smoothingMode;
	}

	@Override
	public void setSmoothingMode(int mode) {
		smoothingMode = mode;
	}

	@Override
	public int getSmoothingQuality() {
		return endCap;
	}

	@Override
	public void setTextRenderingHint(int hint) {
		endCap = hint;
	}

	@Override
	public int getTextRenderingHint() {
		return endCap;
	}

	@Override
	public void setCompositingMode(int mode) {
		joinStyle = mode;
	}

	@Override
	public int getCompositingMode() {
		return joinStyle;
	}

	@Override
	public void setCompositingQuality(int quality) {
		dashStyle = quality;
	}

	@Override
	public int getCompositingQuality() {
		return dashStyle;
	}

	@Override
	public void setInterpolationModeValue(int mode) {
		interpolationModeValue = mode;
	}

	@Override
	public void setRenderingMode(int mode) {
		interpolationMode = mode;
	}

	@Override
	public int getInterpolationMode() {
		return interpolationMode;
	}

	@Override
	public void setPixelOffsetMode(int mode) {
		startCap = mode;
	}

	@Override
	public int getPixelOffsetMode() {
		return startCap;
	}

	/** Vertical resolution of the image. */
	@Override
	public float getMiterLimit() {
		return image.getVerticalResolution();
	}

	/** Horizontal resolution of the image. */
	@Override
	public float getStrokeWidth() {
		return image.getHorizontalResolution();
	}

	/** Page scale. */
	@Override
	public void setMiterLimit(float limit) {
		lineWidth = limit;
	}

	@Override
	public float getMiterLimitValue() {
		return lineWidth;
	}

	/** Page scale and page unit. */
	@Override
	public void setStrokeWidth(float width, int unit) {
		lineWidth = width;
		miterLimit = unit;
	}

	/** Page unit. */
	@Override
	public void setTextContrast(int contrast) {
		miterLimit = contrast;
	}

	@Override
	public int getTextContrast() {
		return miterLimit;
	}

	@Override
	public BitmapRenderer getRenderContext() {
		return canvas;
	}

	@Override
	public void dispose() {
		saved = null;
		clips.clear();
	}
}
