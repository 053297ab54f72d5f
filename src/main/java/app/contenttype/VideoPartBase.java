/*
 * Base for video part types that reports content as not stored in the package and returns one
 * shared video relationship type.
 */
package app.contenttype;

public abstract class VideoPartBase extends PartTypeBase {
	public static final RelationshipType RELATIONSHIP_TYPE = new RelationshipType(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");

	@Override
	public boolean isStoredInPackage() {
		return false;
	}

	@Override
	public RelationshipType relationshipType() {
		return RELATIONSHIP_TYPE;
	}
}
