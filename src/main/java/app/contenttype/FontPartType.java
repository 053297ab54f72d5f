/*
 * Describes font parts with a fixed content type and the shared FONT_RELATIONSHIP from
 * relationshipType, and overrides isStoredInPackage to report false.
 */
package app.contenttype;

public class FontPartType extends PartBase { 
	public String contentType()
	{
		return "application/x-fontdata";
	}
	
	public RelationshipType relationshipType()
	{
		return FONT_RELATIONSHIP;
	}
	
	@Override
	public boolean isStoredInPackage()
    {
        return false;
    }
	
	public static final RelationshipType FONT_RELATIONSHIP = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/font");
}
