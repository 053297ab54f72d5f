package app.layout;

/**
 * Copies properties into a target that does not have them yet; property 1160
 * falls back to 720 when the primary source does not set it.
 */
public final class PropertyFilter implements ElementHandler3 {

	public ParaProps primarySource;
	public ParaProps fallbackSource;

	public PropertyFilter(ParaProps source, ParaProps defaultSource) {
		this.primarySource = source;
		this.fallbackSource = defaultSource;
	}

	/**
	 * An existing key in the target is never overwritten.
	 */
	@Override
	public final void handle(AttributeSet4 span, int property, Object value) {
		// Skip if the property is already set in the target span
		if (span.containsKey(property))
			return;

		// property 1160 missing from the primary source defaults to 720
		if (property == 1160 && !primarySource.hasProperty(property)) {
			// when the fallback already holds 720, drop the entry from the target
			if ((int) fallbackSource.getProperty(1160) == 720) {
				// The target is made writable before the lookup and removal; a negative index
				// means there is nothing to remove.
				span.ensureWritable();
				int entryIndex = span.indexOf(property);
				if (entryIndex >= 0)
					span.removeAt(entryIndex);

				return;
			} else
				value = 720;
		}

		// Reached for every other property, and for 1160 when the primary source sets it or the
		// value was replaced by 720.
		span.put(property, value);
	}
}
