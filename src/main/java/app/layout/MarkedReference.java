/*
 * Pairs a ValueList2 target with a boolean flag, both publicly settable.
 */
package app.layout;

public final class MarkedReference {
    public ValueList2 target;
    public boolean flagged;

    public MarkedReference(ValueList2 target, boolean flagged) {
        this.target = target;
        this.flagged = flagged;
    }
}
