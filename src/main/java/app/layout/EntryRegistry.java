/*
 * Keeps PropertyHolder3 entries by integer key and resolves paragraph properties from them.
 * register stores an entry only for a free key and points the entry's charFormat back at this
 * registry; getOrCreateItem can follow each entry's kind key to merge the chain of base entries.
 */
package app.layout;

import app.codec2.GlyphList;

public final class EntryRegistry
{

    public GlyphList<PropertyHolder3> entries = new GlyphList<>();

    public EntryRegistry()
    {
    }

    public final int getRefCount(int key)
    {
        return entries.indexOf(key);
    }

    public final ParaProps getOrCreateItem(int key, boolean inherit)
    {
        PropertyHolder3 entry = entries.get(key);
        // A missing key gives a new empty ParaProps, which also ends the recursion below.
        if (entry == null)
        {
            return new ParaProps();
        }
        else
        {
            if (inherit)
            {
                // Resolve the base entry first, then apply this entry's own properties on top
                ParaProps props = this.getOrCreateItem(entry.kind, true);
                entry.getOrCreateProps().mergeInto(props, null);
                return props;
            } else
            {
                return entry.getOrCreateProps();
            }
        }
    }

    public final PropertyHolder3 takeEntry(int key)
    {
        PropertyHolder3 entry = entries.get(key);
        entries.remove(key);
        return entry;
    }

    public final PropertyHolder3 getEntry(int key)
    {
        return entries.get(key);
    }

    public final void register(PropertyHolder3 entry)
    {
        // A key already taken keeps its first entry; the new one is neither stored nor linked to
        // this registry.
        if (entries.get(entry.key) != null)
        {
            return;
        }
        entries.put(entry.key, entry);
        entry.charFormat = this;
    }
}
