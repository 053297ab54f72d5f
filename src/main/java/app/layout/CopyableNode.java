/*
 * Gives the state a copy through clone(): cloneSelf returns the bare clone, while copy also passes
 * the clone to copyTo before returning it. A refused clone is rethrown as an
 * IllegalStateException.
 */
package app.layout;

public final class CopyableNode extends CloneableState implements Cloneable {

    public CopyableNode(TitledChartElement owner) {
        super(owner);
    }

    @Override
    public final Object cloneSelf() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final CloneableState copy() {
        CopyableNode copy;
        try {
            copy = (CopyableNode) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        copyTo(copy);
        return copy;
    }
}
