/*
 * Record holding a clip rectangle whose combine mode sits in the level bits of the flags. It
 * provides equality over the base fields plus the rectangle, a matching hash, and a dump naming
 * the mode.
 */
package graphics.metafile;

import app.graphics.enums.CombineMode;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.FloatRectangle;

public class SetClipRectRecord extends FlaggedRecord {
    public FloatRectangle clipRegion;

    public SetClipRectRecord(BaseRecord s) {
        super(s);
    }

    public SetClipRectRecord() {
        type = 16434;
    }

    @Override
    public boolean equals(Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this))
            return false;

        SetClipRectRecord r = (SetClipRectRecord) o;

        // The base fields must match first, and only then is the rectangle compared through
        // objectsEqual.
        return super.matchesFields(r) &&
                ValueConverter.objectsEqual(clipRegion, r.clipRegion);
    }

    @Override
    public int hashCode() {
        // Mixes the rectangle's hash, or 0 for null, into the base hash, so the hash covers the
        // same fields as equals.
        return super.hashCode() * 397 ^ (clipRegion != null ? clipRegion.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The combine mode is the 4-bit level from bits 8 to 11 of flags, rendered as a
        // CombineMode name.
        return StringUtils.format("{0}, ClipRect: {1}, Cm: {2}",
                super.toString(),
                clipRegion,
                EnumFormatter.formatEnum(CombineMode.class, this.getLevel()));
    }
}
