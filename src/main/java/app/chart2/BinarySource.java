/*
 * Declares a source that hands out its content as a byte array.
 */
package app.chart2;

public interface BinarySource
{
    byte[] getBytes();
}
