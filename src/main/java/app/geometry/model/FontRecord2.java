/*
 * Holds a size8 value, a Rectangle-typed color and a name byte array on top of the base record
 * data. equals compares the inherited fields, then color, then size8, then the name bytes through
 * ArrayUtil.byteArrayEquals. hashCode mixes the same fields in the same order.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.SystemArray;

public class FontRecord2 extends AbstractRecord
{
    public long size8;
    public Rectangle color;
    public byte[] name;
    
    public FontRecord2(final RecordHeader header) {
        super(header);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (ValueConverter.referenceEquals(null, o)) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, o)) {
            return true;
        }
        if (ValueConverter.getObjectType(o) != ValueConverter.getObjectType(this)) {
            return false;
        }
        final FontRecord2 fontRecord2 = (FontRecord2)o;
        return super.matches(fontRecord2) && ValueConverter.objectsEqual(this.color, fontRecord2.color) && this.size8 == fontRecord2.size8 && ArrayUtil.byteArrayEquals(this.name, fontRecord2.name);
    }
    
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.color != null) {
            hashCode = this.color.hashCode();
        }
        else {
            hashCode = 0;
        }
        // size8 contributes its low 32 bits. The following multiply by 397 keeps the same
        // mix-then-multiply step that the other fields get.
        final int n2 = (n ^ hashCode) * 397 ^ (int)this.size8;
        final int n3 = n2 * 397;
        int hashCode2;
        if (this.name != null) {
            // The name array is wrapped through SystemArray before hashing, and a null name
            // contributes 0.
            hashCode2 = SystemArray.wrap(this.name).hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return n3 ^ hashCode2;
    }
}
