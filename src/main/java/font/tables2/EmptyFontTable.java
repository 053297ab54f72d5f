/*
 * Provides a static FontCollection instance whose base constructor receives two nulls.
 */
package font.tables2;

public class EmptyFontTable extends FontCollection
{
    public static final EmptyFontTable empty = new EmptyFontTable();

    public EmptyFontTable()
    {
        super(null, null);
    }

}
