/*
 * Holds one ARGB color as four separate channel bytes and converts it to and from a Color2. It
 * gives the color value equality, a hash and a fixed serialized size of 4 bytes, one per channel.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public final class Color32 extends BaseData {
    public byte alpha;
    public byte blue;
    public byte green;
    public byte red;

    /**
     * Java bytes are signed, so each channel is masked with 0xFF to get 0 to 255. For example, a
     * stored byte of -1 becomes 255, not -1.
     */
    public final Color2 toColor() {
        return Color2.fromArgb(alpha & 0xFF, red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj, Color32.class)) {
            // Two colors are equal when all four channel bytes match, whatever object they are.
            boolean d = (alpha == ((Color32) obj).alpha) && (blue == ((Color32) obj).blue) && (green == ((Color32) obj).green) && (red == ((Color32) obj).red);

            return d;
        }
        return false;
    }

    public Color32() {
    }

    public Color32(Color2 color) {
        alpha = color.getAlpha();
        blue = color.getBlue();
        green = color.getGreen();
        red = color.getRed();
    }

    @Override
    public int size() {
        return 4;
    }

    @Override
    public int hashCode() {

        // Each masked channel is folded in with the multiplier 397 and XOR, alpha first. Equal
        // colors therefore get equal hashes.
        int hashCode = alpha & 0xFF;
        hashCode = (hashCode * 397) ^ (blue & 0xFF);
        hashCode = (hashCode * 397) ^ (green & 0xFF);
        hashCode = (hashCode * 397) ^ (red & 0xFF);
        return hashCode;
    }

    @Override
    public String toString() {
        // The raw signed bytes are printed here, so a channel holding 255 is shown as -1.
        return StringUtils.format("Alpha: {0}, Blue: {1}, Green: {2}, Red: {3}", alpha, blue, green, red);
    }
}
