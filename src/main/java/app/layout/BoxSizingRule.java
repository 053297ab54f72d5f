/*
 * Registers a box-sizing feature with CONTENT_BOX and accepts a value only when it is BORDER_BOX,
 * PADDING_BOX or INHERIT.
 */
package app.layout;

public final class BoxSizingRule extends MediaFeature {

    public BoxSizingRule() {
        super("box-sizing", true, CssValue.CONTENT_BOX);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.is(CssValue.BORDER_BOX)
                || value.is(CssValue.PADDING_BOX)
                || value.is(CssValue.INHERIT);
    }
}
