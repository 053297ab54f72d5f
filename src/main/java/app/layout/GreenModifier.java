/*
 * Color effect with index 10. It multiplies the green channel by scale, clamped by
 * MathUtil2.scaleClamp, and keeps alpha, red and blue unchanged. It writes itself under the name
 * greenMod.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

/**
 * Green modifier (greenMod) — scales the green channel.
 */
public final class GreenModifier extends ColorEffect {
    @Override
    public Color2 transform(Color2 color) {
        return new Color2(color.alpha(), color.red(), MathUtil2.scaleClamp(color.green() * scale), color.blue());
    }

    @Override
    public void setAttribute(String name, DocxWriter writer) {
        ColorEffect.writeNamedValue("greenMod", name, scale, writer);
    }

    @Override
    public ColorEffect createEmpty() {
        return new GreenModifier();
    }

    @Override
    public int getIndex() {
        return 10;
    }
}
