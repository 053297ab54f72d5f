/*
 * Record holding a tag, raw bytes, an object payload and a Guid named extra, with equality that
 * requires the base fields, the Guid and then the payload to match. The copy constructor makes
 * sure extra is never null, which hashCode and equals rely on when they call it.
 */
package graphics.metafile;

import app.codec2.Guid;
import app.text.SystemArray;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import metafile.emfplus.records.ObjectData;

public class ImageDataRecord extends AbstractDrawRecord {
    public long tag;
    public byte[] data;
    public ObjectData brush;
    public Guid extra;

    public ImageDataRecord(BaseRecord pRecord) {
        super(pRecord);

        // Gives extra a Guid built from a new 16-byte array, so hashCode can call extra.hashCode
        // without a null check.
        extra = new Guid(new byte[16]);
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

        ImageDataRecord r = (ImageDataRecord) o;

        // Nothing else is compared unless the base fields match, so mismatched base records return
        // false at once.
        if (super.matchesFields(r)) {
            Guid guid = this.extra;
            // A null extra on the other record throws NullPointerException instead of returning
            // false.
            if (r.extra == null) {
                throw new NullPointerException();
            }
            // Only records with the same identifier compare equal
            boolean guidSame = guid.equals(r.extra);
            return guidSame &&
                    tag == r.tag &&
                    app.chart2.ArrayUtil.arrayEquals(data, r.data) &&
                    ValueConverter.objectsEqual(brush, r.brush);
        }
        return false;
    }

    @Override
    public short getFlags() {
        // Returns the raw flags field as stored, with no masking.
        return this.flags;
    }

    @Override
    public int hashCode() {
        // Starts from the base hash so that base fields, which equals checks through
        // matchesFields, also affect the result.
        int hashCode = super.hashCode();
        // Mixes in extra, which equals also compares.
        hashCode = hashCode * 397 ^ extra.hashCode();
        hashCode = hashCode * 397 ^ (int) tag;
        // The byte array is wrapped so its hash follows its contents; null counts as 0.
        hashCode = hashCode * 397 ^ (data != null ? SystemArray.wrap(data).hashCode() : 0);
        hashCode = hashCode * 397 ^ (brush != null ? brush.hashCode() : 0);
        return hashCode;
    }
}
