/*
 * Record of a font table's tag, offset, length and checksum; FontTableBase fills tag and length.
 */
package font.opentype.layout;

public class TableHeader
{
    public long checksum;

    public long length;

    public String tag;

    public long offset;
}
