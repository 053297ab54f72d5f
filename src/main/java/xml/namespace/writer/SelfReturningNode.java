package xml.namespace.writer;

// Node whose child selection and empty form are the node itself
public class SelfReturningNode extends CellValue {
    @Override
    public CellValue selectChild(String name) {
        return this;
    }

    /**
     * Terminal, so selecting a child never reaches another node.
     */
    @Override
    public boolean isTerminal() {
        return true;
    }

    @Override public CellValue getEmpty() { return this; }

    public SelfReturningNode(ParseContext context) {
        super(context);
    }
}
