/*
 * Holds a position over a CompositeNode source: index -1 with both current items null means
 * nothing is selected, the state that the constructor and reset() set up.
 */
package app.layout;

import app.codec2.CompositeNode;
import app.codec2.GraphicsStateScope;
import app.codec2.IndefiniteSet;

public final class ReaderCursor {

    public GraphicsStateScope currentItem;
    public IndefiniteSet cursorItem;
    public CompositeNode source;
    public int index;

    public ReaderCursor(CompositeNode source)
    {
        this.source = source;
        this.reset();
    }

    public final void reset()
    {
        this.index = -1;
        this.currentItem = null;
        this.cursorItem = null;
    }
}
