/*
 * Averages a series of doubles: initialState starts empty, combineState adds each number to the
 * running sum, and finishState divides the sum by count while keeping an empty state empty.
 */
package app.layout;

import app.layout.NullableDouble;

public final class LengthArithmetic extends AbstractSizeAggregator
{
	@Override
	public final int accumulateMax(int maxValue, CurrencyNumber number)
	{
		// The result is never below 2. With maxValue 0, 1 fraction digit gives 2 and 4 fraction
		// digits give 4.
		return Math.max(Math.max(maxValue, number.fractionDigits), 2);
	}

	@Override
	public final NullableDouble combineState(NullableDouble state, double number)
	{
		return new NullableDouble(state.value + number);
	}

	@Override
	public final NullableDouble finishState(NullableDouble state, int count)
	{
		if (!state.hasValue)
		{
			return new NullableDouble();
		}

		// A count of 0 gives floating-point infinity or NaN rather than an exception.
		return new NullableDouble(state.value / count);
	}

	@Override
	public final NullableDouble initialState()
	{
		return new NullableDouble();
	}

	@Override
	public final boolean shouldContinue()
	{
		return false;
	}
}
