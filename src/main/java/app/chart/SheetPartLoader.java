/*
 * Parses a sheet part's stream with XmlReader into a BillingResult bound to the loader's workbook;
 * the constructor keeps the source loader and takes styles from its target.
 */
package app.chart;

import app.registry.AttributeNames;

public class SheetPartLoader
{
  public WorkbookPart workbookData = null;
  public DrawTarget styles = null;

  public SheetLoader sourceBook;

  public static final AttributeNames extensionDescriptor = new AttributeNames("{7E03D99C-DC04-49d9-9315-930204A7B6E9}", "sparklineGroups", "conditionalFormattings", "dataValidations", "slicerList");

  public BillingResult parseStream(BooleanOrResult source)
    throws Exception
  {
    BookContext   book = workbookData.workbook;

    if (null == book) {
      // throw null raises a NullPointerException, so nothing is parsed without a workbook.
      throw null;
    }

    BillingResult result = new BillingResult(book);

    result.content = XmlReader.parse(source);

    return result;
  }

  public SheetPartLoader(WorkbookPart workbookData, SheetLoader sourceBook) {

    this.workbookData = workbookData;
    this.sourceBook = sourceBook;
    styles = sourceBook.target;
  }
}
