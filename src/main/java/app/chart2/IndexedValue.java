package app.chart2;

/**
 * Adds a settable integer index to Visible.
 */
public interface IndexedValue extends Visible
{
    int getIndex();
    void setIndex(int value);
}
