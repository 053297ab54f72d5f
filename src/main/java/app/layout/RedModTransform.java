/*
 * A color effect that multiplies only the red channel by scale, rounding the result, and writes
 * that scale under the name redMod; its index is 21.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class RedModTransform extends ColorEffect {
    @Override
    public final Color2 transform(Color2 c) {
        return new Color2(c.alpha(), MathUtil2.round(c.red() * scale), c.green(), c.blue());
    }

    @Override
    public final void setAttribute(String tag, DocxWriter doc) {
        ColorEffect.writeNamedValue("redMod", tag, scale, doc);
    }

    @Override
    public final ColorEffect createEmpty() {
        return new RedModTransform();
    }

    @Override
    public final int getIndex() {
        return 21;
    }
}
