/*
 * Keeps CachedResource entries in a SortedList keyed by resource name. add builds an entry only
 * for a name not yet present, and find looks one up by name. size, copyTo and iterator all work on
 * the list's values, so they see the entries in the list's key order.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.Collections.ICollection;

final class CachedResourceCollection implements IGenericCollection<CachedResource> {
    private SortedList<String, CachedResource> entries = new SortedList<String, CachedResource>();

    ///#region ICollection implementation
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final boolean isSynchronized() {
        return false;
    }

    @Override
    public final int size() {
        return entries.size();
    }

    @Override
    public final void copyTo(com.aspose.slides.ms.System.Array array, int index) {
        ((ICollection) entries.getValues()).copyTo(array, index);
    }
    ///#endregion

    ///#region IEnumerable<T> implementation

    @Override
    public final IGenericEnumerator<CachedResource> iterator() {
        return entries.getValues().iterator();
    }

    ///#endregion

    ///#region custom member functions

    public final CachedResource find(String resourceName) {
        // Returns null for a name that was never added, rather than failing on the lookup.
        if (entries.containsKey(resourceName)) {
            return entries.get_Item(resourceName);
        }

        return null;
    }

    public final void add(String resourceName, byte[] data, String resourceType, String charset,
                          com.aspose.slides.internal.resources.ResourceObject resource) {
        // The first add for a name wins: a later call with the same name returns without replacing
        // the stored data, type, charset or resource.
        if (entries.containsKey(resourceName)) {
            return;
        }

        entries.addItem(resourceName, new CachedResource(resourceName, data, resourceType, charset, resource));
    }

    ///#endregion
}
