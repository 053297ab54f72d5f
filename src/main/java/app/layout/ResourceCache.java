package app.layout;

import app.codec2.DisposableList;

public final class ResourceCache {
	public DisposableList<TableCursor> entries;

	public ResourceCache() {
		this.entries = new DisposableList<TableCursor>(0);
	}

	/**
	 * Only one TableCursor exists per flags value. Later snapshots with equal flags receive the
	 * first snapshot's cursor.
	 */
	public final TableCursor getOrCreate(final FormatSnapshot formatSnapshot) {
		TableCursor cursor = this.entries.find(formatSnapshot.flags);
		if (cursor == null) {
			cursor = new TableCursor(formatSnapshot);
			this.entries.insert(formatSnapshot.flags, cursor, false);
		}
		return cursor;
	}
}
