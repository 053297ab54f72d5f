package app.layout;

/**
 * A series with a settable point count and position index.
 */
public interface IndexedSeries {
    int getCount();

    void setCount(int count);

    int getIndex();

    void setIndex(int index);

    /** The id of the node this one answers to (a reply's parent comment); -1 for none. */
    default int getLinkedId() {
        return -1;
    }

    default void setLinkedId(int id) {
    }
}
