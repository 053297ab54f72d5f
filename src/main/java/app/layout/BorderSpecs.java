/*
 * Reads three border lists from a binary stream, using ranges from the file information block. All
 * three lists stay empty unless fReadOnlyRecommended is set.
 */
package app.layout;

public final class BorderSpecs {
    public PlcfList primaryBorder;
    public StringListHandler secondaryBorder;
    public ListSink tertiaryBorder;

    public BorderSpecs(FileInformationBlock fib, app.codec2.BinaryReader2 reader) throws Exception {
        primaryBorder = new PlcfList(0);
        secondaryBorder = new StringListHandler();
        tertiaryBorder = new ListSink();

        // The fields are assigned before this early return, so they are non-null on both paths.
        if (!fib.fReadOnlyRecommended) return;

        Point2 primary = fib.mainRanges.entryK;
        // Each list is read only when its range has a positive y, so a zero or negative y leaves
        // that list empty.
        if (primary.y > 0) primaryBorder.readEntryAt(reader, primary);

        Point2 secondary = fib.mainRanges.entryJ;
        if (secondary.y > 0) secondaryBorder.readEntries(reader, secondary.x, secondary.y);

        Point2 tertiary = fib.mainRanges.entryUpperF0;
        if (tertiary.y > 0) tertiaryBorder.readEntries(reader, tertiary.x, tertiary.y);
    }
}
