/*
 * Keeps a ZIP package's parts in memory, keyed by slash-prefixed names. The stream constructor
 * reads every entry into a PackagePart buffer, and writeArchive writes them back out in collection
 * order.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.ZipDetectingDecoder;
import app.codec2.ZipWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
  ZIP package whose entries are held in memory.
 */
public final class ZipContainer {

	public StyleCollection entries;

	public ZipContainer() {
		entries = new StyleCollection();
	}

	public final PackagePart getEntry(String name) {
		PackagePart pp = entries.entries.get(name);
		return pp;
	}

	public final void writeArchive(ByteStream2 s, String mediaType, ArrayList<EpubContainerEntry> entries2) throws Exception {
		ZipWriter zw = new ZipWriter(s);

		// A mimetype entry is written first from mediaType, ASCII encoded, only when the package
		// holds no "/mimetype" part.
		PackagePart p0 = entries.entries.get("/mimetype");
		if (p0 == null) {
			zw.addBytes("mimetype", TextCodec.getAscii().encode3(mediaType));
		}

		for (Iterator<PackagePart> q = entries.iterator(); q.hasNext();) {
			PackagePart p = q.next();
			// Each payload is rewound so that the whole buffer is written, whichever method is
			// used.
			p.payload.setPosition(0);
			if (OfficeStyleUtils.hasMatchingEntry(p, entries2)) {
				zw.addBytes(p.getUriName(), p.payload.toByteArray());
			} else {
				zw.addStream(p.getUriName(), p.payload);
			}
		}
		// Finishing and flushing complete the archive without closing the caller's stream.
		zw.zip.finish();
		zw.zip.flush();
	}

	public ZipContainer(ByteStream2 s) throws Exception {
		this();

		ZipDetectingDecoder d = new ZipDetectingDecoder(s);
		try {
			while (d.isDone()) {
				String fullName = OfficeStyleUtils.prefixSlash(d.getName());
				PackagePart p = new PackagePart(fullName);
				// Each name is inserted into the dictionary under its slash-prefixed form.
				entries.entries.insert(p.name, p, true);

				ByteBuffer2 b = p.payload;
				d.delegate.writeTo(b);
				// Rewinding leaves each payload ready to be read from the start.
				p.payload.setPosition(0);
			}
		}
		finally {
			// The decoder's delegate is closed in finally, even when reading fails.
			d.delegate.close();
		}
	}
}
