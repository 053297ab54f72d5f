/*
 * Reads a draw:object element. It takes the embedded object's folder from href and warns about the
 * other known attributes and any unexpected ones. It then walks the child content, warning on math
 * or document children, and opens that folder's content.xml from the package. If the package has
 * no such entry, the element is skipped and document stays null.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

/**
 * Reads a draw:object element.
 */
public final class EmbeddedObjectReader {

	public static final NameTable linkAttributes = new NameTable("href", // 0
			"notify-on-update-of-ranges", // 1
			"actuate", // 2
			"show", // 3
			"type", // 4
			"id");// 5
	public String objectPath;
	public OdfDocumentImporter reader;

	public StreamReader document;

	/** Reads a draw:object element from the Xml stream. */
	public EmbeddedObjectReader(OdfDocumentImporter reader) throws Exception {
		this.reader = reader;

		// Read attributes on the current element
		AttributeReader reader1 = reader.xmlReader;
		while (reader1.hasNext()) {
			switch (linkAttributes.indexOf(reader1.getName())) {
			case 0:
				// Strips "ObjectReplacements/" and "./" and trims slashes. For example, "./Object
				// 1/" becomes "Object 1", which later gives the entry path "/Object
				// 1/content.xml".
				objectPath = StringUtils2.trimChar(
						reader1.getValue().replace("ObjectReplacements/", "").replace("./", ""), '/');
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				this.reader.warnUnsupported(256, false, "draw:object");
				break;
			default: {
				// unrecognized attribute
				this.reader.warnUnexpected("draw:object", reader1.getName());
				break;
			}
			}
		}
		AttributeReader reader2 = reader.xmlReader;
		// Loops while still inside the object element: math and document children trigger a
		// warning, and any other child is skipped whole.
		while (reader2.isAtElement("object", 0)) {
			if ("math".equals(reader2.getName()) || "document".equals(reader2.getName())) {
				this.reader.warnUnsupported(1, true, "draw:object");
			} else {
				reader2.skipElement();
			}
		}

		String contentPath = StringUtils2.format("/{0}/{1}", objectPath, "content.xml");
		PackagePart contentPart = reader.zipContainer.getEntry(contentPath);
		if (contentPart == null) {
			this.reader.xmlReader.skip();
			return;
		}

		document = new StreamReader(contentPart.payload);

	}

}
