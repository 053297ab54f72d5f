/*
 * A StyledCopyable variant whose type code is always 0.
 */
package app.layout;

public final class DefaultAdjustment extends StyledCopyable {
    @Override
    public final int getTypeCode() {
        return 0;
    }
}
