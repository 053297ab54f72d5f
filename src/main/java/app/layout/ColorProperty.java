/*
 * Declares the color media feature with a black default value; matches only values whose valueType
 * is 2.
 */
package app.layout;

import app.codec2.Color2;

public final class ColorProperty extends MediaFeature {
    public ColorProperty() {
        super("color", true, CssValueFactory.newColorValue(Color2.Black));
    }

    @Override
    public final boolean matches(CssValue value) {
        return value.valueType == 2;
    }
}
