package app.layout;

/** A separator run (character 3, the note separator): as the placeholder run, measured by its owner. */
public final class SeparatorRun extends RunBase {
    public SeparatorRun() { super(9244); }

    @Override
    public int getSpacing() throws Exception {
        // Spacing equals the owner's length, or 0 when there is no owner.
        return getOwner() == null ? 0 : getLineBox().getLength();
    }

    @Override
    public Span createCopy() throws Exception {
        SeparatorRun copy = new SeparatorRun();
        copyLinksTo(copy);
        return copy;
    }
}
