/*
 * Holds a label, an enabled flag and a description, with both strings empty at first. cloneObject
 * and copy each return a shallow Object.clone copy and turn CloneNotSupportedException into
 * IllegalStateException.
 */
package app.layout;

public abstract class LabelStyle4 extends Copyable2 implements Cloneable {
    public String label = "";
    public boolean enabled;
    public String description = "";

    @Override
    public final Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Copyable2 copy() {
        Object cloned;
        try {
            cloned = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return (LabelStyle4) cloned;
    }
}
