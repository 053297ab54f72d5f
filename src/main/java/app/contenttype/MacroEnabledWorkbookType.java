/*
 * Package relationship part type for macro-enabled workbooks that overrides only the content type.
 */
package app.contenttype;

public class MacroEnabledWorkbookType extends PackageRelationshipPartType
{
  @Override
  public String contentType()
  {
  		return "application/vnd.ms-excel.sheet.macroEnabled.12";
  }
}
