package app.layout;

/**
 * Counters start at 1 with step 1. A slot without a node counts as detached.
 */
public final class StyleSlot {
    public int startNumber = 1;
    public int currentNumber = 1;
    public int increment = 1;
    public StyleProperties3 properties;
    public ContentNode2 node;

    public StyleSlot(StyleProperties3 properties, ContentNode2 node) {
        this.properties = properties;
        this.node = node;
    }

    public final boolean isDetached() {
        return this.node == null;
    }
}
