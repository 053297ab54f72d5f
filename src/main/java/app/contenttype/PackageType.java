/*
 * Package relationship part type that reports the generic officedocument package content type.
 */
package app.contenttype;

public class PackageType extends PackageRelationshipPartType
{
  @Override
  public String contentType()
  {
      return "application/vnd.openxmlformats-officedocument.package";
  }
}
