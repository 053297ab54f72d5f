/*
 * An abstract walker with visit hooks and a stack of TableLayout2 frames, whose top is the current
 * frame. walkUntil pushes a frame for an element's container and steps it to that element's row.
 */
package app.layout;

import app.codec2.ReverseStack;

public abstract class TreeWalker {
    public boolean strict;
    public ReverseStack<TableLayout2> frames;
    
    public TreeWalker(final boolean strict) {
        this.strict = strict;
        this.frames = new ReverseStack<TableLayout2>();
    }
    
    public abstract void visitStart(final DocumentElement element) throws Exception;
    
    public abstract void visitEnd(final DocumentElement element) throws Exception;
    
    public abstract void visitLeaf(final TableElement element) throws Exception;
    
    public abstract void visitNode(final TableElement element) throws Exception;
    
    public abstract void advance() throws Exception;
    
    public abstract void finish() throws Exception;
    
    public final boolean hasFrames() {
        return this.frames.size() != 0;
    }
    
    /**
     * Peeks without checking size, so callers can test hasFrames first.
     */
    public final TableLayout2 currentFrame() {
        this.frames.size();
        return this.frames.peek();
    }
    
    /**
     * Pushes a new frame starting at row 0 and advances it until the current row's component is
     * the element or no row remains. The frame stays pushed either way.
     */
    public final void walkUntil(final DocumentElement documentElement) {
        documentElement.getContainer();
        final TableElement container = documentElement.getContainer();
        final TableLayout2 frame = new TableLayout2(container, 1);
        this.frames.push(frame);
        frame.rowIndex = 0;
        // Advance the new frame to the row holding the given element.
        while (frame.currentRow() != null && frame.currentRow().component != documentElement) {
            frame.nextRow();
        }
        frame.currentRow();
    }
}
