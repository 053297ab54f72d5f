/*
 * Offsets stroked contours sideways, cutting them into parallel strips when the stroke carries
 * compound fractions. splitContour decides how a contour is cut and hands each strip to
 * offsetContours, which puts a fresh OffsetState in this.state and walks the contour with this
 * visitor. Per builder, visitLineEnd resets the shared state, joins neighbouring nodes and records
 * the winding that isReversed uses to pick the offset side. Polylines then go through offsetPath
 * and curves through offsetCurve. Each result is linked to the previous piece through the shared
 * pendingPath, outline, lastNode and cache fields.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class PathOffsetter extends ElementVisitor
{
	public static float[] emptyFloats = new float[0];
	/**
	 * Replaced by a new list on each offsetContours call and returned to its caller.
	 */
	public ArrayList<Bitmap2> contours;
	/**
	 * Shared by every visit method and helper during one walk; offsetContour and offsetContours
	 * each replace it before walking.
	 */
	public OffsetState state;


	/**
	 * When an earlier piece is pending, a reversed state appends the new offset to it. Otherwise
	 * the offset is merged with the outline into the current triple, and pendingPath becomes the
	 * sentinel. emitPath runs in every case.
	 */
	public void commitPath(Polyline source, Polyline offset)
	{
		OffsetState state = this.state;
		Object pendingPath = state.pendingPath;

		if (pendingPath != null)
		{
			if (state.reversed)
			{
				StreamUtil.appendPath(offset, (Polyline) pendingPath);
			}
			else
			{
				LongTriple triple = StreamUtil.buildTriple(offset, state.outline, true);
				this.state.setCurrent(triple);
				this.state.pendingPath = OffsetState.SENTINEL;
			}
		}

		this.state.emitPath(offset, source);
	}

	/**
	 * Contours without a stroke, with an inset stroke (alignment 1), without compound fractions,
	 * or with round caps at both ends pass through whole. Otherwise each pair of fractions cuts
	 * out one segment, and each segment is
	 * offset on its own.
	 */
	public final void splitContour(ArrayList<Bitmap2> result, Bitmap2 contour)
	{
		if (contour.stroke == null || contour.stroke.alignment == 1)
		{
			result.add(contour);
			return;
		}

		if (!FontUtils.isPlainRange(contour.stroke.compoundArray))
		{
			result.add(contour);
			return;
		}

		if (contour.stroke.startCap == 2 && contour.stroke.endCap == 2)
		{
			result.add(contour);
			return;
		}

		// Fractions and width come from the stroke itself.
		ByteSource data = contour.stroke;
		Vector2[] segments = null;
		// Integer halving rounds down, so with 5 values the fifth only opens a pair and is
		// dropped; with 1 value segments stays null and the contour passes whole.
		if (data.compoundArray.length / 2 > 0)
		{
			float previous = 0.0F;
			boolean open = false;
			Vector2[] candidates = new Vector2[data.compoundArray.length / 2];
			float halfSize = data.width / 2.0F;
			int position = 0;
			int count = 0;

			while (true)
			{
				if (position < data.compoundArray.length)
				{
					float value = data.compoundArray[position];
					// values must lie within 0..1 and ascend, otherwise the contour stays whole
					if (value < 0.0F || value > 1.0F || value < previous)
					{
						break;
					}

					// every second value closes a segment: width and center offset
					if (open)
					{
						// Example: width 10 and values 0.2 then 0.6 give width
						// (0.6-0.2)*10 = 4 and centre 0.8*10/2 - 5 = -1, measured from the middle
						// of the element.
						candidates[count] = new Vector2((value - previous) * data.width, (previous + value) * data.width / 2.0F - halfSize);
						++count;
						open = false;
					}
					else
					{
						open = true;
					}

					previous = value;
					++position;
					continue;
				}

				// Reached only when every value passed the checks. At that point every candidates
				// slot is filled, since the number of closed pairs equals the array length halved.
				segments = candidates;
				break;
			}
		}

		if (segments == null)
		{
			result.add(contour);
			return;
		}

		result.ensureCapacity(result.size() + segments.length);
		int length = segments.length;

		for (int i = 0; i < length; ++i)
		{
			// Each strip is offset in a separate offsetContours call, which resets the shared
			// state, so strips do not join to one another.
			ByteUtil.addAll(result, this.offsetContours(contour, segments[i]));
		}

	}


	/**
	 * Chooses by point count. An empty path is returned untouched and never committed. One point
	 * is moved by the shift applied to the previous piece, two points go through offsetLine, and
	 * three or more become shifted edges joined at their intersections. Every non-empty result is
	 * passed to commitPath.
	 */
	public Polyline offsetPath(Polyline path, float distance)
	{
		int count = path.points.count;
		if (count <= 0)
		{
			return path;
		}

		Polyline result;
		if (count == 1)
		{
			// Stays 0 when nothing is pending.
			long previousEnd = 0L;
			OffsetState state = this.state;
			PathNode lastNode = state.lastNode;
			long lastEnd;
			if (lastNode instanceof CurveSegment2)
			{
				lastEnd = ((CurveSegment2) lastNode).end;
				Object pending = state.pendingPath;
				CurveSegment2 pendingCurve = pending instanceof CurveSegment2 ? (CurveSegment2) pending : null;
				if (pendingCurve != null)
				{
					previousEnd = pendingCurve.end;
				}
			}
			else if (lastNode instanceof Polyline)
			{
				LongArray lastPoints = ((Polyline) lastNode).points;
				lastEnd = lastPoints.get(lastPoints.count - 1);
				Object pending = this.state.pendingPath;
				Polyline pendingPath = pending instanceof Polyline ? (Polyline) pending : null;
				if (pendingPath != null)
				{
					LongArray pendingPoints = pendingPath.points;
					previousEnd = pendingPoints.get(pendingPoints.count - 1);
				}
			}
			else
			{
				lastEnd = 0L;
			}

			// Points are packed longs whose low 32 bits hold x as float bits; y comes from
			// FontUtils.getY. e.g. a pending end at x 5 and a last end at x 3 move the lone point
			// +2 in x.
			float deltaX = Float.intBitsToFloat((int) previousEnd) - Float.intBitsToFloat((int) lastEnd);
			float deltaY = FontUtils.getY(previousEnd) - FontUtils.getY(lastEnd);
			long point = path.points.get(0);
			long[] moved = new long[]{Calculations.packLongOffset(point, deltaY, Float.intBitsToFloat((int) point) + deltaX)};
			result = new Polyline(moved, false);
		}
		else if (count == 2)
		{
			result = this.offsetLine(path, distance);
		}
		else
		{
			boolean closed = this.state.closed;
			long first = path.points.get(0);
			int lastIndex = count - 1;
			// A repeated first point closes the path and is dropped. e.g. a square given as 5
			// points yields 4 edges, the last wrapping from point 3 back to point 0.
			if (FontUtils.isSamePoint(first, path.points.get(lastIndex)))
			{
				closed = true;
				count = lastIndex;
			}

			// each edge shifted sideways by the distance
			ArrayList<FixedVector> offsets = new ArrayList<>(count);

			// The final edge always wraps to point 0, also for open paths; the corner loop below
			// stops before using it unless the path is a closed single child.
			for (int i = 0; i < count; ++i)
			{
				boolean last;
				if (i == count - 1)
				{
					last = true;
				}
				else
				{
					last = false;
				}

				long start = path.points.get(i);
				long end = path.points.get(last ? 0 : i + 1);
				// Edge direction scaled by the signed distance, with the sign flipped when
				// isReversed holds for that edge.
				offsets.add(new FixedVector(start, end).scaled(this.isReversed(path.points.get(i), path.points.get(last ? 0 : i + 1)) ? -1.0F * distance : distance));
			}

			int size = offsets.size();
			long[] corners = new long[size];
			long[] intersection = new long[]{0L};

			for (int i = 0; i < offsets.size(); ++i)
			{
				int next;
				if (i == offsets.size() - 1)
				{
					next = 0;
				}
				else
				{
					next = i + 1;
				}

				FixedVector offset = offsets.get(i);
				long[] hit = new long[]{0L};
				long[] ends = new long[2];
				boolean lastSegment = i == path.points.count - 1;
				long start = path.points.get(i);
				long end = path.points.get(lastSegment ? 0 : i + 1);
				// Lines through the edge's start and end built with withPoint; crossing the
				// shifted edge with them gives the shifted edge's two ends.
				FixedVector startNormal = new FixedVector(start, end).withPoint(start);
				FixedVector endNormal = new FixedVector(start, end).withPoint(end);
				FixedVector.intersect(offset, startNormal, hit, false);
				ends[0] = hit[0];
				FixedVector.intersect(offset, endNormal, hit, false);
				ends[1] = hit[0];
				boolean closedSingle = closed && path.parent.childCount() == 1;

				// corner between this edge and the next
				boolean intersects = FixedVector.intersect(offsets.get(i), offsets.get(next), intersection, true);
				// Corner k lies between edge k-1 and edge k.
				corners[next] = intersection[0];
				if (i == 0)
				{
					// An open path starts at the shifted first edge's start. For a closed single
					// path this is overwritten later by the last iteration, where next is 0.
					corners[0] = ends[0];
				}

				if (i == size - 2 && !closedSingle)
				{
					// An open path ends at the shifted end of its last real edge, so the
					// wrap-around edge never contributes a corner.
					corners[size - 1] = ends[1];
					break;
				}

				if (!intersects)
				{
					boolean lastPoint = i == path.points.count - 1;
					float side;
					if (!this.isReversed(path.points.get(i), path.points.get(lastPoint ? 0 : i + 1)))
					{
						side = -1.0F * distance;
					}
					else
					{
						side = distance;
					}

					FixedVector shifted = offsets.get(i).scaled(side).withPoint(path.points.get(i));
					FixedVector.intersect(offsets.get(i), shifted.scaled(side), intersection, false);
				}
			}

			result = new Polyline(corners, false);
			// Written back so the shared state reflects a closure found from repeated endpoints.
			this.state.closed = closed;
		}

		this.commitPath(path, result);
		return result;
	}



	/**
	 * Walks the contour with a fresh state and returns the collected shape. When the stroke is
	 * thinner than 1, the shape is re-stroked by a LineStroker of that width and filled with the
	 * stroke's graphics. Any exception is rethrown wrapped in a RuntimeException.
	 */
	public Bitmap2 offsetContour(Bitmap2 contour, Vector2 offset)
	{
		try
		{
			this.state = new OffsetState(contour, offset);
			contour.accept(this);
			Bitmap2 shape = this.state.shape;
			if (shape.stroke.width < 1.0F)
			{
				GraphicsObject graphics = shape.stroke.graphics;
				ByteSource data = shape.stroke;
				if (data != null)
				{
					LineStroker stroker = new LineStroker(data.width);
					shape.accept(stroker);
					shape = stroker.workBuffer;
				}

				shape.fill = graphics;
			}

			return shape;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * A separate PathOffsetter is used, so this instance's state and contours are untouched.
	 */
	public void addSplitContours(ArrayList<Bitmap2> result, Bitmap2 contour)
	{
		(new PathOffsetter()).splitContour(result, contour);
	}

	/**
	 * Same construction as one edge of offsetPath, but without committing the result, since
	 * offsetPath does that.
	 */
	public Polyline offsetLine(Polyline path, float distance)
	{
		long[] hit = new long[]{0L};
		FixedVector direction = new FixedVector(path.points.get(0), path.points.get(1));
		FixedVector offset = direction.scaled(this.isReversed(path.points.get(0), path.points.get(1)) ? distance * -1.0F : distance);
		FixedVector startNormal = direction.withPoint(path.points.get(0));
		FixedVector endNormal = direction.withPoint(path.points.get(1));
		long[] ends = new long[]{0L, 0L};
		FixedVector.intersect(offset, startNormal, hit, false);
		ends[0] = hit[0];
		FixedVector.intersect(offset, endNormal, hit, false);
		ends[1] = hit[0];
		return new Polyline(ends, false);
	}

	/**
	 * The contour is walked twice, once here and once inside offsetContour, each time with a fresh
	 * state. Any exception yields a list holding one empty Bitmap2.
	 */
	public ArrayList<Bitmap2> offsetContours(Bitmap2 contour, Vector2 offset)
	{
		try
		{
			this.state = new OffsetState(contour, offset);
			this.contours = new ArrayList<>();
			contour.accept(this);
			ByteUtil.add(this.contours, this.offsetContour(contour, offset));
			return this.contours;
		}
		catch (Exception e)
		{
			ArrayList<Bitmap2> fallback = new ArrayList<>();
			fallback.add(new Bitmap2());
			return fallback;
		}
	}

	/**
	 * Rewrites the triple returned by getTriple. For each start-control-end segment, start and end
	 * are moved by the signed distance, and the control point is placed where the shifted tangents
	 * cross. When the two tangents share a direction, the line through the original control is
	 * used instead.
	 */
	public final CurveSegment2[] offsetCurve(CurveSegment2 curve, float distance)
	{
		LongTriple triple = curve.getTriple();

		for (int i = 0; i < triple.count(); ++i)
		{
			long start = Calculations.readLongAt(triple.stride, i, 0, triple.storage);
			long control = Calculations.readLongAt(triple.stride, i, 1, triple.storage);
			long end = Calculations.readLongAt(triple.stride, i, 2, triple.storage);
			FixedVector first = new FixedVector(start, control);
			FixedVector second = new FixedVector(end, control);
			FixedVector firstNormal = first.withPoint(start);
			FixedVector secondNormal = second.withPoint(end);
			long[] moved = new long[]{0L};
			firstNormal.moveTo(start, this.isReversed(start, control) ? distance * -1.0F : distance, moved);
			long newStart = moved[0];
			secondNormal.moveTo(end, this.isReversed(control, end) ? distance * -1.0F : distance, moved);
			long newEnd = moved[0];
			long[] hit = new long[]{0L};
			boolean parallel = FixedVector.sameDirection(first, second);
			FixedVector shiftedFirst = first.withOffset(newStart);
			if (parallel)
			{
				FixedVector.intersect(shiftedFirst, first.withPoint(triple.storage.get(triple.stride * i + 1)), hit, false);
			}
			else
			{
				FixedVector.intersect(shiftedFirst, second.withOffset(newEnd), hit, false);
			}

			long newControl = hit[0];
			Calculations.storeLongAt(triple.stride, i, 0, triple.storage, newStart);
			Calculations.storeLongAt(triple.stride, i, 2, triple.storage, newEnd);
			triple.storage.set(triple.stride * i + 1, newControl);
		}

		// join neighbouring segments where they cross
		if (triple.count() >= 2)
		{
			for (int i = 0; i < triple.count() - 1; ++i)
			{
				int next = i + 1;
				CurveSegment crossing = StreamUtil.findSegment(triple, i, triple, next);
				if (crossing.flag)
				{
					StreamUtil.setValue(triple, i, triple, i, crossing.start.getLong(0));
					StreamUtil.setEnd(triple, next, triple, next, crossing.end.getLong(0));
				}

				triple.setThird(i, triple.getFirst(next));
			}
		}

		OffsetState state = this.state;
		Object pendingPath = state.pendingPath;
		if (pendingPath != null)
		{
			if (state.reversed)
			{
				LongTriple joined = StreamUtil.buildTriple((Polyline) pendingPath, triple, false);
				triple.storage.clear();
				int index = joined.count();

				// Copies the joined items back from the last index to the first.
				while (--index >= 0)
				{
					triple.copyItem(joined, index);
				}
			}
			else
			{
				PathPair split = StreamUtil.splitSegments(state.outline, triple, false);
				if (split.single)
				{
					// When the split finds a single point, that point is emitted as a one-point
					// polyline and the triple is kept as is.
					long tangent = StreamUtil.computeTangent(triple, false, new long[]{triple.getSecond(triple.count() - 1), triple.getFirst(triple.count() - 1)}, split.value);
					this.state.output.addPolyline(new long[]{tangent}, false);
				}
				else
				{
					LongTriple previous = split.first;
					LongTriple current = split.second;
					previous.setThird(previous.count() - 1, current.getFirst(current.count() - 1));
					// The earlier half, ending where the later half's last segment starts, becomes
					// the current piece; the triple is refilled from the later half.
					this.state.setCurrent(previous);
					triple.storage.clear();

					for (int i = current.count() - 1; i >= 0; --i)
					{
						triple.copyItem(current, i);
					}
				}
			}
		}

		int count = triple.count();
		CurveSegment2[] segments = new CurveSegment2[count];

		for (int i = 0; i < count; ++i)
		{
			segments[i] = new CurveSegment2(triple, i);
		}

		OffsetState current = this.state;
		current.pendingPath = OffsetState.SENTINEL;
		current.outline = triple;
		current.nodes = segments;
		// Only the first curve after visitLineEnd's reset fills the cache, which visitLine later
		// uses to close a loop.
		if (!current.cached)
		{
			current.cached = true;
			current.cachedReversed = false;
			current.cachedPath = triple;
			current.cachedNodes = segments;
		}

		current.lastNode = curve;
		current.reversed = false;
		return segments;
	}

	@Override
	public void visitPath(CurveSegment2 curve)
	{
		OffsetState state = this.state;
		++state.visitCount;
		CurveSegment2[] segments = this.offsetCurve(curve, state.offset.y);
		this.state.output.addChildrenArray(segments);
	}

	@Override
	public void visitLine(PathBuilder builder)
	{
		if (builder.size() > 1 && builder.closed)
		{
			OffsetState state = this.state;
			if (state.cachedReversed)
			{
				if (state.reversed)
				{
					LongArray inputPoints = state.inputPath.points;
					if (inputPoints.count >= 2)
					{
						Polyline pending = (Polyline) state.pendingPath;
						if (pending.points.count >= 2)
						{
							FixedVector first = new FixedVector(inputPoints.get(0), this.state.inputPath.points.get(1));
							LongArray pendingPoints = pending.points;
							FixedVector last = new FixedVector(pendingPoints.get(pendingPoints.count - 2), pendingPoints.get(pendingPoints.count - 1));
							long[] hit = new long[]{0L};
							if (FixedVector.intersect(first, last, hit, true))
							{
								this.state.inputPath.points.set(0, hit[0]);
								((Polyline) this.state.pendingPath).points.set(pending.points.count - 1, hit[0]);
							}
						}
					}
				}
				else
				{
					LongTriple triple = StreamUtil.buildTriple(state.inputPath, state.outline, true);
					this.state.setCurrent(triple);
				}
			}
			else if (state.reversed)
			{
				LongTriple triple = StreamUtil.buildTriple((Polyline) state.pendingPath, state.cachedPath, false);
				this.state.setPrevious(triple);
			}
			else
			{
				PathPair split = StreamUtil.splitSegments(state.cachedPath, state.outline, true);
				if (split.single)
				{
					this.state.output.addPolyline(new long[]{split.value}, false);
				}
				else
				{
					LongTriple previous = split.first;
					LongTriple current = split.second;
					this.state.setPrevious(previous);
					this.state.setCurrent(current);
				}

			}
		}
	}

	@Override
	public void visitVertex(Polyline path)
	{
		OffsetState state = this.state;
		++state.visitCount;
		Polyline result = this.offsetPath(path, state.offset.y);
		if (result != null)
		{
			this.state.output.addPolyline(result);
		}
	}

	@Override
	public final void visitLineEnd(PathBuilder builder)
	{
		// Starts a fresh output builder inside the shape and clears the per-builder links. It then
		// joins each node to its predecessor, or in a closed multi-node builder the first node to
		// the last, while gathering every point to find the winding.
		OffsetState state = this.state;
		if (state == null)
		{
			// Throwing null raises a NullPointerException when no state exists.
			throw null;
		}
		else
		{
			PathBuilder output = new PathBuilder();
			state.output = output;
			output.closed = builder.closed;
			state.closed = builder.closed;
			state.shape.addPath(output);
			state.lastNode = null;
			state.pendingPath = null;
			state.inputPath = null;
			state.cached = false;
			state.visitCount = 0;
			LongArray allPoints = new LongArray();
			PathNode previous = null;
			boolean previousIsPath = false;

			for (int i = 0; i < builder.size(); ++i)
			{
				PathNode node = builder.get(i);
				if (node instanceof Polyline)
				{
					Polyline path = (Polyline) node;
					allPoints.addAll(path.points);
					if (previous != null)
					{
						OffsetState.joinSegments(path, previous, true, previousIsPath, builder, i);
					}
					else if (builder.size() != 1 && builder.closed)
					{
						int lastIndex = builder.size() - 1;
						boolean lastIsPath = builder.get(lastIndex) instanceof Polyline;
						OffsetState.joinSegments(path, builder.get(lastIndex), true, lastIsPath, builder, i);
					}

					previousIsPath = true;
				}
				else if (node instanceof CurveSegment2)
				{
					CurveSegment2 curve = (CurveSegment2) node;
					allPoints.add(curve.start);
					allPoints.add(curve.end);
					boolean joined;
					if (previous != null)
					{
						joined = OffsetState.joinSegments(curve, previous, false, previousIsPath, builder, i);
					}
					else
					{
						joined = false;
						if (builder.size() != 1 && builder.closed)
						{
							int lastIndex = builder.size() - 1;
							boolean lastIsPath = builder.get(lastIndex) instanceof Polyline;
							if (OffsetState.joinSegments(curve, builder.get(lastIndex), false, lastIsPath, builder, i))
							{
								joined = true;
							}
						}
					}

					// a joined curve consumes the following node as well
					if (joined)
					{
						// A successful curve join consumes the following node too, so the loop
						// skips it.
						++i;
					}

					previousIsPath = false;
				}

				previous = node;
			}

			// The winding read here decides the offset side in isReversed for all later edges.
			state.clockwise = FontUtils.isClockwiseAll(null, allPoints.toArray());
			return;
		}
	}

	/**
	 * True when the edge points right, or straight down when horizontal change is zero; both
	 * deltas flip sign on clockwise winding. e.g. from (0,0) to (3,-1), counter-clockwise: deltaX
	 * 3 > 0 gives true. A zero-length edge gives false.
	 */
	public final boolean isReversed(long start, long end)
	{
		float deltaX = Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start);
		float deltaY = FontUtils.getY(end) - FontUtils.getY(start);
		if (this.state.clockwise)
		{
			deltaX *= -1.0F;
			deltaY *= -1.0F;
		}

		if (deltaX != 0.0F)
		{
			return deltaX > 0.0F;
		}

		return deltaY < 0.0F;
	}
}
