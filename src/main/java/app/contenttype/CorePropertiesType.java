/*
 * Package core-properties part type, built on AbstractPartContentType, that maps the
 * core-properties content type to its package-level metadata relationship URI.
 */
package app.contenttype;

public class CorePropertiesType extends AbstractPartContentType
{
  public static final RelationshipType relationship = new RelationshipType("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
  
  @Override
  public RelationshipType relationshipType()
  {
      return relationship;
  }
  
  @Override
  public String contentType()
  {
  		return "application/vnd.openxmlformats-package.core-properties+xml";
  }
}
