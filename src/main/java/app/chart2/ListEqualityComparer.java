/*
 * Compares PathBuilder lists entry by entry in order, delegating entry hashing and equality to
 * ColorEntryComparer.
 */
package app.chart2;

public class ListEqualityComparer extends Equivalence {
    public static final ListEqualityComparer INSTANCE = new ListEqualityComparer();

    @Override
    public int computeHash(Object value) {
        PathBuilder list = (PathBuilder) value;
        int hash = 0;
        // An empty list hashes to 0. Otherwise the hash starts at 17 and each entry multiplies it
        // by 486187739 and adds its own hash, wrapping on int overflow, so a single entry with
        // hash 5 gives -324743024.
        if (list.size() != 0) {
            int accumulated = 17;
            for (int index = 0; index < list.size(); index++) {
                Extent entry = list.getEntry(index);
                accumulated = accumulated * 486187739 + ColorEntryComparer.INSTANCE.hashEntry(entry);
            }
            return accumulated;
        }
        return hash;
    }

    @Override
    public boolean areEqual(Object first, Object second) {
        PathBuilder firstList = (PathBuilder) first;
        PathBuilder secondList = (PathBuilder) second;
        // Both arguments must be non-null lists; differing sizes return false before any entry is
        // compared.
        if (firstList.size() != secondList.size()) {
            return false;
        }
        for (int index = 0; index < firstList.size(); index++) {
            Extent firstEntry = firstList.getEntry(index);
            Extent secondEntry = secondList.getEntry(index);
            if (!ColorEntryComparer.INSTANCE.equalsEntry(firstEntry, secondEntry)) {
                return false;
            }
        }
        return true;
    }
}
