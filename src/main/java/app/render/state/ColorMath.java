/*
 * Raster-style color logic on RgbColor values, where the ArgbColor subtype adds an alpha byte.
 * invert flips the color bits, while bitwiseOr and bitwiseAnd combine channels. Each of these
 * turns some results fully transparent, depending on alpha and a grey average. nand composes
 * invert with bitwiseAnd, and xor is built only from nand calls, so every transparency rule
 * applies at each step.
 */
package app.render.state;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import f.g.b.yf0.color.ArgbColor;
import f.g.b.yf0.color.RgbColor;

/**
 * Bitwise operations on colors.
 */
public class ColorMath {
    /**
     * Marker color: invert sends it to transparent and sends an all-zero ARGB color back to it.
     */
    public static RgbColor baseColor = new RgbColor((byte) 242, (byte) 244, (byte) 243);

    public static RgbColor invert(RgbColor color) {
        if (color.equals(baseColor))
            return new ArgbColor(Color2.getTransparent().copy());

        // Bitwise complement per channel, e.g. red 0x10 becomes 0xEF.
        byte r = (byte) ~color.red;
        byte g = (byte) ~color.green;
        byte b = (byte) ~color.blue;

        if (ObjectConverter.isInstanceOfType(color, ArgbColor.class)) {
            if (color.toArgb().toInt() == 0)
                return baseColor;

            var tcolor = (ArgbColor) color;
            if (tcolor.alpha != (byte) 0) {
                // Average of the inverted channels, since the divide and multiply by 255 cancel.
                // Inverted channels 200, 100 and 30 average 110, which the threshold below turns
                // transparent.
                float gray = ((r & 0xff) + (g & 0xff) + (b & 0xff)) / 3f / (float) 255 * (float) 255;
                byte value = ObjectConverter.toByte(gray, 13);
                if ((value & 0xff) <= 128)
                    value = (byte) 0;
                else
                    value = (byte) 255;

                // Assign tricolor grey value to transparent value.
                if (value == (byte) 0)
                    return new ArgbColor(Color2.getTransparent().copy());

                // An average above 128 returns the inverted color without alpha.
                return new RgbColor(r, g, b);
            }

            // A fully transparent ARGB input that is not all zero inverts to white.
            return new RgbColor(Color2.getWhite().copy());
        }

        // Plain RgbColor inputs keep only the inverted channels.
        return new RgbColor(r, g, b);
    }

    public static RgbColor bitwiseOr(RgbColor color1, RgbColor color2) {
        // Channels are masked to 0 to 255 before combining, so sign extension of the bytes cannot
        // set high bits.
        byte red = (byte) (color1.red & 0xff | color2.red & 0xff);
        byte green = (byte) (color1.green & 0xff | color2.green & 0xff);
        byte blue = (byte) (color1.blue & 0xff | color2.blue & 0xff);

        if (ObjectConverter.isInstanceOfType(color1, ArgbColor.class) &&
                ObjectConverter.isInstanceOfType(color2, ArgbColor.class)) {
            // Both inputs carry alpha, so alpha is ORed like the channels.
            byte alpha = (byte) ((ObjectConverter.as(color1, ArgbColor.class)).alpha & 0xff |
                    (ObjectConverter.as(color2, ArgbColor.class)).alpha & 0xff);

            return new ArgbColor(alpha, red, green, blue);
        }

        if (ObjectConverter.isInstanceOfType(color1, ArgbColor.class) ||
                ObjectConverter.isInstanceOfType(color2, ArgbColor.class)) {
            if (ObjectConverter.isInstanceOfType(color1, ArgbColor.class)) {
                // Only color1 has alpha and it is zero, so the grey average of color2 decides:
                // 100, 120 and 140 average 120, at most 128, so the result is transparent.
                if (((ArgbColor) color1).alpha == (byte) 0) {
                    long sum2 = (color2.red & 0xff) + (color2.green & 0xff) + (color2.blue & 0xff);
                    double div2 = (double) sum2;
                    double div1 = div2 / 3;
                    byte s2 = (byte) div1;
                    s2 &= (byte) 0xff;

                    // Assign tricolor grey value to transparent value.
                    if ((s2 & 0xff) <= 128)
                        return new ArgbColor(Color2.getTransparent().copy());

                    return new RgbColor(red, green, blue);
                }
            } else if ((ObjectConverter.as(color2, ArgbColor.class)).alpha == (byte) 0) {
                long sum1 = (color1.red & 0xff) + (color1.green & 0xff) + (color1.blue & 0xff);
                double div2 = (double) sum1;
                double div1 = div2 / 3;
                byte s2 = (byte) div1;
                s2 &= (byte) 0xff;

                // Assign tricolor grey value to transparent value.
                if ((s2 & 0xff) <= 128)
                    return new ArgbColor(Color2.getTransparent().copy());

                return new RgbColor(red, green, blue);
            }

            // One input has non-zero alpha: the result drops alpha and keeps the ORed channels.
            return new RgbColor(red, green, blue);
        }

        return new RgbColor(red, green, blue);
    }

    public static RgbColor bitwiseAnd(RgbColor color1, RgbColor color2) {
        byte red = (byte) ((color1.red & 0xff) & (color2.red & 0xff));
        byte green = (byte) ((color1.green & 0xff) & (color2.green & 0xff));
        byte blue = (byte) ((color1.blue & 0xff) & (color2.blue & 0xff));

        if (ObjectConverter.isInstanceOfType(color1, ArgbColor.class) &&
                ObjectConverter.isInstanceOfType(color2, ArgbColor.class)) {
            byte alpha = (byte) ((ObjectConverter.as(color1, ArgbColor.class)).alpha & 0xff &
                    (ObjectConverter.as(color2, ArgbColor.class)).alpha & 0xff);

            return new ArgbColor(alpha, red, green, blue);
        }

        if (ObjectConverter.isInstanceOfType(color1, ArgbColor.class) ||
                ObjectConverter.isInstanceOfType(color2, ArgbColor.class)) {
            if (ObjectConverter.isInstanceOfType(color1, ArgbColor.class)) {
                // Only color1 is transparent: s1 is 255 minus color2's average, taken in bytes,
                // and it is zero only when that average is 255, so only a pure white color2 gives
                // a transparent result.
                if (((ArgbColor) color1).alpha == (byte) 0) {
                    long sum2 = (color2.red & 0xff) + (color2.green & 0xff) + (color2.blue & 0xff);
                    double div2 = (double) sum2;
                    double div1 = div2 / 3;
                    byte s2 = (byte) div1;
                    s2 &= 0xff;
                    byte r1 = (byte) (255 - s2);
                    byte s1 = r1;
                    s1 &= 0xff;

                    // Assign tricolor grey value to transparent value.
                    if ((s1 & 0xff) == 0)
                        return new ArgbColor(Color2.getTransparent().copy());

                    return new RgbColor(red, green, blue);
                }
            } else if ((ObjectConverter.as(color2, ArgbColor.class)).alpha == (byte) 0) {
                // Mirror case with color2 transparent; color1 must be pure white for a transparent
                // result.
                long sum1 = (color1.red & 0xff) + (color1.green & 0xff) + (color1.blue & 0xff);
                double div2 = (double) sum1;
                double div1 = div2 / 3;
                byte s2 = (byte) div1;
                s2 &= 0xff;
                byte r1 = (byte) (255 - s2);
                byte s1 = r1;
                s1 &= 0xff;

                // Assign tricolor grey value to transparent value.
                if ((s1 & 0xff) == 0)
                    return new ArgbColor(Color2.getTransparent().copy());

                return new RgbColor(red, green, blue);
            }

            // A non-zero alpha on the single ARGB input is dropped.
            return new RgbColor(red, green, blue);
        }

        return new RgbColor(red, green, blue);
    }

    public static RgbColor nand(RgbColor color1, RgbColor color2) {
        return invert(bitwiseAnd(color1, color2));
    }

    public static RgbColor xor(RgbColor color1, RgbColor color2) {
        // XOR from four NANDs: for bits a and b, nand(nand(a, nand(a,b)), nand(b, nand(a,b)))
        // equals a xor b.
        return nand(nand(color1, nand(color1, color2)), nand(color2, nand(color1, color2)));
    }
}
