/*
 * Holds up to two removable nodes, a primary name token and a secondary page-number node, plus a
 * tag. releaseAll detaches each held node that still has a parent and clears both references.
 */
package app.layout;

public final class DualHandle {
    public PageNumberNode secondary;
    public NameToken primary;
    public int tag;

    public final boolean hasSecondary() {
        return secondary != null;
    }

    public final boolean hasPrimary() {
        return primary != null;
    }

    public final void releaseAll() {
        if (primary != null) {
            if (primary.getParentNode() != null) {
                primary.remove();
            }
            primary = null;
        }

        if (secondary != null) {
            if (secondary.getParentNode() != null) {
                secondary.remove();
            }
            secondary = null;
        }
    }
}
