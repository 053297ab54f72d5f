package font.opentype.layout;

/**
 * Forwards every TableContext call to delegate; subclasses only supply setName. A null delegate
 * makes each call throw.
 */
public abstract class DelegatingFont implements TableContext
{
	public TableContext delegate;

	public DelegatingFont(TableContext delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public final void setSink(ByteReader2 g)
	{
		delegate.setSink(g);
	}

	@Override
	public final GlyphTableHolder getReader()
	{
		return delegate.getReader();
	}

	@Override
	public final DoubleStack getWriter()
	{
		return delegate.getWriter();
	}

	@Override
	public final SegmentList getCoverage()
	{
		return delegate.getCoverage();
	}

	@Override
	public final ObjectFactory getClassDef()
	{
		return delegate.getClassDef();
	}

	public final DoubleStack operandStack()
	{
		return getWriter();
	}

	public abstract void setName(String value);

	public final ObjectFactory getErrorSink()
	{
		return getClassDef();
	}

	/** Moves the current point by (dx, dy) and returns the new point as a move target. */
	public final Vector2D addRelativeLine(double dx, double dy)
	{
		PointD point = movePoint(dx, dy);
		return new Vector2D(point.x, point.y);
	}

	/** Moves the current point by (dx, dy) and returns the new point as a line target. */
	public final Vector23 offsetCurrentPoint(double dx, double dy)
	{
		PointD point = movePoint(dx, dy);
		return new Vector23(point.x, point.y);
	}

	/** Makes a cubic curve from three relative offsets; each control point is relative to the one before. */
	public final CurveCommand addRelativeCurve(double dx1, double dy1, double dx2, double dy2, double dx3, double dy3)
	{
		PointD first = movePoint(dx1, dy1);
		PointD second = movePoint(dx2, dy2);
		PointD end = movePoint(dx3, dy3);
		return new CurveCommand(first.x, first.y, second.x, second.y, end.x, end.y);
	}

	private PointD movePoint(double dx, double dy)
	{
		GraphicsState state = getReader().layout;
		state.currentPoint = new PointD(state.currentPoint.x + dx, state.currentPoint.y + dy);
		return state.currentPoint;
	}

	/** The last move target (a CoordinatePoint) in the glyph's path, or null before the first move. */
	public static CoordinatePoint lastMoveTo(GlyphData glyph)
	{
		PointList items = glyph.getMetrics().fontState;
		for (int i = items.size() - 1; i >= 0; i--)
		{
			if (items.getItem(i) instanceof CoordinatePoint)
				return (CoordinatePoint) items.getItem(i);
		}
		return null;
	}
}
