/*
 * A StyleBlock2 whose sheetIndex starts at 1 and whose WrappedObject cache is built from
 * getChart().getExtension() on the first getCache call, then reused.
 */
package app.layout;

public final class SheetContext extends StyleBlock2
{
    public SheetContext(NameTable source)
    {
        super(source);
        sheetIndex = 1;
    }

    public final WrappedObject getCache()
    {
        if (cache == null)
        {
            cache = new WrappedObject(getChart().getExtension());
        }
        return cache;
    }

    public WrappedObject cache;
    public int sheetIndex;
    public NumberingStreamHandler extraSettings;
}
