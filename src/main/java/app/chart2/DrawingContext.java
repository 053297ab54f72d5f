/*
 * A package part that carries a workbook loader, its own fresh cell reference index and public
 * start and end indices.
 */
package app.chart2;

import app.contenttype.OpcPackage2;
import app.contenttype.OwnedPart;

public class DrawingContext extends OwnedPart {
  public int startIndex;

  public int endIndex;

  public final WorkbookLoader owner4;

  public final CellReferenceIndex buffer;

  public DrawingContext(OpcPackage2 pkg, WorkbookLoader loader) {
    super(pkg);
    owner4 = loader;
    buffer = new CellReferenceIndex();
  }
}
