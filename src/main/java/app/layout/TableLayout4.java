/*
 * Turns laid-out table cells into document cells and resolves which border, padding, width and
 * background each cell gets. buildCell steps the document builder's table state through its phases
 * to open a row and a cell, then applies the cell element's styles. It then copies borders from
 * computeBorder or from the cell box, widens margins and width by padding and half border widths,
 * and processes the element's children. computeBorder reads the shared currentRow and currentCell
 * fields, so callers set them first. mergeVertically and mergeCellRange set them, ask whether the
 * table border won, and remove a property from merged cells; buildTable uses buildCell to emit a
 * one-cell row merged across every column.
 */
package app.layout;

import app.layout.CssValue;
import app.codec2.MathUtil2;
import java.util.ArrayList;

/** Builds table cells in the document and resolves their borders, padding, width and background. */
public final class TableLayout4
{
  /**
   * Holds the rows, columns and table style. The merge methods, buildTable and buildCell read it
   * without a null check; only computeBorder tests it.
   */
  public TableBuilder2 tableBuilder;
  /**
   * computeBorder reads this row and the next cell. buildCell sets only currentCell, both merge
   * methods set both fields, and only mergeCellRange clears them afterwards.
   */
  public DataSeries currentRow;
  public LayoutNode3 currentCell;
  public DocumentBuilder document;
  public StyleWriter2 styles;
  public StateStack settings;
  public Marker6 tableHandler;
  /**
   * When true, buildCell skips adding padding and half border widths to the cell margins and
   * width.
   */
  public boolean isNested;
  /** True if the left and right borders of a cell are swapped. */
  public boolean mirrored;
  public boolean useCellPadding;
  public CssStyleContext rowModel;

  public TableLayout4(DocumentBuilder document, StyleWriter2 styles, StateStack settings, Marker6 h,
    boolean isNested)
  {
    this.document = document;
    this.styles = styles;
    this.settings = settings;
    this.tableHandler = h;
    this.isNested = isNested;
  }

  /**
   * Removes a property from each cell of a row whose resolved border equals the table border, and from the cells
   * vertically merged with it.
   */
  public final void mergeVertically(int border, int propId, int row)
  {
    // currentRow and currentCell are set before each computeBorder call because that method reads
    // them. Both stay set when this method returns.
    currentRow = tableBuilder.rows.get(row);

    for (int column = 0; column < currentRow.count(); column++)
    {
      LayoutNode3 cell = currentRow.getItem(column);

      currentCell = cell;

      // The test is by reference, so it passes only when computeBorder selected the very object
      // that tableStyle.getBorder returns here.
      if (computeBorder(border, column, row, cell.spanX, cell.spanY) == tableBuilder.tableStyle
          .getBorder(border))
      {
        StyleProperties3 p = currentCell.cell.properties;

        p.ensureWritable();

        int index = p.indexOfKey(propId);

        if (index >= 0)
        {
          p.removeAt(index);
        }

        int row2 = row;

        // Steps up past continuing cells (vertical merge 2) to the row where the merged range
        // starts. For example, if row 0 is marked 1 and rows 1 and 2 are marked 2, a call for row
        // 2 gives start 0.
        while ((row2 >= 0) && (tableBuilder.getRow(row2).getItem(column).cell.properties.getVerticalMerge() == 2))
        {
          row2--;
        }

        int start = row2;

        // Walks down from the first merged cell until an unmerged cell, the first cell of another
        // merged range, or the table end. A cell that is not merged stops the loop at once.
        while (row2 < tableBuilder.rowCount())
        {
          ContentNode2 c2 = tableBuilder.getRow(row2).getItem(column).cell;

          // Code 1 ends the walk only after start, because the start cell itself carries code 1.
          if ((c2.properties.getVerticalMerge() == 0) || ((row2 > start) && (c2.properties.getVerticalMerge() == 1)))
          {
            break;
          }

          StyleProperties3 p2 = c2.properties;
          p2.ensureWritable();

          int index2 = p2.indexOfKey(propId);

          if (index2 >= 0)
          {
            p2.removeAt(index2);
          }

          row2++;
        }
      }
    }
  }

  /**
   * Removes a property from a cell whose resolved border equals the table border, and from the cells horizontally
   * merged with it.
   */
  public final void mergeCellRange(int border, int propId, int row, int column)
  {
    // Follows the same walk as mergeVertically but along the row, using the horizontal merge
    // codes. currentRow and currentCell are set first for computeBorder.
    int column2 = column;

    currentRow = tableBuilder.rows.get(row);
    currentCell = currentRow.cells.get(column);

    if (computeBorder(border, column, row, currentCell.spanX, currentCell.spanY) == tableBuilder.tableStyle
        .getBorder(border))
    {
      StyleProperties3 p = currentCell.cell.properties;

      p.ensureWritable();

      int index = p.indexOfKey(propId);

      if (index >= 0)
      {
        p.removeAt(index);
      }

      while ((column2 >= 0) && (currentRow.getItem(column2).cell.properties.getHorizontalMerge() == 2))
      {
        column2--;
      }

      int start = column2;

      while (column2 < currentRow.count())
      {
        ContentNode2 c = currentRow.getItem(column2).cell;

        if ((c.properties.getHorizontalMerge() == 0) || ((column2 > start) && (c.properties.getHorizontalMerge() == 1)))
        {
          break;
        }

        StyleProperties3 p2 = c.properties;
        p2.ensureWritable();

        int index2 = p2.indexOfKey(propId);

        if (index2 >= 0)
        {
          p2.removeAt(index2);
        }

        column2++;
      }
    }

    // Cleared so that later computeBorder calls do not see this row and cell.
    currentRow = null;
    currentCell = null;
  }

  /** Resolves a cell border from the cell, row, row group, column, column group and table borders. */
  public final BorderSpec computeBorder(int border, int column, int row, int columnSpan, int rowSpan)
  {
    // The six slots hold the cell, row, row group, column, column group and table borders. A slot
    // that does not apply gets an empty BorderSpec, so the loop below treats all six alike. The
    // edge tests show the border ids: 0 bottom, 1 left, 2 right, 3 top.
    BorderSpec[] list = new BorderSpec[6];

    if ((currentCell != null) && (currentCell.box != null))
    {
      list[0] = currentCell.box.getBorder(border);
    }
    else
    {
      list[0] = new BorderSpec();
    }

    // The row border applies to the top and bottom of every cell, but to the left only in column 0
    // and to the right only where column plus span reaches the row's cell count.
    if ((currentRow != null) && (((border != 1) || (column == 0)) && ((border != 2) || (column + columnSpan == currentRow.count()))))
    {
      list[1] = currentRow.context.getBorder(border);
    }
    else
    {
      list[1] = new BorderSpec();
    }

    // The row group border applies only at the group's edge. Bottom applies when this is the last
    // row or the next row has another resolver, and top likewise with the previous row.
    if ((tableBuilder != null) && (currentRow != null) && (currentRow.resolver != null))
    {
      boolean b;

      switch (border)
      {
      case 0:
        b = row == (tableBuilder.rowCount() - 1) ? true : tableBuilder.getRow(row + 1).resolver != currentRow.resolver;

        break;

      case 1:
        b = column == 0;

        break;

      case 2:
        b = column + columnSpan == currentRow.count();

        break;

      case 3:
        b = row == 0 ? true : tableBuilder.getRow(row - 1).resolver != currentRow.resolver;

        break;

      default:
        throw new IllegalStateException("Unknown border type");
      }

      list[2] = b ? currentRow.resolver.computedStyle.getBorder(border) : new BorderSpec();
    }
    else
    {
      list[2] = new BorderSpec();
    }

    // The column border applies to left and right everywhere, but to the top only in row 0 and to
    // the bottom only in the last row.
    if ((tableBuilder != null) && (column < tableBuilder.columnCount()) && ((border != 3) || (row == 0)) &&
        ((border != 0) || (row == tableBuilder.rowCount() - 1)))
    {
      list[3] = tableBuilder.columns.get(column).borders.getBorder(border);
    }
    else
    {
      list[3] = new BorderSpec();
    }

    // The column group border applies where the group changes. Left applies when the previous
    // column has another group, always true in column 0. Right applies when the column after the
    // span has another group or lies past the row or the table.
    if ((tableBuilder != null) && (tableBuilder.columnCount() > column))
    {
      switch (border)
      {
      case 0:
        list[4] = (row == tableBuilder.rowCount() - 1) ? tableBuilder.columns.get(column).group.borders.bottom : new BorderSpec();

        break;

      case 1:
      {
        StyleContext3 s = tableBuilder.columns.get(column).group;

        list[4] = ((column > 0 ? tableBuilder.getColumn(column - 1).group : null) != s) ? s.borders.left : new BorderSpec();

        break;
      }

      case 2:
      {
        StyleContext3 s = tableBuilder.columns.get(column).group;
        int next = column + columnSpan;

        list[4] = ((next < currentRow.count()) && (next < tableBuilder.columnCount()) ?
            tableBuilder.getColumn(next).group : null) != s ? s.borders.right : new BorderSpec();

        break;
      }

      case 3:
        list[4] = (row == 0) ? tableBuilder.columns.get(column).group.borders.top : new BorderSpec();

        break;

      default:
        throw new IllegalStateException("Unknown border type");
      }
    }
    else
    {
      list[4] = new BorderSpec();
    }

    // The table border applies only on the outer edge. Bottom uses row plus rowSpan, so a cell
    // spanning down to the last row counts: row 3 with rowSpan 2 in a 5-row table gives 5.
    if (tableBuilder == null)
    {
      list[5] = new BorderSpec();
    }
    else
    {
      boolean b;

      switch (border)
      {
      case 0:
        b = (row + rowSpan) == tableBuilder.rowCount();

        break;

      case 1:
        b = column == 0;

        break;

      case 2:
        b = ((column + columnSpan) == currentRow.count());

        break;

      case 3:
        b = row == 0;

        break;

      default:
        throw new IllegalStateException("Unknown border type");
      }

      list[5] = b ? tableBuilder.tableStyle.getBorder(border) : new BorderSpec();
    }

    /* A hidden border wins, then a present one over none, then the wider one, then by style. */
    BorderSpec selector = list[0];

    // The winner changes only on a negative order, so on a full tie the earlier slot wins: cell
    // over row, and so on down to table. Example: a solid cell border of width 1 against a solid
    // table border of width 2 gives the table's, but with equal widths and styles the cell's
    // stays.
    for (int k = 1; k < 6; k++)
    {
      BorderSpec b = list[k];
      int order;

      if (selector.hidden && !b.hidden)
      {
        order = 1;
      }
      else if (selector.hidden && b.hidden)
      {
        order = 0;
      }
      else if (!selector.hidden && b.hidden)
      {
        order = -1;
      }
      else if (!selector.isNone() && b.isNone())
      {
        order = 1;
      }
      else if (selector.isNone() && b.isNone())
      {
        order = 0;
      }
      else if (selector.isNone())
      {
        order = -1;
      }
      else if (selector.computedWidth > b.computedWidth)
      {
        order = 1;
      }
      else if (selector.computedWidth < b.computedWidth)
      {
        order = -1;
      }
      else if (selector.style == b.style)
      {
        order = 0;
      }
      else
      {
        // Different styles of equal width are ranked by styleCode, and the higher code wins,
        // because a lower code in the current winner gives order -1.
        int code = BorderSpec.styleCode(selector.styleName);
        int code2 = BorderSpec.styleCode(b.styleName);

        order = code != code2 ? Integer.compare(code, code2) : 0;
      }

      if (order < 0)
      {
        selector = b;
      }
    }

    return selector;
  }

  /** Builds a row holding a single cell merged across all table columns. */
  public final void buildTable(CaptionPlacement t) throws Exception
  {
    // The first cell takes the caption box. Row and column -1 keep buildCell from resolving
    // borders per row and from moving bookmarks.
    LayoutNode3 first = new LayoutNode3(t.box, null);

    // With one column no merge code is set, so the single cell stays unmerged.
    if (tableBuilder.tableColumns > 1)
    {
      first.horizontalMerge = 1; /* first cell of the merged range */
    }

    buildCell(first, -1, -1, null);

    /* the remaining cells continue the merge of the first one */
    for (int i = 1; i < tableBuilder.tableColumns; i++)
    {
      LayoutNode3 x = new LayoutNode3(null);

      // Each continuing cell has no box and names the first cell as its left neighbour, so
      // buildCell copies the first cell's explicit borders onto it.
      x.horizontalMerge = 2;
      x.left = first;
      buildCell(x, -1, -1, null);
    }

    // Formatting is cleared only after every column has its cell, just before the row ends.
    document.clearFormatting();
    document.endRow();
  }

  /**
   * sr is passed to computeBorder as the row index, and a negative sr skips that resolution. sc is
   * only tested for 0. ns lists bookmark names and is read only when sr and sc are both 0.
   */
  public final void buildCell(LayoutNode3 cell, int sr, int sc, ArrayList<String> ns) throws Exception
  {
    // Set first because computeBorder and the border copying below read currentCell.
    currentCell = cell;

    HtmlElement n = cell.parent;

    if (n != null)
    {
      /* Apply the styles of the cell element. */
      styles.state.processElement(n, true);
    }

    DocumentBuilder p = document;

    // As used here, phase 1 waits for a row, phase 2 has a row open and waits for a cell, and
    // phase 3 is inside a cell. startTable creates the state when none exists.
    if (p.getTableState() == null)
    {
      p.startTable();
    }

    if (p.getTableState().phase == 1)
    {
      TableRowBuilder r = p.getTableState();

      if (r.phase != 1)
      {
        throw new IllegalStateException("Cannot start a row in this state.");
      }

      ParagraphProps active;
      DocumentElement row = r.table.getLastChildElement();

      if (row != null)
      {
        // A new row copies the previous row's paragraph properties with the active ones copied
        // over them. The first row takes the active properties alone.
        active = (ParagraphProps) row.properties.copy();
        ((ParagraphProps) r.document.activeProps().copy()).copyAttributesTo(active, null);
      }
      else
      {
        active = (ParagraphProps) r.document.activeProps().copy();
      }

      row = r.row = new DocumentElement(r.document.document, active);

      ParentNode p2 = r.table;

      p2.insertChild(row, p2.lastChild, true);
      r.phase = 2;
    }

    // An open cell is ended first. endCell has to leave phase 2, otherwise the check below throws.
    if (p.getTableState().phase == 3)
    {
      p.getTableState().endCell();
    }

    TableRowBuilder r = p.getTableState();

    if (r.phase != 2)
    {
      throw new IllegalStateException("Cannot start a cell in this state.");
    }

    // The cell starts with a copy of the builder's target properties and one paragraph. The cursor
    // moves into that paragraph before phase 3 is set.
    ContentNode2 c = new ContentNode2(r.document.document, (StyleProperties3) r.document.getTargetProperties().copy());

    ParentNode p2 = r.row;

    p2.insertChild(c, p2.lastChild, true);

    Paragraph block = new Paragraph(r.document.document, r.document.getParagraphProps(), r.document.getCurrentProps());
    c.insertChild(block, c.lastChild, true);

    r.document.moveToParagraph(block, 0);
    r.phase = 3;

    cell.cell = c;

    if (!c.getSection().getStyleNode().isMarked())
    {
      c.getSection().getStyleNode().setMarked(true);
    }

    p = this.document;
    // The cell format store is emptied for each cell so no values from the previous cell remain.
    p.getCellFormat().store.clear();
    // 3220 is the id CellBorderWriter writes as \clhidemark. It may be switched off on the owning
    // section after the children are processed.
    c.properties.setAttribute(3220, Boolean.TRUE);

    if (tableBuilder.spansPending)
    {
      p.getCellFormat().setLeftMargin(0.0);
      p.getCellFormat().setRightMargin(0.0);
    }

    // The merge codes go under the ids CellBorderWriter reads: 3040 for horizontal and 3030 for
    // vertical, with 1 for the first cell and 2 for continuing cells.
    p.getCellFormat().store.put(3040, cell.horizontalMerge);
    p.getCellFormat().store.put(3030, cell.verticalMerge);

    p.getCellFormat().setColumnCount(1);

    n = cell.parent;

    // The labelled block lets a background found on the row or row group end the style work with
    // break style, which skips the column fallbacks.
    style:
    {
      if (n != null)
      {
        boolean blockCell = !n.isInline;
        int spanX = cell.spanX;
        int spanY = cell.spanY;

        // With collapsed borders, each side is resolved across cell, row, group, column and table.
        // Otherwise the cell box's visible sides are copied as they are.
        if (tableBuilder.collapseBorders)
        {
          // The cell's position in its row serves as the column index for computeBorder.
          int index = c.getIndexInParent();
          BorderSet6 u = currentCell.box;

          if (u == null)
          {
            // A cell without its own box takes its borders from the root style frame.
            u = BorderSet6.fromFrame(styles.getRootStyle());
          }

          // A negative row skips resolution and writes all four sides of the box, visible or not.
          if (sr < 0)
          {
            BorderSet4 set = c.getLayoutState().getView();

            u.top.writeTo(set.top());
            u.right.writeTo(set.right());
            u.bottom.writeTo(set.bottom());
            u.left.writeTo(set.left());
          }
          else
          {
            // sides in the order top, right, bottom, left
            int[] q = {3, 2, 0, 1};

            for (int k = 0; k < 4; k++)
            {
              int side = q[k];
              BorderSpec b = computeBorder(side, index, sr, spanX, spanY);

              if (b.isVisible())
              {
                // Mirroring changes only where a resolved side is written, because computeBorder
                // was called with the unswapped side. In a mirrored table a resolved left border
                // therefore lands on the right.
                if (mirrored)
                {
                  if (side == 1)
                  {
                    side = 2;
                  }
                  else if (side == 2)
                  {
                    side = 1;
                  }
                }

                b.writeTo(c.getLayoutState().getView().getSide(side));
              }
            }
          }
        }
        else
        {
          BorderSet4 set = c.getLayoutState().getView();
          BorderSet6 u = currentCell.box;

          if (u == null)
          {
            u = BorderSet6.fromFrame(styles.getRootStyle());
          }

          if (u.top.isVisible())
          {
            u.top.writeTo(set.top());
          }

          if (u.bottom.isVisible())
          {
            u.bottom.writeTo(set.bottom());
          }

          // left and right are swapped when mirrored
          if (u.left.isVisible())
          {
            u.left.writeTo(mirrored ? set.right() : set.left());
          }

          if (u.right.isVisible())
          {
            u.right.writeTo(mirrored ? set.left() : set.right());
          }
        }

        // Every root style property renders itself into the cell layout state after the borders
        // are set.
        for (PositionedElement property : styles.getRootStyle())
        {
          ((NamedRenderer) property).render(c.getLayoutState());
        }

        StyleFrame columnStyle = StyleFrame.defaultInstance;

        if (tableBuilder.columnCount() > c.getIndexInParent())
        {
          columnStyle = tableBuilder.getColumn(c.getIndexInParent()).element;
        }

        PropertySet3 lc = c.getLayoutState();
        StyleFrame style2 = styles.getRootStyle();
        boolean cellBordersSeparated = !isNested;
        boolean collapseBorders = tableBuilder.collapseBorders;

        /* Add half of each border to the cell padding. */
        if (cellBordersSeparated)
        {
          if (collapseBorders)
          {
            // Property 3070 sets the top margin and 3080 the bottom margin: each is scaled by
            // 1/20, then half the written side's thickness is added. For example, 100 with a 1.0
            // top line gives 5.5. Left and right keep their existing margin and add half their
            // thickness.
            int q = (Integer) lc.getProperty(3070);

            lc.setTopMargin(q / 20.0 + lc.getView().top().getThickness() / 2.0f);
            lc.setRightMargin(lc.getRightMargin() + lc.getView().right().getThickness() / 2.0f);

            q = (Integer) lc.getProperty(3080);
            lc.setBottomMargin(q / 20.0 + lc.getView().bottom().getThickness() / 2.0f);
            lc.setLeftMargin(lc.getLeftMargin() + lc.getView().left().getThickness() / 2.0f);
          }
          else
          {
            // Separate borders use the CSS border widths of the style frame instead, read with
            // side ids 3 top, 2 right, 0 bottom, 1 left.
            BorderSpec cb2;
            int q;

            cb2 = BorderSpec.readBorder(style2, 3);
            q = (Integer) lc.getProperty(3070);
            lc.setTopMargin(cb2.computedWidth / 2.0 + q / 20.0);

            cb2 = BorderSpec.readBorder(style2, 2);
            lc.setRightMargin(cb2.computedWidth / 2.0 + lc.getRightMargin());

            cb2 = BorderSpec.readBorder(style2, 0);
            q = (Integer) lc.getProperty(3080);
            lc.setBottomMargin(cb2.computedWidth / 2.0 + q / 20.0);

            cb2 = BorderSpec.readBorder(style2, 1);
            lc.setLeftMargin(cb2.computedWidth / 2.0 + lc.getLeftMargin());
          }
        }

        // min-width is the starting width. A width property replaces it unless both have the same
        // kind and width is smaller, so width 80 against min-width 100 keeps 100.
        PositionedElement minWidth = style2.properties.getProperty("min-width");
        PreferredWidth width = minWidth != null ? CssValue.parseWidth(minWidth.origin) : null;
        PositionedElement widthProperty = style2.properties.getProperty("width");

        if (widthProperty != null)
        {
          PreferredWidth w = CssValue.parseWidth(widthProperty.origin);

          if ((w == null) || (width == null) || (width.effectiveKind != w.effectiveKind) ||
              !(w.getWidth() < width.getWidth()))
          {
            width = w;
          }
        }
        else if (!blockCell)
        {
          // An inline cell with no width property drops min-width and falls back to the column
          // width.
          width = null;
        }

        if (width == null)
        {
          // The column element's width is used only when the cell yields none.
          PositionedElement columnWidth = columnStyle.properties.getProperty("width");

          if (columnWidth != null)
          {
            width = CssValue.parseWidth(columnWidth.origin);
          }
        }

        if (width != null)
        {
          // Kind 2 is stored unchanged, and every other kind becomes an absolute width.
          if (width.effectiveKind == 2)
          {
            lc.store.put(3020, width);
          }
          else
          {
            // Padding is added on both sides, plus half of each side's line width when it matches
            // BorderCss.borderWidth. For example, 200 with 5 padding per side and 1.0 lines gives
            // 211.
            double q = width.getWidth();

            if (cellBordersSeparated)
            {
              q += CssValue.readLengthValue(style2.properties.getProperty("padding-left"));

              LineAttributes la = lc.getView().left();

              if (la.isSet() && MathUtil2.areEqual(la.getLineWidth(), BorderCss.borderWidth(la)))
              {
                q += la.getLineWidth() / 2.0;
              }

              q += CssValue.readLengthValue(style2.properties.getProperty("padding-right"));

              la = lc.getView().right();

              if (la.isSet() && MathUtil2.areEqual(la.getLineWidth(), BorderCss.borderWidth(la)))
              {
                q += la.getLineWidth() / 2.0;
              }
            }

            // A total of zero or less stores no width, and larger totals are capped at 1080.
            if (q > 0.0)
            {
              lc.store.put(3020, PreferredWidth.ofAbsolute(Math.min(q, 1080.0)));
            }
          }
        }

        // the row, row group, column or column group background is used if none for the cell exists
        if (styles.getRootStyle().properties.getProperty("background-color") == null)
        {
          // Row settings are checked before the row group. A background from either one ends the
          // block through break style.
          if (currentRow != null)
          {
            NamedRenderer img = (NamedRenderer) currentRow.settings.properties.getProperty("background-color");

            if (img != null)
            {
              img.render(c.getLayoutState());

              break style;
            }

            CssStyleContext resolver = currentRow.resolver;

            if (resolver != null)
            {
              img = (NamedRenderer) resolver.style.properties.getProperty("background-color");

              if (img != null)
              {
                img.render(c.getLayoutState());

                break style;
              }
            }
          }

          // Column and then column group backgrounds are tried only when the cell index lies
          // within the table's columns.
          if (tableBuilder.columnCount() > c.getIndexInParent())
          {
            TableColumn column = tableBuilder.getColumn(c.getIndexInParent());
            NamedRenderer img = (NamedRenderer) column.element.properties.getProperty("background-color");

            if (img != null)
            {
              img.render(c.getLayoutState());
            }
            else
            {
              StyleContext3 group = column.group;

              if (group != null)
              {
                img = (NamedRenderer) group.style.properties.getProperty("background-color");

                if (img != null)
                {
                  img.render(c.getLayoutState());
                }
              }
            }
          }
        }
      }
    }

    /* Copy the explicit border attributes of the neighbouring cell. */
    LayoutNode3 neighbour = cell.left;

    // The left neighbour is preferred, and the right one is used only when there is no left one.
    if (neighbour == null)
    {
      neighbour = cell.right;
    }

    if (neighbour != null)
    {
      ContentNode2 x2 = neighbour.cell;
      StyleProperties3 p3 = c.properties;

      for (int q : StyleProperties3.paramIdMap.keys())
      {
        // Each mapped id is removed first, so a neighbour without that border leaves this cell
        // without one too. Only non-inherited LineAttributes are cloned across.
        p3.removeAttribute(q);

        Object o = x2.properties.getValue(q);
        LineAttributes b = o instanceof LineAttributes ? (LineAttributes) o : null;

        if ((b != null) && !b.isInherited())
        {
          p3.setAttribute(q, b.cloneAttribute());
        }
      }
    }

    final HtmlElement v = cell.parent;

    if (v != null)
    {
      // The table handler is cast to HtmlDocumentBuilder, which builds the element's children
      // inside the cell paragraph opened above.
      HtmlDocumentBuilder handler = (HtmlDocumentBuilder) tableHandler;

      handler.processChildren(v, false);

      ContentNode2 section = handler.documentBuilder.getCurrentParagraph().getOwnerSection();
      Paragraph last = section.getLastStyleNode();

      // 3220 is switched off on the owning section when its last style node is the current section
      // paragraph, the flag is still true and the node appears in the paragraph index.
      if (last.isCurrentSectionParagraph() && (Boolean) section.properties.getValueOrDefault(3220) &&
          handler.renderState.paragraphIndex.map.containsKey(last))
      {
        section.properties.setAttribute(3220, Boolean.FALSE);
      }

      // An empty last style node is removed when its last node is a Paragraph and it is not
      // indexed. The cursor moves to that paragraph before the removal.
      if ((last.getChildList().getCount() == 0) && (last.getLastNode() instanceof Paragraph) &&
          !handler.renderState.paragraphIndex.map.containsKey(last))
      {
        handler.documentBuilder.moveTo(last.getLastNode());
        last.remove();
      }

      // finish pairs with the processElement call made for the same element at the start.
      styles.state.finish();
    }
    else
    {
      // Without an element, the document layout root is flushed instead.
      document.getDocumentLayout().root.flush();
    }

    /* Move trailing bookmark nodes with the given names into the first cell. */
    if ((sr == 0) && (sc == 0) && (c.getSection().getStyleNode().connector instanceof Paragraph))
    {
      Paragraph s = (Paragraph) c.getSection().getStyleNode().connector;

      // Only trailing nodes of types 9 and 10 are checked, from the end backwards. The first one
      // whose name is not in ns stops the move, so ns must be non-null here.
      while ((s.lastChild != null) && ((s.lastChild.getNodeType() == 9) ||
               (s.lastChild.getNodeType() == 10)))
      {
        int type = s.lastChild.getNodeType();

        if (ns.contains(type == 9 ? ((NamedNode) s.lastChild).name :
              (type == 10 ? ((NamedField) s.lastChild).name : "")))
        {
          Node2 moved = s.lastChild;
          moved.remove();
          c.getStyleNode().insertChild(moved, null, true);
        }
        else
        {
          break;
        }
      }
    }
  }
}
