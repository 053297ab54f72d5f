/*
 * Holds one mutable byte with no behavior of its own.
 */
package app.chart;

public class ByteFlag {
    public byte value;
}
