package app.layout;

import app.codec2.Outline;

import app.codec2.FloatRect;
import app.codec2.Matrix2;

/**
 * Contract for a text layout engine. The lifecycle and measuring methods declare Exception. The
 * plain getters do not, so callers can read sizes and bounds without handling it.
 */
public interface TextLayoutEngine {
	void beginLayout() throws Exception;

	void resetState() throws Exception;

	void finishLayout() throws Exception;

	void flushLayout() throws Exception;

	int[] getBreakIndices(Series series);

	int getStart();

	int getLineCount();

	int getRunCount();

	long[] computeValues(Series series) throws Exception;

	long readPosition() throws Exception;

	long measureRange(double x, double y) throws Exception;

	/** The chart painters name measureRange so: a value pair to its packed point. */
	default long toPoint(double x, double y) throws Exception {
		return measureRange(x, y);
	}

	long getCursor();

	Matrix2 matrixFor(int from, int to);

	Matrix2 matrixAt(int index);

	NumericValue[] getRuns() throws Exception;

	FloatRect getBounds();

	void setBounds(float x, float y, float width, float height);

	float getOffset();

	float getWidth();

	float getExtent();

	float getLeading();

	float getTrailing();

	float getMaxWidth();

	FloatRect getLayoutBounds();

	float computeSpan(int start, int end, int mode) throws Exception;

	float getAscent();

	float getDescent();

	float getBaseline();

	float getLineHeight();

	float getSpacing();

	boolean fits(FloatRect rect);

	Outline getOutline();

	long locate(double x, double y, boolean exact) throws Exception;
}
