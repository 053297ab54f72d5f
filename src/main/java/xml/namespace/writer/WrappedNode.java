/*
 * Wraps another CellValue: child selection is delegated to it, and each non-empty result is
 * extended with a node the factory creates from this wrapper, while the empty form comes from the
 * context.
 */
package xml.namespace.writer;

public class WrappedNode extends CellValue {
    public CellValue inner;

    @Override
    public CellValue getEmpty() {
        return context.emptyNode();
    }

    @Override
    public CellValue selectChild(String name) {
        CellValue result = inner.selectChild(name);
        if (result != context.emptyNode()) {
            return result.append(context.factory().create(this));
        }

        return context.emptyNode();
    }

    public WrappedNode(ParseContext expr, CellValue inner) {
        super(expr);
        this.inner = inner;
    }
}
