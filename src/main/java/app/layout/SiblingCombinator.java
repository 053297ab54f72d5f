package app.layout;

/** "a ~ b": any earlier sibling matches the left part. */
public final class SiblingCombinator extends Combinator {
    public SiblingCombinator(AbstractTableFilter target) {
        super(target);
    }

    @Override
    public final String getSymbol() {
        return " ~ ";
    }

    @Override
    public final Descriptor first(Descriptor element) {
        return element.getPreviousSibling();
    }

    @Override
    public final Descriptor next(Descriptor candidate) {
        return candidate.getPreviousSibling();
    }
}
