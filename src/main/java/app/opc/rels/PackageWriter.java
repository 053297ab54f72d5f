/*
 * Writes every part into a package on the output stream. Each part's stream is rewound and added
 * as an entry named by its part name without leading slashes, and the serializer is finished once
 * all entries are in.
 */
package app.opc.rels;

import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.text.Disposable;
import app.text.StringUtils;
import app.zip.PackageSerializer;
import app.registry.AttributeNames;
import app.io2.ByteStream;

public class PackageWriter extends PackageBase {
	static {
		new AttributeNames(
			("Default"),
			("Override"),
			("Extension"),
			("ContentType"),
			("PartName")
		);
	}

	public void writeTo(final ByteStream pOutput) {
		PackageSerializer serializer = new PackageSerializer();
		serializer.level = 5;

		ObjectIterator<Part> pEnum = parts.objectIterator();
		// The cast requires the part iterator to be a SortedDictionary.ValueIterator; otherwise
		// ClassCastException is thrown before the try block.
		SortedDictionary.ValueIterator valueIter = (SortedDictionary.ValueIterator) pEnum;
		try {
			while (valueIter.hasNext()) {
				Part part = (Part) valueIter.next();
				// Resets the position to 0 before writeEntry gets the stream, so a stream left at
				// its end after writing is read from its beginning.
				part.stream.seek(0L);
				String name = part.partName;
				// Entry names carry no leading slash, so "/ppt/presentation.xml" becomes
				// "ppt/presentation.xml".
				name = StringUtils.trimStart(name, '/');
				serializer.writeEntry(name, null, part.stream);
			}
		} finally {
			// Disposal also runs when writing an entry throws, so the iterator is released before
			// the exception propagates.
			if ( Disposable.class.isInstance(pEnum) ) {
				pEnum.dispose();
			}
		}

		// Runs only after the loop, so every entry has been added before the output is produced.
		serializer.finish(pOutput);
	}
}
