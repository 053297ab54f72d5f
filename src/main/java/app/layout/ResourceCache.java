package app.layout;

import app.codec2.DisposableList;

public final class ResourceCache {
	public DisposableList<ListContext> entries;

	public ResourceCache() {
		this.entries = new DisposableList<ListContext>(0);
	}

	/**
	 * Only one ListContext exists per flags value. Later snapshots with equal flags receive the
	 * first snapshot's context.
	 */
	public final ListContext getOrCreate(final FormatSnapshot formatSnapshot) {
		ListContext listContext = this.entries.find(formatSnapshot.flags);
		if (listContext == null) {
			listContext = new ListContext(formatSnapshot);
			this.entries.insert(formatSnapshot.flags, listContext, false);
		}
		return listContext;
	}
}
