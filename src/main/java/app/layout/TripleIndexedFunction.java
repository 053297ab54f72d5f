/*
 * A shorthand rule built from three component properties that subclasses supply. getSources lists
 * them once and caches the array. createCombined builds a PathGroup from the first origin entry of
 * each stored component and uses null for absent ones. buildDefault splits a shorthand value list
 * among the three components.
 */
package app.layout;

import app.chart2.ByteUtil;

public abstract class TripleIndexedFunction extends CombinableRule {
	public abstract ValueProperty2 thirdKey();

	public abstract ValueProperty2 secondKey();

	public abstract ValueProperty2 firstKey();

	public ColumnFormat[] cachedDescriptors;

	@Override
	public final ColumnFormat[] getSources() {
		// Keys are read only on the first call, so a subclass must return the same keys every
		// time.
		ColumnFormat[] cached = cachedDescriptors;
		if (cached != null) {
			return cached;
		}
		return cachedDescriptors = (new ColumnFormat[] {
				new ColumnFormat(firstKey(), false),
				new ColumnFormat(
						secondKey(),
						false),
				new ColumnFormat(thirdKey(),
						false) });
	}

	@Override
	public final ObjectSequence createCombined(
			StyleProperties properties) {
		PositionedElement first = properties.getProperty(firstKey().name);
		PositionedElement second = properties.getProperty(secondKey().name);
		PositionedElement third = (properties.getProperty(thirdKey().name));
		return new PathGroup(first != null ? first.origin.first() : null,
				second != null ? second.origin.first() : null, third != null ? third.origin.first() : null);
	}

	/**
	 * Gives each value, in any order, to the first of the three keys that accepts it; a key that
	 * takes none gets its default rule. A value no key accepts makes the shorthand invalid (null).
	 */
	@Override
	public final StyleProperties buildDefault(ElementList2 values, boolean flag) {
		// Only 1 to 3 values are accepted.
		if (values.getCount() == 0 || values.getCount() > 3) {
			return null;
		}
		NamedItemCollection result = new NamedItemCollection();
		ElementList2 rest = new ElementList2();
		ByteUtil.addAll(rest.items, values.items);
		// The order of keys matters. For values [a, b], if firstKey accepts only b, then b is
		// consumed and secondKey tries a.
		for (ValueProperty2 key : new ValueProperty2[] { firstKey(), secondKey(), thirdKey() }) {
			boolean taken = false;
			for (int i = 0; i < rest.getCount(); i++) {
				ElementList2 one = new ElementList2();
				one.addItem(rest.get(i));
				StyleProperties rule = key.toRule(one, flag);
				if (rule != null && rule.getCount() != 0) {
					result.addAll(rule);
					// Removing and breaking at once keeps the loop index from stepping past a
					// shifted element.
					rest.items.remove(i);
					taken = true;
					break;
				}
			}
			if (!taken) {
				PositionedElement fallback = key.defaultRule(flag);
				if (fallback != null) {
					result.add(fallback);
				}
			}
		}
		return rest.getCount() == 0 ? result.snapshot() : null;
	}

	public TripleIndexedFunction(String name) {
		super(name, false);
	}
}
