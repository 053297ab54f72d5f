package app.layout;

/** "a + b": the sibling just before matches the left part. */
public final class AdjacentCombinator extends Combinator {
    public AdjacentCombinator(AbstractTableFilter target) {
        super(target);
    }

    @Override
    public final String getSymbol() {
        return " + ";
    }

    @Override
    public final Descriptor first(Descriptor element) {
        return element.getPreviousSibling();
    }

    @Override
    public final Descriptor next(Descriptor candidate) {
        return null;
    }
}
