/*
 * Walks a geometry path and writes it as bit-packed edge records into the stream of builder's
 * DocumentWriter. The pen position is kept in builder.offsetX and offsetY, so each edge is stored
 * relative to the last. Each span starts with needsMove set, so its first solid polyline or curve
 * issues an absolute moveTo and records the start in lastPoint; leaveSpan uses that point to close
 * closed spans. Dashed strokes are not written at once: drawCurve samples them into points, and
 * leaveSpan thins the samples by the scaled dash lengths and emits them as move-line pairs. Solid
 * curves are split into pieces, each written as a single-control curve edge.
 */
package app.font.instr;

import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.helpers.Calculations;
import app.chart2.SlidesCalculations;
import app.registry.ObjectConverter;
import app.render.path.BezierSegment;
import app.render.path.ControlPoints;
import app.render.path.CurveShape;
import app.render.path.GeometryPath;
import app.render.path.PathGroup;
import app.render.path.PolyNode;
import app.render.path.ShapeVisitor;
import app.text.SystemArray;
import app.util2.Strings;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;

public class ContourTracer extends ShapeVisitor {

	
	public ContourTracer(DocumentWriter doc) {
		builder = new TransformWriter(doc);
	}

	public ContourTracer(TransformWriter builder) {
		this.builder = builder;
	}

	/**
	 * Samples gathered by drawCurve for dashed strokes during one span; leaveSpan consumes and
	 * clears them.
	 */
	public ResizableArray<FloatPoint> points = new ResizableArray<FloatPoint>();
	
	public final TransformWriter builder;
	
	/**
	 * Start point of the current span, set by its first solid polyline or curve; leaveSpan draws
	 * back to it when the span is closed.
	 */
	public FloatPoint lastPoint = FloatPoint.empty.duplicate();
	
	
	/**
	 * Set from path.closed in visitSpan; when true, visitPolyline skips its dashed branch.
	 */
	public boolean reversed;
	/**
	 * Stroke width and dash array of the last dashed shape, used by leaveSpan to turn dash entries
	 * into distances.
	 */
	public double scale;
	public float weights[];

	@Override
	public void visitSpan(GeometryPath path) {
		needsMove = true;
		reversed = path.closed;
	}
	
	@Override
	public void leaveSpan(GeometryPath path) {
		
		if (path.closed) {
			
			// Closes the contour with an edge from the pen position back to lastPoint.
			builder.translate(
				Strings.roundToInt(lastPoint.getX()) - builder.offsetX,
				Strings.roundToInt(lastPoint.getY()) - builder.offsetY
			);
		}
		
		if (points.size > 0) {
			// Scales each dash entry by the stroke width, e.g. width 2 and dashArray {3, 1} give
			// distances {6, 2}.
			float[] sizes = new float[weights.length];
			
			for (int i = 0; i < weights.length; ++i) {
				sizes[i] = (float) scale * weights[i];
			}
			
			// drop the points that directly follow closer than the current dash length
			int x = 0;
			while (x < points.size - 1) {
				// Sample x uses distance sizes[x % length]: with {6, 2}, even samples need 6 units
				// to the next kept sample and odd ones 2. Removing y and stepping back keeps y on
				// the new successor.
				int lengthIndex = x % sizes.length;
				double dist = sizes[lengthIndex];
				
				int y = x + 1;
				while (y < points.size) {
					
					if (ValueConverter.powerOrNaN(points.getAt(y).getX() - points.getAt(x).getX(), 2) + ValueConverter.powerOrNaN(points.getAt(y).getY() - points.getAt(x).getY(), 2) < (dist * dist)) {
						points.removeAt(y);
						y--;
					} else {
						break;
					}
					y++;
				}
			
				++x;
			}
			
			{
				int i = 0;
				while (i < points.size - 1) {
			
					// Kept samples pair up as (0,1), (2,3) and so on. Each pair is drawn as a dash
					// and the gap to the next pair is skipped, so with five samples the last one
					// is dropped.
					if (((i) % 2) == 0) {
						moveTo(points.getAt(i).duplicate());
						int i1 = i + 1;
						lineTo(points.getAt(i1).duplicate());
						i = i1;
					}
					i++;
				}
			}
			points.clear();
		}
	}


	
	@Override
	public void visitPolyline(PolyNode polyline) {
		
		// An empty polyline writes nothing and leaves needsMove unchanged.
		if (polyline.points.size <= 0) {
			return;
		}
		
		// The dashed path applies only to open spans whose stroke exists and has a non-zero
		// dashStyle.
		if (((PathGroup) polyline.parent.parent).stroke != null && ((PathGroup) polyline.parent.parent).stroke.dashStyle != 0 && !reversed) {
			
			scale = ((PathGroup) polyline.parent.parent).stroke.width;
			weights = ((PathGroup) polyline.parent.parent).stroke.dashArray;
			
			// Every segment (i, i+1) is sampled; each becomes a straight cubic with repeated end
			// points.
			for (int i = 0; i < polyline.points.size - 1; ++i) {
				drawCurve(new FloatPoint[] {polyline.points.getAt(i), polyline.points.getAt(i), polyline.points.getAt(i + 1), polyline.points.getAt(i + 1)});
			}
			
			return;
		}
		
		if (needsMove) {
			polyline.points.getAt(0).copyTo(lastPoint);
			moveTo(lastPoint.duplicate());
			
			needsMove = false;
		}
		
		// Every point, including the first, goes to lineTo. Right after a moveTo the first point
		// is a zero-length move and lineTo drops it.
		for (int i = 0; i < polyline.points.size; ++i) {
			lineTo(polyline.points.getAt(i).duplicate().duplicate());
		}
	}

	@Override
	public void visitCurve(CurveShape curve) {
		
		// Dashed curves are sampled whether or not the span is closed.
		if (((PathGroup) curve.parent.parent).stroke != null && ((PathGroup) curve.parent.parent).stroke.dashStyle != 0) {
			
			scale = ((PathGroup) curve.parent.parent).stroke.width;
			weights = ((PathGroup) curve.parent.parent).stroke.dashArray;
			
			drawCurve(new FloatPoint[] {curve.innerGroup.start, curve.innerGroup.control1, curve.innerGroup.control2, curve.innerGroup.end});
			return;
		}
		
		{
			if (needsMove) {
				
				curve.innerGroup.start.copyTo(lastPoint);
				moveTo(lastPoint.duplicate());
				
				needsMove = false;
			}
			else {
				// Later curves in a span join the pen position to their start with a straight
				// edge.
				lineTo(curve.innerGroup.start.duplicate());
			}
			
			BezierSegment seg = curve.innerGroup.copy();
			ResizableArray<BezierSegment> segments = new ResizableArray<BezierSegment>();
			
			// Splits a copy of the cubic into smaller cubic pieces collected in segments.
			BezierSegment.flattenInto(seg.copy(), 4, segments);
			
			
			ControlPoints[] groups = (ControlPoints[]) SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(ControlPoints.class), segments.size));
			
			int i = 0;
			while (i < segments.size) {
				BezierSegment part = segments.getAt(i).copy();
				
				FloatPoint p = new FloatPoint();
				FloatPoint pm = new FloatPoint();
				FloatPoint pEnd = new FloatPoint();
				
				FloatPoint start = part.start.duplicate();
				p.setX(start.getX());
				p.setY(start.getY());
				
				// Each piece is reduced to its start, one control point from
				// BezierSegment.midpoint of its two cubic controls, and its end.
				FloatPoint mid = BezierSegment.midpoint(part.control1.duplicate(), part.control2.duplicate()).duplicate();
				pm.setX(mid.getX());
				pm.setY(mid.getY());
				
				FloatPoint end = part.end.duplicate();
				pEnd.setX(end.getX());
				pEnd.setY(end.getY());
				
				{
					
					final ControlPoints group = groups[i];
					
					p.copyTo(group.vertexA);
					
					pm.copyTo(group.vertexB);
					
					pEnd.copyTo(group.vertexC);
				}
				{
					i++;
				}
			}
			
			for (ControlPoints group : groups) {
				FloatPoint p = group.vertexB.duplicate();
				FloatPoint pm = group.vertexC.duplicate();
				
				// The control is stored relative to the pen and the end relative to the control.
				// Pen (10,10), control (14,12) and end (20,10) give (4,2) and (6,-2), and the pen
				// moves to (20,10).
				int p_x = Strings.roundToInt(p.getX()) - builder.offsetX;
				int p_y = Strings.roundToInt(p.getY()) - builder.offsetY;
				int pm_x = Strings.roundToInt(pm.getX()) - Strings.roundToInt(p.getX());
				int pm_y = Strings.roundToInt(pm.getY()) - Strings.roundToInt(p.getY());
				
				DocumentWriter wr = builder.context;
				// Flag bits 1 then 0 start a curve edge, followed by the shared bit width minus
				// two in four bits.
				wr.stream.writeFlag(true, false);
				wr.stream.writeFlag(false, false);
				int bits = GeometryBuilder.bitsNeeded(new int[] {p_x, p_y, pm_x, pm_y});
				wr.stream.writeUnsigned(bits - 2, 4, false);
				wr.stream.writeSigned(p_x, bits, false);
				wr.stream.writeSigned(p_y, bits, false);
				wr.stream.writeSigned(pm_x, bits, false);
				wr.stream.writeSigned(pm_y, bits, false);
				
				builder.offsetX += p_x + pm_x;
				builder.offsetY += p_y + pm_y;
			}
		}
	}


	/**
	 * Writes an absolute move: six flag bits ending in 1, a five-bit width, then x and y at that
	 * width. The pen is then set to the rounded point, not offset from it.
	 */
	public final void moveTo(FloatPoint point) {
		
		int x = Strings.roundToInt(point.getX()),
				y = Strings.roundToInt(point.getY());
		
		DocumentWriter wr = builder.context;
		wr.stream.writeFlag(false, false);
		wr.stream.writeFlag(false, false);
		wr.stream.writeFlag(false, false);
		wr.stream.writeFlag(false, false);
		wr.stream.writeFlag(false, false);
		wr.stream.writeFlag(true, false);
		int bits = GeometryBuilder.bitsNeeded(new int[] {x, y});
		wr.stream.writeUnsigned(bits, 5, false);
		wr.stream.writeSigned(x, bits, false);
		wr.stream.writeSigned(y, bits, false);
		
		builder.offsetX = x;
		builder.offsetY = y;
	}
	
	/**
	 * True at the start of each span until its first solid polyline or curve issues a moveTo.
	 */
	public boolean needsMove;

	
	/**
	 * Samples 41 points to estimate arc length as the sum of chord lengths. It then resamples with
	 * step 1 / divisor, where divisor is three times toInt32(length + 1), and appends those
	 * samples to points.
	 */
	public final void drawCurve(FloatPoint[] controls) {
		ResizableArray<FloatPoint> values = new ResizableArray<FloatPoint>();
		
		// sample the curve coarsely to estimate its length
		float param = 0;
		int i = 0;
		while (i <= 40) {
			values.appendItem(bezierPoint(controls, param).duplicate());
			param += 1f / 40;
			i++;
		}
		
		double length = 0;
		
		int x = 0;
		while (x < values.size - 1) {
			
			int y = x + 1;
			
			double dist = ValueConverter.powerOrNaN(values.getAt(y).getX() - values.getAt(x).getX(), 2);
			
			length += Math.sqrt(dist + ValueConverter.powerOrNaN(values.getAt(y).getY() - values.getAt(x).getY(), 2));
			
			x = y;
		}
		
		int divisor = ObjectConverter.toInt32(length + 1.0, 14) * 3;
		float step = 1.0F / (float) (divisor);
		
		values.clear();
		
		param = 0;
		
		int i1 = 0;
		while (i1 <= divisor) {
			values.appendItem(bezierPoint(controls, param).duplicate());
			
			param += step;
			++i1;
		}
		
		this.points.addRange(SystemArray.asGenericList(values.toArray(new FloatPoint[0])));
	}
	
	/**
	 * Passes the offset from the pen to builder.translate, e.g. pen (5,5) and dest (7,5) give
	 * (2,0). A dest that rounds onto the pen writes nothing.
	 */
	public final void lineTo(FloatPoint dest) {
		
		int dX = Strings.roundToInt(dest.getX()) - builder.offsetX,
		dy = Strings.roundToInt(dest.getY()) - builder.offsetY;
		
		if ((dX == 0) && (dy == 0)) {
			return;
		}
		
		builder.translate(dX, dy);
	}
	
	/**
	 * Evaluates the cubic Bernstein form; at t = 0.5 the weights are 0.125, 0.375, 0.375 and
	 * 0.125. y nests scaleAndOffsetPos over the same four weights.
	 */
	public final FloatPoint bezierPoint(FloatPoint[] controls, float t) {
		float inverse = 1.0F - t;
		float w0 = inverse * inverse * inverse;
		float w1 = inverse * inverse * 3.0F * t;
		float w2 = inverse * t * 3.0F * t;
		float w3 = t * t * t;
		
		float x = controls[0].getX() * w0 + controls[1].getX() * w1 + controls[2].getX() * w2 + controls[3].getX() * w3;
		float y = SlidesCalculations.scaleAndOffsetPos(controls[3], w3, SlidesCalculations.scaleAndOffsetPos(controls[2], w2, SlidesCalculations.scaleAndOffsetPos(controls[1], w1, (controls[0].getY() * w0))));
		return new FloatPoint(x, y);
	}
}
