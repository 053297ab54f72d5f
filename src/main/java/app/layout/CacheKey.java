/*
 * Wraps an AttributeCollection so it can serve as a hash key compared by content: equals delegates
 * to AttributeSet4.contentEquals and hashCode to the collection's own hashCode.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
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
        if (RuntimeHelpers.isSameRef(null, obj))
        {
            return false;
        }

        if (RuntimeHelpers.isSameRef(this, obj))
        {
            return true;
        }

        // The class must match exactly, so a subclass instance never equals a CacheKey even when
        // the content is the same.
        if (!(obj.getClass() == CacheKey.class))
        {
            return false;
        }

        CacheKey other = (CacheKey)obj;

        // Content is compared by AttributeSet4.contentEquals. A null key equals only another
        // null key.
        return !RuntimeHelpers.isSameRef(null, other) &&
            (RuntimeHelpers.isSameRef(this, other) 
                || (this.key == null ? other.key == null
                    : AttributeSet4.contentEquals(this.key, other.key, null)));
    }

    @Override
    public int hashCode()
    {
        // A null key hashes to 0, which agrees with the rule that a null key equals only another
        // null key.
        return this.key != null ? this.key.hashCode() : 0;
    }
}
