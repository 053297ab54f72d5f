/*
 * Draws a panel of item cells from a type-31 drawing with a column format. getTableInfo turns that
 * format into a TableInfoHolder holding scaled sizes, style elements and one row entry per visible
 * item, grouped and sorted. draw then paints the outer frame and an optional shortened title with
 * a separator line. When the rows overflow it adds a scrollbar, then lays out rounded cells left
 * to right and top to bottom, starting at the format's start index. Canvas state is saved before
 * any drawing and restored on each return that follows the save.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.PageStyle;
import app.chart.StringUtil;
import app.util.sortedmap.SortedArrayMap;
import app.layout.model.Font;
import app.layout.model.NamedColor;
import app.layout.model.NamedColors;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import app.helpers.Calculations;
import app.display.DisplayInfo;
import java.util.HashMap;

/**
 * Uses canvas, originX, originY and element, which the superclass constructor is given and draw
 * reads.
 */
public class TableSection extends ElementRenderer {
  public TableSection(AbstractGraphicsContext canvas, float originX, float originY, ViewElement edges) throws Exception {
    super(canvas, originX, originY, edges);
  }

  /**
   * Every pen in draw comes from here: the frame, the cell borders and the 1.5-wide black scroll
   * arrows.
   */
  public final PageStyle createStroke(Color2 color, float width) {
    return new PageStyle(color, width);
  }

  @Override
  public void draw() throws Exception {
    // Null means the drawing is not type 31 or has no column format; returning before saveState
    // leaves nothing to restore.
    TableInfoHolder tableInfo = getTableInfo();
    if (tableInfo == null)
      return;

    // Both later exits, the early one when the scrollbar leaves no room and the normal one at the
    // end, restore this state.
    canvas.saveState();

    float originX = this.originX;
    float originY = this.originY;
    float width = tableInfo.width;
    float height = tableInfo.height;

    // Outer frame of the whole table
    Path2 frame = new Path2();
    frame.moveTo(originX, originY);
    float right = width + originX;
    frame.lineTo(right, originY);
    float bottom = originY + height;
    frame.lineTo(right, bottom);
    frame.lineTo(originX, bottom);
    frame.closeFigure();

    // Border 1 of the table's base style element colours the frame, and the pen width comes from
    // the element's frame handle.
    PageStyle borderPen = createStroke(
        tableInfo.color.getBorders().getBorder(1).getColor(),
        this.element.frameHandle.width);

    canvas.strokePath(borderPen, frame);
    // The fill uses the same path and is painted after the outline.
    canvas.drawShapeFromPath(null,
        new SolidBrush(tableInfo.color.getFillColor()),
        frame);

    float padding = tableInfo.padding;
    float left = originX + padding;
    // Content starts 5 below the top edge, and another 5 is added once the title is done.
    float currentY = 5.0f + originY;

    // Draw title if enabled
    if (tableInfo.hasTitle) {
      Style tss = tableInfo.titleStyle.getFont();
      String fontFamily = tss.getFontName();
      float fontSize = (float) tss.getFontSize();
      int style = tss.getFontStyle();

      Font titleFont = new Font(fontFamily, fontSize, style);
      String displayText = tableInfo.title;

      Vector2F titleSize = canvas.measureTextWithSpacing(
          displayText, titleFont, Integer.MAX_VALUE, RenderFlags.createDefault());

      // Besides padding on both sides, 68 units are kept free. For example, width 300 and padding
      // 10 leave 212 for the title.
      float maxWidth = width - padding * 2.0f - 68.0f;
      String titleText = displayText;

      // Each pass shortens displayText and measures it again with "..." appended. It stops once
      // the text fits or displayText is empty, so an over-long title always ends in an ellipsis.
      while (titleSize.x > maxWidth && displayText.length() != 0) {
        displayText = Calculations.substringOffsetEnd(displayText, 1, 0, 0);
        titleText = Calculations.concatSimple(displayText, "...");

        titleSize = canvas.measureTextWithSpacing(
            titleText, titleFont, Integer.MAX_VALUE, RenderFlags.createDefault());
      }

      canvas.drawTextPoint(titleText, titleFont,
          new SolidBrush(tss.getColor()),
          left,
          currentY);

      // The separator sits just under the title, at its measured height plus 5.
      currentY += titleSize.y + 5.0f;

      // Separator line below the title
      canvas.strokeLine(borderPen,
          left, currentY,
          originX + width - padding, currentY);
    }

    currentY += 5.0f;

    // Calculate layout parameters
    int totalItems = tableInfo.rows.size();
    int columnCount = tableInfo.columns;
    // Rounds up. For example, 7 items in 3 columns give 2 + 1 = 3 rows. The column count must not
    // be zero.
    int rowCount = totalItems / columnCount + (totalItems % columnCount == 0 ? 0 : 1);

    // Spreads the width left over after padding and cells across the columnCount - 1 gaps. For
    // example, (300 - 20 - 3·80) / 2 = 20.
    float columnGap = columnCount > 1
        ? (width - padding * 2.0f - tableInfo.cellWidth * columnCount) / (columnCount - 1)
        : 0.0f;

    // Check if we need scrolling
    float rowStep = tableInfo.cellHeight + 3.0f;
    float rowCountF = rowCount;
    // Rows are separated by 3, and the last row has no trailing gap, hence the -3. The limit is 6
    // above the frame's bottom. For example, cellHeight 20 with 3 rows starting 40 below the top
    // needs 23·3 + 40 - 3 = 106, so it scrolls when height - 6 < 106.
    boolean needsScroll = rowStep * rowCountF + currentY - 3.0f > originY + height - 6.0f;

    // Index of the first item drawn. It also sets the thumb position, as the row startIndex /
    // columnCount.
    int startIndex = ((RecordClone) this.element.document).columnFormat.start;

    // Draw scroll indicator if needed
    if (needsScroll) {
      // The 18-wide bar sits inside the right padding.
      float scrollbarX = originX + width - 18.0f - padding;
      float scrollbarHeight = originY + height - currentY - 6.0f;
      // Adds back 3 because the last row needs no gap. For example, (100 + 3) / 23 gives 4 visible
      // rows.
      int visibleRows = (int) ((originY + height - currentY - 6.0f + 3.0f) / (tableInfo.cellHeight + 3.0f));
      // Each arrow is 18 tall unless the bar is 38 or shorter; then each takes just under half. A
      // bar of 30 gives 14.
      float arrowSize = 38.0f >= scrollbarHeight ? scrollbarHeight / 2.0f - 1.0f : 18.0f;

      // No bar is painted when it has no height or starts left of x = 0.
      if (scrollbarHeight > 0.0f && scrollbarX > 0.0f) {
        // Draw scrollbar background
        canvas.fillRectangleBrush(
            new SolidBrush(NamedColors.getColor(NamedColor.LightGray)),
            scrollbarX, currentY, 18.0f, scrollbarHeight);

        // Draw arrows if there's space
        if (arrowSize > 5.0f) {
          Path2 arrowPath = new Path2();
          // At the full arrow size of 18 this is 4; smaller arrows shrink it in proportion.
          float arrowHalf = 4.0f * arrowSize / 18.0f;
          float arrowLeft = 9.0f + scrollbarX - arrowHalf;

          // Top arrow
          float topBase = Calculations.subtractQuotientProduct(arrowSize, 6.0f, 18.0f, currentY + arrowSize);
          float arrowMid = arrowLeft + arrowHalf;
          // The tip lies arrowHalf above the base, so the top chevron points up.
          float topTip = topBase - arrowHalf;
          float arrowRight = arrowMid + arrowHalf;
          arrowPath.addLine(arrowLeft, topBase, arrowMid, topTip);
          arrowPath.addLine(arrowMid, topTip, arrowRight, topBase);

          // Bottom arrow
          float bottomBase = Calculations.subtractQuotientProduct(arrowSize, 12.0f, 18.0f, originY + height - 6.0f);
          // The tip lies arrowHalf below the base, so this chevron points down.
          float bottomTip = arrowHalf + bottomBase;
          // Starts a separate subpath so the two chevrons are not joined by a line.
          arrowPath.newSubpath();
          arrowPath.addLine(arrowLeft, bottomBase, arrowMid, bottomTip);
          arrowPath.addLine(arrowMid, bottomTip, arrowRight, bottomBase);

          canvas.strokePath(createStroke(Color2.black(), 1.5f), arrowPath);
        }

        // Calculate and draw scroll thumb
        float arrowsHeight = arrowSize * 2.0f;
        float trackHeight = scrollbarHeight - arrowsHeight;
        // Thumb length is the visible share of the track, never below 8. For example, 4 of 8 rows
        // on a 64 track gives 32.
        float thumbHeight = Math.max(8.0f, visibleRows * trackHeight / rowCountF);
        float trackTop = arrowSize + currentY;
        float thumbY = Calculations.scaleDivideOffset(trackHeight, startIndex / columnCount, rowCountF, trackTop);

        // The thumb is drawn only if it fits between the arrows. Otherwise, if the arrows alone
        // fit, a 2-high white strip marks the track top.
        if (thumbHeight + arrowsHeight < scrollbarHeight) {
          canvas.fillRectangleBrush(
              new SolidBrush(NamedColors.getColor(NamedColor.DarkGray)),
              scrollbarX, thumbY, 18.0f, thumbHeight);
        } else if (arrowsHeight < scrollbarHeight) {
          canvas.fillRectangleBrush(
              new SolidBrush(Color2.white()),
              scrollbarX, trackTop, 18.0f, 2.0f);
        }
      }

      // No room left for the cells
      if (scrollbarX < left) {
        // The bar starts left of the content area, so no cell is drawn.
        canvas.restoreState();
        return;
      }
    }

    // Draw cells
    float cellY = currentY;
    float cellX = left;

    // Stops early once a row would start at or below the bottom limit.
    for (int i = startIndex; i < totalItems; i++) {
      if (cellY >= originY + height - 6.0f)
        break;

      float cellWidth = tableInfo.cellWidth;
      float cellHeight = tableInfo.cellHeight;

      // Only draw if we have space
      if (cellWidth > 0.0f && cellHeight > 0.0f) {
        NameValuePair2 item = (NameValuePair2) tableInfo.rows.get(i);

        Path2 path = new Path2();
        boolean clipped = false;

        // Handle clipping if scrolling
        if (needsScroll) {
          // While scrolling, the columns together give up 24 units of width, which makes room for
          // the 18-wide bar.
          cellWidth = tableInfo.cellWidth - 24.0f / columnCount;
          // A last row that crosses the bottom limit is cut to fit. Its path is left open at the
          // bottom, with only the top corners rounded.
          if (cellY + cellHeight + 6.0f > originY + height) {
            cellHeight = originY + height - cellY - 6.0f;
            clipped = true;
          }
        }

        // Draw cell with rounded corners
        if (clipped) {
          // Create partially rounded rectangle for clipped items
          path.addLine(cellX, cellY + cellHeight, cellX, cellY + 4.0f);
          // Each corner arc uses a 4×4 box; starting at 180° with a 90° sweep traces the top-left
          // corner.
          path.addArc(cellX, cellY, 4.0f, 4.0f, 180f, 90f);
          path.addLine(cellX + 4.0f, cellY, cellX + cellWidth - 4.0f, cellY);
          path.addArc(cellX + cellWidth - 4.0f, cellY, 4.0f, 4.0f, 270f, 90f);
          path.addLine(cellX + cellWidth, cellY + 4.0f, cellX + cellWidth, cellY + cellHeight);
        } else {
          // Full rounded rectangle
          path.addArc(cellX, cellY, 4.0f, 4.0f, 180f, 90f); // Top-left
          path.addArc(cellX + cellWidth - 4.0f, cellY, 4.0f, 4.0f, 270f, 90f); // Top-right
          path.addArc(cellX + cellWidth - 4.0f, cellY + cellHeight - 4.0f, 4.0f, 4.0f, 0f, 90f); // Bottom-right
          path.addArc(cellX, cellY + cellHeight - 4.0f, 4.0f, 4.0f, 90f, 90f); // Bottom-left
          path.closePath();
        }

        LabelLayout.createFillPaint(this.element.fill, frame);
        // Each cell is filled with its own item's style fill colour.
        canvas.drawShapeFromPath(null, new SolidBrush(item.data.getFillColor()), path);

        // Draw border
        if (item.data.hasBorder(1)) {
          PageStyle cellPen = createStroke(
              item.data.getBorders().getBorder(1).getColor(),
              this.element.frameHandle.width);
          canvas.strokePath(cellPen, path);
        }

        // Draw text
        Style textStyle = item.data.getFont();
        String itemName = item.key;

        if (!StringUtil.isEmpty(itemName)) {
          Font textFont = new Font(
              textStyle.getFontName(),
              (float) textStyle.getFontSize(),
              textStyle.getFontStyle());

          Vector2F textSize = canvas.measureTextWithSpacing(
              itemName, textFont, Integer.MAX_VALUE, new RenderFlags(RenderFlags.createDefault()));

          String displayText = itemName;
          // The text must fit in the cell width less padding on both sides, with 2 to spare. "..."
          // is appended only while displayText is not already a bare ".", ".." or "...". Once it
          // becomes "...", itemName is reset to "..." so that later passes keep shrinking the
          // dots.
          while (itemName.length() > 0 && textSize.x + 2.0f > cellWidth - padding * 2.0f) {
            itemName = Calculations.substringOffsetEnd(itemName, 1, 0, 0);

            if (displayText.length() > 0 && !".".equals(displayText) &&
                !"..".equals(displayText) && !"...".equals(displayText))
              displayText = Calculations.concatSimple(itemName, "...");
            else
              displayText = itemName;

            if ("...".equals(displayText))
              itemName = "...";

            textSize = canvas.measureTextWithSpacing(
                displayText, textFont, Integer.MAX_VALUE, new RenderFlags(RenderFlags.createDefault()));
          }

          // Centres vertically in the unclipped cell height, never placing text above the cell
          // top. For example, a cell of 20 and text of 12 put the top 4 below cellY.
          float textY = Math.max(0.0f, (tableInfo.cellHeight - textSize.y) / 2.0f) + cellY;
          float textX = cellX + padding;
          // The layout box is never smaller than the measured text.
          float maxWidth = Math.max(textSize.x, cellWidth);
          float maxHeight = Math.max(cellHeight - (textY - cellY), textSize.y);

          // Only draw text if it fits within bounds
          if (displayText.length() > 0 && textY < originY + height - 6.0f) {
            // Text is skipped when shortening emptied it or when its top is at or past the bottom
            // limit.
            canvas.drawTextRun(displayText, textFont, new SolidBrush(textStyle.getColor()),
                textX, textY, maxWidth, maxHeight, null);
          }
        }
      }

      // Move to next cell
      if ((i + 1) % tableInfo.columns == 0) {
        cellY = cellHeight + 3.0f + cellY;
        cellX = left;
      } else {
        cellX = cellWidth + columnGap + cellX;
      }
    }

    canvas.restoreState();
  }

  /**
   * Builds the holder from the drawing's column format, or returns null for any other drawing.
   */
  private TableInfoHolder getTableInfo() throws Exception {
    DrawingObject drawing = this.element.document;

    if (drawing.getType() == 31) {
      ColumnFormat info = ((RecordClone) drawing).columnFormat;

      if (info != null) {
        double shapeWidth = drawing.getWidth();
        // When not sortable, width and span are refreshed from the drawing's current size and
        // written back into the format. The scale factor is divided out here and multiplied back
        // in below, so a shape 300 wide at scale 1.5 stores 200 and yields a width of 300.
        if (!info.sortable)
          info.width = (int) (shapeWidth / DisplayInfo.getScaleFactor());
        double shapeHeight = drawing.getHeight();
        if (!info.sortable)
          info.span = (int) (shapeHeight / DisplayInfo.getScaleFactor());

        final TableInfoHolder tihi = new TableInfoHolder();

        tihi.width = info.width * DisplayInfo.getScaleFactor();
        tihi.height = info.span * DisplayInfo.getScaleFactor();
        tihi.padding = info.spacing * DisplayInfo.getScaleFactor();

        TableStyle ts = info.resolveItem();
        // Style element 0 supplies the frame and background colours. A missing element falls back
        // to a new TableStyleElement for the workbook.
        ParseNode node = ts.elements.getElement(0);
        tihi.color = node == null ? null : node.copyValue();
        if (tihi.color == null)
          tihi.color = new TableStyleElement(info.owner.owner.workbook);

        boolean titleEnabled = info.visible;
        if (titleEnabled) {
          tihi.hasTitle = titleEnabled;
          tihi.title = info.alias;

          // Element 9 styles the title, with the same fallback.
          node = ts.elements.getElement(9);
          tihi.titleStyle = node == null ? null : node.copyValue();
          if (tihi.titleStyle == null)
            tihi.titleStyle = new TableStyleElement(info.owner.owner.workbook);
        }

        // Cell width: inner width minus the gaps, shared by the columns
        double widthPoints = info.width * DisplayInfo.getScaleFactor();
        double innerWidth = Calculations.subtractProduct(info.spacing, DisplayInfo.getScaleFactor(), 2.0, widthPoints);
        double gapCount = info.precision - 1;
        tihi.cellWidth = (float) Calculations.subtractProduct(info.spacing, DisplayInfo.getScaleFactor(), gapCount, innerWidth)
            / info.precision;
        // For example, index 254000 gives 20 before scaling.
        tihi.cellHeight = (float) (info.index / 12700.0 * DisplayInfo.getScaleFactor());
        if ((tihi.columns = info.precision) > 1) {
          DisplayInfo.getScaleFactor();
        }

        // Sort the visible items, those with data first
        SheetConverter source = info.formatter;
        CellCollection visibleItems;
        if (source.sink == null) {
          visibleItems = null;
        } else {
          HashMap map = new HashMap<>();
          boolean ascending;
          // Both comparators share one map and follow the same direction; state 0 means ascending.
          if (source.state == 0) {
            ascending = true;
          } else {
            ascending = false;
          }
          ValueComparator2 withDataComparator = new ValueComparator2(ascending, map);
          SortedArrayMap withData = new SortedArrayMap<>();
          withData.comparator = withDataComparator;
          ValueComparator2 emptyComparator = new ValueComparator2(ascending, map);
          SortedArrayMap empty = new SortedArrayMap<>();
          empty.comparator = emptyComparator;
          int lastWithData = -1;
          int lastEmpty = -1;
          for (int i = 0; i < source.sink.getCount(); i++) {
            FieldText item = source.sink.getItem(i);
            // When ignoreHidden is set, flagged items are left out entirely; otherwise they go to
            // the second group.
            if (!source.ignoreHidden || !item.flagged) {
              CellCollection list = item.context;
              Object value;
              // The sort value is the item's text when the owner does not use the cache. Otherwise
              // it is the cached value at item.position, or null when that value is missing or out
              // of range.
              if (!list.owner.useCache) {
                value = item.toText();
              } else if (list.findFormulaData() != null) {
                ValueHolder2 cached;
                if (item.position < item.context.findFormulaData().size()) {
                  cached = (ValueHolder2) item.context.findFormulaData().get(item.position);
                } else {
                  cached = null;
                }
                if (cached != null) {
                  value = cached.value;
                } else {
                  value = null;
                }
              } else {
                value = null;
              }
              if (item.flagged) {
                // assignIndex carries the last index forward, keeping a separate counter for each
                // group.
                lastEmpty = source.assignIndex(value, empty, i, lastEmpty);
              } else {
                lastWithData = source.assignIndex(value, withData, i, lastWithData);
              }
            }
          }
          visibleItems = new CellCollection(source);
          // The unflagged group is written before the flagged one, so it comes first in
          // visibleItems.
          source.writeChildren(ascending, lastWithData, visibleItems, withData);
          source.writeChildren(ascending, lastEmpty, visibleItems, empty);
        }

        if (visibleItems != null) {
          int count = visibleItems.getCount();
          for (int i = 0; i < count; i++) {
            FieldText item = visibleItems.getItem(i);
            NameValuePair2 nvp = new NameValuePair2();

            CellCollection list = item.context;
            String text;
            if (!list.owner.useCache) {
              text = item.toText();
            } else if (list.findFormulaData() != null) {
              ValueHolder2 cached;
              if (item.position < item.context.findFormulaData().size()) {
                cached = (ValueHolder2) item.context.findFormulaData().get(item.position);
              } else {
                cached = null;
              }
              if (cached != null) {
                Object value = cached.value;
                if (value == null) {
                  // A cached null shows as "(blank)". Integer types use plain decimal, Double and
                  // Float go through NumberFormatter, and anything else through ByteUtil.
                  text = "(blank)";
                } else {
                  text = value instanceof String ? (String) value
                      : value instanceof Byte ? Byte.toString(((Byte) value).byteValue())
                      : value instanceof Short ? Short.toString(((Short) value).shortValue())
                      : value instanceof Integer ? Integer.toString(((Integer) value).intValue())
                      : value instanceof Long ? Long.toString(((Long) value).longValue())
                      : value instanceof Double ? NumberFormatter.format(((Double) value).doubleValue())
                      : value instanceof Float ? NumberFormatter.format(((Float) value).floatValue())
                      : ByteUtil.objectToString(value);
                }
              } else {
                text = null;
              }
            } else {
              text = null;
            }
            nvp.key = text;

            TableStyleElement tse;
            // Style slot by state: inactive unflagged 0, active unflagged 1, inactive flagged 2,
            // active flagged 3.
            if (item.active) {
              tse = !item.flagged ? ts.getElement(1) : ts.getElement(3);
            } else {
              tse = ts.getElement(!item.flagged ? 0 : 2);
            }
            nvp.data = tse;

            if (tse == null)
              nvp.data = new TableStyleElement(info.owner.owner.workbook);

            // Rows keep the order of visibleItems, which is the order draw uses.
            ByteUtil.addEntry(tihi.rows, nvp);
          }
        }

        // Returned even with no rows, when the formatter has no sink.
        return tihi;
      }
    }

    return null;
  }
}
