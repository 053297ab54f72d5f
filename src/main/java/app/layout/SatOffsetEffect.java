/*
 * Shifts a color's saturation by the effect's scale in HSL space and keeps the original alpha.
 * Index 25 and the satOff attribute name identify it when written.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

public final class SatOffsetEffect extends ColorEffect {
    @Override
    public final int getIndex() {
        return 25;
    }

    @Override
    public final Color2 transform(Color2 color) {
        HslColor item = new HslColor(color);
        // The scale is added as an offset, not multiplied, so a scale of 0 leaves saturation
        // unchanged.
        item.setSaturation(item.saturation + this.scale);
        return new Color2(color.alpha(), item.toRgb());
    }

    @Override
    public final void setAttribute(String attrId, DocxWriter callback) {
        ColorEffect.writeNamedValue("satOff", attrId, this.scale, callback);
    }

    @Override
    public final ColorEffect createEmpty() {
        return new SatOffsetEffect();
    }
}
