/*
 * Tracks a lower and an upper bound plus a best value kept within them; NaN bounds read as
 * unbounded through the getters. The setters accept only values strictly between the current
 * bounds and may move best to the new bound through updateBest.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class ValueRange
{
	public double lower;
	public final SkillNode owner;
	public final int kind;
	public double best;
	public double upper;

	public final void setLower(double value)
	{
		// Equal or outside values are ignored: with upper 10, setLower(3) is accepted and
		// setLower(10) is not.
		if (getLower() < value && value < getUpper())
		{
			lower = value;
			if (Double.isNaN(best) || best < value)
				updateBest(value);
		}
	}

	public final void setUpper(double value)
	{
		if (getLower() < value && value < getUpper())
		{
			upper = value;
			// Best moves to the new upper when best is NaN or farther from zero than it.
			if (Double.isNaN(best) || ValueConverter.absDouble(best) > ValueConverter.absDouble(value))
				updateBest(value);
		}
	}

	public final double getUpper()
	{
		return !Double.isNaN(upper) ? upper : Double.MAX_VALUE;
	}

	public final double getLower()
	{
		return !Double.isNaN(lower) ? lower : -Double.MAX_VALUE;
	}

	public ValueRange(SkillNode range, int kind, double upper, double best)
	{
		// The lower bound stays NaN after construction, so getLower starts at -Double.MAX_VALUE.
		this.lower = Double.NaN;
		this.best = Double.NaN;
		this.upper = Double.NaN;

		this.owner = range;
		this.kind = kind;
		this.upper = upper;
		this.best = best;
	}

	public final void updateBest(double value)
	{
		// A value below the lower bound is ignored for every kind.
		if (getLower() <= value)
		{
			// these kinds compare by magnitude
			if (!MathUtil.isSpecialKind(kind) && kind != 63 && kind != 17)
			{
				if (!(value <= getUpper()))
					return;
			}
			else if (!(ValueConverter.absDouble(value) <= ValueConverter.absDouble(getUpper())))
				return;
			best = value;
		}
	}
}
