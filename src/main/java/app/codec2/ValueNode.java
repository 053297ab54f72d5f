/*
 * Declares abstract nodes that report a name, format themselves for a qualified name and return a
 * simplified node.
 */
package app.codec2;

public abstract class ValueNode {

    public abstract String formatFor(QualifiedName href);

    public abstract String getName();

    public abstract ValueNode simplify();
    
}
