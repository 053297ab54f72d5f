package app.layout;

/**
 * Adds nothing to Category except the fixed kind 2.
 */
public final class Variant2 extends Category {
    @Override
    public final int getKind()
    {
        return 2;
    }
}
