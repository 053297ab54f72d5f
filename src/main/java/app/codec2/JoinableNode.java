/*
 * Formats a node as text, with toString delegating to the abstract appendTo and joining parts with
 * a comma and a space.
 */
package app.codec2;

public abstract class JoinableNode {
    public abstract void appendTo(StringBuilder buffer, String separator);

    public abstract boolean matches(QualifiedName name);

    public abstract boolean isEmpty();

    @Override
    public final String toString() {
        StringBuilder buffer = new StringBuilder();
        appendTo(buffer, ", ");
        return buffer.toString();
    }
}
