/*
 * Holds image drawing attributes, namely flags, a wrap mode, a clamp color, a clamp mode and extra
 * flags, together with the inherited version. It reports a fixed 24-byte size, and toString shows
 * the wrap and clamp modes by enum name.
 */
package drawing.brush2;

import f.g.b.yf0.enums.ClampMode;
import f.g.b.yf0.enums.WrapModeType;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class ImageAttributes extends VersionData {
    public int flags;

    public long wrapMode;

    public ArgbColor clampColor;

    public int objectClamp;

    public int extraFlags;


    @Override
    public int size() {
        return 24;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        ImageAttributes typedObj = (ImageAttributes) o;
        // Equality also requires the inherited version to match, and hashCode starts from
        // super.hashCode().
        return ValueConverter.objectsEqual(this.version, typedObj.version) && this.flags == typedObj.flags && this.wrapMode == typedObj.wrapMode && ValueConverter.objectsEqual(this.clampColor, typedObj.clampColor) && this.objectClamp == typedObj.objectClamp && this.extraFlags == typedObj.extraFlags;
    }

    @Override
    public int hashCode() {
        int hash = ((super.hashCode() * 397 ^ this.flags) * 397 ^ (int) this.wrapMode) * 397;
        // The wrapMode long is cast to int, so only its low 32 bits affect the hash; a null clamp
        // color contributes 0.
        return ((hash ^ (this.clampColor != null ? this.clampColor.hashCode() : 0)) * 397 ^ this.objectClamp) * 397 ^ this.extraFlags;
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, WrapMode: {1}, ClampColor: {2}, ObjectClamp: {3}", super.toString(), EnumFormatter.formatEnum(WrapModeType.class, this.wrapMode), this.clampColor, EnumFormatter.formatEnum(ClampMode.class, this.objectClamp));
    }
}
