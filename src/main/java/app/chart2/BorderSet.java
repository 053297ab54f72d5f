/*
 * Groups eight StateHolder edges and one FormatState2 outline, each created with this set as its
 * parent, together with a FormulaSeries. hasAny reports whether any of these parts carries data,
 * and getParent leads to the owning ChartModel2.
 */
package app.chart2;

public class BorderSet implements ParentProvider
{
	public ChartModel2 owner;
	public StateHolder top;
	public StateHolder bottom;
	public StateHolder left;
	public StateHolder right;
	public StateHolder front;
	public StateHolder back;
	public StateHolder diagonal;
	public StateHolder inner;
	public FormatState2 outlineEdge;
	public FormulaSeries state = new FormulaSeries();

	public BorderSet(ChartModel2 presentation)
	{
		super();
		this.owner = presentation;
		top = new StateHolder(this);
		bottom = new StateHolder(this);
		left = new StateHolder(this);
		right = new StateHolder(this);
		front = new StateHolder(this);
		back = new StateHolder(this);
		diagonal = new StateHolder(this);
		inner = new StateHolder(this);
		outlineEdge = new FormatState2(this);
	}

	/**
	 * Returns true at the first holder with a nonzero state, checked in field order, or when the
	 * outline has nonzero flags. If none of these match, the result depends only on whether the
	 * formula series has a range set or an expression.
	 */
	public boolean hasAny()
	{
		if (this.top.state != 0)
		{
			return true;
		}

		if (this.bottom.state != 0)
		{
			return true;
		}

		if (this.left.state != 0)
		{
			return true;
		}

		if (this.right.state != 0)
		{
			return true;
		}

		if (this.front.state != 0)
		{
			return true;
		}

		if (this.back.state != 0)
		{
			return true;
		}

		if (this.diagonal.state != 0)
		{
			return true;
		}

		if (this.inner.state != 0)
		{
			return true;
		}

		if (this.outlineEdge.flags != 0)
		{
			return true;
		}

		return (this.state.rangeSet != null || this.state.expression != null);
	}

	@Override
	public ParentProvider getParent()
	{
		return this.owner;
	}
}
