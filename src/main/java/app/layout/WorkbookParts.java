/*
 * Groups a workbook's shared strings, theme, workbook table and styles as plain fields.
 */
package app.layout;

public final class WorkbookParts
{
    public DocumentState sharedStrings;
    public Visitor3 theme;
    public NameTable2 workbook;
    public StyleCollection2 styles;
}
