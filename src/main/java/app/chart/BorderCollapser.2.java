package app.chart;
import app.common.StyleHelpers;
import java.util.ArrayList;
import java.util.HashMap;

// Applies border, fill and font styles to the cells of a pivot table and builds its row and
// column label maps.
public class BorderCollapser {
   public SheetState sheet;
   public RecordGroup leftEdge;
   public RecordGroup colHeaders;
   public boolean isAxis;
   public Workbook context = null;
   public int rowCount = 0;
   public int columnCount = 0;
   /**
    * Indexed [row][column] like sheet.itemMatrix; holds the border index computed for each cell
    * and is passed back into each later border computation.
    */
   public int[][] borderIds = null;
   public int filterStartRow = 0;
   public int filterEndRow = 0;
   public HashMap rowLabels = new HashMap<>();
   public HashMap columnLabels = new HashMap<>();
   public int layoutMode = 0;
   public int avgRowHeight = 0;
   public int rowLevels = 0;
   public int columnLevels = 0;
   public int subtotalSpan = 0;

   /**
    * Layers the pivot's styles in a fixed order: the preset passes first, then alternate column
    * group shading, row subtitle borders, second-level column group borders and row level label
    * borders. Each inline pass reads a cell's current style from itemMatrix, merges the new style
    * into it and writes the new index back, so a later pass builds on an earlier one.
    */
   public final void applyPivotStyles() {
      CellFormat3 allStyle = new CellFormat3(this.context);
      allStyle.setBorder(3, "thin", 2, ColorSpec.black().value, 0.0);
      allStyle.setBorder(4, "thin", 2, ColorSpec.black().value, 0.0);
      allStyle.setBorder(5, "thin", 2, ColorSpec.black().value, 0.0);
      allStyle.setBorder(0, "thin", 2, ColorSpec.black().value, 0.0);
      applyAllStyles(allStyle);
      CellFormat3 rowFormat = new CellFormat3(this.context);
      rowFormat.setBorder(4, "thin", 2, ColorSpec.black().value, 0.0);
      applyRowFormats(rowFormat);
      CellFormat3 cornerStyle = new CellFormat3(this.context);
      cornerStyle.setBorder(4, "thin", 2, ColorSpec.black().value, 0.0);
      cornerStyle.setBorder(5, "thin", 2, ColorSpec.black().value, 0.0);
      cornerStyle.setBorder(0, "thin", 2, ColorSpec.black().value, 0.0);
      applyCornerStyle(cornerStyle);
      CellFormat3 bodyStyle = new CellFormat3(this.context);
      bodyStyle.getFont().setBold(true);
      bodyStyle.setHorizontalAlignment(1);
      bodyStyle.setBorder(5, "none", 2, ColorSpec.black().value, 0.0);
      bodyStyle.setBorder(4, "none", 2, ColorSpec.black().value, 0.0);
      bodyStyle.setBorder(0, "thin", 2, ColorSpec.black().value, 0.0);
      applyBodyStyle(bodyStyle);
      CellFormat3 columnTotalStyle = new CellFormat3(this.context);
      columnTotalStyle.getFont().setBold(true);
      columnTotalStyle.setHorizontalAlignment(1);
      columnTotalStyle.setBorder(3, "thin", 2, ColorSpec.black().value, 0.0);
      columnTotalStyle.setBorder(4, "thin", 2, ColorSpec.black().value, 0.0);
      columnTotalStyle.setBorder(5, "thin", 2, ColorSpec.black().value, 0.0);
      columnTotalStyle.setBorder(0, "thin", 2, ColorSpec.black().value, 0.0);
      columnTotalStyle.setBorder(7, "thin", 2, ColorSpec.black().value, 0.0);
      columnTotalStyle.setBorder(8, "thin", 2, ColorSpec.black().value, 0.0);
      applyColumnTotals(columnTotalStyle);
      CellFormat3 topRowStyle = new CellFormat3(this.context);
      topRowStyle.getFont().setBold(true);
      topRowStyle.setHorizontalAlignment(1);
      topRowStyle.setBorder(4, "none", 2, ColorSpec.black().value, 0.0);
      topRowStyle.setBorder(5, "none", 2, ColorSpec.black().value, 0.0);
      topRowStyle.setBorder(0, "thin", 2, ColorSpec.black().value, 0.0);
      applyTopRowStyle(topRowStyle);
      CellFormat3 subtotalColumnStyle = new CellFormat3(this.context);
      subtotalColumnStyle.getFont().setBold(true);
      subtotalColumnStyle.setHorizontalAlignment(1);
      subtotalColumnStyle.setBorder(3, "thin", 2, ColorSpec.black().value, 0.0);
      subtotalColumnStyle.setBorder(4, "thin", 2, ColorSpec.black().value, 0.0);
      subtotalColumnStyle.setBorder(5, "thin", 2, ColorSpec.black().value, 0.0);
      subtotalColumnStyle.setBorder(0, "thin", 2, ColorSpec.black().value, 0.0);
      applySubtotalColumns(subtotalColumnStyle, subtotalColumnStyle, subtotalColumnStyle);
      CellFormat3 rowSubtitlesStyle = new CellFormat3(this.context);
      rowSubtitlesStyle.getFont().setBold(true);
      rowSubtitlesStyle.getFont().setSize(11);
      applyRowSubtitles(rowSubtitlesStyle);
      CellFormat3 subtotalFirst = new CellFormat3(this.context);
      subtotalFirst.setBorder(0, "medium", 2, StyleHelpers.withFontFlag(subtotalFirst, true).value, 0.0);
      CellFormat3 subtotalOther = new CellFormat3(this.context);
      subtotalOther.setBorder(0, "medium", 2, ColorSpec.black().value, 0.0);
      applyRowSubtotals(subtotalFirst, subtotalOther, subtotalOther);
      applyColumnSubtitles(PresetStyles.headerStyle(this.context));
      applyRowSubtotalStyle(PresetStyles.subtitleStyle(this.context));
      applyRowSubtitle(PresetStyles.subtitleStyle(this.context));
      CellFormat3 dataBorderStyle = new CellFormat3(this.context);
      dataBorderStyle.setBorder(5, "medium", 2, StyleHelpers.withFontFlag(dataBorderStyle, true).value, 0.0);
      dataBorderStyle.setBorder(0, "medium", 2, ColorSpec.black().value, 0.0);
      applyDataBorders(dataBorderStyle);
      CellFormat3 gridStyle = new CellFormat3(this.context);
      gridStyle.setBorder(3, "thin", 2, ColorSpec.black().value, 0.0);
      applyGridBorders(gridStyle);
      CellFormat3 totalColumnStyle = new CellFormat3(this.context);
      totalColumnStyle.setBorder(3, "thin", 2, StyleHelpers.withFontFlag(totalColumnStyle, true).value, 0.0);
      applyColumnTotal(totalColumnStyle, false);
      SheetState sheet = this.sheet;
      int firstRow = sheet.firstRow;
      int startRow = sheet.startRow;
      // Every other first-level column group is shaded dark with a light font.
      if (columnLevels >= 2) {
         int columnOffset = sheet.firstColumn - sheet.startColumn;
         // Starts true so the first level-1 group is shaded. After a shaded group it is cleared,
         // and the next level-1 subtitle the loop examines only sets it again.
         boolean shadeNext = true;
         for (int column = columnOffset; column < this.columnCount; column++) {
            String label = (String) StyleHelpers.labelAt(column, columnOffset, columnLabels);
            // 14 is the length of "columnsubtitle", as 11 below is the length of "rowsubtitle".
            if (label != null && label.startsWith("columnsubtitle") && StyleHelpers.parseLevels(label, 14, '+', this)[0] == 1) {
               if (shadeNext) {
                  int end;
                  // The group runs up to the next level-1 subtitle or the "columnsubtotal1"
                  // column, whichever comes first.
                  for (end = column + 1; end < this.columnCount; end++) {
                     String nextLabel = (String) StyleHelpers.labelAt(end, columnOffset, columnLabels);
                     if (nextLabel != null && ("columnsubtotal1".equals(nextLabel)
                           || nextLabel.startsWith("columnsubtitle") && StyleHelpers.parseLevels(nextLabel, 14, '+', this)[0] == 1)) {
                        break;
                     }
                  }
                  int columns = this.columnCount;
                  // With no closing column found, end becomes the last column. The shading loop
                  // stops before end, so that column is not shaded.
                  if (end == columns) {
                     end = columns - 1;
                  }
                  CellFormat3 headerStyle = new CellFormat3(this.context);
                  StyleHelpers.applyFont(StyleHelpers.prepareFont(headerStyle, true), headerStyle, 1);
                  headerStyle.setFillColor(ColorSpec.rgb(51, 51, 51));
                  CellFormat3 subtitleStyle = new CellFormat3(this.context);
                  subtitleStyle.getFont().setColor(ColorSpec.white());
                  subtitleStyle.getFont().setItalic(true);
                  subtitleStyle.setHorizontalAlignment(1);
                  subtitleStyle.setVerticalAlignment(1);
                  subtitleStyle.setFillColor(ColorSpec.rgb(51, 51, 51));
                  CellFormat3 valueStyle = new CellFormat3(this.context);
                  valueStyle.getFont().setColor(ColorSpec.white());
                  valueStyle.getFont().setItalic(true);
                  valueStyle.setVerticalAlignment(1);
                  valueStyle.setFillColor(ColorSpec.rgb(51, 51, 51));
                  for (; column < end; column++) {
                     BorderSpec spec = new BorderSpec();
                     CellFormat3 headerCell = getCellStyle(this.sheet.itemMatrix[1][column]);
                     this.borderIds[1][column] = ArcFactory.computeBorderIndex(headerCell, headerStyle, spec, 3, this.borderIds[1][column]);
                     this.sheet.itemMatrix[1][column] = this.sheet.drillInfo.getStyleIndexOf(headerCell);
                     int rowOffset = this.sheet.firstRow - this.sheet.startRow;
                     String columnLabel = (String) StyleHelpers.labelAt(column, columnOffset, columnLabels);
                     CellFormat3 cellStyle = columnLabel != null && columnLabel.startsWith("columnsubtitle") ? subtitleStyle : valueStyle;
                     for (int row = rowOffset; row < rowCount; row++) {
                        String rowLabel = (String) StyleHelpers.labelAt(row, rowOffset, this.rowLabels);
                        // Rows labelled "blank" keep their style. Rows with no label are shaded.
                        if (rowLabel == null || !"blank".equals(rowLabel)) {
                           CellFormat3 cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                           this.borderIds[row][column] = ArcFactory.computeBorderIndex(cell, cellStyle, spec, 3, this.borderIds[row][column]);
                           this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
                        }
                     }
                  }
                  // The outer loop's increment then resumes at end + 1, so the column at end is
                  // not examined as the start of a new group.
                  column = end;
                  shadeNext = false;
                  continue;
               }
               shadeNext = true;
            }
         }
      }
      int rowOffset = this.sheet.firstRow - this.sheet.startRow;
      for (int row = rowOffset; row < rowCount; row++) {
         String label = (String) StyleHelpers.labelAt(row, rowOffset, this.rowLabels);
         if (label != null && label.startsWith("rowsubtitle")) {
            int[] levels = StyleHelpers.parseLevels(label, 11, '+', this);
            if (levels[0] == 1) {
               CellFormat3 bottomStyle = new CellFormat3(this.context);
               bottomStyle.setBorder(5, "thin", 2, ColorSpec.black().value, 0.0);
               // Starts at column 0, so the bottom border also covers the row label columns.
               for (int column = 0; column < this.columnCount; column++) {
                  BorderSpec spec = new BorderSpec();
                  spec.rowSubtitleEdge = true;
                  CellFormat3 cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                  this.borderIds[row][column] = ArcFactory.computeBorderIndex(cell, bottomStyle, spec, 50, this.borderIds[row][column]);
                  this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
               }
            }
            // Rows whose last listed level is the deepest row level are bordered only across the
            // data columns, from firstColumn - startColumn to the last column. The edge flags mark
            // the first and last cells of that span.
            if (levels[levels.length - 1] == rowLevels) {
               CellFormat3 lastLevelStyle = new CellFormat3(this.context);
               lastLevelStyle.setBorder(3, "thin", 2, ColorSpec.black().value, 0.0);
               lastLevelStyle.setBorder(0, "medium", 2, ColorSpec.black().value, 0.0);
               for (int column = this.sheet.firstColumn - this.sheet.startColumn; column < this.columnCount; column++) {
                  BorderSpec spec = new BorderSpec();
                  setEdgeFlags(spec, column, this.sheet.firstColumn - this.sheet.startColumn, this.columnCount - 1);
                  spec.subtitleRowEdge = true;
                  CellFormat3 cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                  this.borderIds[row][column] = ArcFactory.computeBorderIndex(cell, lastLevelStyle, spec, 0, this.borderIds[row][column]);
                  this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
               }
            }
         }
      }
      // Second-level column groups get a thick left border.
      if (columnLevels >= 3) {
         int columnOffset = this.sheet.firstColumn - this.sheet.startColumn;
         for (int column = columnOffset; column < this.columnCount; column++) {
            String label = (String) StyleHelpers.labelAt(column, columnOffset, columnLabels);
            if (label != null && label.startsWith("columnsubtitle")) {
               int[] levels = StyleHelpers.parseLevels(label, 14, '+', this);
               // A level-2 subtitle can be the first or the second entry of the parsed level list.
               if (levels[0] == 2 || levels.length >= 2 && levels[1] == 2) {
                  int end;
                  for (end = column + 1; end < this.columnCount; end++) {
                     String nextLabel = (String) StyleHelpers.labelAt(end, columnOffset, columnLabels);
                     if (nextLabel != null) {
                        if ("columnsubtotal2".equals(nextLabel)) {
                           break;
                        }
                        if (nextLabel.startsWith("columnsubtitle")) {
                           int[] nextLevels = StyleHelpers.parseLevels(nextLabel, 14, '+', this);
                           if (nextLevels[0] == 2 || nextLevels.length >= 2 && nextLevels[1] == 2) {
                              break;
                           }
                        }
                     }
                  }
                  int columns = this.columnCount;
                  if (end == columns) {
                     end = columns - 1;
                  }
                  CellFormat3 groupStyle = new CellFormat3(this.context);
                  groupStyle.setBorder(3, "thick", 2, ColorSpec.black().value, 0.0);
                  for (; column < end; column++) {
                     BorderSpec spec = new BorderSpec();
                     spec.groupEdge = true;
                     CellFormat3 headerCell = getCellStyle(this.sheet.itemMatrix[2][column]);
                     this.borderIds[1][column] = ArcFactory.computeBorderIndex(headerCell, groupStyle, spec, 50, this.borderIds[1][column]);
                     this.sheet.itemMatrix[2][column] = this.sheet.drillInfo.getStyleIndexOf(headerCell);
                     rowOffset = this.sheet.firstRow - this.sheet.startRow;
                     for (int row = rowOffset; row < rowCount; row++) {
                        CellFormat3 cell = getCellStyle(this.sheet.itemMatrix[row][column]);
                        this.borderIds[row][column] = ArcFactory.computeBorderIndex(cell, groupStyle, spec, 50, this.borderIds[row][column]);
                        this.sheet.itemMatrix[row][column] = this.sheet.drillInfo.getStyleIndexOf(cell);
                     }
                  }
                  column = end;
               }
            }
         }
      }
      int levelCount = rowLevels;
      if (levelCount >= 3) {
         // Row subtitle levels 1, 2, 4, 6, ... get a left border on their label column.
         int oddCount = (levelCount - 1) / 2;
         ArrayList<Integer> oddLevels = new ArrayList<>();
         int odd = -1;
         for (int index = 0; index < oddCount; index++) {
            odd += 2;
            oddLevels.add(Integer.valueOf(odd));
            oddLevels.size();
         }
         // rowOffset holds firstRow - startRow here, the same value it had in the row subtitle
         // pass.
         for (int row = rowOffset; row < rowCount; row++) {
            String label = (String) StyleHelpers.labelAt(row, rowOffset, this.rowLabels);
            if (label != null && label.startsWith("rowsubtitle")) {
               int[] levels = StyleHelpers.parseLevels(label, 11, '+', this);
               for (int index = 0; index < levels.length; index++) {
                  boolean marked = levels[index] - 1 == 0;
                  if (oddLevels.contains(levels[index] - 1)) {
                     marked = true;
                  }
                  if (marked) {
                     CellFormat3 leftStyle = new CellFormat3(this.context);
                     leftStyle.setBorder(3, "thin", 2, ColorSpec.black().value, 0.0);
                     BorderSpec spec = new BorderSpec();
                     spec.groupEdge = true;
                     // The label for level n sits in column n - 1, so level 1 uses column 0.
                     CellFormat3 cell = getCellStyle(this.sheet.itemMatrix[row][levels[index] - 1]);
                     this.borderIds[row][levels[index] - 1] = ArcFactory.computeBorderIndex(cell, leftStyle, spec, 50, this.borderIds[row][levels[index] - 1]);
                     this.sheet.itemMatrix[row][levels[index] - 1] = this.sheet.drillInfo.getStyleIndexOf(cell);
                  }
               }
            }
         }
      }
   }

   /**
    * Rebuilds both label maps. The filter rows and maps are reset first, so nothing from an
    * earlier call remains.
    */
   public void buildLabelMaps() {
      if (this.context.workbook == null) {
         // Throwing null raises a NullPointerException, so a missing workbook fails before any
         // state is reset.
         throw null;
      }
      this.filterStartRow = 0;
      this.filterEndRow = 0;
      this.rowLabels = new HashMap<>();
      this.columnLabels = new HashMap<>();
      this.collectRowLabels(this.leftEdge, this.sheet.pivotItems.rowFields, 0);
      if (this.sheet.pivotItems.rowFields.hasRows()) {
         // Row keys must run from 0 to last without gaps. A missing key makes get return null and
         // startsWith throw. last is fixed before any removal, and only idx is removed, so the key
         // read as next is still present.
         int last = this.rowLabels.size() - 1;
         int next;
         for (int idx = 0; idx < last; idx = next) {
            next = idx + 1;
            // A "blank" row is kept only when it directly precedes a row subtitle whose label
            // starts with "rowsubtitle1" or the grand total row.
            if (!((String) this.rowLabels.get(next)).startsWith("rowsubtitle1") && !"grandtotalrow".equals((String) this.rowLabels.get(next))
                  && "blank".equals((String) this.rowLabels.get(idx))) {
               this.rowLabels.remove(Integer.valueOf(idx));
            }
         }
         // A trailing blank row is always dropped.
         if ("blank".equals((String) this.rowLabels.get(last))) {
            this.rowLabels.remove(Integer.valueOf(last));
         }
      }
      this.buildColumnLabels(this.colHeaders, this.sheet.pivotItems.columnFields, 0);
   }

   /**
    * Draws an outer block border around the last columns of the data rows. Only the compact row
    * layout gets this.
    */
   public final void applyGridBorders(CellFormat3 outerStyle) {
      if (this.sheet.isCompactRows()) {
         int startRow = 0;
         // A single column level holding only an empty item gets no block.
         if (this.columnLevels == 1 && this.sheet.pivotItems.columnFields.get(0).isEmptyItem()) {
            return;
         }
         // With any column level, row 0 is left out and the block starts at row 1.
         if (this.columnLevels != 0) {
            startRow = 1;
         }
         int endRow = rowCount - 1;
         int endCol = this.columnCount - 1;
         int startCol;
         // In layout mode 2 with more than one column level, the block spans the last subtotalSpan
         // columns. For example, columnCount 10 and subtotalSpan 3 give columns 7 to 9. Otherwise
         // the block covers only the last column.
         if (layoutMode == 2 && this.columnLevels > 1) {
            startCol = endCol - subtotalSpan + 1;
         } else {
            startCol = endCol;
         }
         for (int row = startRow; row <= endRow; row++) {
            for (int col = startCol; col <= endCol; col++) {
               BorderSpec cs = new BorderSpec();
               // Marks each cell's place in the block so that only the outer edges are drawn.
               this.setCellPosition(cs, row, startRow, endRow);
               this.setEdgeFlags(cs, col, startCol, endCol);
               CellFormat3 cellStyle = this.getCellStyle(this.sheet.itemMatrix[row][col]);
               this.borderIds[row][col] = ArcFactory.computeBorderIndex(cellStyle, outerStyle, cs, 28, this.borderIds[row][col]);
               this.sheet.itemMatrix[row][col] = this.sheet.drillInfo.getStyleIndexOf(cellStyle);
            }
         }
      }
   }
}
