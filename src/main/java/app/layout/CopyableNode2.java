/*
 * Copies start as a shallow clone from cloneObject, so copy then swaps the shared attributes list
 * for attributes.duplicate() rather than keep the original's reference.
 */
package app.layout;

public abstract class CopyableNode2 extends Copyable2 implements Cloneable {

    public ValueList attributes =
            new ValueList();

    @Override
    public final Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public final Copyable2 copy() {
        CopyableNode2 other =
                (CopyableNode2) cloneObject();
        other.attributes =
                attributes.duplicate();
        return other;
    }

}
