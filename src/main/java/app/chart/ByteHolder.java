/*
 * Wraps a single byte array, which is null until assigned.
 */
package app.chart;

public class ByteHolder {

    public byte[] data;
}
