/*
 * Compares and hashes KeyValuePair entries whose key is a FontSettings and whose value is a
 * String, field by field. equalObjects and hashObject instead use object identity and the object's
 * own hashCode.
 */
package app.chart2;

import java.util.Objects;
import app.collections2.IKeyComparer;
import app.collections2.KeyValuePair;
import app.text.StringUtils;
import app.media.chunks.ArrayHelper;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class KeyComparer implements IKeyComparer {
    public boolean equalObjects(Object x, Object y) {
        return ValueConverter.referenceEquals(x, y);
    }

    /**
     * Throws NullPointerException for null.
     */
    public int hashObject(Object obj) {
        return obj.hashCode();
    }

    @Override
    public int hash(Object obj) {
        KeyValuePair op = (KeyValuePair)obj;
        int hc = 17;
        FontSettings fk = (FontSettings)op.key;
        // fontKind is mixed with itself shifted left by 8, and extraFlags adds only its low 8
        // bits. A null fontName or value throws NullPointerException here.
        hc = hc * 486187739 + (fk.fontKind ^ fk.fontKind << 8);
        hc = hc * 486187739 + ValueConverter.floatHashCode(fk.primaryMetric);
        hc = hc * 486187739 + ValueConverter.floatHashCode(fk.secondaryMetric);
        hc = hc * 486187739 + fk.fontName.hashCode();
        hc = hc * 486187739 + ValueConverter.valueHashCode(fk.getSizeCode());
        hc = hc * 486187739 + (fk.extraFlags & 0xff);
        // A fixed offset is subtracted after styleFlags, and the sum wraps on overflow.
        hc = hc * 486187739 + fk.styleFlags() - 324743029;
        hc = hc * 486187739 + ((String)op.value).hashCode();
        return hc;
    }

    @Override
    public boolean equal(Object a, Object b) {
        KeyValuePair x = (KeyValuePair)a;
        KeyValuePair y = (KeyValuePair)b;
        // Pairs with a null key or value are rejected outright rather than compared. hash also
        // fails on them.
        if (x.key == null || y.key == null || x.value == null || y.value == null)
            throw new InvalidOperationException();

        FontSettings x1 = (FontSettings)x.key;
        FontSettings y1 = (FontSettings)y.key;
        // The metrics are compared through Objects.equals on boxed values, so NaN matches NaN
        // while 0.0 and -0.0 differ.
        boolean r = (
                x1.fontKind == y1.fontKind
                        && Objects.equals(x1.primaryMetric, y1.primaryMetric)
                        && Objects.equals(x1.secondaryMetric, y1.secondaryMetric)
                        && StringUtils.equalsNullSafe(x1.fontName, y1.fontName)
                        && x1.getSizeCode() == y1.getSizeCode()
                        && x1.extraFlags == y1.extraFlags
                        && x1.styleFlags() == y1.styleFlags());
        if (!r)
            return false;
        return StringUtils.equalsNullSafe((String)x.value, (String)y.value);
    }
}
