/*
 * Interns objects with reference counts. canonicalMap maps each value to the first equal instance
 * registered under the caller's comparer, and refCounts counts the registrations of that canonical
 * instance. addAll registers an instance or reuses an equal one, addWithComparer releases one, and
 * both maps drop an entry when its count reaches zero.
 */
package app.chart2;

import app.collections2.IKeyComparer;
import app.collections2.LookupMap;
import app.media.chunks.TypedHandler;
import com.aspose.slides.exceptions.InvalidOperationException;

public class RefCountedRegistry<TObj, TEqualityComparer extends IKeyComparer, TNoValue>
	implements
		EqualityStore<TObj, TEqualityComparer, TNoValue> {
	public final TNoValue noValue;

	@Override
	public final TNoValue getNoValue() {
		return noValue;
	}

	/**
	 * Keyed with its own IdentityComparer rather than the caller's comparer, so lookups here need
	 * the canonical instance that addAll writes back.
	 */
	public final LookupMap<TObj, Integer> refCounts = new LookupMap<TObj, Integer>(
			new IdentityComparer());

	public final LookupMap<TObj, TObj> canonicalMap;

	public RefCountedRegistry(Class<TObj> type1,
			Class<TEqualityComparer> type2, Class<TNoValue> type3,
			TEqualityComparer comparer, TNoValue noValue) {
		canonicalMap = new LookupMap<TObj, TObj>(comparer);
		this.noValue = noValue;
	}

	@Override
	public final void addAll(TObj[] values) {
		// values serves as both input and output: only element 0 is read, and it is replaced with
		// the canonical instance when an equal one exists.
		Object[] previous = { null };
		boolean exists = canonicalMap.tryGetValue(values[0], previous);
		if (exists) {
			if (!refCounts.containsKey((TObj) previous[0]))
				throw new InvalidOperationException(
						"Consistency of value registry is broken");
			values[0] = (TObj) previous[0];
			refCounts.set((TObj) previous[0], refCounts.get((TObj) previous[0])
					.intValue() + 1);
		} else {
			canonicalMap.add(values[0], values[0]);
			refCounts.add(values[0], 1);
		}
	}

	@Override
	public final void addWithComparer(TObj item, TypedHandler<TObj> action) {
		// The action runs before the count is decremented; a count of 2 drops to 1 and the entries
		// remain, while a count of 1 removes the item from both maps.
		if (contains(item)) {
			action.handle(item);
			if (!refCounts.containsKey(item))
				throw new InvalidOperationException(
						"Consistency of value registry is broken");
			if (!canonicalMap.containsKey(item))
				throw new InvalidOperationException(
						"Consistency of value registry is broken");
			refCounts.set(item, refCounts.get(item).intValue() - 1);
			if (refCounts.get(item).intValue() == 0) {
				canonicalMap.removeKey(item);
				refCounts.removeKey(item);
			}
		}
	}

	@Override
	public final boolean contains(TObj item) {
		if (item == null)
			return false;
		return refCounts.containsKey(item);
	}

}
