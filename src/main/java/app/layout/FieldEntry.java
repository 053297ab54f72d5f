/*
 * Plain holder whose constructor sets a field's name, two string arguments and a BookmarkNote
 * style; all four stay publicly writable.
 */
package app.layout;

public final class FieldEntry
{
    public String arg1;
    public String arg2;
    public String name;
    public app.layout.BookmarkNote style;
    
    public FieldEntry(final String name, final String arg1, final String arg2, final app.layout.BookmarkNote style) {
        this.name = name;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.style = style;
    }
}
