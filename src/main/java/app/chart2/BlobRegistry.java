/*
 * Keeps the binary sources of a presentation in one growable list and hands out one shared entry
 * for each distinct byte content. intern copies the input and computes its checksum. It then scans
 * the entries and compares, in order, the low 32 bits of each entry's getDuration() value, the
 * length and every byte. The first full match is returned; with no match, a new MediaSource over
 * the copy is appended. Size, copying and iteration delegate to entries, and the parent is the
 * owner.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.crypto.cipher.Checksums;
import datasource.ByteArrayDataSource;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.SystemArray;
import java.util.Iterator;

/**
 * Collection of binary sources owned by a presentation, deduplicated by content.
 */
public class BlobRegistry implements ThemeColorSlots, ParentProvider {

	// host Presentation
	public Presentation owner;

	// internal record structure
	public final ResizableArray<BinarySource> entries;

	@Override public final int size() {
		return this.entries.size;
	}

	public BlobRegistry(Presentation owner) {
		super();
		this.owner = owner;
		this.entries = new ResizableArray<BinarySource>();
	}

	@Override public final void copyTo(SystemArray array, int index) {
		this.entries.copyToArray(array, index);
	}

	@Override public final Object getSyncRoot() {
		// The registry itself is the lock object, so callers that synchronize on it share one
		// monitor.
		return this;
	}

	@Override public final ObjectIterator<BinarySource> getIterator() {
		return this.entries.getIterator();
	}

	@Override public Enumerator getEnumerator() {
		return getIterator();
	}

	@Override public Iterator iterator() {
		return this.getIterator();
	}


	@Override public final ParentProvider getParent() {
		return owner;
	}

	/**
	 * Searches the entries for a source whose checksum and bytes match streamBytes.
	 *
	 * Returns it if found; otherwise creates a new source for the bytes, adds it and returns it.
	 */
	public final BinarySource intern(byte[] streamBytes) {
		// The copy is both checksummed and stored, so later writes to the caller's array cannot
		// alter a stored entry.
		final byte[] insensitiveBytes = streamBytes.clone();
		// Stays true only when break search leaves the block early; if the scan ends without a
		// match, found is set false below.
		boolean found = true;
		final MediaSource[] result = new MediaSource[]{null};
		result[0] = null;
		long streamBytesCRC = Checksums.compute(insensitiveBytes);

		ResizableArray.ListEnumerator<BinarySource> e = entries.getIterator();
		search:
		{
			try {
				while (e.hasNext()) {
					MediaSource ms = (MediaSource) e.next();

					// The cheap checks on checksum and length run first, so the byte-by-byte loop
					// runs only for likely matches.
					if ((ms.getDuration() & 0xffffffffL) != (0xffffffffL & streamBytesCRC)
							|| ms.readStreamBytes().length != insensitiveBytes.length) {
						continue;
					}

					byte[] storedBytes = ms.readStreamBytes();
					boolean matching = true;
					int i = 0;
					while ((i < insensitiveBytes.length) && matching) {
						if ((insensitiveBytes[i] & 0xff) != (storedBytes[i] & 0xff)) {
							matching = false;
						}
						i++;
					}

					if (matching) {
						result[0] = ms;
						break search;
					}
				}
			} finally {
				// Runs whether the loop ends by a match, by running out of entries or by an
				// exception.
				ObjectConverter.disposeAs(e, Callback.class);
			}
			found = false;
		}

		MediaSource hasStreamBytes = result[0];

		if (!found) {
			// A new entry is made only when the owner's fontContainer is set; otherwise throw null
			// raises a NullPointerException.
			if (owner.fontContainer == null) {
				throw null;
			}

			final ByteArrayDataSource input = new ByteArrayDataSource(insensitiveBytes);
			hasStreamBytes = new MediaSource(input, null, null, this);
			// The appended entry is what a later intern call with equal bytes finds and returns.
			entries.appendItem(hasStreamBytes);
		}

		return hasStreamBytes;

	}

}
