/*
 * Plain holder for a byte buffer, compression flag and size.
 */
package app.chart;

public class BlobHolder {
    public byte[] data;
    public boolean compressed;
    public int size;
}
