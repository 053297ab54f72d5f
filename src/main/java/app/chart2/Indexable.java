package app.chart2;

/**
 * Visible element with a settable integer index.
 */
public interface Indexable extends Visible {
    int getIndex();

    void setIndex(int value);
}
