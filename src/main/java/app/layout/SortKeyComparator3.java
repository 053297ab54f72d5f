/*
 * Orders SortEntry items ascending by a weighted integer key. Each entry's value must be a
 * LineAttributes.
 */
package app.layout;

import java.util.Comparator;

public final class SortKeyComparator3 implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		SortEntry first = (SortEntry) obj1;
		SortEntry second = (SortEntry) obj2;

		final int firstKey;
		final int secondKey;
		try {
			// Weighted key: start, end, explicit flag and offset. For example, 2, 3,
			// explicit, 4 gives 2000 + 300 + 10 + 4 = 2314.
			firstKey = first.start * 1000 + first.end * 100 + (((LineAttributes) first.value).explicit ? 1 : 0) * 10 + first.offset;
			secondKey = second.start * 1000 + second.end * 100 + (((LineAttributes) second.value).explicit ? 1 : 0) * 10 + second.offset;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		// A negative result puts obj1 first, and equal keys give 0.
		return firstKey - secondKey;
	}
}
