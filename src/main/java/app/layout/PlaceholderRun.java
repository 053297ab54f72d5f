/*
 * Run of type 9245 whose spacing is its line box length, or 0 when it has no owner. Copies carry
 * over only what copyLinksTo transfers.
 */
package app.layout;

/** A placeholder run. */
public final class PlaceholderRun extends RunBase {
    public PlaceholderRun() { super(9245); }

    @Override
    public int getSpacing() throws Exception {
        return getOwner() == null ? 0 : getLineBox().getLength();
    }

    @Override
    public Span createCopy() throws Exception {
        PlaceholderRun copy = new PlaceholderRun();
        copyLinksTo(copy);
        return copy;
    }
}
