/*
 * Holds image attribute settings on top of the versioned base: gamma and adjust flags, wrap mode,
 * a clamp color and a clamp mode. It gives them value equality, a hash and a fixed 24-byte size.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.graphics.enums.ImageClamp;
import app.graphics.enums.WrapMode;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class ImageAttributes extends Versioned {
    public int gammaFlags;
    public long wrapMode;
    public Color32 clampColor;
    public int objectClamp;
    public int adjustFlags;

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        // The inherited version is compared too, and clampColor goes through objectsEqual, so two
        // colors with the same bytes count as equal.
        return (ValueConverter.objectsEqual(version, ((ImageAttributes) obj).version) && (gammaFlags == ((ImageAttributes) obj).gammaFlags) && (wrapMode == ((ImageAttributes) obj).wrapMode) && ValueConverter.objectsEqual(clampColor, ((ImageAttributes) obj).clampColor) && (objectClamp == ((ImageAttributes) obj).objectClamp) && (adjustFlags == ((ImageAttributes) obj).adjustFlags));
    }

    @Override
    public int size() {
        return 24;
    }

    @Override
    public int hashCode() {
        // The hash starts from super.hashCode(), so inherited state feeds it as well.
        int hashCode = super.hashCode();
        hashCode = (hashCode * 397) ^ gammaFlags;
        // Only the low 32 bits of wrapMode reach the hash.
        hashCode = (hashCode * 397) ^ (int) wrapMode;
        hashCode = (hashCode * 397) ^ ((clampColor != null) ? clampColor.hashCode() : 0);
        hashCode = (hashCode * 397) ^ objectClamp;
        hashCode = (hashCode * 397) ^ adjustFlags;
        return hashCode;
    }

    @Override
    public String toString() {
        // gammaFlags and adjustFlags are left out of this text. wrapMode and objectClamp are shown
        // as enum names.
        return StringUtils.format("{0}, WrapMode: {1}, ClampColor: {2}, ObjectClamp: {3}", super.toString(), EnumFormatter.formatEnum(WrapMode.class, wrapMode), clampColor, EnumFormatter.formatEnum(ImageClamp.class, objectClamp));
    }
}
