/*
 * Abstract base that adds a BoundsData transform to RecordHeader data. equals checks null, the
 * reference and getObjectType, and then hands off to equalsFields. equalsFields is public and
 * final and compares the inherited fields through matches and then the transform. hashCode and
 * toString build on the header's versions in the same way.
 */
package app.geometry.model;

import app.imaging.core.metafile.objects.BoundsData;
import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public abstract class TransformRecord2 extends RecordHeader
{
    public BoundsData transform;
    
    public TransformRecord2(final RecordHeader recordHeader) {
        super(recordHeader);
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
        return this.equalsFields((TransformRecord2)o);
    }
    
    /**
     * Being final, this comparison cannot be overridden. It does no type checks of its own, so
     * callers pass a TransformRecord2 directly.
     */
    public final boolean equalsFields(final TransformRecord2 transformRecord2) {
        return super.matches(transformRecord2) && ValueConverter.objectsEqual(this.transform, transformRecord2.transform);
    }
    
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 397;
        int hashCode;
        if (this.transform != null) {
            hashCode = this.transform.hashCode();
        }
        else {
            hashCode = 0;
        }
        return n ^ hashCode;
    }
    
    @Override
    public String toString() {
        // The header's text comes first and the transform follows it, as in "<header>, Xform:
        // <transform>".
        return StringUtils.format("{0}, Xform: {1}", new Object[] { super.toString(), this.transform });
    }
}
