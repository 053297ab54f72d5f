/*
 * Names the extended-properties part: contentType gives its content type string, and
 * relationshipType returns the one RelationshipType held in the static field.
 */
package app.contenttype;

public class ExtendedPropertiesPartType extends AbstractPartContentType {
	public static final RelationshipType EXTENDED_PROPERTIES_RELATIONSHIP =
			new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");

	@Override
	public String contentType() {
		return "application/vnd.openxmlformats-officedocument.extended-properties+xml";
	}

	@Override
	public RelationshipType relationshipType() {
		return EXTENDED_PROPERTIES_RELATIONSHIP;
	}
}
