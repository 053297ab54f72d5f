/*
 * Plain data holder for a size, level, hidden flag, type, index and label.
 */
package app.chart;

public class FormatInfo
{
    public int size;

    public byte level;

    public boolean hidden;

    public byte type;

    public int index;

    public String label;

}
