/*
 * Declares the operations a layout or chart plane engine offers: begin, reset, finish and flush
 * calls, run and value computation, position packing, matrices, extents and bar-width steps.
 * Several default methods are second names that forward to another member, so an implementation
 * supplies only the underlying method; getOffsetValue and getState instead throw unless a plane
 * overrides them.
 */
package app.layout;

import app.codec2.Outline;

import app.codec2.FloatRect;
import app.codec2.Matrix2;

public interface TextLayoutEngine {
	void beginLayout() throws Exception;

	void resetState() throws Exception;

	void finishLayout() throws Exception;

	void flushLayout() throws Exception;

	int[] computeRuns(Series series);

	/**
	 * Same result as computeRuns for the series.
	 */
	default int[] getBreakIndices(Series series) {
		return computeRuns(series);
	}

	int getStart();

	int getLineCount();

	int getSeriesCount();

	long[] computeValues(Series series) throws Exception;

	long readPosition() throws Exception;

	long toPosition(double x, double y) throws Exception;

	/**
	 * Forwards to toPosition, so toPoint, measureRange and toPosition all return the same packed
	 * value unless overridden.
	 */
	default long measureRange(double x, double y) throws Exception {
		return toPosition(x, y);
	}

	/** The chart painters name measureRange so: a value pair to its packed point. */
	default long toPoint(double x, double y) throws Exception {
		return measureRange(x, y);
	}

	long getPackedBounds();

	/**
	 * Same value as getPackedBounds.
	 */
	default long getCursor() {
		return getPackedBounds();
	}

	Matrix2 matrixForRange(int from, int to);

	default Matrix2 matrixFor(int from, int to) {
		return matrixForRange(from, to);
	}

	Matrix2 matrixAt(int index);

	NumericValue[] getRuns() throws Exception;

	FloatRect getBounds();

	void updateExtents(float left, float right, float top, float bottom);

	float getOffset();

	float getWidth();

	float getExtent();

	float getLeading();

	float getTrailing();

	float getMaxWidth();

	FloatRect getLayoutBounds();

	float computeStep(int start, int end, int mode) throws Exception;

	void layoutContent() throws Exception;

	void buildTable() throws Exception;

	float getDepthStart();

	float getDepthEnd();

	int getDepthCount();

	int getDimensionCount();

	int getAxisId();

	/**
	 * Both bar-width defaults pass their three arguments to computeStep in order, as start, end
	 * and mode.
	 */
	default float getBarWidth(int count, int gapWidth, int overlap) throws Exception {
		return computeStep(count, gapWidth, overlap);
	}

	default float computeBarWidth(int count, int gapWidth, int overlap) throws Exception {
		return computeStep(count, gapWidth, overlap);
	}

	float getAscent();

	/**
	 * Returns the horizontal radius, not a separately computed descent.
	 */
	default float getDescent() {
		return getHorizontalRadius();
	}

	float getBaseline();

	float getLineHeight();

	float getSpacing();

	boolean containsRect(FloatRect rect);

	default boolean fits(FloatRect rect) {
		return containsRect(rect);
	}

	Outline getOutline();

	long scaledPosition(double x, double y, boolean normalize) throws Exception;

	float getLeft();

	float getTop();

	float getRight();

	float getBottom();

	float getHeight();

	float getHorizontalRadius();

	float getVerticalRadius();

	void layout() throws Exception;

	void release() throws Exception;

	Label getTheme();

	/** The 3-D thickness of a pie; only the pie plane has one. */
	default float getOffsetValue() {
		throw new UnsupportedOperationException("Getting PieOffset is not supported for this type of plane.");
	}

	/** The first-slice rotation of a pie; only the pie plane has one. */
	default PieRotation getState() {
		throw new UnsupportedOperationException("Getting PieRotation is not supported for this type of plane.");
	}
}
