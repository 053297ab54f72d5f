/*
 * Mutable holder for an embedded item's name, type, path and byte range.
 */
package app.chart2;

public class EmbeddedData {
    public String name;
    public String type;
    public String path;
    public byte[] data;
    public int length;
    public int offset;
}
