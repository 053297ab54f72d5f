/*
 * Plain holder for text record bytes with their offsets, sizes, names and format defaults.
 */
package app.chart;

public class TextData
{
    public byte[] rawData;
    public DateValue font;
    public int dataOffset;
    public int dataLength;
    public int[] offsets;
    public int[] sizes;
    public String sheetName;
    public String label;
    public int version = 2;
    public int codePage = 1200;
}
