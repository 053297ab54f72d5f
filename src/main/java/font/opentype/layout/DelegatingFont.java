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

}
