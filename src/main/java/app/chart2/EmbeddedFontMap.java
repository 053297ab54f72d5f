/*
 * Stores embedded files in a sorted dictionary keyed by name. Lookups by name return null for an
 * unknown key. When a name is added more than once, the first entry is kept. Size, copying and
 * iteration all work on the dictionary's values, in the dictionary's own order.
 */
package app.chart2;

import app.collections.Collection2;
import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.contenttype.RelationshipCollection;
import app.text.SystemArray;

import java.util.Iterator;

public final class EmbeddedFontMap implements IEnumerable, Collection2 {

    @Override
    public final int size() {
        return entries.count;
    }

    @Override
    public final void copyTo(SystemArray array, int index) {
        ((Collection2) entries.getValues()).copyTo(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    public SortedDictionary<String, EmbeddedFile> entries;

    public EmbeddedFontMap() {
        entries = new SortedDictionary<String, EmbeddedFile>();
    }

    public final EmbeddedFile findFont(String name) {
        // The key is checked first, so a missing name returns null instead of reaching get.
        return entries.indexOf(name) >= 0 ? (EmbeddedFile) entries.get(name) : null;
    }

    /** findFont, under the names the package readers use (a part is found by its relationship target). */
    public final EmbeddedFile findByTarget(String name) {
        return findFont(name);
    }

    public final EmbeddedFile find(String name) {
        return findFont(name);
    }

    /** addFont, under the name the package reader uses for parts no reader took. */
    public final void add(String name, byte[] data, String label, String contentType, RelationshipCollection relationships) {
        addFont(name, data, label, contentType, relationships);
    }

    public final void addFont(String name, byte[] data, String label, String contentType, RelationshipCollection relationships) {
        // A duplicate name is ignored without error, and the earlier data stays in place.
        if (entries.indexOf(name) >= 0) {
            return;
        }

        entries.add(name, new EmbeddedFile(name, data, label, contentType, relationships));
    }

    @Override
    public Enumerator enumerator() {
        return objectIterator();
    }

    @Override
    public Iterator iterator() {
        return objectIterator();
    }

    @Override
    public final ObjectIterator<EmbeddedFile> objectIterator() {
        // Each call returns a fresh iterator over the dictionary's values.
        return ((SortedDictionary.ValueCollection) entries.getValues()).objectIterator();
    }
}
