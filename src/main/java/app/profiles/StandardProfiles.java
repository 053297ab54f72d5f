package app.profiles;

import app.io2.MemoryStream;
import f.g.b.yf0.wrapper.Holder;

import java.io.ByteArrayOutputStream;

/**
 * The ICC profiles used when an image brings none: a CMYK profile for the source side of a CMYK to
 * RGB conversion and an sRGB profile for the target side. Both are built here as version 2
 * profiles with an XYZ connection space: sRGB as primaries and tone curves, CMYK as 16-bit lookup
 * tables between the plain CMYK-RGB relation (r = (1 - c)(1 - k) ..., and back without black
 * generation) and the sRGB colours. Each call gives a fresh stream at 0.
 */
public class StandardProfiles {

    /** sRGB primaries adapted to the D50 connection white, by rows X, Y, Z over r, g, b. */
    static final double[] SRGB_TO_XYZ = {
        0.4360747, 0.3850649, 0.1430804,
        0.2225045, 0.7168786, 0.0606169,
        0.0139322, 0.0971045, 0.7141733 };
    static final double[] D50 = { 0.9642, 1.0, 0.8249 };
    /** Built once; the streams handed out are read-only. */
    static final byte[] CMYK_PROFILE = cmyk();
    static final byte[] SRGB_PROFILE = srgb();

    public static Holder fallbackSource() {
        return new Holder(new MemoryStream(CMYK_PROFILE, false));
    }

    public static Holder fallbackTarget() {
        return new Holder(new MemoryStream(SRGB_PROFILE, false));
    }

    static byte[] srgb() {
        byte[] curve = new byte[12 + 2 * 256];
        put(curve, 0, tag("curv"));
        put(curve, 8, 256);
        for (int i = 0; i < 256; i++)
            put16(curve, 12 + 2 * i, encode(toLinear(i / 255.0)));
        return profile("mntr", "RGB ",
            new String[] { "wtpt", "rXYZ", "gXYZ", "bXYZ", "rTRC", "gTRC", "bTRC" },
            new byte[][] { xyz(D50[0], D50[1], D50[2]), xyz(SRGB_TO_XYZ[0], SRGB_TO_XYZ[3], SRGB_TO_XYZ[6]),
                xyz(SRGB_TO_XYZ[1], SRGB_TO_XYZ[4], SRGB_TO_XYZ[7]), xyz(SRGB_TO_XYZ[2], SRGB_TO_XYZ[5], SRGB_TO_XYZ[8]),
                curve, curve, curve });
    }

    static byte[] cmyk() {
        // A2B0: CMYK on a 9-point grid to XYZ. B2A0: XYZ on a 33-point grid to CMYK, the grid
        // spaced by XYZ to the power 1 / 2.4 (through the input curves) to follow lightness.
        byte[] toPcs = lut(4, 3, 9, 2, u -> u, (in, out) -> {
            double[] rgb = new double[3];
            for (int i = 0; i < 3; i++)
                rgb[i] = toLinear((1 - in[i]) * (1 - in[3]));
            for (int i = 0; i < 3; i++)
                out[i] = (SRGB_TO_XYZ[3 * i] * rgb[0] + SRGB_TO_XYZ[3 * i + 1] * rgb[1] + SRGB_TO_XYZ[3 * i + 2] * rgb[2]) * 32768.0 / 65535.0;
        });
        double[] inverse = invert(SRGB_TO_XYZ);
        byte[] fromPcs = lut(3, 4, 33, 1024, u -> Math.pow(Math.min(1, u * 65535.0 / 32768.0), 1 / 2.4), (in, out) -> {
            double[] rgb = new double[3];
            for (int i = 0; i < 3; i++) {
                double v = 0;
                for (int j = 0; j < 3; j++)
                    v += inverse[3 * i + j] * Math.pow(in[j], 2.4);
                rgb[i] = toGamma(Math.max(0, Math.min(1, v)));
            }
            // No black generation: c = 1 - r, m = 1 - g, y = 1 - b and k = 0.
            for (int i = 0; i < 3; i++)
                out[i] = 1 - rgb[i];
            out[3] = 0;
        });
        return profile("prtr", "CMYK", new String[] { "wtpt", "A2B0", "B2A0" },
            new byte[][] { xyz(D50[0], D50[1], D50[2]), toPcs, fromPcs });
    }

    interface GridFunction {
        void apply(double[] in, double[] out);
    }

    /**
     * An 'mft2' table: identity matrix and output curves, input curves of the given length from
     * curve, and a grid filled from the function (values 0..1).
     */
    static byte[] lut(int inputs, int outputs, int grid, int curveLength, java.util.function.DoubleUnaryOperator curve, GridFunction function) {
        int points = (int) Math.pow(grid, inputs);
        byte[] t = new byte[52 + 2 * curveLength * inputs + 2 * points * outputs + 4 * outputs];
        put(t, 0, tag("mft2"));
        t[8] = (byte) inputs;
        t[9] = (byte) outputs;
        t[10] = (byte) grid;
        for (int i = 0; i < 3; i++)
            put(t, 12 + 16 * i, 0x10000);
        put16(t, 48, curveLength);
        put16(t, 50, 2);
        int p = 52;
        for (int i = 0; i < inputs; i++)
            for (int j = 0; j < curveLength; j++, p += 2)
                put16(t, p, encode(curve.applyAsDouble(j / (double) (curveLength - 1))));
        double[] in = new double[inputs];
        double[] out = new double[outputs];
        for (int n = 0; n < points; n++) {
            // The first channel varies slowest.
            for (int i = inputs - 1, rest = n; i >= 0; i--, rest /= grid)
                in[i] = (rest % grid) / (double) (grid - 1);
            function.apply(in, out);
            for (int o = 0; o < outputs; o++, p += 2)
                put16(t, p, encode(out[o]));
        }
        for (int o = 0; o < outputs; o++, p += 4)
            put16(t, p + 2, 0xFFFF);
        return t;
    }

    static byte[] profile(String deviceClass, String colorSpace, String[] names, byte[][] tags) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int offset = 132 + 12 * names.length;
        byte[] directory = new byte[12 * names.length];
        for (int i = 0; i < names.length; i++) {
            put(directory, 12 * i, tag(names[i]));
            put(directory, 12 * i + 4, offset + data.size());
            put(directory, 12 * i + 8, tags[i].length);
            data.write(tags[i], 0, tags[i].length);
            while (data.size() % 4 != 0)
                data.write(0);
        }
        byte[] result = new byte[offset + data.size()];
        put(result, 0, result.length);
        put(result, 8, 0x02100000);
        put(result, 12, tag(deviceClass));
        put(result, 16, tag(colorSpace));
        put(result, 20, tag("XYZ "));
        put(result, 36, tag("acsp"));
        for (int i = 0; i < 3; i++)
            put(result, 68 + 4 * i, (int) Math.round(D50[i] * 65536));
        put(result, 128, names.length);
        System.arraycopy(directory, 0, result, 132, directory.length);
        System.arraycopy(data.toByteArray(), 0, result, offset, data.size());
        return result;
    }

    static byte[] xyz(double x, double y, double z) {
        byte[] t = new byte[20];
        put(t, 0, tag("XYZ "));
        put(t, 8, (int) Math.round(x * 65536));
        put(t, 12, (int) Math.round(y * 65536));
        put(t, 16, (int) Math.round(z * 65536));
        return t;
    }

    static double toLinear(double v) {
        return v <= 0.04045 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    static double toGamma(double v) {
        return v <= 0.0031308 ? v * 12.92 : 1.055 * Math.pow(v, 1 / 2.4) - 0.055;
    }

    static int encode(double v) {
        return (int) Math.round(Math.max(0, Math.min(1, v)) * 65535);
    }

    static double[] invert(double[] m) {
        double det = m[0] * (m[4] * m[8] - m[7] * m[5]) - m[1] * (m[3] * m[8] - m[6] * m[5]) + m[2] * (m[3] * m[7] - m[6] * m[4]);
        return new double[] {
            (m[4] * m[8] - m[7] * m[5]) / det, (m[2] * m[7] - m[1] * m[8]) / det, (m[1] * m[5] - m[2] * m[4]) / det,
            (m[5] * m[6] - m[3] * m[8]) / det, (m[0] * m[8] - m[2] * m[6]) / det, (m[2] * m[3] - m[0] * m[5]) / det,
            (m[3] * m[7] - m[4] * m[6]) / det, (m[1] * m[6] - m[0] * m[7]) / det, (m[0] * m[4] - m[1] * m[3]) / det };
    }

    static int tag(String name) {
        return name.charAt(0) << 24 | name.charAt(1) << 16 | name.charAt(2) << 8 | name.charAt(3);
    }

    static void put(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    static void put16(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }
}
