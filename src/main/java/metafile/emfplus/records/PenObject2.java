/*
 * Pen object record carrying the inherited version, a pen type, pen data and a typed brush. size
 * sums both nested sizes with 8 fixed bytes. equals compares the version and the three fields.
 * hashCode and toString start from the Versioned results, so the version is folded in.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

/// <summary>
///     Defines a pen object.
/// </summary>
public class PenObject2 extends Versioned {
    public int penType;

    public PenObject penData;

    public TypedBrush brushObject;

    @Override
    public int size() {
        // Both penData and brushObject must be set before this is called, since their sizes are
        // read directly.
        return this.penData.size() + 4 + 4 + this.brushObject.size();
    }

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
        PenObject2 other = (PenObject2) obj;
        // The exact-class check above already does what Versioned.equals adds, so only the version
        // is compared here alongside the fields.
        return ValueConverter.objectsEqual(version, other.version)
                && this.penType == other.penType
                && ValueConverter.objectsEqual(this.penData, other.penData)
                && ValueConverter.objectsEqual(this.brushObject, other.brushObject);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 397 ^ this.penType;
        result = result * 397 ^ (this.penData != null ? this.penData.hashCode() : 0);
        result = result * 397 ^ (this.brushObject != null ? this.brushObject.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.format(
                "{0}, Type: {1}, PenData: [{2}], BrushObject: [{3}]",
                new Object[]{
                        super.toString(),
                        this.penType,
                        this.penData,
                        this.brushObject
                });
    }
}
