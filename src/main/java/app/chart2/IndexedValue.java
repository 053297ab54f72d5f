package app.chart2;

/**
 * Adds a settable integer index to Tag5.
 */
public interface IndexedValue extends Tag5
{
    int getIndex();
    void setIndex(int value);
}
