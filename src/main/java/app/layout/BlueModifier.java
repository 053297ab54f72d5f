/*
 * Color effect that scales only the blue channel by the inherited scale factor, and writes that
 * factor under the name blueMod.
 */
package app.layout;

import app.codec2.Color2;

public final class BlueModifier extends ColorEffect {
    @Override
    public final app.codec2.Color2 transform(app.codec2.Color2 originalColor) {
        // Alpha, red and green pass through unchanged. For example, blue 200 at scale 0.5 rounds
        // to 100.
        return new app.codec2.Color2(originalColor.alpha(), originalColor.red(), originalColor.green(),
                app.codec2.MathUtil.roundToInt(originalColor.blue() * this.scale));
    }

    @Override
    public final void setAttribute(String attrName, DocxWriter writer) {
        writeNamedValue("blueMod", attrName, this.scale, writer);
    }

    @Override
    public final ColorEffect createEmpty() {
        return new BlueModifier();
    }

    @Override
    public final int getIndex() {
        return 4;
    }
}
