/*
 * Pairs a Class with a value held through a WeakHolder wrapper.
 */
package app.chart2;

public final class TypedHolder<T>
{
	public TypedHolder(Class<T> type, T value)
	{
		this.type = type;
		this.holder = new app.text.WeakHolder(value);
	}

	public Class<T> type;
	public app.text.WeakHolder holder;
}
