/*
 * Rotates a color's HSL hue by a stored offset while keeping its alpha, and writes that offset out
 * as a hueOff element.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.HslColor;
import app.codec2.StringUtils2;

public class HueShift extends OrderedKey {
    public CircularTime hue = new CircularTime(0.0d);

    @Override
    public final Color2 transform(Color2 color) {
        HslColor hsl = new HslColor(color);
        // The offset's toMinutes value is divided by 360 and added to the HSL hue, so an offset of
        // 90 adds 0.25.
        hsl.setHue(hsl.hue + (this.hue.toMinutes() / 360.0d));
        return new Color2(color.alpha(), hsl.toRgb());
    }

    @Override
    public final LayoutNode8 getParent() {
        // The copy shares the same CircularTime object.
        HueShift duplicate = new HueShift();
        duplicate.hue = this.hue;
        return duplicate;
    }

    @Override
    public final void setAttribute(String name, DocxWriter writer) {
        writer.writeElement(StringUtils2.format("{0}:hueOff", name), DrawingNamespaces.qualifyName(name, "val"), this.hue.millis);
    }

    @Override
    public boolean equals(Object obj) {
        HueShift other = HueShift.class.isInstance(obj) ? (HueShift) obj : null;
        // Equal only when both hues are null, or this hue isSameAs the other one, and the base
        // class also agrees.
        return (other != null && (this.hue != null || other.hue == null) && ((this.hue == null || this.hue.isSameAs(other.hue)) && super.equals(obj))) ? true : false;
    }

    @Override
    public int hashCode() {
        // A null hue hashes to 14, the same value the XOR starts from.
        return (this.hue != null ? 0xe ^ DoubleFormatter.hashOf(this.hue.millis) : 14);
    }

    @Override
    public final int getIndex() {
        return 14;
    }
}
