package app.chart2;

/** A transition value with an index. */
public interface IndexedItem2 {
    int getIndex();

    void setIndex(int index);
}
