package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.util.maps.support.MapLookup;
import java.util.ArrayList;
import java.util.HashMap;

public class BorderCollapser
{
  public PivotTable table;
  public WorksheetCells workbook;
  public PivotSheet sheet;
  public boolean dirty;
  public WorksheetCollection context = null;
  public boolean drawEnabled = false;
  public int rowCount = 0;
  public int columnCount = 0;
  public int[][] borderIds = null;
  public int[][] choices = null;
  public HashMap rowLabels = new HashMap();
  public ArrayList pending = new ArrayList();
  public HashMap columnLabels = new HashMap();
  public int layoutMode = 0;
  public int rowLevels = 0;
  public int columnLevels = 0;
  public int subtotalSpan = 0;
  public int extraRowCount = 0;

  /**
   * Rebuilds every style index for the table from scratch. It makes a new registry, sizes the
   * index grids, then either layers the table-style elements (when table.valid) or runs one
   * built-in styler picked by headerStyle.styleId. Both paths finish with the border passes at the
   * end. Calling it again discards earlier indices, because drillInfo and both grids are replaced.
   */
  public void applyFormatting()
  {
    this.table.drillInfo = new ShapeRegistry(this.context);
    CellFormat defaultStyle = new CellFormat(this.context);
    defaultStyle.applyPreset(this.context, 15);
    BaseRegistry registry = this.table.drillInfo;
    // The preset-15 default is added to the fresh registry before any cell is styled, so it is
    // registered ahead of every derived format.
    ByteUtil.append(registry.formats, defaultStyle);
    registry.getCount();

    // The df and choices grids exist only when there are extra rows. They are always two columns
    // wide, so every later use of them sits behind this flag.
    this.drawEnabled = this.extraRowCount > 0;
    if (this.drawEnabled) {
      this.table.df = new int[this.extraRowCount][2];
      this.choices = new int[this.extraRowCount][2];
      for (int r = 0; r < this.extraRowCount; r++)
        for (int c = 0; c < 2; c++) {
          // -1 means no element has been applied to this cell yet. It is passed as the previous
          // choice on the first applyElement call.
          this.choices[r][c] = -1;
        }

    }

    int colStart;
    int pendingCount;
    int labelStart;

    // Bounds are inclusive, so startRow 3 and endRow 7 give 5 rows. rowCount and columnCount are
    // set inside the array dimensions, and every loop below depends on them. New cells hold style
    // index 0.
    this.table.itemMatrix = new int[(this.rowCount = this.table.endRow - this.table.startRow + 1)][(this.columnCount = this.table.endCol - this.table.startCol + 1)];
    this.borderIds = new int[this.rowCount][this.columnCount];
    for (int r = 0; r < this.rowCount; r++)
      for (int c = 0; c < this.columnCount; c++)
        this.borderIds[r][c] = -1;

    applyLabelStyles();
    if (this.table.valid)
    {
      beginStyling();
      // Returning here skips collapseBorders and balanceBorders. itemMatrix stays all zero and
      // borderIds all -1.
      if (this.table.drillResult() == null) {
        return;
      }
      // Elements are fetched by fixed index (0-29). An absent element gives a null format, and
      // every block using it is skipped.
      ParseNode leftBorder = this.table.drillResult().styleElements.getElement(0); CellFormat hBorder = leftBorder != null ? leftBorder.getValue() : null;
      ParseNode rightBorder = this.table.drillResult().styleElements.getElement(1); CellFormat vBorder = rightBorder != null ? rightBorder.getValue() : null;
      ParseNode hHeaderNode = this.table.drillResult().styleElements.getElement(2); CellFormat hHeader = hHeaderNode != null ? hHeaderNode.getValue() : null;
      ParseNode vSummaryNode = this.table.drillResult().styleElements.getElement(3); CellFormat vSummary = vSummaryNode != null ? vSummaryNode.getValue() : null;
      // An absent element counts as depth 1, so the stripe period below is never computed from a
      // missing node.
      int hideStartNode = vSummary != null ? vSummaryNode.depth : 1;
      ParseNode vFooterNode = this.table.drillResult().styleElements.getElement(4); CellFormat vFooter = vFooterNode != null ? vFooterNode.getValue() : null;
      int vFooterOffset = vFooter != null ? vFooterNode.depth : 1;
      // Stripe period for the column bands. With vSummary depth 2 and vFooter depth 1 the period
      // is 3: offsets 0 and 1 take vSummary, and offset 2 takes vFooter.
      int groupColTotal = hideStartNode + vFooterOffset;
      int groupStart = this.table.lastRow - this.table.startCol;
      int groupSummaryOffset = this.table.firstRow - this.table.startRow;
      ParseNode filterLabelNode = this.table.drillResult().styleElements.getElement(5); CellFormat filterLabel = filterLabelNode != null ? filterLabelNode.getValue() : null;
      int filterLabelOffset = filterLabel != null ? filterLabelNode.depth : 1;
      ParseNode filterContentNode = this.table.drillResult().styleElements.getElement(6); CellFormat filterContent = filterContentNode != null ? filterContentNode.getValue() : null;
      int filterContentOffset = filterContent != null ? filterContentNode.depth : 1;
      int groupRowTotal = filterLabelOffset + filterContentOffset;
      int groupFooterOffset = this.table.firstRow - this.table.startRow;
      ParseNode groupInnerNode2 = this.table.drillResult().styleElements.getElement(8); CellFormat groupInnerStyle2 = groupInnerNode2 != null ? groupInnerNode2.getValue() : null;
      int selectionStartCol = this.table.lastRow - 1 - this.table.startCol;
      ParseNode groupOuterNode1 = this.table.drillResult().styleElements.getElement(9); CellFormat groupOuterStyle1 = groupOuterNode1 != null ? groupOuterNode1.getValue() : null;
      int baseStyle = this.table.firstRow - 1 - this.table.startRow;
      ParseNode headerStyleCompactNode = this.table.drillResult().styleElements.getElement(11); CellFormat headerStyleCompact = headerStyleCompactNode != null ? headerStyleCompactNode.getValue() : null;
      int hideOffset = this.table.firstRow - 2 - this.table.startRow;
      int exportStyle = this.table.lastRow - 1 - this.table.startCol;
      ParseNode dfMiddleBorder = this.table.drillResult().styleElements.getElement(15);
      CellFormat dfTopBorder = dfMiddleBorder != null ? dfMiddleBorder.getValue() : null;
      ParseNode dfTr = this.table.drillResult().styleElements.getElement(16);
      CellFormat dfMiddleFill = dfTr != null ? dfTr.getValue() : null;
      ParseNode dfTl = this.table.drillResult().styleElements.getElement(17);
      CellFormat dfBottomBorder = dfTl != null ? dfTl.getValue() : null;
      int filterStyle = this.table.lastRow - this.table.startCol;
      // This order, elements 15, 16, 17, is what selectLevelStyle receives.
      CellFormat[] dfBorders = { dfTopBorder, dfMiddleFill, dfBottomBorder };
      ParseNode dfBr = this.table.drillResult().styleElements.getElement(18);
      CellFormat dfTopFill = dfBr != null ? dfBr.getValue() : null;
      int footerStyle = this.table.firstRow - this.table.startRow;
      ParseNode fieldStyleNode = this.table.drillResult().styleElements.getElement(19);
      CellFormat fieldStyle = fieldStyleNode != null ? fieldStyleNode.getValue() : null;
      ParseNode dfTrF9 = this.table.drillResult().styleElements.getElement(20); CellFormat dfTrStyle = dfTrF9 != null ? dfTrF9.getValue() : null;
      ParseNode dfTlF9 = this.table.drillResult().styleElements.getElement(21); CellFormat dfTlStyle = dfTlF9 != null ? dfTlF9.getValue() : null;
      int fields = this.table.firstRow - this.table.startRow;
      ParseNode field = this.table.drillResult().styleElements.getElement(28);
      CellFormat leftFill = field != null ? field.getValue() : null;
      ParseNode rowStyle = this.table.drillResult().styleElements.getElement(29);
      CellFormat rowGapStyle = rowStyle != null ? rowStyle.getValue() : null;

      if (this.drawEnabled)
      {
        // Element 0 is laid over both extra-row columns. Element 1 goes to column 0 only and
        // element 2 to column 1 only. Those single-column cells get both column-edge flags.
        for (int i = 0; i < this.extraRowCount; i++)
        {
          for (int j = 0; j < 2; j++) {
            if (hBorder != null)
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, i, 0, this.extraRowCount - 1);
              setEdgeFlags(mc, j, 0, 1);

              CellFormat defaultFormat = getCellStyle(this.table.df[i][j]);
              this.choices[i][j] = Calculations.applyElement(defaultFormat, hBorder, mc, 0, this.choices[i][j]);
              this.table.df[i][j] = this.table.drillInfo.register(defaultFormat);
            }
          }
          if (vBorder != null) {
            BorderFlags mc = new BorderFlags();
            mc.firstColumn = true;
            mc.lastColumn = true;
            setCellPosition(mc, i, 0, this.extraRowCount - 1);

            CellFormat defaultFormat = getCellStyle(this.table.df[i][0]);
            this.choices[i][0] = Calculations.applyElement(defaultFormat, vBorder, mc, 1, this.choices[i][0]);
            this.table.df[i][0] = this.table.drillInfo.register(defaultFormat);
          }
          if (hHeader != null) {
            BorderFlags mc = new BorderFlags();
            mc.firstColumn = true;
            mc.lastColumn = true;
            setCellPosition(mc, i, 0, this.extraRowCount - 1);

            CellFormat defaultFormat = getCellStyle(this.table.df[i][1]);
            this.choices[i][1] = Calculations.applyElement(defaultFormat, hHeader, mc, 2, this.choices[i][1]);
            this.table.df[i][1] = this.table.drillInfo.register(defaultFormat);
          }
        }
      }

      // Each block below reads the cell's current index through getCellStyle, applies one element,
      // and registers the result back. It also passes the previous borderIds entry into
      // applyElement and stores what comes back. Reordering the blocks therefore changes how
      // elements layer on a cell.
      for (int i = 0; i < this.rowCount; i++)
        for (int j = 0; j < this.columnCount; j++)
        {
          if (hBorder != null)
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, this.rowCount - 1);
            setEdgeFlags(mc, j, 0, this.columnCount - 1);

            CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
            this.borderIds[i][j] = Calculations.applyElement(defaultFormat, hBorder, mc, 0, this.borderIds[i][j]);
            this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
          }

          if ((this.table.isLocked()) && ((vSummary != null) || (vFooter != null)) && (j >= groupStart) && (i >= groupSummaryOffset))
          {
            // j >= groupStart holds here, so the remainder is never negative. With groupStart 2
            // and period 3, column 7 gives (7 - 2) % 3 = 2.
            colStart = (j - groupStart) % groupColTotal;
            if ((colStart >= 0) && (colStart < hideStartNode) && 
              (vSummary != null))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, colStart, 0, hideStartNode - 1);
              setCellPosition(mc, i, groupSummaryOffset, this.rowCount - 1);

              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, vSummary, mc, 3, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }

            // Shifting by the vSummary depth makes vFooter's share of the period start at 0. A
            // cell can match at most one of the two bands.
            colStart -= hideStartNode;
            if ((colStart >= 0) && (colStart < vFooterOffset) && 
              (vFooter != null))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, colStart, 0, vFooterOffset - 1);
              setCellPosition(mc, i, groupSummaryOffset, this.rowCount - 1);

              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, vFooter, mc, 4, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }

          }

          if ((this.table.isRowGrand()) && ((filterLabel != null) || (filterContent != null)) && (i >= groupFooterOffset) && (j >= 0))
          {
            // Same striping down the rows. With filter depths 1 and 2 the period is 3, and row
            // offsets 1 and 2 take filterContent.
            colStart = (i - groupFooterOffset) % groupRowTotal;
            if ((colStart >= 0) && (colStart < filterLabelOffset) && 
              (filterLabel != null))
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, colStart, 0, filterLabelOffset - 1);
              setEdgeFlags(mc, j, 0, this.columnCount - 1);

              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, filterLabel, mc, 5, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }

            colStart -= filterLabelOffset;
            if ((colStart >= 0) && (colStart < filterContentOffset) && 
              (filterContent != null))
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, colStart, 0, filterContentOffset - 1);
              setEdgeFlags(mc, j, 0, this.columnCount - 1);

              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, filterContent, mc, 6, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }

          }

          if ((this.table.isHidden()) && ((this.rowLevels > 0) || (this.columnLevels > 0)) && (groupInnerStyle2 != null) && (j <= selectionStartCol))
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, this.rowCount - 1);
            setEdgeFlags(mc, j, 0, selectionStartCol);
            // On row baseStyle both column flags are set, so that row is treated as a
            // single-column span.
            if (i == baseStyle)
            {
              mc.firstColumn = true;
              mc.lastColumn = true;
            }

            CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
            this.borderIds[i][j] = Calculations.applyElement(defaultFormat, groupInnerStyle2, mc, 8, this.borderIds[i][j]);
            this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
          }

          if ((this.table.isPasswordProtected()) && (groupOuterStyle1 != null) && (i <= baseStyle))
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, baseStyle);
            setEdgeFlags(mc, j, 0, this.columnCount - 1);

            CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
            this.borderIds[i][j] = Calculations.applyElement(defaultFormat, groupOuterStyle1, mc, 9, this.borderIds[i][j]);
            this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
          }

          if ((this.table.isHidden()) && (this.table.isPasswordProtected()) && (this.columnLevels > 0) && (headerStyleCompact != null) && (i <= hideOffset) && (j <= exportStyle))
          {
            BorderFlags mc = new BorderFlags();
            setCellPosition(mc, i, 0, hideOffset);
            setEdgeFlags(mc, j, 0, exportStyle);

            CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
            this.borderIds[i][j] = Calculations.applyElement(defaultFormat, headerStyleCompact, mc, 11, this.borderIds[i][j]);
            this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
          }

          if ((this.columnLevels > 1) && ((dfTopBorder != null) || (dfMiddleFill != null) || (dfBottomBorder != null)) && (j >= filterStyle))
          {
            // Only columns from filterStyle onward are looked up. A missing label gives null and
            // the cell is left as is.
            String ccfs = (String)MapLookup.lookup(j, filterStyle, this.columnLabels);
            if ((ccfs != null) && (ccfs.startsWith("columnsubtotal")))
            {
              // "columnsubtotal" is 14 characters, so "columnsubtotal2" yields level 2. That level
              // also acts as the first row the style covers.
              colStart = ByteUtil.toInt(ccfs.substring(14));
              // Returns the chosen format and its element index. pendingCount is reused here to
              // hold that index.
              Object[] s = selectLevelStyle(colStart, dfBorders);
              CellFormat formatB = (CellFormat)s[0]; pendingCount = 
                ((Integer)s[1]).intValue();
              if ((i >= colStart) && 
                (formatB != null)) {
                BorderFlags mc = new BorderFlags();
                setCellPosition(mc, i, colStart, this.rowCount - 1);
                mc.firstColumn = true;
                mc.lastColumn = true;
                CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
                this.borderIds[i][j] = Calculations.applyElement(defaultFormat, formatB, mc, pendingCount, this.borderIds[i][j]);
                this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
              }

            }

          }

          if ((this.rowLevels > 1) && (dfTopFill != null) && (i >= footerStyle))
          {
            String csfs = (String)MapLookup.lookup(i, footerStyle, this.rowLabels);
            // Only rows labelled exactly "blank" take element 18. Each is a one-row band, so both
            // row flags are set.
            if ((csfs != null) && ("blank".equals(csfs)))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, j, 0, this.columnCount - 1);
              mc.firstRow = true;
              mc.lastRow = true;
              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, dfTopFill, mc, 18, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }

          }

          if ((this.rowLevels > 1) && ((fieldStyle != null) || (dfTrStyle != null) || (dfTlStyle != null)) && (i >= fields))
          {
            String crlfs = (String)MapLookup.lookup(i, fields, this.rowLabels);
            if ((crlfs != null) && (crlfs.startsWith("rowsubtotal")))
            {
              // "rowsubtotal" is 11 characters, so "rowsubtotal3" yields 3.
              int cc = ByteUtil.toInt(crlfs.substring(11));
              Object[] s = selectSubtotalStyle(cc, new CellFormat[] { fieldStyle, dfTrStyle, dfTlStyle });
              CellFormat formatBr = (CellFormat)s[0]; int formatBi = ((Integer)s[1]).intValue();
              // The fill starts after the visible columns before level cc. Cells to the left of
              // fillStart keep their earlier style.
              int fillStart = countVisibleBefore(cc - 1);
              if ((j >= fillStart) && 
                (formatBr != null)) {
                BorderFlags mr = new BorderFlags();
                setEdgeFlags(mr, j, fillStart, this.columnCount - 1);
                mr.firstRow = true;
                mr.lastRow = true;
                CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
                this.borderIds[i][j] = Calculations.applyElement(defaultFormat, formatBr, mr, formatBi, this.borderIds[i][j]);
                this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
              }

            }

          }

          // Short-circuiting means columnFields.get(0) is read only when there is exactly one
          // column level. The block is skipped only when that single field is a data field.
          if ((this.table.isCompactRows()) && (leftFill != null) && ((this.columnLevels != 1) || (!this.table.definition.columnFields.get(0).isDataField())))
          {
            colStart = 0;
            // With any column levels, row 0 is left out of this band.
            if (this.columnLevels != 0) {
              colStart = 1;
            }
            labelStart = this.rowCount - 1;
            pendingCount = this.columnCount - 1;
            // In layout mode 2 the band widens to subtotalSpan columns. With columnCount 10 and
            // subtotalSpan 3, it covers columns 7 to 9. Otherwise it is the last column only.
            int groupEnd = this.layoutMode == 2 ? pendingCount - (this.subtotalSpan > 1 ? this.subtotalSpan - 1 : 0) : pendingCount;
            if ((i >= colStart) && (i <= labelStart) && (j >= groupEnd) && (j <= pendingCount))
            {
              BorderFlags mc = new BorderFlags();
              setCellPosition(mc, i, colStart, labelStart);
              setEdgeFlags(mc, j, groupEnd, pendingCount);
              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, leftFill, mc, 28, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }
          }

          // rowFields.get(0) is read only when rowLevels is 1. With no row levels, the band is
          // drawn only when subtotalSpan is at most 1.
          if ((this.table.isLastRowShown()) && (rowGapStyle != null) && ((this.rowLevels != 1) || (!this.table.definition.rowFields.get(0).isDataField())) && ((this.rowLevels != 0) || (this.subtotalSpan <= 1)))
          {
            pendingCount = this.columnCount - 1;
            labelStart = this.rowCount - 1;
            // Row counterpart of the band above, widened only in layout mode 1. With rowCount 12
            // and subtotalSpan 2, it covers rows 10 and 11.
            int groupEnd = this.layoutMode == 1 ? labelStart - (this.subtotalSpan > 1 ? this.subtotalSpan - 1 : 0) : labelStart;
            if ((i >= groupEnd) && (i <= labelStart) && (j >= 0) && (j <= pendingCount))
            {
              BorderFlags mc = new BorderFlags();
              setEdgeFlags(mc, j, 0, pendingCount);
              setCellPosition(mc, i, groupEnd, labelStart);
              CellFormat defaultFormat = getCellStyle(this.table.itemMatrix[i][j]);
              this.borderIds[i][j] = Calculations.applyElement(defaultFormat, rowGapStyle, mc, 29, this.borderIds[i][j]);
              this.table.itemMatrix[i][j] = this.table.drillInfo.register(defaultFormat);
            }
          }
        }
      ParseNode cms = this.table.drillResult().styleElements.getElement(22);
      ParseNode cmi = this.table.drillResult().styleElements.getElement(23);
      ParseNode cmf = this.table.drillResult().styleElements.getElement(24);
      CellFormat formatMs = cms != null ? cms.getValue() : null;
      CellFormat formatMi = cmi != null ? cmi.getValue() : null;
      CellFormat formatMf = cmf != null ? cmf.getValue() : null;
      // The subtotal-column pass runs after the whole cell grid is styled, and only when at least
      // one of elements 22-24 exists.
      if ((formatMs != null) || (formatMi != null) || (formatMf != null)) {
        applySubtotalColumns(formatMs, formatMi, formatMf);
      }
      ParseNode rs = this.table.drillResult().styleElements.getElement(25);
      ParseNode ri = this.table.drillResult().styleElements.getElement(26);
      ParseNode rf = this.table.drillResult().styleElements.getElement(27);
      CellFormat formatRs = rs != null ? rs.getValue() : null;
      CellFormat formatRi = ri != null ? ri.getValue() : null;
      CellFormat formatRf = rf != null ? rf.getValue() : null;
      if ((formatRs != null) || (formatRi != null) || (formatRf != null))
        drawRowSubtotalBorders(formatRs, formatRi, formatRf);
    }
    else {
      // Without a valid table definition, a built-in styler is chosen by id. Ids outside 0-21
      // apply nothing, and cells keep index 0.
      switch (this.table.headerStyle.styleId)
      {
      case 0:
        CellFormat mrf = new CellFormat(this.context);
        mrf.setBorder(3, "thin", 2, Color2.black().rgb, 0.0D);
        mrf.setBorder(4, "thin", 2, Color2.black().rgb, 0.0D);
        mrf.setBorder(5, "thin", 2, Color2.black().rgb, 0.0D);
        mrf.setBorder(0, "thin", 2, Color2.black().rgb, 0.0D);
        applyRowFormats(mrf);
        applyGridLines(mrf);
        break;
      case 1:
        buildBorderStyles(); break;
      case 2:
        drawBorders(); break;
      case 3:
        drawHeader(); break;
      case 4:
        buildHeaderSection(); break;
      case 5:
        buildGroupSection(); break;
      case 6:
        buildFooterSection(); break;
      case 7:
        initBorderStyles(); break;
      case 8:
        initHeaderStyles(); break;
      case 9:
        paintSummaryRows(); break;
      case 10:
        paintHeaderBorders(); break;
      case 11:
        buildHeaderStyles(); break;
      case 12:
        buildBodyStyles(); break;
      case 13:
        buildTitleStyles(); break;
      case 14:
        applyDefaultFormats(); break;
      case 15:
        formatHeaders(); break;
      case 16:
        formatTotals(); break;
      case 17:
        applyHeaderStyles(); break;
      case 18:
        applyTotalBorders(); break;
      case 19:
        drawHeaderBorders(); break;
      case 20:
        styleBodyRows(); break;
      case 21:
        styleTotalRows(); break;
      default:
        break;
      }

    }

    // The border passes run last, after every element or built-in styler has set the final
    // indices.
    if (this.drawEnabled) {
      collapseBorders(this.table.df, this.choices, this.extraRowCount, 2);
    }
    balanceBorders(this.table.itemMatrix, this.borderIds, this.rowCount, this.columnCount);
  }
}
