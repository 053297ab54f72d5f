/*
 * Builds drawing nodes for up to two labelled rows: a right-aligned "Cell:" label beside the
 * string value of the cell at comment.size and comment.level, and a "Comment:" label beside
 * comment.getCells().text. buildContent moves a cursor and calls layoutText for each piece.
 * layoutText shapes one text run, measures it and reports back through textWidth, blockHeight and
 * an int[] line-count holder. Callers must set alignment and the cursor first, since layoutText
 * reads them to place its node.
 */
package app.chart;

import java.util.ArrayList;
import java.util.Iterator;

public class CellLayout
{
  public Worksheet context;
  public ChartContext comment;
  public float unit;
  public float originX;
  public float originY;
  public float cursorX;
  public float cursorY;
  public Style defaultStyle;
  public double[] scales;
  public float width;
  public float height;
  public float maxWidth;
  public f.g.a.mc.draw.ElementVisitor pageFormat;
  public float colWidth;
  public float rowHeight;
  public float scaleX;
  public float scaleY;
  public int alignment;
  /**
   * Set by each layoutText call and read by buildContent to advance the cursor, textWidth sideways
   * and blockHeight downward.
   */
  public float blockHeight;
  public float textWidth;
  public f.g.a.mc.draw.TiledNode block;
  public float pageOffset;
  /**
   * Stays 0 until a mode 1 or mode 2 build runs; getRowCount treats 0 or less as not yet computed.
   */
  public int rowCount = 0;

  public CellLayout(float originX, float originY, ChartContext comment, Worksheet context, double[] scales, float width, float height, f.g.a.mc.draw.ElementVisitor pageFormat, float maxWidth, double[] spacing)
  {
    this.originX = originX;
    this.originY = originY;
    this.comment = comment;
    this.context = context;
    this.scales = scales;
    this.width = width;
    this.height = height;
    this.pageFormat = pageFormat;
    this.maxWidth = maxWidth;

    this.defaultStyle = context.workbook.workbook.getStyles().getDefaultStyle();
    this.unit = MathUtil.getDpi();
    WorksheetCollection collection = this.context.workbook;
    // Integer division drops the +5, so for a non-negative fontHeight this is fontHeight + 1; a
    // fontHeight of 12 gives 13 lines and a rowHeight of 104.
    int lineCount = (collection.fontHeight * 8 + 5) / 8 + 1;
    this.colWidth = app.helpers.Calculations.scaleQuotientRatio((int)collection.pixelScale, 20.0F, this.unit, 72.0F);
    this.rowHeight = (float)(lineCount * 8);
    // Converts colWidth and rowHeight from the dpi given by MathUtil to points at 72 per inch,
    // then multiplies by the axis scale: scaleX uses scales[1] and scaleY uses scales[0].
    this.scaleX = this.colWidth / this.unit * 72.0F * (float)this.scales[1];
    this.scaleY = this.rowHeight / this.unit * 72.0F * (float)this.scales[0];
    // Goes the other way, from points to device units: a width of 144 at 96 dpi gives 192.
    this.pageOffset = this.width / 72.0F * this.unit;
  }

  /**
   * Mode 0 lays out only the cell row, mode 1 only the comment row and mode 2 both; any other mode
   * returns an empty block.
   */
  public f.g.a.mc.draw.TiledNode buildContent(int mode) throws Exception {
    this.block = new f.g.a.mc.draw.TiledNode();
    this.textWidth = 0.0F;
    this.blockHeight = 0.0F;
    this.cursorX = this.originX;
    this.cursorY = this.originY;
    int lines = 0;
    if (mode == 0 || mode == 2) {
      this.alignment = 8;
      int[] lineCount = new int[]{0};
      f.g.a.mc.draw.TiledNode label = this.layoutText("Cell:", this.scaleY, (float)this.scales[0] * this.rowHeight + 100.0F, lineCount);
      lines = lineCount[0];
      this.block.add(label);
      // The value starts right after the label, whose width layoutText reports as scaleY rather
      // than its measured width.
      this.cursorX += this.textWidth;
      WorksheetCells cells = this.context.cells;
      ChartContext comment = this.comment;
      String value = cells.getOrCreateCellAt(comment.size, comment.level).getStringValue();
      this.alignment = 7;
      lineCount[0] = lines;
      f.g.a.mc.draw.TiledNode valueNode = this.layoutText(value, this.width - this.scaleY, this.pageOffset - (float)this.scales[0] * this.rowHeight, lineCount);
      lines = lineCount[0];
      this.block.add(valueNode);
      if (mode == 0) {
        return this.block;
      }
    }

    if (mode == 1 || mode == 2) {
      this.cursorX = this.originX;
      // The comment row starts below the last piece laid out; in mode 1 blockHeight is still 0, so
      // the row starts at originY.
      this.cursorY += this.blockHeight;
      this.alignment = 8;
      int[] lineCount = new int[]{lines};
      f.g.a.mc.draw.TiledNode label = this.layoutText("Comment:", this.scaleY, (float)this.scales[0] * this.rowHeight + 100.0F, lineCount);
      lines = lineCount[0];
      this.block.add(label);
      this.cursorX += this.textWidth;
      this.alignment = 7;
      lineCount[0] = lines;
      f.g.a.mc.draw.TiledNode commentNode = this.layoutText(this.comment.getCells().text, this.width - this.scaleY, this.pageOffset - (float)this.scales[0] * this.rowHeight, lineCount);
      lines = lineCount[0];
      this.block.add(commentNode);
      // layoutText overwrites the holder rather than adding to it, so this is the comment's line
      // count plus one, and at least 1.
      this.rowCount = lines + 1;
      if (mode == 1) {
        return this.block;
      }
    }

    return this.block;
  }

  /**
   * offsetWidth is only stored as textWidth for the caller; layoutWidth is the width handed to
   * SpreadsheetFunctions.layout.
   */
  public final f.g.a.mc.draw.TiledNode layoutText(String text, float offsetWidth, float layoutWidth, int[] lineCount) throws Exception {
    RichTextRun run = new RichTextRun();
    run.text = text;
    run.font = this.defaultStyle;
    ArrayList runs = new ArrayList();
    runs.add(run);
    runs.size();
    Style normalStyle = this.context.workbook.workbook.getStyles().normalStyle;
    boolean missingFont = false;
    Iterator iterator = runs.iterator();

    // Replace fonts that cannot display their text; give up on the first run without a fallback
    while (iterator.hasNext()) {
      RichTextRun current = (RichTextRun)iterator.next();
      app.chart.core.draw.Painter painter = RenderContextHolder.defaultPainter();
      String fontName = current.font.getFontName();
      int fontStyle = current.font.getFontStyle();
      String currentText = current.text;
      if (((f.g.a.mc.draw.FontManager)painter).canDisplayText(fontName, fontStyle, currentText)) {
        continue;
      }

      Style fallback = new Style(this.context.workbook.workbook.styleSource, null, false);
      fallback.copyFrom(current.font, null);
      String fallbackName = this.pageFormat.owner.resolveFont(current.font.getFontName(), current.font.getFontStyle(), false, current.text);
      if (fallbackName == null) {
        missingFont = true;
        break;
      }

      fallback.setFontName(fallbackName);
      current.font = fallback;
    }

    // When a run's font has no substitute, the whole run list goes to TextMetrics for fallback
    // resolution.
    if (missingFont) {
      TextMetrics.resolveFontFallbacks(runs, this.context.workbook.workbook, false, this.pageFormat.owner);
    }

    float lineHeight = this.colWidth * (float)this.scales[1];
    float maxWidth = this.maxWidth;
    Units.prepareRuns(runs, 0, false, false);
    ConstraintWidget widget = new ConstraintWidget();
    widget.alignment = this.alignment;
    widget.parentRef = new TableStyleElement(null);
    widget.parentRef.setEnabled(true);
    widget.runs = runs;
    widget.autoFit = false;
    Units layout = SpreadsheetFunctions.layout(widget, layoutWidth, lineHeight, maxWidth, this.scales, this.pageFormat, false, null);

    lineCount[0] = layout.lines.size();
    this.textWidth = offsetWidth;
    // The height is counted in rows of scaleX each, not taken from the measured layout height.
    this.blockHeight = (float)layout.lines.size() * this.scaleX;
    f.g.a.mc.draw.TiledNode content = new f.g.a.mc.draw.TiledNode();
    layout.renderTo(content);
    float contentWidth = layout.width;
    float top = this.cursorY + this.blockHeight - layout.height - (float)this.scales[1] * 1.0F;
    float left;
    switch (this.alignment) {
      case 7:
        left = this.cursorX + (float)this.scales[0] * 1.0F;
        break;
      case 8:
        // right-aligned within the label width
        left = this.textWidth - contentWidth - 1.0F + this.cursorX;
        break;
      default:
        left = this.cursorX + (float)this.scales[0] * 1.0F;
    }

    f.g.a.mc.draw.TiledNode result = new f.g.a.mc.draw.TiledNode();
    // The translation y is cursorY + blockHeight - scales[1]; with cursorY 10, two lines, scaleX
    // 15 and scales[1] 1, that gives 39.
    result.matrix = new drawing.brush.Matrix2(1.0F, 0.0F, 0.0F, 1.0F, left, top + layout.height);
    result.add(content);
    return result;
  }

  public f.g.a.mc.draw.TiledNode buildBlock() throws Exception {
    return this.buildContent(2);
  }

  /**
   * When no count exists yet, this runs a full mode 2 build, which also replaces block and moves
   * the cursor.
   */
  public int getRowCount() throws Exception {
    if (this.rowCount <= 0) {
      this.buildBlock();
    }

    return this.rowCount;
  }
}
