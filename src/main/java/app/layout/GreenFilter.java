/*
 * Colour effect with index 9 that replaces a colour's green channel with scale times 255, rounded,
 * and keeps alpha, red and blue, so a scale of 1.0 gives full green.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class GreenFilter extends ColorEffect {

    public int getIndex() {
        return 9;
    }

    public Color2 transform(Color2 color) {
        return new Color2(color.alpha(), color.red(), MathUtil2.round(this.scale * 255.0), color.blue());
    }

    public ColorEffect createEmpty() {
        return new GreenFilter();
    }

    public void setAttribute(String key, DocxWriter writer) {
        ColorEffect.writeNamedValue("green", key, this.scale, writer);
    }
}
