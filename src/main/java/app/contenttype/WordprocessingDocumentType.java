/*
 * Package relationship part type for wordprocessingml documents that overrides only the content
 * type.
 */
package app.contenttype;

public class WordprocessingDocumentType extends PackageRelationshipPartType
{
  @Override
  public String contentType()
  {
  		return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
  }
}
