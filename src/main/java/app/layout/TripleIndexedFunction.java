package app.layout;

public abstract class TripleIndexedFunction extends AbstractIndexedFunction {
	public abstract ValueProperty2 thirdKey();

	public abstract ValueProperty2 secondKey();

	public abstract ValueProperty2 firstKey();

	public TabStopFlags[] cachedDescriptors;

	@Override
	public final TabStopFlags[] getDescriptors() {
		// Built once from firstKey, secondKey and thirdKey, in that order, then reused.
		TabStopFlags[] cached = cachedDescriptors;
		if (cached != null) {
			return cached;
		}
		return cachedDescriptors = (new TabStopFlags[] {
				new TabStopFlags(firstKey(), false),
				new TabStopFlags(
						secondKey(),
						false),
				new TabStopFlags(thirdKey(),
						false) });
	}

	@Override
	public final Object3 createValue(
			StyleProperties properties) {
		IndexedItem first = properties.getProperty(firstKey().name);
		IndexedItem second = properties.getProperty(secondKey().name);
		IndexedItem third = (properties.getProperty(thirdKey().name));
		// A missing property leaves null in its slot.
		return new TripleValue(first != null ? first.value.getBoundsValue() : null,
				second != null ? second.value.getBoundsValue() : null, third != null ? third.value.getBoundsValue() : null);
	}

	public TripleIndexedFunction(String name) {
		super(name, false);
	}
}
