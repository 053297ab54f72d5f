/*
 * Color value with separate byte channels plus a packed argb int. Equality and hashing cover all
 * five fields, while conversion to a Color2 reads argb alone.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.Color2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ColorRef extends CloneableNode {
    public byte red;
    public byte green;
    public byte blue;
    public byte reserved;
    /**
     * Defaults to opaque black; nothing in this class derives it from red, green or blue.
     */
    public int argb = 0xff000000;

    @Override
    public boolean equals(Object obj) {
        boolean flag;
        if (ValueConverter.referenceEquals((Object) null, obj)) {
            flag = false;
        } else if (ValueConverter.referenceEquals(this, obj)) {
            flag = true;
        } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            flag = false;
        } else {
            ColorRef rgbQuad = (ColorRef) obj;
            flag = (this.red == rgbQuad.red && this.green == rgbQuad.green && this.blue == rgbQuad.blue && this.reserved == rgbQuad.reserved && this.argb == rgbQuad.argb);
        }

        return flag;
    }

    public final Color2 toColor() {
        // Only argb is read, so changing red, green or blue alone leaves the returned color
        // unchanged.
        return Color2.fromInt(this.argb);
    }

    /** toColor */
    public final Color2 getColor() {
        return toColor();
    }

    /** toColor */
    public final Color2 resolve() {
        return toColor();
    }

    @Override
    public int hashCode() {
        // Each channel is masked to unsigned before mixing with the 397 multiplier, so a byte of
        // -1 contributes 255.
        int num = this.red & 255;
        num *= 397;
        num ^= (this.green & 255);
        num *= 397;
        num ^= (this.blue & 255);
        num *= 397;
        num ^= (this.reserved & 255);
        num *= 397;
        return num ^ this.argb;
    }

    @Override
    public String toString() {
        return StringUtils.format("[Red: {0}, Green: {1}, Blue: {2}, Reserved: {3}]", this.red, this.green, this.blue, this.reserved);
    }
}
