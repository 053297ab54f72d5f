package app.layout;

import java.util.ArrayList;

/**
 * One table row as the column grid sees it: the grid-before span (count 5104, width 4250), one span
 * per cell, and the grid-after span (count 5105, width 4260). columnCount is filled in once the
 * spans are resolved against the grid.
 */
public final class TableGrid2 {
  public final Dimension2 firstSpan;
  public final ArrayList<Dimension2> gridColumns = new ArrayList<>();
  public final Dimension2 lastSpan;
  public final boolean isContinuationRow;
  public int columnCount;

  public TableGrid2(DocumentElement row, boolean isContinuationRow) {
    this.isContinuationRow = isContinuationRow;
    ParagraphProps props = row.properties;
    this.firstSpan = new Dimension2(props.getLeftMargin(), PreferredWidth.ofAbsoluteInt(props.getSpacingBefore()));
    this.columnCount = this.firstSpan.size;
    for (ContentNode2 cell : row.getLocator()) {
      this.gridColumns.add(new Dimension2(cell));
      this.columnCount += this.gridColumns.get(this.gridColumns.size() - 1).size;
    }
    this.lastSpan = new Dimension2(props.getRightMargin(), PreferredWidth.ofAbsoluteInt(props.getTabStop()));
  }
}
