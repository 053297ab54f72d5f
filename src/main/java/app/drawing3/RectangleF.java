/*
 * Mutable float rectangle stored as x, y, width and height, with right and bottom derived as x +
 * width and y + height. Static helpers build new rectangles from edges, from an IntRectangle, or
 * by intersect, union or inflate. Instance methods such as inflate, offset and unionWithPoint
 * change this object in place. Every clone-style method funnels into copy, which fills a fresh
 * instance through copyTo. The containment and overlap tests differ on whether shared edges count.
 */
package app.drawing3;

import app.geom.RectShape;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class RectangleF extends BaseValue {
	public float x;
	public float y;
	public float width;
	public float height;
	/**
	 * Empty, EMPTY and empty are one shared instance with all fields zero, so a change made
	 * through any of them is seen through all three and in the result intersect returns.
	 */
	public static RectangleF Empty = new RectangleF();

	public static RectangleF EMPTY = Empty;

	public static RectangleF empty = Empty;

	public RectangleF() {
	}

	public RectangleF(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public RectangleF(FloatPoint location, FloatSize size) {
		this(location.getX(), location.getY(), size.width, size.height);
	}

	public static boolean notEqual(RectangleF left, RectangleF right) {
		// Exact float comparison on all four fields; a NaN field makes notEqual true and areEqual
		// false, even when both arguments are the same object.
		return left.x != right.x || left.y != right.y || left.width != right.width || left.height != right.height;
	}

	public static boolean areEqual(RectangleF left, RectangleF right) {
		return left.x == right.x && left.y == right.y && left.width == right.width && left.height == right.height;
	}

	public static RectangleF fromRect(IntRectangle rect) {
		return new RectangleF((float) rect.x, (float) rect.y, (float) rect.width, (float) rect.height);
	}

	public static RectangleF inflatedCopy(RectangleF rect, float dx, float dy) {
		// Gives the same result as the static inflate below, but builds the copy with the
		// constructor rather than with copy.
		RectangleF result = new RectangleF(rect.x, rect.y, rect.width, rect.height);
		result.inflate(dx, dy);
		return result;
	}

	public static RectangleF fromLTRB(float left, float top, float right, float bottom) {
		// Turns edges into a size: fromLTRB(1, 2, 4, 6) gives x 1, y 2, width 3, height 4. A right
		// edge below the left one yields a negative width, which isEmpty reports as empty.
		return new RectangleF(left, top, right - left, bottom - top);
	}

	public static RectangleF intersect(RectangleF first, RectangleF second) {
		// intersectsWith counts touching edges, so (0,0,2,2) and (2,0,2,2) give fromLTRB(2,0,2,2),
		// a zero-width rectangle rather than Empty. Only separated rectangles return the shared
		// Empty.
		return !first.intersectsWith(second.copy()) ? Empty
				: fromLTRB(Math.max(first.x, second.x), Math.max(first.y, second.y),
						Math.min(first.getRight(), second.getRight()), Math.min(first.getBottom(), second.getBottom()));
	}

	public static RectangleF union(RectangleF first, RectangleF second) {
		// There is no empty check: the union of Empty with (5,5,1,1) is (0,0,6,6), because the
		// zero rectangle at the origin still pulls the left and top edges to 0.
		return fromLTRB(Math.min(first.x, second.x), Math.min(first.y, second.y),
				Math.max(first.getRight(), second.getRight()), Math.max(first.getBottom(), second.getBottom()));
	}

	public void unionWithPoint(double px, double py) {
		// Works in double and narrows to float only at the end; for example, (0,0,2,2) grown to
		// the point (5,-1) becomes (0,-1,5,3).
		double minX = Math.min((double) this.x, px);
		double maxX = Math.max((double) this.getRight(), px);
		double minY = Math.min((double) this.y, py);
		double maxY = Math.max((double) this.getBottom(), py);
		this.x = (float) minX;
		this.y = (float) minY;
		this.width = (float) (maxX - minX);
		this.height = (float) (maxY - minY);
	}

	public void inflate(float dx, float dy) {
		// Each side moves out by dx or dy, so width and height grow by twice that: (10,10,4,4)
		// inflated by (1,2) becomes (9,8,6,8). Negative values shrink the rectangle.
		FloatSize size = new FloatSize(dx, dy);
		this.x -= size.width;
		this.y -= size.height;
		this.width += 2.0F * size.width;
		this.height += 2.0F * size.height;
	}

	/** A copy of rect grown on every side by dx and dy (rect is left unchanged). */
	public static RectangleF inflate(RectangleF rect, float dx, float dy) {
		RectangleF result = rect.copy();
		result.inflate(dx, dy);
		return result;
	}

	public void offset(float dx, float dy) {
		this.x += dx;
		this.y += dy;
	}

	public boolean overlaps(RectangleF other) {
		// Strict test: rectangles that only share an edge do not overlap, unlike with
		// intersectsWith.
		return !(this.x >= other.getRight()) && !(this.getRight() <= other.x) && !(this.y >= other.getBottom())
				&& !(this.getBottom() <= other.y);
	}

	public boolean contains(float px, float py) {
		// Half-open: the left and top edges are inside but the right and bottom edges are not, so
		// (0,0,10,10) contains (0,5) but not (10,5).
		return px >= this.x && px < this.getRight() && py >= this.y && py < this.getBottom();
	}

	public boolean containsRect(RectangleF other) {
		// Inclusive on every edge, so a rectangle contains itself, and a rectangle contains
		// another that touches its border from inside.
		return this.x <= other.x && other.getRight() <= this.getRight() && this.y <= other.y
				&& other.getBottom() <= this.getBottom();
	}

	public boolean intersectsWith(RectangleF other) {
		// Touching edges count here: (0,0,2,2) and (2,0,2,2) intersect but do not overlap.
		return !(this.x > other.getRight()) && !(this.getRight() < other.x) && !(this.y > other.getBottom())
				&& !(this.getBottom() < other.y);
	}

	public FloatPoint getLocation() {
		return new FloatPoint(this.x, this.y);
	}

	public void copyTo(RectangleF target) {
		target.x = this.x;
		target.y = this.y;
		target.width = this.width;
		target.height = this.height;
	}

	public float getRight() {
		return this.x + this.width;
	}

	public float getBottom() {
		return this.y + this.height;
	}

	public float getX() { return this.x; }

	public float getY() { return this.y; }

	public float getWidth() { return this.width; }

	public float getHeight() { return this.height; }

	public float getLeft() { return this.x; }

	public float getTop() { return this.y; }

	/** copy */
	public RectangleF cloneValue() { return copy(); }

	/** copy */
	public RectangleF cloneStruct() { return copy(); }

	public FloatSize getSize() {
		return new FloatSize(this.width, this.height);
	}

	public boolean isEmpty() {
		// A zero or negative width or height counts as empty; a NaN size fails both comparisons
		// and is reported as not empty.
		return this.width <= 0.0F || this.height <= 0.0F;
	}

	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals((Object) null, obj)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		} else if (!(obj instanceof RectangleF)) {
			return false;
		} else {
			RectangleF other = (RectangleF) obj;
			return other.x == this.x && other.y == this.y && other.width == this.width && other.height == this.height;
		}
	}

	public int hashCode() {
		// The field sum truncated to int: equal rectangles hash alike, but (1,2,0,0) and (2,1,0,0)
		// both give 3.
		return (int) (this.x + this.y + this.width + this.height);
	}

	public String toString() {
		// Layout is {X=…,Y=…,Width=…,Height=…}, with each number formatted through
		// ValueConverter.formatFloatInvariantText.
		return (new StringBuilder("")).append("{").append("X=")
				.append(ValueConverter.formatFloatInvariantText(this.x)).append(",").append("Y=")
				.append(ValueConverter.formatFloatInvariantText(this.y)).append(",").append("Width=")
				.append(ValueConverter.formatFloatInvariantText(this.width)).append(",").append("Height=")
				.append(ValueConverter.formatFloatInvariantText(this.height)).append("}").toString();
	}

	public RectangleF deepClone() { return copy(); }

	public RectangleF Clone() { return copy(); }

	public RectangleF copy() {
		// clone, copyValue, deepClone, Clone, cloneValue and cloneStruct all end here, and since
		// the fields are primitives each result is independent of this rectangle.
		RectangleF result = new RectangleF();
		this.copyTo(result);
		return result;
	}

	public RectShape toRectShape() {
		return new RectShape.FloatRect(this.x, this.y, this.width, this.height);
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	@Override
	public Object copyValue() {
		return this.copy();
	}
}
