/*
 * Holds a font description made of an em size, size unit, style flags, a reserved value, a name
 * length and the family name. Its size grows with the name length, and toString shows the unit and
 * style as enum names.
 */
package drawing.brush2;

import f.g.b.yf0.enums.FontStyle;
import f.g.b.yf0.enums.GraphicsUnit;
import app.wmf.math.ValueConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class FontRecord extends VersionData {
    public float emSize;

    public int sizeUnit;

    public int fontStyleFlags;

    public long reserved;

    public long length;

    public String familyName;


    /**
     * length is treated as an unsigned 32-bit count and the doubled value is masked back to 32
     * bits. A length of 5 gives 34, while a length of 0x80000000 doubles to exactly 2^32, masks to
     * 0 and gives 24.
     */
    @Override
    public int size() {
        // fixed part plus two bytes per character of the family name
        return (int) (((this.length & 0xffffffffL) * 2L & 0xffffffffL) + 24L);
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
        // Compares only the fields declared here. The inherited version takes no part in equality,
        // and hashCode does not call super.hashCode().
        FontRecord typedObj = (FontRecord) o;
        return ((((ValueConverter.floatEquals(this.emSize, typedObj.emSize) && this.sizeUnit == typedObj.sizeUnit) && this.fontStyleFlags == typedObj.fontStyleFlags) && this.reserved == typedObj.reserved) && this.length == typedObj.length) && StringUtils.equalsNullSafe(this.familyName, typedObj.familyName);
    }

    @Override
    public int hashCode() {
        int hash = ((((ValueConverter.hashFloat(this.emSize) * 397 ^ this.sizeUnit) * 397 ^ this.fontStyleFlags) * 397 ^ (int) this.reserved) * 397 ^ (int) this.length) * 397;
        return hash ^ (this.familyName != null ? this.familyName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return StringUtils.format("{0}, EmSize: {1}, SizeUnit: {2}, FontStyleFlags: {3}, Reserved: {4}, Length: {5}, FamilyName: {6}", super.toString(), this.emSize, EnumFormatter.formatEnum(GraphicsUnit.class, this.sizeUnit), EnumFormatter.formatEnum(FontStyle.class, this.fontStyleFlags), this.reserved, this.length, this.familyName);
    }
}
