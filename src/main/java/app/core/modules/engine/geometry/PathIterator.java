package app.core.modules.engine.geometry;

/**
 * Walks the segments of a path. Segment codes: 0 move, 1 line, 2 quad, 3 cubic, 4 close.
 */
public interface PathIterator
{
	enum FillRule { WIND_EVEN_ODD, WIND_NON_ZERO }

	FillRule getFillRule();

	boolean isDone();

	/** Copies the current segment's points into coords and returns its code. */
	int currentSegment(float[] coords);

	void next();

	default int nextSegment(final float[] coords)
	{
		return currentSegment(coords);
	}

	default void advance()
	{
		next();
	}
}
