/*
 * Styled copyable variant that reports type code 5.
 */
package app.layout;

public final class PriorityBand extends StyledCopyable {
    @Override // app.layout.StyledCopyable
    public final int getTypeCode() {
        return 5;
    }
}
