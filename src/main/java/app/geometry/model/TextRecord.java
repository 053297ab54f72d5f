/*
 * Holds x and y positions, a Rectangle-typed color, an ArrayHolder font, an options value and a
 * length on top of a BaseRecordAbstractTwo base, with equality and hashing over all of them.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.ArrayHolder;
import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;

public class TextRecord extends BaseRecordAbstractTwo
{
    public long y;
    public Rectangle color;
    public ArrayHolder font;
    public long x;
    public int options;
    public int length;
    
    public TextRecord(final RecordHeader header) {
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
        final TextRecord textRecord = (TextRecord)o;
        // The scalar fields are compared before font, so a differing position, length or options
        // ends the check before font is compared.
        return super.matches(textRecord) && ValueConverter.objectsEqual(this.color, textRecord.color) && this.x == textRecord.x && this.y == textRecord.y && this.length == textRecord.length && this.options == textRecord.options && ValueConverter.objectsEqual(this.font, textRecord.font);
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
        // x and y enter as their low 32 bits, while length and options are already ints. With a
        // base hash of 0, a null color, x 1 and y, length and options all 0, this n2 is ((1 * 397)
        // * 397) * 397 = 62570773.
        final int n2 = ((((n ^ hashCode) * 397 ^ (int)this.x) * 397 ^ (int)this.y) * 397 ^ this.length) * 397 ^ this.options;
        final int n3 = n2 * 397;
        int hashCode2;
        if (this.font != null) {
            hashCode2 = this.font.hashCode();
        }
        else {
            hashCode2 = 0;
        }
        return n3 ^ hashCode2;
    }
}
