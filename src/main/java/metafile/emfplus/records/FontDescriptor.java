/*
 * Describes a font by em size, size unit, style flags, a reserved field, a length and a family
 * name. Its serialized size is 24 fixed bytes plus two bytes per unit of length. Equality and
 * hashing cover only the fields declared here. toString adds the inherited text first and shows
 * the unit and style as enum names.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.graphics.enums.FontStyle;
import app.graphics.enums.GraphicsUnit;
import app.text.EnumFormatter;
import app.text.StringUtils;

public class FontDescriptor extends Versioned {
    public float emSize;
    public int sizeUnit;
    public int fontStyle;
    public long reserved;
    public long length;
    public String familyName;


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

        // length and familyName are compared on their own, so nothing here checks the name against
        // the stored length.
        return (ValueConverter.floatEquals(emSize, ((FontDescriptor) obj).emSize) && (sizeUnit == ((FontDescriptor) obj).sizeUnit) && (fontStyle == ((FontDescriptor) obj).fontStyle) && (reserved == ((FontDescriptor) obj).reserved) && (length == ((FontDescriptor) obj).length) && StringUtils.equalsNullSafe(familyName, ((FontDescriptor) obj).familyName));
    }

    @Override
    public int size() {
        // length is read as unsigned 32-bit, doubled, then added to 24, with a mask after each
        // step to stay within 32 bits. For example, length 5 gives 5*2+24 = 34.
        return (int) (((((length & 0xFFFFFFFFL) * 2) & 0xFFFFFFFFL) + 24) & 0xFFFFFFFFL);
    }

    @Override
    public int hashCode() {
        int hashCode = ValueConverter.hashFloat(emSize);
        hashCode = (hashCode * 397) ^ sizeUnit;
        hashCode = (hashCode * 397) ^ fontStyle;
        // The long fields are cast to int, so only their low 32 bits reach the hash.
        hashCode = (hashCode * 397) ^ (int) reserved;
        hashCode = (hashCode * 397) ^ (int) length;
        hashCode = (hashCode * 397) ^ ((familyName != null) ? familyName.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // sizeUnit and fontStyle are shown by name through EnumFormatter, after the base class's
        // text.
        return StringUtils.format("{0}, EmSize: {1}, SizeUnit: {2}, FontStyleFlags: {3}, Reserved: {4}, Length: {5}, FamilyName: {6}", super.toString(), emSize, EnumFormatter.formatEnum(GraphicsUnit.class, sizeUnit), EnumFormatter.formatEnum(FontStyle.class, fontStyle), reserved, length, familyName);
    }
}
