package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

/**
 *	Implementation of a history list.
 */
public final class HistoryList<T> implements Cloneable
{
	public ArrayList<T> items = new ArrayList<T>();
	/**
	 * -1 means there is no current item, and checkCurrent then throws.
	 */
	public int currentIndex = -1;

	public HistoryList()
	{
	}

	/**
	 * Inserts right after the current item without moving currentIndex. Appends when the current
	 * item is last or the list is empty.
	 */
	public final void addItem(final T item)
	{
		if (currentIndex == items.size() - 1)
		{
			ByteUtil.addToList(items, item);
		}
		else
		{
			items.add(currentIndex + 1, item);
		}
	}

	public final int size()
	{
		return items.size();
	}

	/**
	 *	Check the boundaries of the <i>current</i> element index.
	 */
	public final void checkCurrent()
	{
		if (currentIndex < 0 || currentIndex >= items.size())
		{
			throw new IllegalStateException("There is no current object.");
		}
	}

	/**
	 *	Make the given item the current one.
	 *
	 *	@return false if the item is not in the list
	 */
	public final boolean moveTo(final T item)
	{
		// With duplicate items, the first equal item becomes current.
		int offset = items.indexOf(item);
		if (offset == -1)
		{
			return false;
		}

		this.currentIndex = offset;

		return true;
	}
}
