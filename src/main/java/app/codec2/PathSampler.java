/*
 * Splits a polyline into dash or circle marks that follow a repeating pattern of offsets scaled by
 * the pen width, and adds each mark to outputs as a Bitmap2. visitLineEnd must run before
 * visitVertex, because it records whether the path is closed, and that decides whether the first
 * point is repeated at the end. visitVertex builds cumulative distances along the keys and then
 * walks the pattern. Style 0 yields interpolated dash polylines, style 2 with kind 2 yields full
 * circles, and any other style ends sampling at the first drawn mark.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class PathSampler extends ElementVisitor {
	public ArrayList<Bitmap2> outputs;
	public ByteSource params;
	
	public boolean closed;
	
	public long[] keys;
	public double[] distances;
	public double totalLength;
	
	// Temporary sampling parameters
	public float[] offsets;
	public int style;
	public int kind;
	
	@Override
	public final void visitLineEnd(PathBuilder builder) throws Exception {
		this.closed = builder.closed;
	}
	
	@Override
	public final void visitVertex(Polyline polyline) throws Exception {
		LongArray points = polyline.points;
		
		int i;
		// A closed path gets one extra key, the first point again, so three points give four keys
		// and the closing edge is measured.
		keys = new long[closed ? points.length + 1 : points.length];
		RuntimeHelpers.copyArray(points.values, 0, keys, 0, points.length);
		if (closed) {
			keys[points.length] = points.get(0);
		}
		distances = new double[keys.length];
		distances[0] = 0;
		// Cumulative length at each key
		for (i = 1; i <= points.length; ++i) {
			// For an open path, i == points.length has no edge to measure and would index past
			// distances, so it is skipped.
			if (!closed && i == points.length) {
				continue;
			}
			int secondIndex = i == points.length ? 0 : i;
			// totalLength is only added to here. It relies on being zero on entry, which the reset
			// at the end of this method provides.
			totalLength += FontUtils.pointDistance(points.get(i - 1), points.get(secondIndex));
			distances[i] = totalLength;
		}
		
		double currentOffset = 0;
		double nextOffset = 0;
		int markIndex = 0;
		
		while (currentOffset < totalLength) {
			// Each mark or gap is the pen width times its offset, clamped to the path end. With width 2 and
			// offsets {3, 1}, marks end at 6, 8, 14, 16 and so on.
			currentOffset = nextOffset + params.width * offsets[markIndex];
			if (currentOffset > totalLength) {
				currentOffset = totalLength;
			}
			// Even entries of the offsets are drawn, odd entries are gaps
			if (markIndex % 2 == 0) {
				PathBuilder path = new PathBuilder();
				
				if (style == 0) {
					// Dash covering the path between the two offsets
					LongArray k = new LongArray();
					long previous = keys[0];
					long point = previous;
					double offset = 0;
					// Start point first, then the keys passed and the end point
					for (int r = 0; r < 2; ++r) {
						// Pass r == 0 locates the dash start at nextOffset. Pass r == 1 locates
						// its end at currentOffset and also appends every key lying strictly
						// between the two offsets.
						double goalTarget = r == 0 ? nextOffset : currentOffset;
						for (i = 0; i < keys.length; ++i) {
							if (goalTarget > distances[i]) {
								if (r != 0 && nextOffset < distances[i]) {
									k.append(keys[i]);
								}
								continue;
							}
							// The first key at or beyond the target is chosen. An exact hit
							// collapses previous and point onto that key, so it is appended as is.
							// Otherwise the target lies on the edge coming from the previous key.
							if (goalTarget == distances[i]) {
								previous = keys[i];
								offset = distances[i];
								point = previous;
							} else {
								point = keys[i];
								previous = keys[i - 1];
								offset = distances[i];
							}
							break;
						}
						if (FontUtils.isSamePoint(point, previous)) {
							k.append(point);
							continue;
						}
						// Interpolated vertex
						FixedVector solver = new FixedVector(previous, point);
						int signX = FontUtils.approxEqual(Float.intBitsToFloat((int) point), Float.intBitsToFloat((int) previous)) ? 1
								: MathUtil.sign(Float.intBitsToFloat((int) point) - Float.intBitsToFloat((int) previous));
						int signY = FontUtils.approxEqual(FontUtils.getY(point), FontUtils.getY(previous)) ? 1
								: MathUtil.sign(FontUtils.getY(point) - FontUtils.getY(previous));
						// dif is how far the chosen key lies past the target along the path. It is
						// passed to solve with a sign taken from the edge's x and y directions.
						double dif = offset - goalTarget;
						long[] outs = new long[1];
						solver.solve(point, (float) -(signX * signY) * (float) dif, outs);
						long ans = outs[0];
						k.append(ans);
					}
					path.add(new Polyline(k, false));
				} else if (style == 2 && kind == 2) {
					// Circle one step past the start of the segment
					double target = nextOffset + params.width;
					long centerOfLine = keys[0];
					long previous = centerOfLine;
					double averageOffset = 0;
					for (i = 0; i < keys.length; ++i) {
						if (target > distances[i]) {
							continue;
						}
						if (target == distances[i]) {
							centerOfLine = keys[i];
							previous = keys[i];
							averageOffset = distances[i];
						} else {
							centerOfLine = keys[i];
							previous = keys[i - 1];
							averageOffset = distances[i];
						}
						break;
					}
					if (!FontUtils.isSamePoint(centerOfLine, previous)) {
						FixedVector solver = new FixedVector(previous, centerOfLine);
						int sign = MathUtil.sign(Float.intBitsToFloat((int) centerOfLine) - Float.intBitsToFloat((int) previous));
						if (sign == 0) {
							sign = MathUtil.sign(FontUtils.getY(centerOfLine) - FontUtils.getY(previous));
						}
						sign *= -1;
						double dif = -averageOffset + target;
						long[] outs = new long[1];
						solver.solve(centerOfLine, sign * (float) dif, outs);
						long ans = outs[0];
						centerOfLine = ans;
					}
					// Width and height are both the pen width; the origin is shifted by half of it so the
					// circle is centered on the point.
					long startPoint = ByteUtil.pack(params.width, params.width);
					ArcBuilder arc = new ArcBuilder();
					arc.startAngle = 0;
					arc.sweepAngle = 360;
					arc.size = startPoint;
					arc.origin = FontUtils.packPoint(Float.intBitsToFloat((int) centerOfLine) - Float.intBitsToFloat((int) startPoint)/2f,
					FontUtils.getY(centerOfLine) - ByteUtil.unpackFloat(startPoint)/2f);
					path = new PathBuilder();
					path.closed = true;
					LongSlotBuffer segments = arc.build();
					for (i = 0; i < segments.count(); ++i) {
						path.add(new CurveSegment2(segments, i));
					}
				} else {
					// This break leaves the while loop, so an unsupported style produces no marks,
					// though the cleanup below still runs.
					break;
				}
				Bitmap2 bitmap = new Bitmap2(params);
				bitmap.add(path);
				// Each mark is simplified and filled with params.graphics. Dashes are also passed
				// through OutlineStroker.transformCopy.
				bitmap = OutlineSimplify.simplify(bitmap, false);
				bitmap.fill = params.graphics;
				if (style == 0) {
					bitmap = OutlineStroker.transformCopy(bitmap);
				}
				outputs.add(bitmap);
			}
			// The pattern repeats: after the last offset the index wraps to 0, so {3, 1}
			// alternates mark, gap, mark.
			if (markIndex == offsets.length - 1) {
				markIndex = 0;
			} else {
				markIndex += 1;
			}
			nextOffset = currentOffset;
		}
		// Clearing these lets the next visitVertex call start from a fresh total length.
		keys = null;
		distances = null;
		totalLength = 0;
	}
}
