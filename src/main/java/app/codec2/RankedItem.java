/*
 * Pairs an integer key with a rank and orders by rank alone, so items with equal ranks compare
 * equal whatever their keys.
 */
package app.codec2;

public final class RankedItem implements Comparable {
    public int key;
    public int rank;

    public RankedItem(int id, int rank) {
        key = id;
        this.rank = rank;
    }

    @Override
    public final int compareTo(Object obj) {
        return RuntimeHelpers.compareInts(rank, ((RankedItem) obj).rank);
    }
}
