package app.chart2;

/** A value with an index. */
public interface Indexed {
    int getIndex();

    void setIndex(int value);
}
