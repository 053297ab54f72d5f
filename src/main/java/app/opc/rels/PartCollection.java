/*
 * Exposes a package's parts, held in a sorted string map, as an enumerable. Its iterator,
 * enumerator and objectIterator all return the map's value iterator, so parts come out in the
 * map's order.
 */
package app.opc.rels;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.util2.SortedStringMap;

import java.util.Iterator;

public class PartCollection implements IEnumerable<Part> {
	public final SortedStringMap<Part> byName;

	public PartCollection() {
		byName = new SortedStringMap<>(false);
	}

	@Override
	public final ObjectIterator<Part> objectIterator() {
		// The cast requires getValues to return a SortedDictionary.ValueCollection, and
		// PackageWriter relies on the resulting iterator being a ValueIterator.
		return ((SortedDictionary.ValueCollection) byName.getValues()).objectIterator();
	}

	@Override
	public Enumerator enumerator() {
		return objectIterator();
	}

	@Override
	public Iterator iterator() {
		return objectIterator();
	}
}
