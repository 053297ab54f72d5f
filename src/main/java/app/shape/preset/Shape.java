/*
 * Maps glyph outlines through a text warp defined by two guide paths, and groups glyphs for that
 * warp. A subclass supplies the guides through getPathData, and createSegments wraps each guide in
 * a PathLengthCalculator. buildOutlines feeds each glyph contour, segment by segment, to
 * subdivide. subdivide calls mapPoint on the segment's ends and midpoint and keeps splitting until
 * the mapped pieces are nearly straight. mapPoint reads warpParams, so that field must be set
 * before any outline is built, and the nested WarpGroup holds a set of glyphs with derived bounds
 * that it can scale, split into lines or merge.
 */
package app.shape.preset;

import app.registry.Provider2;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.DivideByZeroException;

public abstract class Shape extends Geometry implements Provider2 {

	// Preset text warp names.
	static {
		new AttributeNames("textArchDown", "textArchDownPour", "textArchUp", "textArchUpPour", "textButton",
				"textButtonPour", "textCanDown", "textCanUp", "textCascadeDown", "textCascadeUp", "textChevron",
				"textChevronInverted", "textCircle", "textCirclePour", "textCurveDown", "textCurveUp", "textDeflate",
				"textDeflateBottom", "textDeflateInflate", "textDeflateInflateDeflate", "textDeflateTop",
				"textDoubleWave1", "textFadeDown", "textFadeLeft", "textFadeRight", "textFadeUp", "textInflate",
				"textInflateBottom", "textInflateTop", "textNoShape", "textPlain", "textRingInside", "textRingOutside",
				"textSlantDown", "textSlantUp", "textStop", "textTriangle", "textTriangleInverted", "textWave1",
				"textWave2", "textWave4");
	}

	public abstract Shape copy();
	public abstract ShapeFrame[] buildFromSegments(ResizableArray<WarpGroup> groups);
	public abstract PathBuilder getPathData();

	/**
	 * The provider value is whatever copy returns, produced afresh on each call.
	 */
	@Override
	public Object get() {
		return this.copy();
	}

	public abstract int getCount();
	/**
	 * Its position width and height are added to every mapped point as an offset; mapPoint rejects
	 * NaN values, and a null field fails there with a NullPointerException.
	 */
	public ShapeTransform warpParams;

	/**
	 * Produces one ShapeFrame per config, in the same order, each holding warped versions of the
	 * config owner's contours and a new ShapeStyle built from the owner's style. segA and segB are
	 * the guides passed to mapPoint, and bounds is the source rectangle whose fractions pick
	 * positions along and between them. A null owner style throws NullPointerException only after
	 * that config's contours have been built.
	 */
	public final ShapeFrame[] buildOutlines(BoundsCalculator[] configs, ShapeBounds bounds, PathLengthCalculator segA, PathLengthCalculator segB) {
		ShapeFrame[] frames = new ShapeFrame[configs.length];
		for (int i = 0; i < configs.length; i++) {
			BoundsCalculator cfg = configs[i];
			PathList srcPaths = cfg.owner.geometry;
			PathList dstPaths = new PathList();
			ObjectIterator<ItemList> shapeIt = srcPaths.objectIterator();
			try {
				while (shapeIt.hasNext()) {
					ItemList srcShape = shapeIt.next();
					// The new contour keeps kind and ordered, and a source contour with no points
					// is appended as an empty one.
					ItemList dstShape = new ItemList(srcShape.kind, srcShape.ordered);
					if (srcShape.items.size > 0) {
						Point2D last = srcShape.itemAt(0).duplicate();
						// An open contour has no closing segment that would emit item 0, so its
						// mapped start point is appended first.
						if (!srcShape.dirty && srcShape.items.size > 1) {
							dstShape.items.appendItem(mapPoint(bounds, last.duplicate(), segA, segB).duplicate());
						}
						// When dirty is set, one extra segment runs from the last point back to
						// item 0, so mapped item 0 ends the contour: 4 points give segments 1 to
						// 4, the last ending on item 0. Without dirty, 4 points give segments 1 to
						// 3 after the explicit start point, and a lone point yields an empty
						// contour because neither the start append nor the loop runs.
						int segments = srcShape.dirty ? srcShape.items.size + 1 : srcShape.items.size;
						for (int j = 1; j < segments; j++) {
							Point2D current;
							if (j < srcShape.items.size) {
								current = srcShape.itemAt(j).duplicate();
							} else {
								current = srcShape.itemAt(0).duplicate();
							}
							// subdivide appends only the mapped end of a segment plus any split
							// points, so consecutive segments never repeat their shared point.
							subdivide(last.duplicate(), current.duplicate(), segA, segB, bounds, dstShape);
							// last takes the current coordinates so the next segment starts where
							// this one ended.
							last.xPos = current.xPos;
							last.yPos = current.yPos;
						}
						if (srcShape.dirty) {
							dstShape.dirty = true;
							dstShape.items.setCapacity(dstShape.items.size);
						}
					}
					dstPaths.list.appendItem(dstShape);
				}
			} finally {
				ObjectConverter.isInstance(shapeIt, Callback.class);
			}
			ShapeStyle style = cfg.owner.style;
			if (style == null) throw new NullPointerException();
			ShapeStyle styleCopy = new ShapeStyle(style);
			frames[i] = new ShapeFrame(dstPaths, styleCopy);
		}
		return frames;
	}

	/**
	 * Builds one PathLengthCalculator per path of getPathData, in path order, from each path's
	 * computePath result, giving the type that mapPoint and buildOutlines take as segA and segB. A
	 * null path builder throws NullPointerException.
	 */
	public final PathLengthCalculator[] createSegments() {
		PathBuilder gp = getPathData();
		if (gp == null) throw new NullPointerException();
		ResizableArray<PathSink> segments = new ResizableArray<PathSink>();
		ObjectIterator<ShapePath> it = gp.paths.iterator();
		try {
			while (it.hasNext()) {
				ShapePath path = it.next();
				segments.appendItem(path.computePath());
			}
		} finally {
			ObjectConverter.isInstance(it, Callback.class);
		}
		PathLengthCalculator[] results = new PathLengthCalculator[segments.size];
		for (int i = 0; i < results.length; i++) {
			results[i] = new PathLengthCalculator(segments.getAt(i));
		}
		return results;
	}

	/**
	 * Treats bounds as a unit square: t is the point's fraction from left to right and u its
	 * fraction from top to bottom, each measured from the right or bottom edge and then flipped.
	 * The result is the point at t on segA, moved u of the way toward the point at t on segB, plus
	 * the warpParams offset. Example: bounds 100 wide and 50 high from the origin, point (25, 50):
	 * x = 75/100 = 0.75 so t = 0.25, y = 0/50 = 0 so u = 1, giving segB.pointAt(0.25) plus the
	 * offset.
	 */
	public final Point2D mapPoint(ShapeBounds bounds, Point2D pt, PathLengthCalculator segA, PathLengthCalculator segB) {
		Size2D pos = warpParams.position;
		double xScale = pos.width;
		double yScale = pos.height;
		if (Double.isNaN(xScale)) throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(yScale)) throw new ArgumentOutOfRangeException("y");
		double x = bounds.bounds.right - pt.xPos;
		x /= bounds.bounds.getWidth();
		// A point on the left edge gives x of exactly 1, which is nudged so t becomes 1e-10
		// instead of 0; a point on the top edge is treated the same way for u below.
		if (x == 1.0) x -= 0.0000000001;
		double t = 1.0 - x;
		double y = bounds.bounds.bottom - pt.yPos;
		y /= bounds.bounds.getHeight();
		if (y == 1.0) y -= 0.0000000001;
		double u = 1.0 - y;
		Point2D segAPoint = segA.pointAt(t).duplicate();
		Point2D segBPoint = segB.pointAt(t).duplicate();
		Vector2D add = Point2D.subtract(segBPoint, segAPoint).copy();
		return new Point2D(segAPoint.xPos + xScale + add.dx * u, segAPoint.yPos + yScale + add.dy * u);
	}

	// Maps the segment through the warp, splitting it until the mapped halves are nearly collinear.
	public final void subdivide(Point2D start, Point2D end, PathLengthCalculator segA, PathLengthCalculator segB, ShapeBounds bounds, ItemList target) {
		// Only the mapped end point is ever appended, never the start, so the caller supplies a
		// contour's first point. When a segment is split, the left half recurses first, so points
		// reach target in path order.
		Vector2D add = Point2D.subtract(end, start).copy();
		double half = 2;
		double midX = start.xPos + add.dx / half;
		double midY = start.yPos + add.dy / half;
		if (Double.isNaN(midX)) throw new ArgumentOutOfRangeException("x");
		if (Double.isNaN(midY)) throw new ArgumentOutOfRangeException("y");
		Point2D startMapped = mapPoint(bounds, start.duplicate(), segA, segB).duplicate();
		Point2D midPt = new Point2D();
		midPt.xPos = midX;
		midPt.yPos = midY;
		Point2D midMapped = mapPoint(bounds, midPt, segA, segB).duplicate();
		Point2D endMapped = mapPoint(bounds, end.duplicate(), segA, segB).duplicate();
		Vector2D orig = Point2D.subtract(endMapped, startMapped).copy();
		Vector2D half2 = Point2D.subtract(endMapped, midMapped).copy();
		double epsilon = 0.000001;
		// If either mapped chord is 1e-6 long or less, the end is appended without further
		// splitting, which also stops recursion for repeated or degenerate points.
		if (half2.length() > epsilon && orig.length() > epsilon) {
			Vector2D secDir = half2.copy();
			if (orig.length() < epsilon) throw new DivideByZeroException();
			if (secDir.length() < epsilon) throw new DivideByZeroException();
			// Compares the direction of the whole mapped chord with that of its mapped second
			// half; a large angle means the warp bends this segment, so it is cut at the source
			// midpoint and each half is mapped again.
			double dot = orig.dx * secDir.dx + orig.dy * secDir.dy;
			dot /= orig.length() * secDir.length();
			// Rounding the cosine to three decimals keeps values a hair above 1 inside acos's
			// domain. It also means the limit below (0.0349 rad) is met only when the cosine
			// rounds to 1.000, that is at least 0.9995, an angle up to about 0.0316 rad. A cosine
			// of 0.9993 rounds to 0.999, whose acos of about 0.0447 rad forces a split.
			double acosVal = Math.acos(ValueConverter.roundDoubleToDecimals(dot, 3));
			if (!(acosVal < 0.03490658503988659)) {
				Point2D leftStart = start.duplicate();
				Point2D leftEnd = new Point2D();
				leftEnd.xPos = midX;
				leftEnd.yPos = midY;
				subdivide(leftStart, leftEnd, segA, segB, bounds, target);
				Point2D rightStart = new Point2D();
				rightStart.xPos = midX;
				rightStart.yPos = midY;
				subdivide(rightStart, end.duplicate(), segA, segB, bounds, target);
				return;
			}
		}
		Point2D closeVector = endMapped.duplicate();
		target.items.appendItem(closeVector.duplicate());
	}

	// Spreads totalWidth units over numBins bins in round-robin order.
	public static int[] distribute(int totalWidth, int numBins) {
		// Bins fill from index 0, so the leading bins take the remainder: 7 units over 3 bins give
		// [3, 2, 2]. A totalWidth of 0 or less leaves every bin at 0. A numBins of 0 with positive
		// totalWidth throws ArrayIndexOutOfBoundsException, and a negative numBins throws
		// NegativeArraySizeException.
		int[] result = new int[numBins];
		int idx = 0;
		int i = 0;
		while (i < totalWidth) {
			result[idx]++;
			idx++;
			if (idx >= numBins) idx = 0;
			i++;
		}
		return result;
	}
	/**
	 * A run of glyphs warped together. layout, bounds, totalLength and maxExtent are derived from
	 * glyphs by updateBounds and go stale if glyphs or their frameBounds change without calling it
	 * again.
	 */
	static public class WarpGroup {
		public BoundsCalculator[] glyphs;
		public ShapeBounds layout;
		public Rect2D bounds;
		public int order;
		public double totalLength;
		/**
		 * Multiplied by each scaleAbout factor, starting from the constructor's value.
		 */
		public double scale;
		public double maxExtent;

		/**
		 * totalLength sums glyph widths only, so gaps or overlaps between glyphs are not
		 * reflected, and maxExtent is the tallest glyph height. With no glyphs, bounds stays a new
		 * empty Rect2D and both totals stay 0.
		 */
		public final void updateBounds() {
			layout = new ShapeBounds(this.glyphs);
			bounds = new Rect2D();
			this.totalLength = 0;
			this.maxExtent = 0;
			if (this.glyphs.length > 0) {
				// The variable named right collects the smallest left edge and left the largest
				// right edge, and they reach Rect2D in that order; the starting extremes let the
				// first glyph set every edge.
				double right = Double.MAX_VALUE;
				double left = -Double.MAX_VALUE;
				double top = Double.MAX_VALUE;
				double bottom = -Double.MAX_VALUE;
				for (int i = 0; i < this.glyphs.length; i++) {
					BoundsCalculator cfg = this.glyphs[i];
					Rect2D r = cfg.frameBounds.copy();
					right = ValueConverter.minDouble(right, r.left);
					left = ValueConverter.maxDouble(left, r.right);
					top = ValueConverter.minDouble(top, r.top);
					bottom = ValueConverter.maxDouble(bottom, r.bottom);
					this.totalLength += r.getWidth();
					if (r.getHeight() > this.maxExtent) {
						this.maxExtent = r.getHeight();
					}
				}
				bounds = new Rect2D(right, top, left, bottom);
			}
		}
		/**
		 * Moves every point of every contour of each glyph's owner geometry to center + (p -
		 * center) * factor, in place; center (10, 10) with factor 0.5 moves (14, 12) to (12, 11).
		 * The glyph's frameBounds corners are scaled the same way before computeBounds is called
		 * on it. Afterwards scale is multiplied by factor and updateBounds recomputes the union. A
		 * NaN at any step throws ArgumentOutOfRangeException with earlier glyphs already moved.
		 */
		public final void scaleAbout(Point2D center, double factor) {
			for (int i = 0; i < this.glyphs.length; i++) {
				BoundsCalculator cfg = this.glyphs[i];
				Point2D centerCopy = center.duplicate();
				ObjectIterator<ItemList> it = cfg.owner.geometry.objectIterator();
				while (it.hasNext()) {
					ItemList shape = it.next();
					for (int j = 0, n = shape.items.size; j < n; j++) {
						Vector2D delta = Point2D.subtract(shape.itemAt(j), centerCopy).copy();
						delta.dx = delta.dx * factor;
						delta.dy = delta.dy * factor;
						if (Double.isNaN(delta.dx)) throw new ArgumentOutOfRangeException("dx");
						if (Double.isNaN(delta.dy)) throw new ArgumentOutOfRangeException("dy");
						double newX = centerCopy.xPos + delta.dx;
						double newY = centerCopy.yPos + delta.dy;
						if (Double.isNaN(newX)) throw new ArgumentOutOfRangeException("x");
						if (Double.isNaN(newY)) throw new ArgumentOutOfRangeException("y");
						Point2D newPos = new Point2D();
						newPos.xPos = newX;
						newPos.yPos = newY;
						shape.items.setItem(j, newPos);
					}
				}
				// frameBounds is changed in place here, while updateBounds reads a copy of it.
				Rect2D glyphBounds = cfg.frameBounds;
				Point2D c = centerCopy.duplicate();
				double left = glyphBounds.left;
				double top = glyphBounds.top;
				if (Double.isNaN(left)) throw new ArgumentOutOfRangeException("x");
				if (Double.isNaN(top)) throw new ArgumentOutOfRangeException("y");
				double dxTopLeft = left - c.xPos;
				double dyTopLeft = top - c.yPos;
				if (Double.isNaN(dxTopLeft)) throw new ArgumentOutOfRangeException("dx");
				if (Double.isNaN(dyTopLeft)) throw new ArgumentOutOfRangeException("dy");
				double right = glyphBounds.right;
				double bottom = glyphBounds.bottom;
				if (Double.isNaN(right)) throw new ArgumentOutOfRangeException("x");
				if (Double.isNaN(bottom)) throw new ArgumentOutOfRangeException("y");
				double dxBottomRight = right - c.xPos;
				double dyBottomRight = bottom - c.yPos;
				if (Double.isNaN(dxBottomRight)) throw new ArgumentOutOfRangeException("dx");
				if (Double.isNaN(dyBottomRight)) throw new ArgumentOutOfRangeException("dy");
				dxTopLeft *= factor;
				dyTopLeft *= factor;
				if (Double.isNaN(dxTopLeft)) throw new ArgumentOutOfRangeException("dx");
				if (Double.isNaN(dyTopLeft)) throw new ArgumentOutOfRangeException("dy");
				double newLeft = c.xPos + dxTopLeft;
				double newTop = c.yPos + dyTopLeft;
				if (Double.isNaN(newLeft)) throw new ArgumentOutOfRangeException("x");
				if (Double.isNaN(newTop)) throw new ArgumentOutOfRangeException("y");
				dxBottomRight *= factor;
				dyBottomRight *= factor;
				if (Double.isNaN(dxBottomRight)) throw new ArgumentOutOfRangeException("dx");
				if (Double.isNaN(dyBottomRight)) throw new ArgumentOutOfRangeException("dy");
				double newRight = c.xPos + dxBottomRight;
				double newBottom = c.yPos + dyBottomRight;
				if (Double.isNaN(newRight)) throw new ArgumentOutOfRangeException("x");
				if (Double.isNaN(newBottom)) throw new ArgumentOutOfRangeException("y");
				glyphBounds.left = newLeft;
				glyphBounds.right = newRight;
				glyphBounds.top = newTop;
				glyphBounds.bottom = newBottom;
				cfg.computeBounds();
			}
			this.scale *= factor;
			updateBounds();
		}

		// Splits the glyphs into lines wherever a glyph starts below the previous one.
		public final ResizableArray<WarpGroup> splitSegments() {
			ResizableArray<WarpGroup> splits = new ResizableArray<WarpGroup>();
			if (this.glyphs.length > 0) {
				ResizableArray<BoundsCalculator> currentList = new ResizableArray<BoundsCalculator>();
				BoundsCalculator prev = this.glyphs[0];
				currentList.appendItem(prev);
				for (int i = 1; i < this.glyphs.length; i++) {
					BoundsCalculator current = this.glyphs[i];
					Rect2D bounds = current.frameBounds;
					// A new line starts when the current glyph's bottom lies more than half its
					// own height below the previous glyph's bottom. Example: previous bottom 20,
					// current top 25 and bottom 45 give midpoint 30, and 45 > 30 splits; a current
					// glyph from 2 to 22 also gives 30 and stays on the line.
					double midpoint = prev.frameBounds.bottom + (bounds.bottom - bounds.top) / 2;
					if (bounds.bottom > midpoint) {
						BoundsCalculator last = currentList.getAt(currentList.size - 1);
						ResizableArray<ItemList> lastContours = last.owner.geometry.list;
						// Before a line is closed, its last glyph is dropped if its owner has no
						// contours; if that was the line's only glyph, the group added has no
						// glyphs. The final line gets no such check.
						if (lastContours.size == 0) {
							currentList.removeAt(currentList.size - 1);
						}
						BoundsCalculator[] arr = currentList.toArray(new BoundsCalculator[0]);
						// Each line group keeps this group's order and scale, and its constructor
						// computes its own bounds.
						WarpGroup g = new WarpGroup(this.order, arr, this.scale);
						splits.appendItem(g);
						currentList = new ResizableArray<BoundsCalculator>();
					}
					currentList.appendItem(current);
					prev = current;
				}
				if (currentList.size > 0) {
					BoundsCalculator[] arr = currentList.toArray(new BoundsCalculator[0]);
					WarpGroup g = new WarpGroup(this.order, arr, this.scale);
					splits.appendItem(g);
				}
			}
			return splits;
		}

		/**
		 * Fields are set before updateBounds because it reads glyphs; a null glyphs array throws
		 * NullPointerException there.
		 */
		public WarpGroup(int order, BoundsCalculator[] glyphs, double scale) {
			this.bounds = new Rect2D();
			this.glyphs = glyphs;
			this.order = order;
			this.scale = scale;
			updateBounds();
		}

		/**
		 * Joins the glyphs of all groups, in iteration order, into one new group. The merged order
		 * is the one every group shares, or 0 when any differ: orders 3, 3, 5 give 3 after two
		 * groups and 0 after the third, and a later 3 leaves it 0 since idx is no longer 0. Scale
		 * is the largest group scale but never below its starting 0, and no groups yield an empty
		 * group with order 0 and scale 0.
		 */
		public static WarpGroup merge(IEnumerable<WarpGroup> groups) {
			ResizableArray<BoundsCalculator> allGlyphs = new ResizableArray<BoundsCalculator>();
			int order = 0;
			int idx = 0;
			double scale = 0;
			ObjectIterator<WarpGroup> it = groups.objectIterator();
			try {
				while (it.hasNext()) {
					WarpGroup g = it.next();
					allGlyphs.addRange(SystemArray.asGenericList(g.glyphs));
					if (order != g.order) {
						if (idx == 0) {
							order = g.order;
						} else {
							order = 0;
						}
					}
					if (scale < g.scale) scale = g.scale;
					idx++;
				}
			} finally {
				if (ObjectConverter.isInstance(it, Callback.class)) {
					it.dispose();
				}
			}
			BoundsCalculator[] arr = allGlyphs.toArray(new BoundsCalculator[0]);
			WarpGroup merged = new WarpGroup(order, arr, scale);
			return merged;
		}
	}

	/**
	 * Indexes 0 to 40 each pick a concrete shape; any other value, negatives included, falls back
	 * to EmptyTextShape, the same result as 0.
	 */
	public static Shape forIndex(int n) {
		switch (n) {
			case 0: return new EmptyTextShape();
			case 1: return new ThirdZoneLayout();
			case 2: return new ShapeWithAdjust();
			case 3: return new TriangleShape6();
			case 4: return new ArrowShape3();
			case 5: return new SimpleArrowShape();
			case 6: return new CornerTabGeometry();
			case 7: return new ArcShape2();
			case 8: return new ArcShape3();
			case 9: return new ShadowShape();
			case 10: return new ArcShape5();
			case 11: return new ArrowShape4();
			case 12: return new WaveShape4();
			case 13: return new DoubleArrowShape();
			case 14: return new TwoArcShape();
			case 15: return new BentArrowShape2();
			case 16: return new MoonGeometry();
			case 17: return new CurvedArrowShape3();
			case 18: return new ArchShape();
			case 19: return new Round2SameShape();
			case 20: return new WedgeShapeBuilder();
			case 21: return new DualAdjustShape2();
			case 22: return new PentagonArrowShape();
			case 23: return new WaveShape2();
			case 24: return new TwinAdjustShape();
			case 25: return new CalloutShape();
			case 26: return new ArrowShape();
			case 27: return new PieShape2();
			case 28: return new FoldedCornerShape3();
			case 29: return new TriangleShape2();
			case 30: return new ChordShape();
			case 31: return new FrameShape();
			case 32: return new Bevel();
			case 33: return new SingleAdjustShape();
			case 34: return new ArrowShape5();
			case 35: return new TriangleShape7();
			case 36: return new Snip1Shape();
			case 37: return new TriangleShape();
			case 38: return new RectangleFrame();
			case 39: return new FourthZoneLayout();
			case 40: return new ChevronShape();
			default: return new EmptyTextShape();
		}
	}

}
