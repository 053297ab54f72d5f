/*
 * Abstract base that fixes the relationship type to the shared package relationship and leaves
 * contentType for each subclass to supply.
 */
package app.contenttype;

public abstract class PackageRelationshipPartType extends PartBase { 
	@Override
	public RelationshipType relationshipType()
	{
		return PACKAGE_RELATIONSHIP;
	}
	
	public static final RelationshipType PACKAGE_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
}
