/*
 * A media feature for background-repeat with REPEAT as its default. It matches only repeat,
 * repeat-x, repeat-y and no-repeat values.
 */
package app.layout;

// CSS background-repeat property.
public final class BackgroundRepeatProperty extends MediaFeature {
    public BackgroundRepeatProperty() {
        super("background-repeat", false, CssValue.REPEAT);
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.is(CssValue.REPEAT) || value.is(CssValue.REPEAT_X) || value.is(CssValue.REPEAT_Y) || value.is(CssValue.NO_REPEAT);
    }
}
