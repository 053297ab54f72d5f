/*
 * Walks nodes by asking an Exporter for each next one. hasNext converts the current node and takes
 * exporter.getData() as the next one, with exporter.getFormat() serving as the start position that
 * next never returns.
 */
package app.layout;

import java.util.Iterator;

public final class IterableAdapter<T extends Node2> implements Iterator {
	public IterableAdapter(final Exporter container) {
		exporter = container;
		current = (T) exporter.getFormat();
	}

	@Override
	public final boolean hasNext() {
		if (this.current == null) {
			return false;
		}
		this.next = this.current;
		// When the current node has been detached (it has no parent), the walk resumes from the
		// last converted node instead.
		if (this.current != exporter.getFormat() && this.current.getParentNode() == null) {
			this.next = this.converted;
		}
		if (this.next != exporter.getFormat() && this.next.getParentNode() == null) {
			throw new IllegalStateException("Document structure was changed.");
		}
		try {
			this.converted = (T) exporter.convert(this.next);
			this.next = (T) exporter.getData();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
		return this.next != null;
	}

	@Override
	public final Object next() {
		// Only next moves current, so repeated hasNext calls recompute from the same position and
		// call convert each time.
		hasNext();
		this.current = this.next;
		if (this.current == exporter.getFormat() || this.current == null) {
			throw new IllegalStateException("Invalid position of the enumerator.");
		}
		return this.current;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}

	public Exporter exporter;

	public T next;

	public T current;

	public T converted;
}
