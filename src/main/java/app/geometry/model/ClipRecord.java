/*
 * Holds a clip Rectangle on top of the base record data, with equality, hashing and a text form
 * that extend the base class's versions.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public class ClipRecord extends BaseRecordAbstract
{
    public Rectangle clip;
    
    public ClipRecord(final RecordHeader header) {
        super(header);
        // The constructor creates a new Rectangle, so clip is non-null unless it is later
        // reassigned.
        this.clip = new Rectangle();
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
        final ClipRecord clipRecord = (ClipRecord)o;
        return super.matches(clipRecord) && ValueConverter.objectsEqual(this.clip, clipRecord.clip);
    }
    
    @Override
    public String toString() {
        // The base class's text comes first and the clip follows it, as in "<base>, Clip:
        // <rectangle>".
        return StringUtils.format("{0}, Clip: {1}", new Object[] { super.toString(), this.clip });
    }
    
    @Override
    public int hashCode() {
        // If clip has been reassigned to null, it contributes 0 to the hash.
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.clip != null) {
            hashCode = this.clip.hashCode();
        }
        else {
            hashCode = 0;
        }
        return n ^ hashCode;
    }
}
