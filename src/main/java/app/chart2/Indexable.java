package app.chart2;

/**
 * Tag5 element with a settable integer index.
 */
public interface Indexable extends Tag5 {
    int getIndex();

    void setIndex(int value);
}
