/*
 * Describes the VBA project part with a fixed content type and the shared VBA_PROJECT_RELATIONSHIP
 * from relationshipType, and overrides isStoredInPackage to report false.
 */
package app.contenttype;

public class VbaProjectPartType extends PartBase { 
	public String contentType()
	{
		return "application/vnd.ms-office.vbaProject";
	}
	
	public RelationshipType relationshipType()
	{
		return VBA_PROJECT_RELATIONSHIP;
	}
	
	@Override
	public boolean isStoredInPackage()
    {
        return false;
    }
	
	public static final RelationshipType VBA_PROJECT_RELATIONSHIP = new RelationshipType("http://schemas.microsoft.com/office/2006/relationships/vbaProject");
}
