package app.layout;

import java.util.ArrayList;

// Pending style id references that are resolved once the id mapping is known.
public final class RunPropertyList extends ArrayList<ValueHolder> {
	// Maps every non-null held id and stores the result on its style.
	public final void applyTo(ValueMapper mapper) {
		for (ValueHolder item : this) {

			Style style = item.owner;

			if (item.primary != null) {
				// Based-on and next are mapped with 4095 as the second argument; linked passes the
				// style's own id.
				style.basedOnId = mapper.mapValue(item.primary, 4095);
				style.normalizeIds();
			}

			if (item.secondary != null) {
				// normalizeIds is not called after the linked id is set.
				style.linkedId = mapper.mapValue(item.secondary, style.styleId);
			}

			if (item.tertiary != null) {
				style.nextId = mapper.mapValue(item.tertiary, 4095);
				style.normalizeIds();
			}
		}
	}
}
