package app.chart2;

import app.collections2.IKeyComparer;
import app.media.chunks.TypedHandler;

/**
 * Describes a set-like store with a membership test, single and bulk adds, and a no-value marker.
 */
public interface EqualityStore<TObj, TEqualityComparer extends IKeyComparer, TNoValue> {
	boolean contains(TObj item);

	void addAll(TObj[] items);

	void addWithComparer(TObj item, TypedHandler<TObj> equalityComparer);

	TNoValue getNoValue();
}
