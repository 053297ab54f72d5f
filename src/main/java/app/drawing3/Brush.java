package app.drawing3;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;

import java.util.ArrayList;
import java.util.List;

/**
 * A clipping region: an area in world coordinates, held as a filled android.graphics.Path and
 * combined with Path.op. A new Brush() is infinite.
 */
public final class Brush {

	/** The bounds an infinite region stands for. */
	private static final float INFINITE_ORIGIN = -4194304f, INFINITE_SIZE = 8388608f;

	public Path path = new Path();

	public Brush() {
		makeInfinite();
	}

	public Brush(RectangleF rect) {
		path.addRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, Path.Direction.CW);
	}

	public Brush(IntRectangle rect) {
		path.addRect(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height, Path.Direction.CW);
	}

	/** The area the path fills, by its fill mode (0 alternate, 1 winding). */
	public Brush(GraphicsPath graphicsPath) {
		path.setFillType(graphicsPath.fillMode == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
		if (graphicsPath.getPointCount() == 0) {
			return;
		}
		FloatPoint[] points = graphicsPath.getPathPoints();
		byte[] types = graphicsPath.getPathTypes();
		for (int i = 0; i < points.length; i++) {
			int type = types[i] & 7;
			if (type == 0) {
				path.moveTo(points[i].getX(), points[i].getY());
			} else if (type == 3 && i + 2 < points.length) {
				path.cubicTo(points[i].getX(), points[i].getY(), points[i + 1].getX(), points[i + 1].getY(), points[i + 2].getX(), points[i + 2].getY());
				i += 2;
			} else {
				path.lineTo(points[i].getX(), points[i].getY());
			}
			if ((types[i] & 0x80) != 0) {
				path.close();
			}
		}
	}

	public void makeInfinite() {
		path.reset();
		path.addRect(INFINITE_ORIGIN, INFINITE_ORIGIN, INFINITE_ORIGIN + INFINITE_SIZE, INFINITE_ORIGIN + INFINITE_SIZE, Path.Direction.CW);
	}

	public void setInfinite() { makeInfinite(); }

	public void makeEmpty() {
		path.reset();
	}

	public void setEmpty() { makeEmpty(); }

	/** Takes over the area of region, which stays unchanged. */
	public void setFrom(Brush region) { path.set(region.path); }

	/** Makes this region the area the path fills, as new Brush(graphicsPath) does. */
	public void setCanvas(GraphicsPath graphicsPath) { path.set(new Brush(graphicsPath).path); }

	private void combine(Path other, Path.Op op) {
		path.op(other, op);
	}

	public void intersect(Brush region) { combine(region.path, Path.Op.INTERSECT); }

	public void intersect(RectangleF rect) { intersect(new Brush(rect)); }

	public void intersect(IntRectangle rect) { intersect(new Brush(rect)); }

	/** intersect */
	public void setBounds(IntRectangle rect) { intersect(rect); }

	public void union(Brush region) { combine(region.path, Path.Op.UNION); }

	public void union(RectangleF rect) { union(new Brush(rect)); }

	public void union(IntRectangle rect) { union(new Brush(rect)); }

	/** union */
	public void combine(Brush region) { union(region); }

	/** union */
	public void add(Brush region) { union(region); }

	public void xor(Brush region) { combine(region.path, Path.Op.XOR); }

	/** Keeps the part of this region outside the given one. */
	public void exclude(Brush region) { combine(region.path, Path.Op.DIFFERENCE); }

	/** Becomes the part of the given region outside this one. */
	public void complement(Brush region) { combine(region.path, Path.Op.REVERSE_DIFFERENCE); }

	public void transform(AffineMatrix matrix) {
		path.transform(matrix.<Matrix>toMatrix());
	}

	/** transform */
	public void setTransform(AffineMatrix matrix) { transform(matrix); }

	/** transform */
	public void applyTransform(AffineMatrix matrix) { transform(matrix); }

	/** transform */
	public void applyMatrix(AffineMatrix matrix) { transform(matrix); }

	public void translate(float dx, float dy) {
		path.offset(dx, dy);
	}

	/** The bounds of the region; the graphics only names the surface it is asked for. */
	public RectangleF getBounds(Graphics g) {
		RectF r = new RectF();
		path.computeBounds(r, true);
		return r.isEmpty() ? new RectangleF() : new RectangleF(r.left, r.top, r.width(), r.height());
	}

	/** getBounds */
	public RectangleF boundsIn(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF boundsFor(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF extentOf(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF measure(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF measureBounds(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF applyTo(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF apply(Graphics g) { return getBounds(g); }

	public boolean isEmpty(Graphics g) {
		return getBounds(g).isEmpty();
	}

	/** isEmpty */
	public boolean isCompatible(Graphics g) { return isEmpty(g); }

	/** isEmpty */
	public boolean isClippedBy(Graphics g) { return isEmpty(g); }

	public boolean isInfinite(Graphics g) {
		RectangleF b = getBounds(g);
		return b.x <= INFINITE_ORIGIN && b.y <= INFINITE_ORIGIN && b.width >= INFINITE_SIZE && b.height >= INFINITE_SIZE;
	}

	/** The region as whole-pixel rows of rectangles, clipped to the infinite bounds. */
	private Region toRegion(Path p) {
		int o = (int) INFINITE_ORIGIN, e = (int) (INFINITE_ORIGIN + INFINITE_SIZE);
		Region region = new Region();
		region.setPath(p, new Region(o, o, e, e));
		return region;
	}

	public boolean isVisible(float x, float y) {
		return toRegion(path).contains((int) Math.floor(x), (int) Math.floor(y));
	}

	public boolean isVisible(int x, int y) { return isVisible((float) x, (float) y); }

	/** isVisible */
	public boolean contains(float x, float y) { return isVisible(x, y); }

	/** isVisible */
	public boolean contains(int x, int y) { return isVisible(x, y); }

	/** isVisible */
	public boolean containsPoint(float x, float y) { return isVisible(x, y); }

	/** isVisible */
	public boolean containsPoint(int x, int y) { return isVisible(x, y); }

	/** The rectangles that make up the region after the matrix is applied. */
	public RectangleF[] getBounds(AffineMatrix matrix) {
		Path p = new Path(path);
		p.transform(matrix.<Matrix>toMatrix());
		List<RectangleF> scans = new ArrayList<RectangleF>();
		RegionIterator it = new RegionIterator(toRegion(p));
		Rect r = new Rect();
		while (it.next(r)) {
			scans.add(new RectangleF(r.left, r.top, r.width(), r.height()));
		}
		return scans.toArray(new RectangleF[0]);
	}

	public Brush copy() {
		Brush b = new Brush();
		copyTo(b);
		return b;
	}

	/** copy */
	public Brush deepClone() { return copy(); }

	public void copyTo(Brush target) {
		target.path.set(path);
	}

	public void dispose() {
		path.reset();
	}

	/** copy */
	public Brush toPath() { return copy(); }

	/** copy */
	public Brush toBrush() { return copy(); }

	/** copy */
	public Brush copyDeep() { return copy(); }

	/** copy */
	public Brush get() { return copy(); }

	/** copy */
	public Brush create() { return copy(); }

	/** copy */
	public Brush duplicate() { return copy(); }

	/** Takes the other region's area in place of its own. */
	public void replace(Brush region) { region.copyTo(this); }

	/** getBounds */
	public RectangleF measureWith(Graphics g) { return getBounds(g); }

	/** getBounds */
	public RectangleF[] rectanglesFor(AffineMatrix matrix) { return getBounds(matrix); }
}
