package metafile.emfplus.records;

import app.graphics.enums.GraphicsVersion;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/// <summary>
///     A 32-bit bitfield that specifies the version of the EMF+ metafile.
/// </summary>
public final class MetafileVersion extends BaseData {
    /// <summary>
    ///     A 20-bit unsigned integer that MUST be 0xDBC01.
    ///     This value is used to identify an EMF+ metafile.
    /// </summary>
    public int signature = 900097;

    /// <summary>
    ///     A 12-bit unsigned integer that specifies the graphics version.
    /// </summary>
    public int graphicsVersion = 2;

    /// <summary>
    ///     Sets the value from an int.
    /// </summary>
    public void setFromInt(Object value) {
        Class<Integer> intType = Integer.TYPE;
        ObjectConverter.requireNotNull(value);
        // The cast requires an Integer; any other boxed type fails here.
        int intValue = (Integer) value;

        // The top 20 bits hold the signature and the low 12 the graphics version. Widening to long
        // and masking with 0xFFFFF000 drops the sign extension of a negative int, so 0xDBC01002
        // gives signature 900097 and version 2.
        int sig = (int) (((((long) intValue) & 4294963200L) >> 12) & 4294967295L);
        // The check runs before either field is assigned, so a rejected value leaves the object
        // unchanged.
        if (sig != 900097) {
            throw new ArgumentOutOfRangeException("value");
        }
        signature = sig;
        graphicsVersion = intValue & 4095;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectConverter.isInstanceOfType(obj , MetafileVersion.class)) {
            MetafileVersion other = (MetafileVersion) obj;
            return this.graphicsVersion == other.graphicsVersion && this.signature == other.signature;
        }
        return false;
    }

    @Override
    public int size() {
        // The packed 20 plus 12 bits fill one 4-byte field.
        return 4;
    }

    @Override
    public int hashCode() {
        int result = (this.graphicsVersion);
        result = result * 397 ^ this.signature;
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.format(
                "GraphicsVersion: {0}, MetafileSignature: {1:X5}",
                new Object[]{
                        EnumFormatter.formatEnum(GraphicsVersion.class, graphicsVersion),
                        this.signature
                });
    }
}
