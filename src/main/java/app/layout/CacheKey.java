package app.layout;

import app.codec2.ChartXmlWriter;
import java.util.Objects;

public class CacheKey
{
    public AttributeCollection key;

    public CacheKey(AttributeCollection key)
    {
        this.key = key;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ChartXmlWriter.isSameRef(null, obj))
        {
            return false;
        }

        if (ChartXmlWriter.isSameRef(this, obj))
        {
            return true;
        }

        // Only objects whose class is exactly CacheKey compare equal. A subclass instance never
        // does.
        if (!(obj.getClass() == CacheKey.class))
        {
            return false;
        }

        CacheKey other = (CacheKey)obj;

        // Content is compared by PropertyContainer.contentEquals. requireNonNull throws when this
        // key is null and the other object is a different instance.
        return !ChartXmlWriter.isSameRef(null, other) &&
            (ChartXmlWriter.isSameRef(this, other) 
                || PropertyContainer.contentEquals(Objects.requireNonNull(this.key), other.key, null));
    }

    @Override
    public int hashCode()
    {
        // A null key hashes to 0.
        return this.key != null ? this.key.hashCode() : 0;
    }
}
