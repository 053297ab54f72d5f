package app.text;

import java.util.Comparator;

/**
 * Allows to convert {@link ValueComparer}
 * to standard {@code Java} {@link java.util.Comparator}.
 * @param <T> Type of objects to compare.
 */
public class ComparatorAdapter<T> implements Comparator<T>
{
	public final ValueComparer<T> comparer;

	/**
	 * Creates instance.
	 * @param comparer Actual comparer to delegate compare to.
	 */
	public ComparatorAdapter(ValueComparer<T> comparer)
	{
		this.comparer = comparer;
	}

	@Override
	public int compare(T a, T b)
	{
		// Results and exceptions come straight from the wrapped comparer, with no null handling
		// added.
		return comparer.compare(a, b);
	}
}
