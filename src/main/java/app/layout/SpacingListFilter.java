/*
 * Filters number-format tokens. accept decides whether a grouping symbol or minus sign is taken at
 * a given input position, format returns its items unchanged, and transform cleans a token list in
 * three passes. The passes first drop optional spacing markers that sit between two style name
 * references, then drop every style name reference. Finally, when every remaining item is a
 * currency number, string token or box merger, they insert line height mergers between consecutive
 * currency numbers.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.SymbolSource;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class SpacingListFilter implements LabelFormatter
{
	/**
	 * Accepts a grouping symbol that is not followed by a full group of digits, and a sign or grouping symbol once the
	 * result already holds a sign.
	 */
	@Override
	public final boolean accept(char ch, String input, int position, StringBuilder resultSoFar)
	{
		char negativeSign = NumberFormats.signChar();
		char digitSeparator = SymbolSource.groupingSymbol();

		if (ch != digitSeparator && ch != negativeSign)
		{
			// Characters other than these two are never accepted.
			return false;
		}

		String s = resultSoFar.toString();
		// Once the result already holds a sign, both characters are accepted without further
		// checks.
		if (!s.contains(Character.toString(negativeSign)))
		{
			boolean illegalSeparatorPos = false;

			if (ch == digitSeparator)
			{
				int groupingSize = NumberFormats.groupingSize();

				// With a grouping size of 0, the separator is never flagged, so it is rejected.
				if (groupingSize != 0)
				{
					illegalSeparatorPos = true;

					// There must be groupingSize characters after the position; for example, size
					// 3 at position 2 needs an input longer than 5, or the separator stays
					// flagged.
					if (position + groupingSize < input.length())
					{
						illegalSeparatorPos = false;

						for (int i = 0; i < groupingSize; i++)
						{
							// Example: for "1,234" with size 3 at position 1, indices 2 to 4 are
							// all digits, so the separator is legal and accept returns false.
							if (!Character.isDigit(input.charAt(position + i + 1)))
							{
								illegalSeparatorPos = true;
								break;
							}
						}
					}
				}
			}

			if (!illegalSeparatorPos)
			{
				return false;
			}
		}

		return true;
	}

	@Override
	public final ItemQueue format(ItemQueue items, PartAccessor accessor, String rightWord)
	{
		return items;
	}

	/**
	 * Drops style name references and the spacing markers between two of them, and puts line height mergers between
	 * adjacent currency numbers when every item can be merged.
	 */
	@Override
	public final ArrayList<Object> transform(ArrayList<Object> list, PartAccessor qz)
	{
		if (list.size() != 0)
		{
			ArrayList<Object> filtered = new ArrayList<Object>(list.size());

			for (int i = 0; i < list.size(); i++)
			{
				Class<SpacingMarker> clazz = SpacingMarker.class;
				Object o = list.get(i);
				SpacingMarker ss = (SpacingMarker)(clazz.isInstance(o) ? o : null);

				// Both neighbours must be references, so the first and last items never count as
				// being between them.
				boolean betweenReferences = (i != 0 && list.get(i - 1) instanceof StyleNameReference)
						&& (i != list.size() - 1 && list.get(i + 1) instanceof StyleNameReference);

				// Required markers are kept even when they sit between references.
				if (ss == null || ss.isRequired() || !betweenReferences)
				{
					filtered.add(o);
				}
			}

			list = filtered;
		}

		if (list.size() != 0)
		{
			ArrayList<Object> filtered = new ArrayList<Object>(list.size());

			for (Object o : list)
			{
				if (!(o instanceof StyleNameReference))
				{
					filtered.add(o);
				}
			}

			list = filtered;
		}

		if (list.size() > 1)
		{
			// A capacity of 2n-1 leaves room for one merger between each pair of items.
			ArrayList<Object> newList = new ArrayList<Object>(list.size() * 2 - 1);

			boolean allMergeable = true;

			for (Object entry : list)
			{
				if (!(entry instanceof CurrencyNumber || entry instanceof StringToken || entry instanceof BoxMerger))
				{
					allMergeable = false;
					break;
				}
			}

			if (allMergeable)
			{
				newList.add(list.get(0));

				for (int i = 1; i < list.size(); i++)
				{
					Object lastItem = Calculations.getFromSizeMinus(newList, 1);
					Object currentItem = list.get(i);

					// Example: [number, number, text, number] becomes [number, merger, number,
					// text, number].
					if (currentItem instanceof CurrencyNumber && (lastItem instanceof CurrencyNumber || lastItem instanceof PercentSpacing))
					{
						newList.add(new LineHeightMerger());
					}

					newList.add(currentItem);
				}
			}
			else
			{
				// When any item cannot be merged, the list is returned without mergers.
				newList = list;
			}

			list = newList;
		}

		return list;
	}
}
