package app.layout;

public final class PointTransform extends Expression
{
	public Length leftOffset;
	public Length rightOffset;

	/**
	 * columns and col4 go to the superclass, width becomes leftOffset and col3 becomes
	 * rightOffset.
	 */
	public PointTransform(Paragraph element, Length columns, Length width, Length col3, Length col4, boolean left, boolean right)
	{
		super(element, columns, col4, left, right);

		this.leftOffset = width;
		this.rightOffset = col3;
	}

	@Override
	public final Length combine(Length margin, Length width)
	{
		// When negated, only margin plus rhs is returned. binary then adds the remaining terms
		// itself.
		Length x = Length.add(margin, this.rhs);

		if (!this.negated)
		{
			x = Length.add(x, width);
			x = Length.add(x, this.rightOffset);
			x = Length.add(x, this.leftOffset);
			return (x);
		}

		return (x);
	}

	@Override
	public final Length transform(Length n)
	{
		// Example: n 10, lhs 2 and offsets 1 and 3 give -(4 + 8) = -12.
		Length x = Length.subtract(n, this.lhs);

		Length transformed = Length.add(this.rightOffset, this.leftOffset);
		transformed = Length.add(transformed, x);
		transformed = new Length(-transformed.amount, transformed.custom);
		return (transformed);
	}

	@Override
	public final Length binary(Length n, Length width, Font info)
	{
		Length x = combine(n, width);

		if (this.negated)
		{
			x = Length.add(x, width);
			x = Length.add(x, this.rightOffset);
			x = Length.add(x, this.leftOffset);
			return (x);
		}

		// Non-negated transforms yield null here.
		return (null);
	}
}
