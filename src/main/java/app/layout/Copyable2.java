package app.layout;

/**
 * The state a structured document tag keeps for its type. typeCode names the type; copy gives a
 * copy of the state that the tag's own copy can change without touching this one.
 */
public abstract class Copyable2 implements Cloneable {
    public abstract int typeCode();

    public int getType() {
        return typeCode();
    }

    /** A member-wise copy of this state. */
    public Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public Copyable2 copy() {
        return (Copyable2) cloneObject();
    }
}
