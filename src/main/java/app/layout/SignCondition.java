/*
 * Column iterator that steps by sign: direction index 2 moves by -1 and 3 by +1, and the
 * constructor rejects any other index.
 */
package app.layout;

public final class SignCondition extends CellIterator
{
	public SignCondition(LabelPosition enumerator)
	{
		super(enumerator);
		switch (enumerator.index)
		{
		case 2:
			sign = -1;
			return;
		case 3:
			sign = 1;
			return;
		}
		throwBadDirection();
		throw null;
	}

	public final boolean hasMoreCells()
	{
		return enumerator.advanceColumn(sign);
	}

	public int sign;
}
