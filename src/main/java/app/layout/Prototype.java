/*
 * Base for copyable nodes. copy() calls clone() and rethrows CloneNotSupportedException as
 * IllegalStateException.
 */
package app.layout;

public abstract class Prototype implements Cloneable {

    public final Prototype copy() {
        Object copy;
        try {
            copy = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return (Prototype) copy;
    }
}
