/*
 * Base for path elements held by a parent composite. copy uses clone and rethrows
 * CloneNotSupportedException as IllegalStateException.
 */
package app.codec2;

public abstract class PathNode implements Cloneable {
    public CompositeElement parent;

    public Object cloneNode() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void accept(ElementVisitor visitor) throws Exception;

    public PathNode copy() {
        return (PathNode) this.cloneNode();
    }
}
