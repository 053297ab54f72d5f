package app.layout;

/**
 * A series with a settable point count and position index.
 */
public interface IndexedSeries {
    int getCount();

    void setCount(int count);

    int getIndex();

    void setIndex(int index);
}
