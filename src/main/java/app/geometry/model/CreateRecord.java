/*
 * Holds a Bitmap2 in the brush field on top of the base record data. equals compares the inherited
 * fields through matches and then the brush. hashCode multiplies the base hash by 397 and XORs in
 * the brush's hash.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.Bitmap2;
import app.wmf.math.ValueConverter;

public class CreateRecord extends AbstractRecord
{
    /**
     * The constructor leaves this null until it is assigned, and hashCode treats a null brush as
     * 0.
     */
    public Bitmap2 brush;
    
    public CreateRecord(final RecordHeader header) {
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
        final CreateRecord createRecord = (CreateRecord)o;
        return super.matches(createRecord) && ValueConverter.objectsEqual(this.brush, createRecord.brush);
    }
    
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.brush != null) {
            hashCode = this.brush.hashCode();
        }
        else {
            hashCode = 0;
        }
        return n ^ hashCode;
    }
}
