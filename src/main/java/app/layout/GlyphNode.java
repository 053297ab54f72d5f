/*
 * Styled copyable node whose getTypeCode always reports the constant 4.
 */
package app.layout;

public final class GlyphNode extends StyledCopyable {

    @Override
    public int getTypeCode() {
        return 4;
    }
}
