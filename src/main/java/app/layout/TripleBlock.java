/*
 * A StyledCopyable that only overrides getTypeCode, always returning 3.
 */
package app.layout;

public final class TripleBlock extends StyledCopyable {
    public TripleBlock() {
    }

    @Override
    public final int getTypeCode() {
        return 3;
    }
}
