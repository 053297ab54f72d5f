/*
 * Extends Path so that each moveTo, lineTo, cubicTo and close is also stored as a Segment, a verb
 * plus a copy of its coordinates, while Path builds the geometry. reset and set empty the list,
 * and transform maps the stored coordinates with the same Matrix. Path methods not overridden here
 * add geometry without recording a segment.
 */
package app.codec2;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RecordingPath extends Path {

	public static final class Segment {

		public byte verb;
		public float[] points;

		/**
		 * The varargs array is copied, so later changes to the caller's array do not reach the
		 * segment; close passes no points and gets an empty array.
		 */
		public Segment(byte verb, float... points) {
			this.verb = verb;
			this.points = new float[points.length];
			System.arraycopy(points, 0, this.points, 0, points.length);
		}

		public final float[] getPoints() {
			return Arrays.copyOf(this.points, this.points.length);
		}

	}

	// Recorded operations; verbs: 0 moveTo, 1 lineTo, 3 cubicTo, 4 close
	public final List<Segment> segments = new ArrayList<Segment>();

	/**
	 * A null path gives an empty Rect. Otherwise the float bounds are cast to int, truncating
	 * toward zero, so a left of -0.5 and a right of 10.7 become 0 and 10.
	 */
	public static Rect getBounds(final Path path) {
		if (path == null) {
			return new Rect();
		}

		final RectF bounds = getExactBounds(path, false);
		return new Rect((int) bounds.left,
				(int) bounds.top,
				(int) bounds.right,
				(int) bounds.bottom);
	}

	public static RectF getExactBounds(final Path path, boolean update) {
		final RectF bounds = new RectF();
		path.computeBounds(bounds, update);
		return bounds;
	}

	/**
	 * This is a read-only view over the live list, so later recordings show through it, and the
	 * Segment objects inside stay mutable.
	 */
	public final List<Segment> getSegments() {
		return Collections.unmodifiableList(segments);
	}

	@Override
	public final void close() {
		segments.add(new Segment((byte) 4));
		super.close();
	}

	@Override
	public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		segments.add(new Segment((byte) 3, x1, y1, x2, y2, x3, y3));
		super.cubicTo(x1, y1, x2, y2, x3, y3);
	}

	@Override
	public final void lineTo(float x, float y) {
		segments.add(new Segment((byte) 1, x, y));
		super.lineTo(x, y);
	}

	@Override
	public final void moveTo(float x, float y) {
		segments.add(new Segment((byte) 0, x, y));
		super.moveTo(x, y);
	}

	@Override
	public final void reset() {
		segments.clear();
		super.reset();
	}

	@Override
	public final void set(Path src) {
		segments.clear();
		super.set(src);
	}

	/**
	 * mapPoints rewrites each segment's points in place, keeping them in step with the transformed
	 * geometry.
	 */
	@Override
	public final void transform(Matrix matrix) {
		super.transform(matrix);
		for (Segment segment : segments) {
			matrix.mapPoints(segment.points);
		}
	}

	public RecordingPath() {}

	public RecordingPath(RecordingPath src) {
		super(src);
		// This is a new list holding copies of the Segment instances of src.
		for (Segment segment : src.segments) {
			segments.add(new Segment(segment.verb, segment.points));
		}
	}

}
