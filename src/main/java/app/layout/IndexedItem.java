package app.layout;

/**
 * Single accessor; implementers supply their sprm code as an int.
 */
public interface IndexedItem {
    int getSprmCode();

    /** The markup tracker's name for the same value: a tag's markup level (1 inline, 2 block, 3 row, 4 cell). */
    default int getKind() {
        return getSprmCode();
    }
}
