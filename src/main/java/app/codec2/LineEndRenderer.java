/*
 * Draws line-end shapes on the open figures of a path and shortens the strokes under them.
 * parseRecords runs clipToLength with forward true for the head end, then false for the tail.
 * clipToLength picks a segment near that end and dispatches it through accept, to visitPath for a
 * curve or visitVertex for a polyline. Those find the end point and direction, call addEndShapes
 * and pull the segment back by the end length. The forward flag is shared state choosing
 * outerBorder or innerBorder settings; built-in shapes collect in outline, custom ones in paths.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class LineEndRenderer extends ElementVisitor {

	public boolean forward;

	public BorderSpec lineEnds;
	/**
	 * Collects built-in end shapes, filled with the pen's graphics and carrying the path's
	 * transform.
	 */
	public Bitmap2 outline;
	public ArrayList<Bitmap2> paths;
	public Bitmap2 path;
	public ByteSource arrowStyle;
	/**
	 * Pen width: the scale of end shapes and the minLength clipToLength uses.
	 */
	public float size;


	/**
	 * Draws the line ends of options.lineEnds on the open figures of path, stroked with its pen:
	 * each figure's first segment gets the head and its last the tail, shortened under the shape.
	 * toList() then gives the path, the filled end shapes and the custom end paths.
	 */
	public static LineEndRenderer parseRecords(Bitmap2 path, ShapeFormatOptions options) throws Exception {
		LineEndRenderer renderer = new LineEndRenderer();
		renderer.path = path;
		renderer.lineEnds = options.lineEnds;
		renderer.arrowStyle = path.stroke;
		renderer.outline = new Bitmap2();
		renderer.paths = new ArrayList<Bitmap2>();
		// With no pen or only default ends, outline and paths stay empty, so toList gives just the
		// path.
		if (path.stroke == null || !hasCustomEnds(options.lineEnds))
			return renderer;
		renderer.size = path.stroke.width;
		renderer.outline.fill = path.stroke.graphics;
		renderer.outline.transform = path.transform;
		for (int i = 0; i < path.count(); i++) {
			PathBuilder figure = path.get(i);
			if (figure.closed || figure.count() == 0)
				continue;
			renderer.forward = true;
			renderer.clipToLength(figure, renderer.size);
			renderer.forward = false;
			renderer.clipToLength(figure, renderer.size);
		}
		return renderer;
	}

	/** The path, then the end shapes: the path alone when no end shape was drawn (ChildListWalker puts the list in its place). */
	public ArrayList<PathNode> toList() {
		ArrayList<PathNode> elements = new ArrayList<PathNode>();
		elements.add(path);
		if (outline.count() > 0)
			elements.add(outline);
		elements.addAll(paths);
		return elements;
	}

	/**
	 * True when either end has a nonzero type or weight differs from 1; null settings mean no
	 * custom ends.
	 */
	public static boolean hasCustomEnds(BorderSpec borderSpec) {
		if (borderSpec == null) {
			return false;
		}
		return borderSpec.weight != 1 || borderSpec.outerBorder.type != 0 || borderSpec.innerBorder.type != 0;
	}

	/**
	 * Turns the direction packed in l into degrees in [0, 360) from acos(-y / length), mirrored
	 * when x is negative, e.g. (0, -1) gives 0, (1, 0) gives 90 and (-1, 0) gives 270. visitVertex
	 * leaves out the zero vector, which would divide 0 by 0.
	 */
	public static float computeAngle(long l) {
		float ax = -FontUtils.getY(l);
		float ay = Float.intBitsToFloat((int) l);
		float alen = (float) Math.sqrt((double) (ay * ay + ax * ax));
		float u = (float) (Math.acos((double) (ax / alen)) * 57.29577951308232);
		if ((Float.intBitsToFloat((int) l)) < 0.0) {
			u = 360.0F - u;
		}
		return u;
	}

	/**
	 * Builds the shape for getEndType at p, turned by angle; size1 and size2 are the end's width
	 * and length indices into the XmlReaderBase tables. Types 1 to 5 are built around the origin
	 * and placed in outline by the transform below; type 6 puts a copy of a custom path into paths
	 * and returns early; type 0 adds nothing.
	 */
	public final void addEndShapes(long p, float angle, int size1, int size2)  {
		int type = getEndType();
		int v = 0;
		PathBuilder shapes = new PathBuilder();
		ArrayList<PathNode> output = new ArrayList<PathNode>();
		// Shapes scale with the pen width but never below 2, so width 1 scales like width 2.
		float factor = size;
		if (factor <= 2.0) {
			factor = 2.0F;
		}
		shapes.closed = true;
		float za = XmlReaderBase.sizeFactors[size1];
		float zb = XmlReaderBase.sizeFactors[size2];
		switch ((type)) {
		case 0: {
			return;
		}
		case 1: {
			output.add(new Polyline(XmlReaderBase.arrowPoints));
			v = output.size();
				break;
		}
		case 2: {
			output.add(new Polyline(XmlReaderBase.stealthPoints));
			v = output.size();
				break;
		}
		case 3: {
			output.add(new Polyline(XmlReaderBase.diamondPoints));
			v = output.size();
				break;
		}
		// A full circle of diameter 3 centred on the origin, kept as the arc's curve segments.
		case 4: {
			ArcBuilder arc = new ArcBuilder();
			arc.origin = FontUtils.pack(-1.5F, -1.5F);
			arc.size = ByteUtil.packSize((float)(3.0), (float)(3.0));
			arc.startAngle = 0.0;
			arc.sweepAngle = 360.0;
			LongSlotBuffer numArray = arc.build();
			for (int n = 0; n < numArray.count(); n++) {
				output.add(new CurveSegment2(numArray, n));
				v = output.size();
			}
				break;
		}
		// A point at the origin, a half circle, a stem point and a mirrored half circle, already
		// in pen units, so factor, za and zb are reset to 1 afterwards.
		case 5: {
			long q = XmlReaderBase.curveOffsets[size1][size2];
			float dx = Float.intBitsToFloat((int)q);
			float dy = ByteUtil.getHeight(q);
			factor = size;
			if (factor < 2.0) {
				factor = 2.0F;
			}
			factor = factor * 3.5F;
			float l = factor * 0.577F;
			output.add(new Polyline(new long[] { FontUtils.pack(0.0F, 0.0F) }));
			v = output.size();
			long q2 = FontUtils.pack(dx * (l - 0.25F * size), dy * (factor + 0.433F * size));
			this.addCurve(output, q2, 330.0);
			output.add(new Polyline(new long[] { FontUtils.pack(0.0F, 2.0F * size * XmlReaderBase.stemLengths[size1][size2]) }));
			v = output.size();
			this.addCurve(output, FontUtils.pack(-Float.intBitsToFloat((int)q2), FontUtils.getY(q2)), 30.0);
			factor = 1.0F;
			zb = 1.0F;
			za = 1.0F;
				break;
		}
		case 6: {
			LineState endShape;
			if (forward) {
				endShape = lineEnds.outerBorder.lineState;
			} else {
				endShape = lineEnds.innerBorder.lineState;
			}
			switch ((endShape.kind)) {
			case 0: {
				Bitmap2 shape = endShape.context;
				if (shape == null) {
					throw new NullPointerException("path");
				}
				Bitmap2 copy = shape.duplicate();
				if (copy.transform == null) {
					copy.transform = new Matrix2();
				}
				// The custom path is scaled by size times spacing, turned to angle minus 180,
				// moved to p and combined with its own transform, which is then baked into the
				// points and cleared.
				float rot = (float)(MathUtil2.normalizeAngle(angle - 180.0F));
				Matrix2 matrix = new Matrix2();
				float scale = size * endShape.spacing;
				matrix.scale(scale, scale, 1);
				matrix.rotate(rot, 1);
				matrix.translate(Float.intBitsToFloat((int)p), FontUtils.getY(p), 1);
				matrix.multiply(copy.transform);
				copy.applyTransform(matrix);
				copy.transform = null;
				// vertical gives a shape filled in the pen's graphics; otherwise it is stroked
				// with a copy of the pen whose width is scaled by spacing and whose joins and caps
				// come from endShape.
				if (endShape.vertical) {
					copy.stroke = null;
					if (arrowStyle != null) {
						copy.fill = arrowStyle.graphics;
					}
				} else {
					ByteSource arrowstyle = arrowStyle.copy();
					copy.stroke = arrowstyle;
					arrowstyle.width = (arrowstyle.width * endShape.spacing);
					arrowstyle.lineJoin = endShape.joinStyle;
					arrowstyle.startCap = endShape.startCap;
					arrowstyle.endCap = endShape.endCap;
					arrowstyle.dashCap = endShape.dashCap;
					copy.fill = null;
				}
				ByteUtil.addTo(paths, copy);
				return;
			}
			case 1: {
				return;
			}
			default: {
				throw new IllegalArgumentException();
			}
			}
		}
		default: {
			throw new IllegalStateException("Unknown line end type.");
		}
		}
		// v counts the pieces added; with none there is nothing to place.
		if ((v) == 0) {
			return;
		}
		// Scales the template by factor times the width and length factors, shifts type 5 along y
		// by its offset, turns it to angle and moves it to p.
		Matrix2 x2 = new Matrix2();
		x2.scale(factor * za, zb * factor, 0);
		float vv = 0.0F;
		if ((type) == 5) {
			vv = size * XmlReaderBase.yOffsets[size1][size2];
		}
		x2.translate(0.0F, vv, 1);
		x2.rotate(angle, 1);
		x2.translate(Float.intBitsToFloat((int)p), FontUtils.getY(p), 1);
		shapes.addChildren(output);
		shapes.transform(x2);
		outline.add(shapes);
	}
	
	/**
	 * Visits the first segment, counted from the start when forward and from the end otherwise,
	 * whose bounding box reaches minLength in width or height; with none, the segment at that end
	 * is used. E.g. backward over 3 segments with only the middle one long enough, qq 1 maps to
	 * index 1; with none, arr 0 maps to index 2.
	 */
	public final void clipToLength(PathBuilder path, float minLength) throws Exception {
		int arr = -1;
		int vx = path.count();
		int qq = 0;
		BoundsCalculator bs = new BoundsCalculator();
		while (((qq) < vx)) {
			PathNode m = null;
			if ((forward)) {
				m = path.get(qq);
			} else {
				m = path.get((vx - (qq)) - 1);
			}
			FloatRect b = bs.measure(m);
			if (((b.width) >= minLength || (b.height) >= minLength)) {
				arr = (qq);
				break;
			}
			qq = qq + 1;
		}
		if ((((arr) == -1))) {
			arr = 0;
		}
		if (!((forward))) {
			arr = vx - (arr) - 1;
		}
		path.get(arr).accept(this);
	}

	/**
	 * Appends a half circle of diameter size centred on end, sweeping 180 degrees from startAngle.
	 */
	public final void addCurve(ArrayList<PathNode> output, long end, double startAngle) {
		ArcBuilder arc = new ArcBuilder();
		arc.origin = FontUtils.pack(Float.intBitsToFloat((int)end) - 0.5F * size, FontUtils.getY(end) - 0.5F * size);
		arc.size = ByteUtil.packSize(size, size);
		arc.startAngle = startAngle;
		arc.sweepAngle = 180.0;
		LongSlotBuffer n = arc.build();
		int i = 0;
		while ((i) < n.count()) {
			output.add(new CurveSegment2(n, i));
			i = (i) + 1;
		}
	}


	@Override
	public final void visitPath(CurveSegment2 segment) {
		int type = getEndType();
		if (type == 0) {
			return;
		}
		
		int mk = 1;
		int nk = 0;
		int widthIndex;
		int lengthIndex;
		long[] arr = new long[4];
		arr[0] = segment.start;
		arr[1] = segment.control1;
		arr[2] = segment.control2;
		arr[3] = segment.end;
		if (forward) {
			widthIndex = lineEnds.outerBorder.width;
			mk = 1;
			lengthIndex = lineEnds.outerBorder.length;
		} else {
			widthIndex = lineEnds.innerBorder.width;
			mk = -1;
			lengthIndex = lineEnds.innerBorder.length;
			nk = 3;
		}
		// ca is the end point; cb steps inward past control points that coincide with it, but not
		// past the curve's other end.
		long ca = arr[nk];
		nk += mk;
		long cb = arr[nk];
		// skip control points that coincide with the end point
		while ((FontUtils.samePoint(ca, cb)) && (nk > 0) && (nk < 3)) {
			nk += mk;
			cb = arr[nk];
		}
		float angleDegX = Float.intBitsToFloat((int)ca) - Float.intBitsToFloat((int)cb);
		long angleDeg = Calculations.packLongDiff(cb, FontUtils.getY(ca), angleDegX);
		// When the direction has zero y and the chord is vertical or steeper than 30 degrees, it
		// is taken instead from the curve point at t 0.075 (head) or 0.925 (tail).
		if (FontUtils.getY(angleDeg) == 0.0) {
			float chordX = Float.intBitsToFloat((int)segment.end) - Float.intBitsToFloat((int)segment.start);
			if (chordX == 0.0F || Math.abs(Math.toDegrees(Math.atan((FontUtils.getY(segment.end) - FontUtils.getY(segment.start)) / chordX))) > 30.0) {
				float t = 0.925F;
				if ((forward)) {
					t = 0.075F;
				}
				long nearPoint = ChartElement.bezierPointAt(segment.start, segment.control1, segment.control2, segment.end, t);
				float angleDegX2 = Float.intBitsToFloat((int)ca) - Float.intBitsToFloat((int)nearPoint);
				angleDeg = Calculations.packLongDiff(nearPoint, FontUtils.getY(ca), angleDegX2);
			}
		}
		if (!(FontUtils.isUnspecified(angleDeg))) {
			addEndShapes(ca, computeAngle(angleDeg), widthIndex, lengthIndex);
			// A positive end length moves only the chosen endpoint toward its adjacent control
			// point by that distance.
			float distance = LineGeometry.lineEndLength(type, size, widthIndex, lengthIndex, XmlReaderBase.endWidth(forward, lineEnds));
			if (!((distance) <= 0.0)) {
				long n;
				long q;
				if (forward) {
					n = segment.start;
					q = segment.control1;
				} else {
					n = segment.end;
					q = segment.control2;
				}
				segment.start = (forward ? LineGeometry.offsetPoint(n, q, distance) : segment.start);
				segment.end = (forward ? segment.end : LineGeometry.offsetPoint(n, q, distance));
			}
		}
	}

	@Override
	public final void visitVertex(Polyline polyline) {
		int widthIndex = 0;
		int lengthIndex = 0;
		// A polyline needs at least two points to have a direction.
		if ((polyline.points.size < 2)) {
			return;
		}
		int type = getEndType();
		if (type == 0) {
			return;
		}
		int mk = (XmlReaderBase.endPointIndex((polyline), (forward)));
		// p is read before clipping, so the shape sits at the original end while the line is
		// shortened.
		long p = polyline.points.get(mk);
		if ((forward)) {
			widthIndex = lineEnds.outerBorder.width;
			lengthIndex = lineEnds.outerBorder.length;
		} else {
			widthIndex = lineEnds.innerBorder.width;
			lengthIndex = lineEnds.innerBorder.length;
		}
		float distance = LineGeometry.lineEndLength(type, size, widthIndex, lengthIndex, XmlReaderBase.endWidth(forward, lineEnds));
		int ii = 0;
		if (!((forward))) {
			ii = polyline.points.size - 1;
		}
		long start = polyline.points.get(ii);
		boolean modified = true;
		clip:
		if (!((MathUtil2.isZero((distance))))) {
			// Clipping runs for a positive distance, or for a negative one only with type 6; zero
			// leaves the points alone.
			if (!(((distance) < 0.0) && (!(((type) == 6))))) {
				int step = 1;
				if (!((forward))) {
					step = -1;
				}
				ii = (ii) + step;
				long cur = polyline.points.get(ii);
				if (!(((distance) < 0.0))) {
					float w = 0.0F;
					float target = distance;
					long last = start;
					float d;
					// walk along the points until one lies at least target away from start
					while (true) {
						d = (float) FontUtils.distance(start, cur);
						if (!(d < target)) {
							break;
						}
						if (((d) > w)) {
							w = d;
						}
						ii = (ii) + step;
						if (((ii) >= 0) && ((ii) < polyline.points.size)) {
							long next = polyline.points.get(ii);
							last = cur;
							cur = next;
							continue;
						}
						// w holds the farthest point seen: when the points run out, the walk
						// restarts at the second point with half of w as target, e.g. (0,0), (1,0)
						// with target 3 ends at (1,0) with target 0.5. If every point coincides
						// with start, no shape is drawn.
						if (MathUtil2.isZero(w)) {
							modified = false;
							break clip;
						}
						ii = (forward ? 1 : (polyline.points.size - 2));
						cur = polyline.points.get(ii);
						last = start;
						target = w * 0.5F;
					}

					// Drops the points passed over, keeping cur and those beyond it.
					if ((forward)) {
						for (int i = ii; i > 0; i--)
							polyline.points.removeAt(0);
					} else {
						for (int i = polyline.points.size; --i > ii; )
							polyline.points.removeAt(i);
					}
					if ((d) > (target)) {
						// intersect the circle of radius target around start with the line through last and cur
						double pDx = Float.intBitsToFloat((int)start);
						double pDy = FontUtils.getY(start);
						double cDx = Float.intBitsToFloat((int)last);
						double cDy = FontUtils.getY(last);
						double nDx = Float.intBitsToFloat((int)cur);
						double nDy = FontUtils.getY(cur);
						// Axes are swapped for steep segments so the slope dk runs along the
						// longer axis; of the quadratic's two roots, the one between last and cur
						// is kept. E.g. start (0,0), last (1,0), cur (5,0), target 3 gives tt 3,
						// so (3,0) goes before (5,0).
						boolean steep = (Math.abs(nDx - cDx)) < (Math.abs(nDy - cDy));
						if ((steep)) {
							pDx = FontUtils.getY(start);
							pDy = Float.intBitsToFloat((int)start);
							cDx = FontUtils.getY(last);
							cDy = Float.intBitsToFloat((int)last);
							nDx = FontUtils.getY(cur);
							nDy = Float.intBitsToFloat((int)cur);
						}
						double dk = (nDy - cDy) / (nDx - cDx);
						double ck = dk * cDx;
						double ek = cDy - pDy - ck;
						double ax = dk * dk + 1.0;
						double bx = 2.0 * (dk * ek - pDx);
						double cx = pDx * pDx + ek * ek - target * target;
						double tx = Math.sqrt(bx * bx - 4.0 * ax * cx);
						double tt = (-bx + tx) / (2.0 * ax);
						if (!(cDx < nDx ? tt <= nDx && tt >= cDx : tt <= cDx && tt >= nDx)) {
							tt = (-bx - tx) / (2.0 * ax);
						}
						double iix = dk * tt - ck + cDy;
						long newStart;
						if ((steep)) {
							newStart = FontUtils.pack((float)(iix), (float)(tt));
						} else {
							newStart = FontUtils.pack((float)(tt), (float)(iix));
						}
						polyline.points.insert(((forward) ? 0 : polyline.points.size), newStart);
					}
				} else {
					long newStart = LineGeometry.offsetPoint(start, cur, distance);
					polyline.points.insert(((forward) ? 0 : polyline.points.size), newStart);
				}
			}
		}
		if (!(modified)) {
			return;
		}

		// The direction comes from the third point from the end after a type 6 extension,
		// otherwise from the new end point; if that equals p, p's neighbour is used.
		if ((distance) < 0.0 && (type) == 6) {
			int iii = (forward ? 2 : (polyline.points.size - 3));
			start = polyline.points.get(iii);
		} else {
			int iii = (forward ? 0 : (polyline.points.size - 1));
			start = polyline.points.get(iii);
		}

		if (((FontUtils.samePoint(start, p)))) {
			start = polyline.points.get(mk + (forward ? 1 : -1));
		}
		float angleDegX = Float.intBitsToFloat((int)p) - Float.intBitsToFloat((int)start);
		long angleDeg = Calculations.packLongDiff(start, FontUtils.getY(p), angleDegX);
		float angleDeg2 = 0.0F;
		// The angle is computed only for a nonzero vector and is 0 otherwise.
		if (!(!((!(Float.intBitsToFloat((int)angleDeg) == 0.0) | !(FontUtils.getY(angleDeg) == 0.0))))) {
			angleDeg2 = computeAngle(angleDeg);
		}
		addEndShapes(p, angleDeg2, widthIndex, lengthIndex);
	}


	/**
	 * Head ends use outerBorder, tail ends innerBorder; type 0 means no shape.
	 */
	public final int getEndType() {
		if (forward)
			return lineEnds.outerBorder.type;
		else
			return lineEnds.innerBorder.type;
	}
}
