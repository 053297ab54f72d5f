package com.aspose.slides;

/**
 * Base of the value comparers of effect and format values: two values are equal when both are
 * null, or both are set and isEqual holds; getHashCode gives the hash that goes with that.
 * TSelf is the concrete comparer type.
 */
abstract class ValueComparer<T, TSelf extends ValueComparer<T, TSelf>>
{
	protected abstract int getHashCode(T item);

	protected abstract boolean isEqual(T a, T b);

	public final boolean equals(T a, T b)
	{
		if (a == b)
		{
			return true;
		}
		if (a == null || b == null)
		{
			return false;
		}
		return isEqual(a, b);
	}
}
