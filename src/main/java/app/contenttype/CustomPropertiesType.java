/*
 * Custom-properties part type on AbstractPartContentType that pairs the custom-properties content
 * type with its relationship URI, held in one static instance.
 */
package app.contenttype;

public class CustomPropertiesType extends AbstractPartContentType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");
  
  @Override
  public String contentType()
  {
  		return "application/vnd.openxmlformats-officedocument.custom-properties+xml";
  }
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
}
