/*
 * Declares a series-state contract that exposes one byte value for reading and writing.
 */
package app.chart2;

public interface ByteValueHolder extends SeriesState
{
    byte getValue();

    void setValue(byte value);
}
