/*
 * Package relationship part type for binary macro-enabled workbooks that sets only the content
 * type.
 */
package app.contenttype;

public class XlsbWorkbookType extends PackageRelationshipPartType
{
  @Override
  public String contentType()
  {
  		return "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
  }
}
