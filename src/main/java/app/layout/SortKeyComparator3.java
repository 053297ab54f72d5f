package app.layout;

import java.util.Comparator;

public final class SortKeyComparator3 implements Comparator {
	@Override
	public final int compare(Object obj1, Object obj2) {
		SortEntry first = (SortEntry) obj1;
		SortEntry second = (SortEntry) obj2;

		final int v1;
		final int v2;
		try {
			// Weighted key: thousands, hundreds, explicit flag and offset. For example, 2, 3,
			// explicit, 4 gives 2000 + 300 + 10 + 4 = 2314.
			v1 = first.thousands * 1000 + first.hundreds * 100 + (((LineAttributes) first.lineAttributes).explicit ? 1 : 0) * 10 + first.offset;
			v2 = second.thousands * 1000 + second.hundreds * 100 + (((LineAttributes) second.lineAttributes).explicit ? 1 : 0) * 10 + second.offset;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		return v1 - v2;
	}
}
