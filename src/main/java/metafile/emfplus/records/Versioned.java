/*
 * Base for records that carry a MetafileVersion, which starts as a default instance so version is
 * set unless it is replaced. Equality needs the exact same runtime class and equal versions, and
 * the hash is the version's hash, or 0 when version is null.
 */
package metafile.emfplus.records;

import app.wmf.math.ValueConverter;
import app.text.StringUtils;

public abstract class Versioned extends SizedRecord {

    public MetafileVersion version = new MetafileVersion();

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
        Versioned other = (Versioned) obj;
        return ValueConverter.objectsEqual(version, other.version);
    }

    @Override
    public int hashCode() {
        return this.version != null ? this.version.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringUtils.format("Version: {0}", new Object[]{this.version});
    }
}
