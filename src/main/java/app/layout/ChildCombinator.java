package app.layout;

/** "a > b": the parent matches the left part. */
public final class ChildCombinator extends Combinator {
    public ChildCombinator(AbstractTableFilter target) {
        super(target);
    }

    @Override
    public final String getSymbol() {
        return " > ";
    }

    @Override
    public final Descriptor first(Descriptor element) {
        return element.getParent();
    }

    @Override
    public final Descriptor next(Descriptor candidate) {
        return null;
    }
}
