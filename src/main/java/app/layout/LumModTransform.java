/*
 * Colour effect that multiplies a colour's HSL lightness by the inherited scale, keeps the
 * original alpha, and writes the scale under the name lumMod.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

public final class LumModTransform extends ColorEffect {
    public LumModTransform() {
    }

    @Override
    public final Color2 transform(Color2 color2) {
        HslColor hslcolor = new HslColor(color2);
        hslcolor.setLightness(hslcolor.lightness * scale);
        return new Color2(color2.alpha(), hslcolor.toRgb());
    }

    @Override
    public final void setAttribute(String string, DocxWriter docxwriter) {
        writeNamedValue("lumMod", string, scale, docxwriter);
    }

    @Override
    public final ColorEffect createEmpty() {
        return new LumModTransform();
    }

    @Override
    public final int getIndex() {
        return 18;
    }
}
