/*
 * Decides from a document's load format and a table's first row whether the table is flagged, and
 * records the table's remaining width as a starting position with offset 0.
 */
package app.layout;

public final class ShapeFlagChecker {
    public boolean isFlagged;
    public int offset;
    public int position;

    /**
     * For load formats 10 and 11, the first row's level is looked up as a style, and a StyleNode
     * with an unmapped font sets the flag. Any other format is flagged outright.
     */
    public ShapeFlagChecker(Document document, TableElement table) {
        if (document.loadFormat == 10 || document.loadFormat == 11) {
            ParagraphProps rowFormat = table.getRows().getItemAt(0).properties;
            Object style = document.eventDispatcher.getById(rowFormat.getLevel(), false);
            StyleNode paragraphProps = style instanceof StyleNode ? (StyleNode) style : null;
            if (paragraphProps != null) {
                this.isFlagged |= FontTable2.hasUnmappedFont(paragraphProps);
            }
            int flags = rowFormat.getLook();
            // Flagged unless both 0x200 and 0x400 are set.
            this.isFlagged |= !((flags & 512) != 0 && (flags & 1024) != 0);
        } else {
            this.isFlagged = true;
        }
        this.position = table.getRemainingWidth();
        this.offset = 0;
    }
}
