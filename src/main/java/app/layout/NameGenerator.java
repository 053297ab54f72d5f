/*
 * Produces sequential names for cells, rows, columns and tables by incrementing counters that live
 * on the owning OdtDocumentWriter. Every generator sharing that writer therefore draws from the
 * same sequences. The generator also keeps a stack of pending TableLayout2 objects, with peek
 * access, and a StyleWriter built on the same owner. isAllowed decides from the writer's export
 * phase and flags whether a table element may be handled.
 */
package app.layout;

import app.codec2.ReverseStack;
import app.codec2.StringUtils2;

public final class NameGenerator
{
    public OdtDocumentWriter owner;
    public ReverseStack<TableLayout2> pending;
    public StyleWriter helper;
    
    public NameGenerator(final OdtDocumentWriter owner) {
        super();
        this.pending = new ReverseStack<TableLayout2>();
        this.owner = owner;
        this.helper = new StyleWriter(this.owner);
    }
    
    public final String nextCell() {
        final OdtDocumentWriter owner = this.owner;
        // The counter is incremented before formatting, so a count of 0 yields "Cell1". The row,
        // column and table methods follow the same pattern.
        ++owner.cellCount;
        return StringUtils2.format("Cell{0}", this.owner.cellCount);
    }
    
    public final String nextRow() {
        final OdtDocumentWriter owner = this.owner;
        ++owner.rowCount;
        return StringUtils2.format("Row{0}", this.owner.rowCount);
    }
    
    public final String nextColumn() {
        final OdtDocumentWriter owner = this.owner;
        ++owner.columnCount;
        return StringUtils2.format("Column{0}", this.owner.columnCount);
    }
    
    public final String nextTable() {
        final OdtDocumentWriter owner = this.owner;
        ++owner.tableCount;
        return StringUtils2.format("Table{0}", this.owner.tableCount);
    }
    
    public final TableLayout2 peekPending() {
        return this.pending.peek();
    }
    
    public final boolean isAllowed(final TableElement tableElement) throws Exception {
        final boolean hasFrameWithType = OdtDocumentWriter.hasFrameWithType(tableElement);
        // Returns true in any of these cases: the element passes both phase checks; its parent is
        // an inline drawing shape; the writer is inside a comment; or the export phase is 6. The
        // first phase check passes outside the preview phase or when the element has no frame. The
        // second passes outside phases 3 and 4, or when it has a frame.
        if (((!this.owner.isPreviewPhase() || !hasFrameWithType) && ((this.owner.exportPhase != 3 && this.owner.exportPhase != 4) || hasFrameWithType)) || (tableElement.getParentNode() instanceof DrawingShape && Units.isInlineShape((DrawingShape)tableElement.getParentNode())) || this.owner.inCommentFlag || this.owner.exportPhase == 6) {
            return true;
        }
        return false;
    }
}
