/*
 * Parses an SVG transform attribute into an AffineMatrix. parseTransformList splits the text into
 * name(args) pieces and resolves each argument either as a plain float or through the
 * LengthResolver against the viewport size. parseTransform then applies the resulting entries, in
 * key order, to an identity matrix. getScaleFactors reads the x and y scale back out of a matrix's
 * first four elements.
 */
package app.svg.geom;

import app.collections2.LookupMap;
import app.drawing3.FloatSize;
import app.graphics.brush.AffineMatrix;
import app.office.util.CodecUtils;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class TransformParser {
public LengthResolver lengthResolver;
/**
 * parseTransform handles only indexes 0 to 7; the xMin, xMid and xMax names match none of its
 * cases, so their entries are skipped.
 */
public static final AttributeNames TRANSFORM_NAMES = new AttributeNames("rotate", "translate", "scale", "shear", "skew", "skewX", "skewY", "matrix", "xMinYMin", "xMinYMid", "xMinYMax", "xMidYMin", "xMidYMid", "xMidYMax", "xMaxYMin", "xMaxYMid");

/**
 * Each axis scale is the length of a pair of elements: sx = sqrt(p0² + p1²) and sy = sqrt(p2² +
 * p3²). E.g. elements {0, 2, -2, 0, ...} give {2, 2}.
 */
public static float[] getScaleFactors(AffineMatrix matrix) {
    float[] p = matrix.getElements();
    float a = p[0];
    float b = p[1];
    float c = p[2];
    float d = p[3];
    return new float[]{(float) ValueConverter.absDouble(Math.sqrt((b * b) + (a * a))), (float) ValueConverter.absDouble(Math.sqrt((d * d) + (c * c)))};
}

/**
 * Applies entries by getValue(i) for i from 0 to count-1. Any RuntimeException turns the whole
 * result into identity; e.g. "matrix(1 2)" is stored with two values, so reading values[2] throws.
 */
public final AffineMatrix parseTransform(String transform, FloatSize viewport) {
    try {
        AffineMatrix original = new AffineMatrix();
        LookupMap<Integer, NamedFloats> nfdvs = parseTransformList(transform, viewport.copy());
        for (int i = 0; i < nfdvs.count; i++) {
            NamedFloats nfdv = nfdvs.getValue(i);
            String name = nfdv.name;
            float[] values = nfdv.values;
            switch (TRANSFORM_NAMES.indexOf(name)) {
                case 0:
                    original.rotate(values[0]);
                    break;
                case 1:
                    original.translate(values[0], values[1]);
                    break;
                case 2:
                    original.scaleWithOrder(values[0], values[1], 0);
                    break;
                case 3:
                    original.skew(values[0], values[1]);
                    break;
                // skew angles are in degrees and become shear factors through tan(deg / 180 · π);
                // e.g. 45 gives about 1.
                case 4:
                    original.skew((float) Math.tan(values[0] / 180.0f * 3.141592653589793d), (float) Math.tan(values[1] / 180.0f * 3.141592653589793d));
                    break;
                // skewX shears along x only, since the y factor is tan(0) = 0; skewY below does
                // the reverse.
                case 5:
                    original.skew((float) Math.tan(values[0] / 180.0f * 3.141592653589793d), (float) Math.tan((0.0d / 180.0d) * 3.141592653589793d));
                    break;
                case 6:
                    original.skew((float) Math.tan((0.0d / 180.0d) * 3.141592653589793d), (float) Math.tan(values[0] / 180.0f * 3.141592653589793d));
                    break;
                case 7:
                    original.concatenate(new AffineMatrix(values[0], values[1], values[2], values[3], values[4], values[5]), 0);
                    break;
            }
        }
        return original;
    } catch (RuntimeException ex) {
        return new AffineMatrix();
    }
}

public TransformParser(LengthResolver lengthResolver) {
    this.lengthResolver = lengthResolver;
}

/**
 * With plain set, the text is read as a bare float via parseFloatOrZero. Otherwise it goes through
 * LengthResolver.getLength with the reference size, so unit handling belongs to the resolver.
 */
public final float parseLength(String value, FloatSize reference, boolean plain) {
    if (plain) {
        return CodecUtils.parseFloatOrZero(value);
    }
    return lengthResolver.getLength(value, StringUtils.EMPTY, null, reference.copy());
}

/**
 * Splits the text on ")" and then each piece on "(". Pieces that do not give exactly two parts,
 * such as trailing whitespace after the last ")", are ignored. Keys count up from 0 in the order
 * the pieces are read.
 */
public final LookupMap<Integer, NamedFloats> parseTransformList(String transform, FloatSize viewport) {
    LookupMap<Integer, NamedFloats> result = new LookupMap<>();
    int idx = 0;
    String[] transforms = StringUtils.splitByStrings(transform, new String[]{")"}, 1);
    for (String part : transforms) {
        String[] parts = StringUtils.splitByStrings(part, new String[]{"("}, 1);
        if (parts.length == 2) {
            String name = StringUtils.trimChars(parts[0], ' ', ',', '\r', '\n', '\t', '(', ')');
            String paramString = StringUtils.trimChars(parts[1], ' ', ',', '\r', '\n', '\t', '(', ')');
            // Only translate and matrix arguments are resolved as lengths, while angles and scale
            // factors stay plain floats. For matrix this affects only the one- and two-value
            // forms, since the six-value branch chooses per value.
            boolean asUserUnit = !"translate".equals(name) && !"matrix".equals(name);
            String[] values = StringUtils.splitByStrings(paramString, new String[]{",", " "}, 1);
            // A single value is repeated as the second component, except for translate, which gets
            // 0: scale(2) gives {2, 2} and translate(5) gives {5, 0}.
            if (values.length == 1) {
                float val = parseLength(values[0], viewport.copy(), asUserUnit);
                result.put(idx, new NamedFloats(name, new float[]{val, "translate".equals(name) ? 0.0f : val}));
                idx++;
            }
            if (values.length == 2) {
                float val1 = parseLength(values[0], viewport.copy(), asUserUnit);
                float val2 = parseLength(values[1], viewport.copy(), asUserUnit);
                result.put(idx, new NamedFloats(name, new float[]{val1, val2}));
                idx++;
            } else if ("rotate".equals(name) && values.length >= 3) {
                // rotate(angle, cx, cy) is stored as translate, rotate and the inverse translate
                float angle = parseLength(values[0], viewport.copy(), true);
                float cx = parseLength(values[1], viewport.copy(), false);
                float cy = parseLength(values[2], viewport.copy(), false);
                int next = idx + 1;
                result.put(idx, new NamedFloats("translate", new float[]{cx, cy}));
                int last = next + 1;
                result.put(next, new NamedFloats("rotate", new float[]{angle}));
                result.put(last, new NamedFloats("translate", new float[]{-cx, -cy}));
                idx = last + 1;
            } else if ("matrix".equals(name) && values.length >= 6) {
                // The four linear terms are plain floats and the two offsets are resolved as
                // lengths. Values after the sixth are ignored, and a matrix with three to five
                // values adds no entry.
                float m11 = parseLength(values[0], viewport.copy(), true);
                float m12 = parseLength(values[1], viewport.copy(), true);
                float m21 = parseLength(values[2], viewport.copy(), true);
                float m22 = parseLength(values[3], viewport.copy(), true);
                float dx = parseLength(values[4], viewport.copy(), false);
                float dy = parseLength(values[5], viewport.copy(), false);
                result.put(idx, new NamedFloats("matrix", new float[]{m11, m12, m21, m22, dx, dy}));
                idx++;
            }
        }
    }
    return result;
}
}
