package app.layout;

/**
 * One step of a complex selector: the compound selector on its right (target) and how the element
 * it matches relates to the element the part on its left must match.
 */
public abstract class Combinator {
    public AbstractTableFilter target;

    public Combinator(AbstractTableFilter target) {
        this.target = target;
    }

    /** The text written between the two parts. */
    public abstract String getSymbol();

    /** The first element the left part may match, seen from the element the target matched. */
    public abstract Descriptor first(Descriptor element);

    /** The next element to try after candidate failed; null when only one element is allowed. */
    public abstract Descriptor next(Descriptor candidate);
}
