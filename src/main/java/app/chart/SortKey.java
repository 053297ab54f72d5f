package app.chart;

/**
 * Sort structure used for Comparable sorting according to an order value and an index.
 * An order value of -10000 means that no order is given.
 */
public class SortKey implements Comparable
{
	public int index;
	public int order;

	@Override
	public int compareTo(Object obj)
	{
		// A key sorts before null.
		if (obj == null)
			return -1;

		// -10000 marks a missing order, which must not sort as equal to a declared one
		SortKey rhs = (SortKey)obj;
		// Never returns 0: equal keys, even a key compared with itself, give -1.
		if (order == -10000 && rhs.order == -10000)
		{
			// when neither has an order, sort by index
			if (index > rhs.index)
				return 1;
			else
				return -1;
		}

		// if only one order is declared, the undeclared one is moved to the end
		else if (order == -10000 || rhs.order == -10000)
		{
			// Puts the undeclared key last only while declared orders stay above -10000.
			if (order > rhs.order)
				return -1;
			else
				return 1;
		}

		else if (order > rhs.order)
			return 1;

		// when both objects have the same order value, sort by index
		else if (order == rhs.order && index > rhs.index)
			return 1;
		else
			return -1;
	}

	public SortKey(int idx, int ord)
	{
		this.index = idx;
		this.order = ord;
	}
}
