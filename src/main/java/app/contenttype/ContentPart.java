/*
 * Holds one package part together with its content type and relationships. copy clones the bytes
 * into a part with no owner. getRelatedParts follows relationships of one type to parts in the
 * owning OpcPackage. createRelationships builds and attaches the part's relationships part, once.
 */
package app.contenttype;

import datasource.ByteArrayDataSource;
import app.zip.ZipEntry2;
import app.collections2.ResizableArray;

public class ContentPart extends PartData {

	public ContentPart(OpcPackage owner, String name, PartType contentType, byte[] bytes) {
		super(owner, name, bytes);
		this.contentType = contentType;
	}

	public ContentPart(OpcPackage owner, ZipEntry2 entry) {
		super(owner, entry);
	}

	/**
	 * The copy has no owner and no zip entry, so its content comes from a fresh byte array held as
	 * cached content; this method does not carry over relationships.
	 */
	public ContentPart copy() {
		ContentPart part = new ContentPart(null, partName, contentType, null);
		int length = getBytes().length;
		byte[] content = new byte[length];
		System.arraycopy(getBytes(), 0, content, 0, content.length);
		part.cachedContent = new ByteArrayDataSource(content);
		part.zipEntry = null;
		return part;
	}

	public ContentPart[] getRelatedParts(RelationshipType type) {
		// A part without relationships gets an empty array, never null; internal targets not found
		// in the owner are skipped.
		if (relationships == null) return new ContentPart[0];
		ResizableArray<ContentPart> parts = new ResizableArray<>();
		for (PackageRelationship rel : relationships.findArrayByName(type)) {
			// target mode 1 is an external target
			if (rel.targetMode != 1) {
				ContentPart part = ((OpcPackage)owner).getPart(rel.target);
				if (part != null) {
					parts.appendItem(part);
				}
			}
		}
		return parts.toArray(new ContentPart[0]);
	}

	/**
	 * Throws if relationships already exist; otherwise this part and the new relationships part
	 * share one RelationshipCollection, so relationships added here belong to that part.
	 */
	public ContentPart createRelationships() {
		String relsPartName;
		if (relationships != null) {
			relsPartName = "Relationships is already exists.";
			throw new com.aspose.slides.exceptions.Exception(relsPartName);
		} else {
			relsPartName = OpcPackage.getRelationshipsPartName(partName);
			ContentPart relsPart = new ContentPart((OpcPackage)owner, relsPartName, new RelationshipsPart(), null);
			relsPart.relationships = new RelationshipCollection((OpcPackage)owner);
			((OpcPackage)owner).attachPart(relsPart);
			relationships = relsPart.relationships;
			return relsPart;
		}
	}

	public PartType contentType = null;
	public RelationshipCollection relationships;
}
