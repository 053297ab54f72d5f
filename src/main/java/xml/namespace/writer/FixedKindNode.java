/*
 * A TypedNode whose kind() always reports the constant 11.
 */
package xml.namespace.writer;

public class FixedKindNode extends TypedNode {
    @Override
    public int kind() {
        return 11;
    }
}
