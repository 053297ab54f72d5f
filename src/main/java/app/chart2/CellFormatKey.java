/*
 * A format key whose equality uses only the flags byte and the items array, comparing each entry's
 * ticks and name. markModified counts changes in version and, when the owner is an
 * AbstractElement, resets that element's lazyRef.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class CellFormatKey implements ParentProvider
{
    // Fields
    public ParentProvider owner;
    public byte flags;
    public LookupMap<String, Integer> nameIndex;
    public long version;
    public TimeValue[] items;


    // Constructors
    public CellFormatKey(ParentProvider owner)
    {
        this.owner = owner;
        // Flags start at -1, so two fresh keys with no items compare equal.
        this.flags = -1;
    }


    // Methods
    public final void markModified()
    {
        this.version += 1;

        if (this.owner instanceof AbstractElement record)
        {
            record.lazyRef.reset();
        }
    }


    // CellFormatKey
    @Override
    public boolean equals(Object obj)
    {
        var format = ObjectConverter.castOrNull(obj, CellFormatKey.class);

        if (format == null)
        {
            return false;
        }

        // Exactly one null side means unequal; both null skips the element loop and leaves the
        // flags to decide.
        if ((this.items == null && format.items != null) ||
            (this.items != null && format.items == null))
        {
            return false;
        }

        if (this.items != null && format.items != null)
        {
            if (this.items.length != format.items.length)
            {
                return false;
            }

            for (int i = 0; i < this.items.length; i += 1)
            {
                var value1 = this.items[i];
                var value2 = format.items[i];

                // Entries are compared pairwise in order, by ticks and by null-safe name equality;
                // owner, nameIndex and version play no part.
                if (value1.ticks != value2.ticks
                    ||
                    !StringUtils.equalsNullSafe(value1.name, value2.name))
                {
                    return false;
                }
            }
        }

        return this.flags == format.flags;
    }

    @Override
    public int hashCode()
    {
        // A constant hash keeps equal keys hashing alike whatever their items or flags; equals
        // does the real distinguishing.
        return 23454;
    }


    // ParentProvider
    @Override
    public final ParentProvider getParent()
    {
        return this.owner;
    }
}
