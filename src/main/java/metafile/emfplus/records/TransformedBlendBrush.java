/*
 * Bundles an optional transform matrix with an array of blend patterns and reports their combined
 * size, equality, hash and text. Null members add nothing to the size. In the text, a null array
 * prints as empty and null entries print as "null".
 */
package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;

public final class TransformedBlendBrush extends BaseData {
    public TransformedBlendBrush() {
    }

    public MatrixData transform;
    public BlendPatternData[] blendPattern;

    @Override
    public int size() {
        // The size is only the sum of the parts, with no header bytes counted; for example, a
        // 24-byte matrix and two patterns of 12 and 20 bytes give 56.
        int result = 0;
        if (transform != null)
            result += transform.size();

        if (blendPattern != null) {
            for (BlendPatternData blend : blendPattern

            ) {
                if (blend != null) {
                    result += blend.size();
                }

            }

        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        return ObjectConverter.isInstanceOfType(obj, TransformedBlendBrush.class) && equals((TransformedBlendBrush) obj);
    }

    protected boolean equals(TransformedBlendBrush other) {
        return ValueConverter.objectsEqual(transform, other.transform) && app.chart2.ArrayUtil.arrayEquals(blendPattern, other.blendPattern);
    }


    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder(null);
        if (blendPattern != null)
        for (BlendPatternData data : blendPattern) {
            // String.valueOf prints null entries as "null", and every entry gets a trailing
            // separator.
            sb.appendString(StringUtils.concatStrings(String.valueOf(data), ", "));
        }

        return StringUtils.format("TransformMatrix: {0}, BlendPattern: {1}", transform, sb);
    }

    @Override
    public int hashCode() {
        int hash;
        {
            hash = transform != null ? transform.hashCode() : 0;
            // A null transform or a null array contributes 0 to the hash.
            hash = (hash * 397) ^ (blendPattern != null ? SystemArray.wrap(blendPattern).hashCode() : 0);
        }
        return hash;
    }

}
