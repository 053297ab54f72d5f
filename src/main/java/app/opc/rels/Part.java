/*
 * Represents one package part: a required name, an optional content type, an in-memory stream that
 * starts empty, and its own relationships, whose targets resolve relative to the part name.
 */
package app.opc.rels;

import app.io2.ByteStream;
import app.io2.MemoryStream;

public class Part {
	public final String partName;
	public ByteStream stream;
	public final RelationshipCollection relationships;
	public String contentType;

	public Part(final String pPartName, String pContentType) {
		// A null name throws ArgumentNullException, while a null content type is accepted.
		Relationship.requireNonNullArg(pPartName, "partName");
		partName = pPartName;
		contentType = pContentType;
		stream = new MemoryStream(0);
		relationships = new RelationshipCollection(pPartName);
	}
}
