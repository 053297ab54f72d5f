package app.codec2;

/**
 * A leaf of the page's drawing tree that carries its own content (a bitmap tile, a named link
 * span); duplicate gives a copy of it.
 */
public abstract class ContentWriter extends PathNode {
    public Object duplicate() {
        return copy();
    }
}
