/*
 * Builds one static IntHashMap that registers the Unicode space characters U+2000 through U+200A,
 * each with the ASCII space value 0x20. Every TagTable passes that same map object to the
 * ParamsHolder constructor.
 */
package app.codec2;

public final class TagTable
        extends ParamsHolder
{
    public static IntHashMap defaultTable;

    static
    {
        // U+2000..U+200A are all registered with the value 0x20
        defaultTable = new IntHashMap();
        defaultTable.insert('\u2000', 0x20, true);
        defaultTable.insert('\u2001', 0x20, true);
        defaultTable.insert('\u2002', 0x20, true);
        defaultTable.insert('\u2003', 0x20, true);
        defaultTable.insert('\u2004', 0x20, true);
        defaultTable.insert('\u2005', 0x20, true);
        defaultTable.insert('\u2006', 0x20, true);
        defaultTable.insert('\u2007', 0x20, true);
        defaultTable.insert('\u2008', 0x20, true);
        defaultTable.insert('\u2009', 0x20, true);
        defaultTable.insert('\u200a', 0x20, true);
    } // static

    public TagTable()
    {
        super(defaultTable);
    } // TagTable

} // class TagTable
