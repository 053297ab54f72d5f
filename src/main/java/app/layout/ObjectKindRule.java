/*
 * Fixed rule object for one of eight accepted kind codes: it reports that kind, treats leaf types
 * as terminal, and allows no children and no group items.
 */
package app.layout;

public final class ObjectKindRule
extends DefaultProperties3 {
    public int depth = 0;
    public int kind;

    public ObjectKindRule(int kind) {
        // Any other code throws IllegalStateException, so invalid kinds fail at construction.
        if (kind == 7 || kind == 8 || kind == 11 || kind == 12 || kind == 14 || kind == 16 || kind == 24 || kind == 25) {
            this.kind = kind;
            return;
        }
        throw new IllegalStateException("Please report exception");
    }

    @Override
    public final int getKind() {
        return this.kind;
    }

    @Override
    public final boolean isTerminal(Node2 node2) {
        return DefaultProperties3.isLeafType(node2);
    }

    @Override
    public final boolean allowsChildren() {
        return false;
    }

    @Override
    public final boolean isGroupItem() {
        return false;
    }
}
