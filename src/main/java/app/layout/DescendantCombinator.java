package app.layout;

/** "a b": any ancestor matches the left part. */
public final class DescendantCombinator extends Combinator {
    public DescendantCombinator(AbstractTableFilter target) {
        super(target);
    }

    @Override
    public final String getSymbol() {
        return " ";
    }

    @Override
    public final Descriptor first(Descriptor element) {
        return element.getParent();
    }

    @Override
    public final Descriptor next(Descriptor candidate) {
        return candidate.getParent();
    }
}
