/*
 * Mixes colors with per-channel bitwise operations: normalize complements red, green and blue,
 * union ORs two colors and intersect ANDs them, and nandColors and xorColors are chained from
 * intersect and normalize. ArgbColor inputs get extra checks on alpha and channel averages, which
 * can return defaultColor, a preset or a copy of Color2.prototype in place of the computed bytes.
 */
package f.g.b.yf0.drawing2;

import app.imaging.model.ArgbColor;
import app.imaging.model.RgbColor;
import app.registry.ObjectConverter;
import app.drawing3.Color2;

public class ColorOps {
    /**
     * Sentinel for normalize. An equal input yields an ArgbColor copy of Color2.prototype. An
     * ArgbColor whose toColor().toInt() is 0 gets this shared instance itself back, not a copy.
     */
    public static RgbColor defaultColor = new RgbColor((byte) -14, (byte) -12, (byte) -13);
    public static RgbColor normalize(RgbColor baseColor) {
        if (baseColor.equals(defaultColor))
            return new ArgbColor(Color2.prototype.copy());
        // Each byte is complemented, so red 10 becomes 245 and 255 becomes 0; a plain RgbColor
        // just returns these three bytes.
        byte r = (byte) ~((baseColor).red & 0xFF);
        byte g = (byte) ~((baseColor).green & 0xFF);
        byte b = (byte) ~((baseColor).blue & 0xFF);
        if (ObjectConverter.isInstanceOfType(baseColor, (ArgbColor.class))) {
            int intArgb = baseColor.toColor().toInt();
            if (intArgb == 0) {
                return defaultColor;
            } else {
                byte aByte = ObjectConverter.castOrNull(baseColor, ArgbColor.class).alpha;
                // With nonzero alpha, the complement is kept only if the mean of the complemented
                // channels, after ObjectConverter.toByte, is above 128. For example, 245, 55 and 0
                // give 100.0 before toByte. Otherwise a prototype copy is returned, and a kept
                // result is built from r, g and b only.
                if ((aByte & 0xFF) != 0) {
                    float mean = ((r & 0xFF) + (g & 0xFF) + (b & 0xFF)) / 3.0f / 255.0f * 255f;
                    int meanValue = ObjectConverter.toByte(mean, 0xD) & 0xFF;
                    byte maxByte = meanValue > 128 ? (byte) 255 : (byte) 0;
                    if ((maxByte & 0xFF) != 0) {
                        return new RgbColor(r, g, b);
                    } else {
                        return new ArgbColor(Color2.prototype.copy());
                    }
                } else {
                    // Zero alpha ignores the channels and returns Color2.getPreset164() wrapped as
                    // an RgbColor.
                    Color2 col = Color2.getPreset164();
                    return new RgbColor(col.copy());
                }
            }
        } else {
            return new RgbColor(r, g, b);
        }
    }
    /**
     * ORs each channel, so red 0x0F with 0xF0 gives 0xFF. Two ArgbColors also OR their alphas and
     * stay ArgbColor. A single ArgbColor gives a plain RgbColor, unless its alpha is 0 and the
     * other color's average is 128 or less; that case returns a prototype copy.
     */
    public static RgbColor union(RgbColor a, RgbColor b) {
        byte r = (byte) ((a.red & 0xFF) | (b.red & 0xFF));
        byte g = (byte) ((a.green & 0xFF) | (b.green & 0xFF));
        byte bCh = (byte) ((a.blue & 0xFF) | (b.blue & 0xFF));
        if (ObjectConverter.isInstanceOfType(a,(ArgbColor.class))
                && ObjectConverter.isInstanceOfType(b,(ArgbColor.class))) {
            byte aA = ObjectConverter.castOrNull(a, ArgbColor.class).alpha;
            byte bA = ObjectConverter.castOrNull(b, ArgbColor.class).alpha;
            byte a_ = (byte) ((aA & 0xFF) | (bA & 0xFF));
            return new ArgbColor(a_, r, g, bCh);
        } else if (ObjectConverter.isInstanceOfType(a, (ArgbColor.class))
                || ObjectConverter.isInstanceOfType(b, (ArgbColor.class))) {
            boolean aIsArgb = ObjectConverter.isInstanceOfType(a, (ArgbColor.class));
            if (aIsArgb) {
                byte aVal = ObjectConverter.castOrNull(a, ArgbColor.class).alpha;
                int vA = aVal & 0xFF;
                if (vA == 0) {
                    // An average of three bytes stays within 0 to 255, so the cast and mask leave
                    // it unchanged. For example, 200, 100, 90 average 130 and keep the OR result,
                    // while 120, 120, 120 give the prototype.
                    int avg = (byte) (((b.red & 0xFF) + (b.green & 0xFF) + (b.blue & 0xFF)) / 3) & 0xFF;
                    byte maxByte = avg > 128 ? (byte) 255 : (byte) 0;
                    if ((maxByte & 0xFF) != 0) {
                        return new RgbColor(r, g, bCh);
                    } else {
                        return new ArgbColor(Color2.prototype.copy());
                    }
                } else {
                    return new RgbColor(r, g, bCh);
                }
            } else {
                byte vB = ObjectConverter.castOrNull(b, ArgbColor.class).alpha;
                int bA = vB & 0xFF;
                if (bA == 0) {
                    int avg = (byte) ((
                            (a.red & 0xFF) + (a.green & 0xFF) + (a.blue & 0xFF)) / 3) & 0xFF;
                    byte maxByte = avg > 128 ? (byte) 255 : (byte) 0;
                    if ((maxByte & 0xFF) != 0) {
                        return new RgbColor(r, g, bCh);
                    } else {
                        return new ArgbColor(Color2.prototype.copy());
                    }
                } else {
                    return new RgbColor(r, g, bCh);
                }
            }
        } else {
            return new RgbColor(r, g, bCh);
        }
    }
    /**
     * ANDs each channel, so 0x0C with 0x0A gives 0x08, and it ANDs the alphas when both inputs are
     * ArgbColor. The single-ArgbColor, zero-alpha case uses its own test below.
     */
    public static RgbColor intersect(RgbColor a, RgbColor b) {
        byte r = (byte) ((a.red & 0xFF) & (b.red & 0xFF));
        byte g = (byte) ((a.green & 0xFF) & (b.green & 0xFF));
        byte bCh = (byte) ((a.blue & 0xFF) & (b.blue & 0xFF));
        if (ObjectConverter.isInstanceOfType(a, (ArgbColor.class))
                && ObjectConverter.isInstanceOfType(b,(ArgbColor.class))) {
            byte aA = ObjectConverter.castOrNull(a, ArgbColor.class).alpha;
            byte bA = ObjectConverter.castOrNull(b, ArgbColor.class).alpha;
            byte a_ = (byte) ((aA & 0xFF) & (bA & 0xFF));
            return new ArgbColor(a_, r, g, bCh);
        } else if (ObjectConverter.isInstanceOfType(a, (ArgbColor.class))
                || ObjectConverter.isInstanceOfType(b,(ArgbColor.class))) {
            boolean aIsArgb = ObjectConverter.isInstanceOfType(a,(ArgbColor.class));
            if (aIsArgb) {
                byte vA = ObjectConverter.castOrNull(a, ArgbColor.class).alpha;
                int aA = vA & 0xFF;
                if (aA == 0) {
                    // This is 0 only when the other color's channels sum to 765, meaning all three
                    // are 255, and only then is the prototype returned. By contrast, 255, 255, 254
                    // averages 254, leaves 1 and keeps the AND result.
                    int vB = (byte) (255 - (
                            (b.red & 0xFF) + (b.green & 0xFF) + (b.blue & 0xFF)) / 3) & 0xFF;
                    byte m = vB > 0? (byte)255 : (byte)0;
                    if ((m & 0xFF) == 0) {
                        return new ArgbColor(Color2.prototype.copy());
                    } else {
                        return new RgbColor(r, g, bCh);
                    }
                } else {
                    return new RgbColor(r, g, bCh);
                }
            } else {
                byte vB  = ObjectConverter.castOrNull(b, ArgbColor.class).alpha;
                int aB = vB & 0xFF;
                if (aB == 0) {
                    int vB2 = (byte) (255 - (
                            (a.red & 0xFF) + (a.green & 0xFF) + (a.blue & 0xFF)) / 3) & 0xFF;
                    byte m = vB2 > 0? (byte)255 : (byte)0;
                    if ((m & 0xFF) == 0) {
                        return new ArgbColor(Color2.prototype.copy());
                    } else {
                        return new RgbColor(r, g, bCh);
                    }
                } else {
                    return new RgbColor(r, g, bCh);
                }
            }
        } else {
            return new RgbColor(r, g, bCh);
        }
    }
    /**
     * For plain RgbColor values that never equal defaultColor, this is a per-channel NAND, so 0x0C
     * and 0x0A give 0xF7.
     */
    public static RgbColor nandColors(RgbColor a, RgbColor b) {
        return normalize(intersect(a, b));
    }
    /**
     * Under the same condition, the four NANDs give per-channel XOR. With 0x0C and 0x0A, the inner
     * nand gives 0xF7, the outer two give 0xFB and 0xFD, and their nand gives 0x06.
     */
    public static RgbColor xorColors(RgbColor a, RgbColor b) {
        return nandColors(nandColors(a, nandColors(a, b)), nandColors(b, nandColors(a, b)));
    }
}
