/*
 * Workbook main part type on WorkbookContentTypeBase that overrides only the content type.
 */
package app.contenttype;

public class WorkbookType extends WorkbookContentTypeBase
{
  @Override
  public String contentType()
  {
  		return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";
  }
}
