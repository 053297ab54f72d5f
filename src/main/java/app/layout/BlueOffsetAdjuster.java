/*
 * Shifts a color's blue channel by a fixed offset and leaves alpha, red and green as they were. It
 * also writes itself as a named "blueOff" value and can create a new empty instance.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;

public final class BlueOffsetAdjuster extends ColorEffect {
    @Override // app.layout.ColorEffect
    public final Color2 transform(Color2 color) {
        Object base = Color2.AliceBlue;
        int blue = color.blue();
        // scale is treated as a fraction of 255 and rounded, so a scale of 0.2 adds 51 to the blue
        // value.
        return new Color2(color.alpha(), color.red(), color.green(), blue + MathUtil2.roundToInt(this.scale * 255.0d));
    }

    @Override // app.layout.ColorEffect
    public final void setAttribute(String str, DocxWriter docxWriter) {
        ColorEffect.writeNamedValue("blueOff", str, this.scale, docxWriter);
    }

    @Override // app.layout.ColorEffect
    public final ColorEffect createEmpty() {
        return new BlueOffsetAdjuster();
    }

    @Override // app.layout.ColorEffect
    public final int getIndex() {
        return 5;
    }
}
