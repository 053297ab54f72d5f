/*
 * Color effect that adds round(scale × 255) to the red channel and leaves alpha, green and blue
 * unchanged; for example, scale 0.2 adds 51. The sum is not clamped here. The effect is serialized
 * as "redOff", with index 22.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class RedOffsetTransform
extends ColorEffect {
    @Override
    public final Color2 transform(Color2 color2) {
        Object empty = Color2.Empty;
        return new Color2(color2.alpha(), MathUtil2.roundToInt(this.scale * 255.0) + color2.red(), color2.green(), color2.blue());
    }

    @Override
    public final void setAttribute(String string, DocxWriter documentWriter) {
        ColorEffect.writeNamedValue("redOff", string, this.scale, documentWriter);
    }

    @Override
    public final ColorEffect createEmpty() {
        return new RedOffsetTransform();
    }

    @Override
    public final int getIndex() {
        return 22;
    }
}
