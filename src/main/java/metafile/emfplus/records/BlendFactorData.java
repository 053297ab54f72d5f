/*
 * Blend-factor record that extends BlendPatternData with a float array of factors, one 4-byte slot
 * per inherited position. equals and hashCode first defer to the inherited state and then compare
 * or hash the array. toString appends the factors to the inherited text.
 */
package metafile.emfplus.records;

import app.encoding.TextBuilder;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;
import app.text.StringUtils;
import java.util.Arrays;

public final class BlendFactorData extends BlendPatternData {

    @Override
    public int size() {
        // Adds 4 bytes per position to the inherited size, so 3 positions add 12. The mask reads
        // positionCount as an unsigned 32-bit value, and the sum is wrapped to 32 bits before the
        // cast.
        return (int) ((super.size() + ((positionCount & 4294967295L) * 4)) & 4294967295L);
    }

    public float[] blendFactors;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj , BlendFactorData.class)) {
            BlendFactorData other = (BlendFactorData) obj;
            return super.isEqualTo(other) && (app.chart2.ArrayUtil.arrayEquals(this.blendFactors , other.blendFactors));
        }
        return false;
    }

    @Override
    public String toString() {
        TextBuilder blendFactorsSb = new TextBuilder(null);
        // Every factor, the last one included, is followed by ", ", so two factors print as "a, b,
        // ".
        for (float blendFactor : blendFactors) {
            blendFactorsSb.appendString(StringUtils.concatStrings(ValueConverter.formatFloatInvariantText(blendFactor), ", "));
        }

        return StringUtils.format(
                "{0}, BlendFactors: [{1}]",
                new Object[]{
                        super.toString(),
                        blendFactorsSb
                });
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null array contributes 0.
        result = result * 397 ^ (this.blendFactors != null ? Arrays.hashCode(blendFactors) : 0);
        return result;
    }
}
