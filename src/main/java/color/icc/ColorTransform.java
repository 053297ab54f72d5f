/*
 * Serves as the base of the profile-driven colour stages: subclasses implement transform, and this
 * class turns profile header and tag data into a per-channel scale and offset. prepare fills scale
 * and offset according to mode and direction, and apply then uses them on three values, passing
 * through XYZ when the profile's connection space is Lab. create picks the stage subclass,
 * channelCount gives channel counts for colour space signatures, and tabulate and getCurve read
 * tone curves from the profile's tags.
 */
package color.icc;

import app.util.refs.ArrayUtil;

public abstract class ColorTransform {
    // Instance fields
    public IccProfileData profile;
    /**
     * Selects the direction. prepare uses reciprocal scales when this is false, and getSpace
     * reports the connection space when it is true and the device colour space otherwise.
     */
    public boolean inverse;
    public int mode;
    /**
     * Set by prepare only when one of its branches installs a non-identity scale and offset.
     */
    public boolean adapted = false;
    public float[] scale = new float[3];
    public float[] offset = new float[3];

    public abstract void transform(float[] values);

    public boolean needsExtraStep() {
        return false;
    }

    public ColorTransform() {
    }

    public void prepare() {
        // Modes other than 3 and 0 leave scale, offset and adapted untouched.
        switch (mode) {
            case 3:
                // 'wtpt' tag
                TagType pcsTag = profile.findElement(2004119668);

                if (pcsTag == null || !(app.registry.ObjectConverter.isInstanceOfType(pcsTag, XyzTag.class))) {
                    throw new com.aspose.slides.exceptions.InvalidOperationException();
                }

                XyzTag pcs = (XyzTag)pcsTag;

                // The comparison uses exact floats, so any difference triggers scaling. For
                // example, a white point X twice the illuminant X gives scale 2 when inverse and
                // 0.5 otherwise.
                if (!XyzValue.sameValues(pcs.xyz, profile.header.illuminant)) {
                    adapted = true;
                    scale[0] = pcs.xyz.x / profile.header.illuminant.x;
                    scale[1] = pcs.xyz.y / profile.header.illuminant.y;
                    scale[2] = pcs.xyz.z / profile.header.illuminant.z;

                    if (!inverse) {
                        scale[0] = 1 / scale[0];
                        scale[1] = 1 / scale[1];
                        scale[2] = 1 / scale[2];
                    }

                    offset[0] = 0;
                    offset[1] = 0;
                    offset[2] = 0;
                }

                break;

            case 0:
                // The header size is compared as unsigned, and only values below 0x4000000 get the
                // fixed correction.
                if (app.registry.ObjectConverter.toUInt32(profile.header.size,
                    10) < 0x4000000) {
                    adapted = true;
                    scale[0] = 0.9965153f;
                    scale[1] = 0.9965269f;
                    scale[2] = 0.9965208f;
                    offset[0] = 0.0016800256f;
                    offset[1] = 0.0017365766f;
                    offset[2] = 0.0014350219f;

                    // The forward direction undoes y = v * s + o exactly by using 1/s and -o/s, so
                    // the two directions compose to the identity before clamping.
                    if (!inverse) {
                        scale[0] = 1 / scale[0];
                        scale[1] = 1 / scale[1];
                        scale[2] = 1 / scale[2];
                        offset[0] = -offset[0] * scale[0];
                        offset[1] = -offset[1] * scale[1];
                        offset[2] = -offset[2] * scale[2];
                    }
                }

                break;
        }
    }

    /**
     * The stage for kind: 0 the RGB matrix and tone curves, 1 and 2 a lookup table (table), 6 the
     * gray tone curve.
     */
    public static ColorTransform create(int kind, TagType table) {
        switch (kind) {
            case 0:
                return new MatrixCurveTransform();
            case 1:
            case 2:
                return new LutTransform(table);
            case 6:
                return new LabStage();
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("kind");
        }
    }

    /** Channels of an ICC colour space signature: 1 for 'GRAY', 4 for 'CMYK'/'4CLR', n for 'nCLR'. */
    public static byte channelCount(int space) {
        switch (space) {
            case 1196573017: // 'GRAY'
                return 1;
            case 1129142603: // 'CMYK'
                return 4;
        }
        // '2CLR' to 'FCLR'
        if ((space & 0xFFFFFF) == 0x434C52) {
            // The top byte holds the count as an ASCII hex digit, so 0x36434C52 ('6CLR') gives 6
            // and 'ACLR' gives 10.
            int digit = space >>> 24;
            return (byte) (digit <= '9' ? digit - '0' : digit - 'A' + 10);
        }
        // Every other signature counts as three channels.
        return 3;
    }

    /** True for a stage that takes Lab in the legacy 16-bit encoding. */
    public boolean supportsFastPath() {
        return false;
    }

    public int getSpace() {
        return inverse ? profile.header.pcs : profile.header.colorSpace;
    }

    public TransferCurve tabulate(int signature) {
        TransferCurve original = getCurve(signature);

        TransferCurve processed = new TableCurve();

        processed.table = new float[2048];

        for (int i = 0; i < 2048; i++) {
            // Samples x at 2048 evenly spaced points from 0 to 1 inclusive, so i = 2047 gives
            // exactly 1. The endpoint values f(0) and f(1) are recomputed on every pass and handed
            // to invert along with x.
            float x = (float)i / (2047);
            float t0 = 0;
            float t1 = original.evaluate(t0);
            float t2 = 1;
            float t3 = original.evaluate(t2);
            float xx = original.invert(x, t0, t1, t2, t3);

            processed.table[i] = xx;
        }

        return processed;
    }

    public final void apply(float[] values) {
        // 'Lab ' color space
        if (profile.header.pcs == 1281450528) {
            if (needsExtraStep()) {
                LabConverter.toV4Lab(values, false);
                LabConverter.labToXyz(values, false);
            }
            else {
                LabConverter.labToXyz(values, false);
            }
        }

        values[0] = ArrayUtil.clamp01(values[0] * scale[0] + offset[0]);
        values[1] = ArrayUtil.clamp01(values[1] * scale[1] + offset[1]);
        values[2] = ArrayUtil.clamp01(values[2] * scale[2] + offset[2]);

        if (profile.header.pcs == 1281450528) {
            if (needsExtraStep()) {
                LabConverter.xyzToLab(values, false);
                LabConverter.toV2Lab(values);
            }
            else {
                LabConverter.xyzToLab(values, false);
            }
        }
    }

    public TransferCurve getCurve(int curveTagId) {
        TagType tag = profile.findElement(curveTagId);

        // A missing tag, or one of another type, raises InvalidOperationException instead of
        // returning null.
        if (tag == null || !(app.registry.ObjectConverter.isInstanceOfType(tag, TransferCurve.class))) {
            throw new com.aspose.slides.exceptions.InvalidOperationException();
        }

        return (TransferCurve)tag;
    }
}
