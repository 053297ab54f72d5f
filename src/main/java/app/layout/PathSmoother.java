/*
 * Turns a Bitmap2 drawing into a SegmentList of polygons. smooth prepares the content, then runs
 * this visitor over it: points gather in curve, spike candidates go into indices, and each
 * finished line is cleaned and inserted into result. Stroked content is first replaced by offset
 * contours, a clip contributes its first polygon through mergeSegment, and any transform is
 * applied to every polygon before normalizeAll. curve and indices start null and are created only
 * by visitLineEnd, so it must run before points are added.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.ByteSource;
import app.codec2.Color2;
import app.codec2.CompositeElement;
import app.codec2.CurveSegment2;
import app.codec2.ElementVisitor;
import app.codec2.FixedVector;
import app.codec2.FontUtils;
import app.codec2.GraphicsObject;
import app.codec2.IntStack2;
import app.codec2.LongTriple;
import app.codec2.PathBuilder;
import app.codec2.PathOffsetter;
import app.codec2.Polyline;
import app.codec2.ValueExpression;
import app.codec2.Vector2;
import app.chart2.ByteUtil;

/**
 * Collects the outline points of a drawing's paths into polygons.
 */
public final class PathSmoother extends ElementVisitor {
	
	public SegmentList result;

	public PolygonPointList curve;

	public IntStack2 indices;

	public NodeCopier helper = new NodeCopier();


	public static SegmentList smooth(Bitmap2 source) throws Exception {
		PathSmoother outliner = new PathSmoother();
		outliner.result = new SegmentList();
		Bitmap2 content;
		// Without a stroke, the source itself is traced.
		if (source.stroke == null) {
			content = source;
		} else {
			content = outliner.helper.copyWithOptions(source, false, false);
			// the copy is outlined with a solid stroke of width one
			content.stroke = new ByteSource(Color2.Black, 1.0f);
			content.stroke.width = 1.0f;
			boolean doFill = source.fill != null || source.pattern != null;
			float strokeWidth = source.stroke.width;
			// A zero stroke width becomes 0.75 only for the outer offset; the inner offset still
			// uses the original width.
			if (strokeWidth == 0) strokeWidth = 0.75f;
			// When there is a fill and a zero-width stroke, the copy is traced without offsetting.
			if (!doFill || source.stroke.width != 0) {
				// The outer contour is offset by minus half the stroke width, so a width of 2
				// gives -1.
				Bitmap2 outer = new PathOffsetter().offsetContour(content, new Vector2(1.0f, -strokeWidth * 0.5f));
				if (!doFill) {
					Bitmap2 innerLines = new PathOffsetter().offsetContour(content, new Vector2(1.0f, source.stroke.width * 0.5f));
					// copy the inner paths in reverse order and append them to the outer contour
					ContentCopier emptier = new ContentCopier();
					CompositeElement pathLives = innerLines.cloneEmpty(false);
					for (int n = innerLines.childCount(); --n >= 0; ) {
						PathBuilder segment = (PathBuilder) innerLines.getChild(n);
						emptier.target = new PathBuilder();
						emptier.target.closed = segment.closed;
						segment.accept(emptier);
						pathLives.addChild(emptier.target);
					}
					for (int i = 0; i < pathLives.childCount(); i++) {
						// The last reversed inner path is not added as its own path; its children
						// are inserted at the front of the outer contour's first path. All other
						// inner paths become separate paths.
						if (i == pathLives.childCount() - 1) {
							PathBuilder lastIds = (PathBuilder) pathLives.getChild(i);
							PathBuilder allIds = (PathBuilder) outer.getChild(0);
							for (int j = 0; j < lastIds.childCount(); j++) {
								allIds.insertChild(j, lastIds.getChild(j));
							}
						} else {
							outer.addChild(pathLives.getChild(i));
						}
					}
				}
				content = outer;
			}
		}
		SegmentList shapes;
		// Tracing runs only if the stroke graphics or the fill is non-empty; otherwise the result
		// is a list holding one empty polygon.
		if (content.stroke != null && isNonEmpty(content.stroke.graphics)
				|| isNonEmpty(content.fill)) {
			content.accept(outliner);
			// Clip and transform are read from the original source, not the prepared copy.
			if (source.clip != null) {
				// The clip path is smoothed recursively, and only its first polygon is combined with
				// each traced polygon.
				SegmentList segments = smooth(source.clip);
				PolygonPointList outlinePointList = segments.size() > 0 ? segments.getSegment(0) : null;
				if (outlinePointList != null) {
					outliner.result.mergeSegment(outlinePointList);
				}
			}
			if (source.transform != null) {
				for (PolygonPointList segment1 : outliner.result.segments) {
					segment1.transform(source.transform);
				}
			}
			outliner.result.normalizeAll();
			shapes = outliner.result;
		} else {
			shapes = new SegmentList();
			ByteUtil.add(shapes.segments, new PolygonPointList());
		}
		return shapes;
	}
	
	
	/**
	 * Null counts as empty, and a ValueExpression is empty when its color has alpha 0. Any other
	 * paint counts as non-empty.
	 */
	public static boolean isNonEmpty(GraphicsObject fillPaint) {
		return fillPaint == null ? false :
			ValueExpression.class.isInstance(fillPaint)
			? ((ValueExpression) fillPaint).value.getAlpha() != 0
			: true;
	}
	
	
	@Override
	public final void visitPath(CurveSegment2 p) {
		// For each entry the first and second points are added, and the second point's position is
		// pushed as a spike candidate. The third point of the last entry ends the run, so two
		// entries add five points.
		LongTriple points = p.getTriple();
		for (int i = 0; i < points.count(); i++) {
			curve.addPoint(points.getFirst(i));
			curve.addPoint(points.getSecond(i));
			indices.push(curve.size() - 1);
		}
		curve.addPoint(points.getThird(points.count() - 1));
	}
	
	
	/**
	 * Removes spike points, repeated points and a closing point equal to the
	 * first one, then adds the curve to the result.
	 */
	@Override
	public final void visitLine(PathBuilder l) {
		IntStack2 spikeTips = new IntStack2();
		for (int i = 0; i < indices.size; i++) {
			int tipIndex = indices.get(i);
			// Each candidate is tested against the line from the point before it to the point
			// after it.
			long prev = curve.getPoint(tipIndex - 1).bits;
			long middle = curve.getPoint(tipIndex).bits;
			long next = curve.getPoint(tipIndex + 1).bits;
			boolean clockwise = FontUtils.isClockwise(curve.toLongArray());
			FixedVector range = new FixedVector(prev, next);
			// The low 32 bits of a packed point read as a float give x, and FontUtils.getY gives
			// y. For a vertical neighbour line, x is compared instead of the line's y at that x.
			boolean onBoundary = !(range.dx == 0 ? 
				range.x < Float.intBitsToFloat((int) middle) : 
				range.yAt(Float.intBitsToFloat((int) middle)) < FontUtils.getY(middle)
			);
			boolean above = Float.intBitsToFloat((int) prev) - Float.intBitsToFloat((int) next) > 0.0f;
			// For clockwise curves a tip is flagged when above and onBoundary differ; otherwise it
			// is flagged when they agree.
			boolean isTip = clockwise 
				? above ^ onBoundary 
				: above && onBoundary || !above && !onBoundary;
			if (isTip) {
				spikeTips.push(tipIndex);
			}
		}
		
		for (int i = 0; i < spikeTips.size; i++) {
			// Candidates were collected in ascending order, so each removal shifts later positions
			// down by one, and subtracting i compensates. For example, tips 3 and 7 remove 3, then
			// 6.
			curve.removePoint(spikeTips.get(i) - i);
		}
		
		if (curve.size() >= 2) {
			IntStack2 duplicates = new IntStack2();
			
			// remove interior repeated points
			int pointCount = curve.size();
			// Each point is compared with its predecessor; the first and last points are never
			// removed in this loop.
			for (int i = 1; i < pointCount - 1; i++) {
				if (FontUtils.isSamePoint(curve.getPoint(i - 1).bits, curve.getPoint(i).bits)) {
					duplicates.push(i);
				}
			}
			for (int i = 0; i < duplicates.size; i++) {
				curve.removePoint(duplicates.get(i) - i);
			}
			
			// remove a closing point that repeats the first one
			if (curve.size() > 2 && FontUtils.isSamePoint(curve.getPoint(0).bits, curve.getPoint(curve.size() - 1).bits)) {
				curve.removePoint(curve.size() - 1);
			}
		}
		
		// The curve is inserted even when cleaning has left fewer than two points.
		result.insertSegment(curve);
	}
	
	
	@Override
	public final void visitLineEnd(PathBuilder l) {
		curve = new PolygonPointList();
		indices = new IntStack2();
	}
	

	@Override
	public final void visitVertex(Polyline v) {
		// Polyline points are appended without recording spike candidates.
		PolygonPointList target = curve;
		for (int i = 0; i < v.points.count; i++) {
			target.addPoint(v.points.get(i));
		}
	}


}
