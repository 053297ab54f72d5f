package app.layout;

/**
 * The non-visual properties of a group: adds nothing to ClonablePart except the fixed kind 2.
 */
public final class Variant2 extends ClonablePart {
    @Override
    public final int getKind()
    {
        return 2;
    }
}
