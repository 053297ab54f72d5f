/*
 * An Expression that keeps two extra LookupTable offsets, leftOffset from the width argument and
 * rightOffset from col3, and adds them into its results according to the inherited negated flag.
 */
package app.layout;

public final class PointTransform extends Expression
{
	public LookupTable leftOffset;
	public LookupTable rightOffset;

	public PointTransform(Paragraph element, LookupTable columns, LookupTable width, LookupTable col3, LookupTable col4, boolean left, boolean right)
	{
		super(element, columns, col4, left, right);

		this.leftOffset = width;
		this.rightOffset = col3;
	}

	@Override
	public final LookupTable combine(LookupTable margin, LookupTable width)
	{
		LookupTable x = LookupTable.add(margin, this.rhs);

		if (!this.negated)
		{
			x = LookupTable.add(x, width);
			x = LookupTable.add(x, this.rightOffset);
			x = LookupTable.add(x, this.leftOffset);
			return (x);
		}

		return (x);
	}

	@Override
	public final LookupTable transform(LookupTable n)
	{
		LookupTable x = LookupTable.subtract(n, this.lhs);

		LookupTable transformed = LookupTable.add(this.rightOffset, this.leftOffset);
		transformed = LookupTable.add(transformed, x);
		// The summed table's amount is negated and its custom part is kept.
		transformed = new LookupTable(-transformed.amount, transformed.custom);
		return (transformed);
	}

	@Override
	public final LookupTable binary(LookupTable n, LookupTable width, Font info)
	{
		LookupTable x = combine(n, width);

		// When negated, combine returned only n plus rhs, so this gives the full sum that combine
		// gives when not negated; otherwise binary returns null.
		if (this.negated)
		{
			x = LookupTable.add(x, width);
			x = LookupTable.add(x, this.rightOffset);
			x = LookupTable.add(x, this.leftOffset);
			return (x);
		}

		return (null);
	}
}
