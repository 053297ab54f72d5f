/*
 * Holds package parts by string name in a StringKeyMap, with lookup by name and iteration over the
 * stored parts.
 */
package app.codec2;

import java.util.Comparator;
import java.util.Iterator;

public final class ItemCollection implements Iterable<PackagePart>
{
    public StringKeyMap<PackagePart> items;
    
    public ItemCollection() {
        this.items = new StringKeyMap<PackagePart>(false);
    }
    
    public final PackagePart findByName(final String s) {
        // Returns null for an absent name, which looks the same as a name mapped to null.
        return this.items.getOrDefault(s, null);
    }
    
    @Override
    public final Iterator<PackagePart> iterator() {
        return this.items.values().iterator();
    }
    
    /**
     * Builds the map with the given comparator instead of the false flag.
     */
    public ItemCollection(final Comparator<String> comparator) {
        this.items = new StringKeyMap<PackagePart>(comparator);
    }
}
