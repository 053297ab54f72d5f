/*
 * Converts drawing objects into ViewElement records that a renderer draws, and builds brushes for
 * filling rectangles. convertElement is the main path. It sets margins, then position and size. It
 * adds data specific to the element type through the set* helpers, then fill and line settings.
 * Last, it moves the dirty and modified flags from the source object onto the view, clearing them
 * on the source. Group elements recurse: each member, in z-order, gets its own nested ViewElement.
 * The brush helpers turn a LabelLine into a brush. A terminal state delegates to its child over a
 * rectangle path; any other state gets a solid colour.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.io2.MemoryStream;
import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.Font;
import app.layout.model.IntPoint;
import app.layout.model.RasterImage;
import app.layout.model.SolidBrush;
import drawing.brush.Path2;
import drawing.brush.Transform;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Holds no fields, so every method works only through its arguments. convertElement also writes
 * back to the source element, clearing its dirty and modified flags.
 */
public final class ElementConverter
{
  /**
   * A terminal state passes fAlpha on to its child's brush. Otherwise fAlpha multiplies each
   * colour channel of the primary colour, truncating the result. For example, red 255 with fAlpha
   * 0.5 gives 127.5, stored as 127. The alpha channel is not part of this product.
   */
  public static Brush createScaledBrush(LabelLine state, Bounds tRect, float fAlpha)
    throws Exception
  {
    Brush drawbrush = null;
    if (state.isTerminal())
    {
      Path2 path = new Path2();
      path.addRectangle(tRect);
      drawbrush = state.child.createBrush(path, false, fAlpha);
    }
    else
    {
      // Masking with 0xFF keeps each channel in 0..255, even if it is held as a signed byte.
      int red = state.getPrimary().getRed() & 0xFF;
      int green = state.getPrimary().getGreen() & 0xFF;
      int blue = state.getPrimary().getBlue() & 0xFF;
      
      red = (int)(red * fAlpha);
      green = (int)(green * fAlpha);
      blue = (int)(blue * fAlpha);
      
      Color2 c = Color2.fromRgb(red, green, blue);
      
      // The scaled colour is always computed, but an empty primary colour replaces it with a
      // default Color2.
      c = CellsUtils.isEmptyColor(state.getPrimary()) ? new Color2() : c;
      
      drawbrush = new SolidBrush(c);
    }
    return drawbrush;
  }
  
  /**
   * A terminal state gets its brush from the child, with alpha fixed at 1.0 and useSecondary
   * passed through. Any other state gets a solid brush in the secondary or the primary colour.
   */
  public static Brush createBrush(LabelLine adrawelement, Bounds tRect, boolean useSecondary)
    throws Exception
  {
    Brush drawbrush = null;
    if (adrawelement.isTerminal())
    {
      Path2 path = new Path2();
      
      path.addRectangle(tRect);
      drawbrush = adrawelement.child.createBrush(path, useSecondary, 1.0F);
    }
    else
    {
      if (useSecondary) {
        drawbrush = new SolidBrush(adrawelement.getSecondary());
      } else {
        drawbrush = new SolidBrush(adrawelement.getPrimary());
      }
    }
    return drawbrush;
  }
  
  /**
   * Null or empty text leaves el untouched; commitAttributes is called only after that check.
   * Otherwise el gets the text, the font and opaque colour of the style, both alignments, an
   * orientation and, for rich text, per-run entries.
   */
  public static void setTextData(TextDocument element, ViewElement el)
    throws Exception
  {
    String text = element.text;
    if ((text != null) && (!"".equals(text)))
    {
      String originalString = element.text;
      el.text = originalString;
      
      PrintSettings2 printsettings = element.commitAttributes();
      Style style = element.getStyleAt();
      if (style != null)
      {
        // An empty name makes createFontFromStyle use the style's own font name.
        el.font = createFontFromStyle("", style);
        // Alpha 255 makes the text colour opaque, whatever alpha the style's colour carries.
        el.fillColor = Color2.withAlpha(255, style.getColor());
      }
      element.getDefaultStyle();
      
      // mapTextIndex passes 0 to 9 through and turns any other index into 1. Horizontal alignment
      // comes from the link index, vertical from the layout index.
      el.alignH = mapTextIndex(element.getLinkIndex());
      el.alignV = mapTextIndex(printsettings.getLayoutIndex());
      // Text orientation (strokeWidth, from the anchor setting): 0, 1 and 3 are kept; 2 and any other value map to 2.
      switch (printsettings.getAnchor())
      {
      case 0: 
        el.strokeWidth = 0;
        break;
      case 1: 
        el.strokeWidth = 1;
        break;
      case 3: 
        el.strokeWidth = 3;
        break;
      default: 
        el.strokeWidth = 2;
      }
      // Only rich text looks at runs. Plain text keeps the font and colour of the style set above.
      if (element.isRich())
      {
        ArrayList runList = element.getVisibleRuns(false, true);
        boolean sameSyle = true;
        Font prevFont = null;
        Color2 prevColor = new Color2();
        // With exactly one visible run, only the font changes, to that run's font. No entry is
        // added to el.runs.
        if (runList.size() == 1)
        {
          Node textRun = (Node) runList.get(0);
          String valueString = originalString.substring(
            textRun.start, 
            textRun.start + textRun.length);
          el.font = createFontFromStyle("", textRun.getStyle());
        }
        else
        {
          // With two or more runs, each run appends one entry to el.runs. sameSyle stays true only
          // while every later run matches the first.
          for (int i = 0; i < runList.size(); i++)
          {
            Node drRun = (Node) runList.get(i);
            
            boolean diffFont = false;
            
            String valueString = originalString.substring(
              drRun.start, 
              drRun.start + drRun.length);
            
            Font fnt2 = createFontFromStyle(
              "", 
              drRun.getStyle());
            
            // This is overwritten on every run, so after the loop el.fillColor (the text colour) holds the last
            // run's colour unless the common-style branch below resets it.
            el.fillColor = Color2.withAlpha(
              255, 
              drRun.getStyle().getColor());
            // prevFont and prevColor are set only here, so each later run is compared with the
            // first run, not with its neighbour.
            if (i == 0)
            {
              prevFont = fnt2;
              prevColor = Color2.withAlpha(255, 
                drRun.getStyle().getColor());
            }
            else if (sameSyle)
            {
              // One font null and the other not counts as a different font.
              if (((prevFont == null) && (fnt2 != null)) || (
                ((fnt2 == null) && (prevFont != null)))) {
                diffFont = true;
              } else {
                // Fonts match only when the name, size and all four style flags agree.
                diffFont = (!(StringUtil.areEqual(prevFont.getName(), fnt2.getName()))) || (prevFont.getSize() != fnt2.getSize()) || (prevFont.isBold() != fnt2.isBold()) || (prevFont.isItalic() != fnt2.isItalic()) || (prevFont.isUnderline() != fnt2.isUnderline()) || (prevFont.isStrikeout() != fnt2.isStrikeout());
              }
              // Colours are compared on red, green and blue only, so a difference in alpha alone
              // keeps the style common.
              if ((diffFont) || 
                (prevColor.getRed() != drRun.getStyle().getColor().getRed()) || 
                (prevColor.getGreen() != drRun.getStyle().getColor().getGreen()) || 
                (prevColor.getBlue() != drRun.getStyle().getColor().getBlue())) {
                sameSyle = false;
              }
              // This decoration test reaches only runs after the first, and only while the style
              // is still common. For example, bold with spacing 0 passes, but bold with spacing
              // 1.5 breaks it.
              Style runStyle = drRun.getStyle();
              // Runs with extra decoration never share one common style
              diffFont = 
                (((runStyle.isBold()) || (runStyle.isUnderline())) && (runStyle.getSpacing() != 0.0D)) || 
                (runStyle.getScript() != 0) || 
                (runStyle.isStrike());
              if (diffFont) {
                sameSyle = false;
              }
            }
            // Each entry holds the run's slice of the original text, its font, its colour made
            // opaque, and the constant 2.
            ByteUtil.add(el.runs, new SheetEntry2(valueString, fnt2, 
              Color2.withAlpha(255, 
              drRun.getStyle().getColor()), 2));
          }
          // When all runs agree, el takes the first run's font and colour. The per-run entries
          // stay in el.runs either way.
          if ((sameSyle) && (runList.size() > 1))
          {
            el.font = prevFont;
            el.fillColor = prevColor;
          }
        }
      }
    }
  }
  
  /**
   * getTextDocument().commitAttributes() runs first for every element, before any check on type or
   * size. The caller must set childElement.kind beforehand. A kind of -1 ends conversion right
   * after the margins. The order of steps is: position, size, type-specific data, fill, line, then
   * the flag handover.
   */
  public static void convertElement(DrawingObject element, ViewElement childElement)
    throws Exception
  {
    PrintSettings2 printSettings = element.getTextDocument().commitAttributes();
    
    Margins margins = new Margins();
    
    childElement.document = element;
    
    if (!printSettings.isInsetsDisabled())
    {
      // Each inset is converted by inset × dpi / 72 and truncated. For example, 7.2 at 96 dpi
      // gives 9.6, stored as 9.
      margins.left = ((int) (printSettings.getLeftInset() * MathUtil.getDpi() / 72.0));
      margins.top = ((int) (printSettings.getTopInset() * MathUtil.getDpi() / 72.0));
      margins.right = ((int) (printSettings.getRightInset() * MathUtil.getDpi() / 72.0));
      margins.bottom = ((int) (printSettings.getBottomInset() * MathUtil.getDpi() / 72.0));
    }
    else
    {
      margins.left = 0.0D;
      margins.top = 0.0D;
      margins.right = 0.0D;
      margins.bottom = 0.0D;
    }
    childElement.dataSource = margins;
    childElement.insetsDisabled = printSettings.isInsetsDisabled();
    
    // -1 is what convertType returns for an unknown type. Such an element keeps only document,
    // margins and insetsDisabled.
    if (childElement.kind == -1) {
      return;
    }
    boolean hasChildElement = true;
    
    // Despite their names, right holds the width and left holds the height.
    int right = element.getWidth();
    int left = element.getHeight();
    int shapeType = element.getShapeType();
    // Shape types 0, 20, 32 and 34 may have zero size in one direction. They are dropped only when
    // both sizes are zero or either is negative. All other types need positive width and height.
    // For example, width 100 and height 0 stays for type 20 but returns early for type 1.
    if ((shapeType == 0) || (shapeType == 20) || (shapeType == 32) || (shapeType == 34))
    {
      if ((right == 0) && (left == 0)) {
        hasChildElement = false;
      } else if ((right < 0) || (left < 0)) {
        hasChildElement = false;
      }
    }
    else
    {
      if ((right <= 0) || (left <= 0)) {
        hasChildElement = false;
      }
    }
    if (!hasChildElement) {
      return;
    }
    // A hidden element returns here, with margins but no position, size or type data.
    boolean supportsUnified = element.isHidden();
    if (supportsUnified) {
      return;
    }
    // The bounds for the element's own angle supply the width and height set further down.
    int[] rects = element.getRotatedBounds(element.getAngle());
    
    if (element.isInChart())
    {
      float adjX = 0.0F;
      float adjY = 0.0F;
      DrawingObject next;
      // Sum the offsets of all enclosing charts and groups
      for (DrawingObject lvl = element; (lvl.isInChart()) || (lvl.isInGroup()); lvl = next)
      {
        // A chart frame inside a group, whose parent is a DrawingContainer, moves on to the helper
        // of the owning chart instead of to the raw parent.
        if ((lvl.isInGroup()) && (lvl.isChartFrame()) && ((lvl.parent instanceof DrawingContainer)))
        {
          next = ((Chart) ((DrawingContainer) lvl.parent).owner).chartHelper;
        }
        else
        {
          next = (DrawingObject) lvl.parent;
        }
        adjY += (float) lvl.getOffset(true);
        adjX += (float) lvl.getOffset(false);
      }
      // Only a type-32 shape in a chart with a negative summed horizontal offset gets this
      // adjustment. adjX is replaced by Calculations.affineQuotientPlus of the parent's height ×
      // dpi / 4000, the element's height, 2 and the old adjX.
      if ((adjX < 0.0F) && 
        (element.isInChart()) && 
        (element.getShapeType() == 32))
      {
        DrawingObject parent = (DrawingObject) element.parent;
        int dpi = MathUtil.getDpi();
        adjX = Calculations.affineQuotientPlus(parent.getHeight() * dpi / 4000.0F, element.getHeight(), 2.0F, adjX);
      }
      // left takes the getOffset(true) total and top takes the getOffset(false) total.
      float[] offsets = {
        adjY, 
        adjX };
      childElement.left = offsets[0];
      childElement.top = offsets[1];
    }
    else
    {
      childElement.left = element.getLeft();
      childElement.top = element.getTop();
    }
    // pathAdded is true for every element in a chart. Elsewhere it is true for shape types 20, 32,
    // 13, 87 and 136, and inside a group for types 202 and 1.
    boolean pathAdded;
    if (element.isInChart())
    {
      pathAdded = true;
    }
    else
    {
      pathAdded = (element.getShapeType() == 20) || (element.getShapeType() == 32) || (element.getShapeType() == 13) || (element.getShapeType() == 87) || (element.getShapeType() == 136);
      if ((element.isInGroup()) && ((element.getShapeType() == 202) || (element.getShapeType() == 1))) {
        pathAdded = true;
      }
    }
    if (pathAdded)
    {
      // Only vertical elements are shifted, by half the difference between width and height, using
      // integer division. For example, width 100 and height 40 give diff 60, so left grows by 30
      // and top drops by 30. A diff of 61 also shifts by 30.
      int width2 = element.getWidth();int height2 = element.getHeight();int diff = Math.abs(width2 - height2);
      
      boolean vertical = element.isVertical();
      if (width2 > height2)
      {
        if (vertical)
        {
          childElement.left += diff / 2;
          childElement.top -= diff / 2;
        }
      }
      else if (vertical)
      {
        childElement.x -= diff / 2;
        childElement.y += diff / 2;
      }
    }
    // The size comes from the rotated bounds, not from getWidth and getHeight.
    childElement.width = rects[2];
    childElement.height = rects[3];
    
    // Every group member is marked noTransform.
    childElement.noTransform = element.isInGroup();
    
    childElement.shapeType = element.getShapeType();
    
    // This format is fetched once. setCellFormat uses it for arrows, and the line block after the
    // fill uses it for dash, cap, width and colour.
    CellFormat3 format = element.getCellFormat(2, false);
    // The type decides the cast and which helpers run. A type with no case here gets no
    // type-specific data but still reaches the fill and line steps.
    switch (element.getElementType())
    {
    // Adds one line per row of the alternate range, read from its first column. An empty cell adds
    // "", so the line positions keep matching the rows.
    case 18: 
    {
      ListBoxModel box = (ListBoxModel) element;
      if (box.alternateData != null)
      {
        CellItem range = box.getAlternateRange();
        if (range != null)
        {
          // Both row bounds are inclusive: rows 3 to 5 add three lines.
          for (int row = range.range.firstRow; row <= range.range.lastRow; row++)
          {
            Cell7 cell = range.cells.getCell(row, range.range.firstCol);
            if (cell == null) {
              childElement.lines.add("");
            } else {
              childElement.lines.add(cell.getText());
            }
          }
        }
        ArrayList indexList = box.selectedIndices;
        if (indexList != null) {
          // marks refers to the same list object as selectedIndices.
          childElement.marks = indexList;
        }
      }
      break;
    }
    // Same as type 18, except the selection comes from getSelectedIndices().
    case 20: 
    {
      IndexCell iCell = (IndexCell) element;
      if (iCell.alternateData != null)
      {
        CellItem range = iCell.getAlternateRange();
        if (range != null)
        {
          for (int row = range.range.firstRow; row <= range.range.lastRow; row++)
          {
            Cell7 cell = range.cells.getCell(row, range.range.firstCol);
            if (cell == null) {
              childElement.lines.add("");
            } else {
              childElement.lines.add(cell.getText());
            }
          }
        }
        if (iCell.getSelectedIndices() != null) {
          childElement.marks = iCell.getSelectedIndices();
        }
      }
      break;
    }
    // minimum is read from scrollCol and value from scrollRow.
    case 16: 
    {
      ScrollableView sCell = (ScrollableView) element;
      childElement.minimum = sCell.scrollCol;
      childElement.maximum = sCell.maxScroll;
      childElement.value = sCell.scrollRow;
      break;
    }
    case 17: 
    {
      ScrollBarModel scrollBarModel = (ScrollBarModel) element;
      childElement.minimum = scrollBarModel.minimum;
      childElement.maximum = scrollBarModel.maximum;
      childElement.value = scrollBarModel.value;
      break;
    }
    case 25: 
    {
      DocumentStream showFormulaCell = (DocumentStream) element;
      ChartContext cc = showFormulaCell.context;
      // The noted cell (the note's size is its row, its level its column) and the cell the note
      // box starts in; the label layout places the box from them.
      childElement.row = cc.size;
      childElement.column = cc.level;
      childElement.lastRow = showFormulaCell.getUpperLeftRow();
      childElement.lastColumn = showFormulaCell.getUpperLeftColumn();
      
      setTextData(showFormulaCell.context.getCells(), childElement);
      break;
    }
    // Type 9 runs the full set of helpers. Type 30 below runs these same calls in the same order,
    // plus the shadow data.
    case 9: 
      setRotation(element, childElement);
      setCellFormat(format, childElement);
      setHyperlinks(element, childElement);
      setTextData(element.getTextDocument(), childElement);
      setExtension(element, childElement);
      setTransformAttrs(element, childElement);
      setContentData(element, childElement);
      break;
    case 14: 
    {
      DataStream textArt = (DataStream) element;
      setTextData(textArt.getTextDocument(), childElement);
      break;
    }
    case 7: 
    {
      Button plotArea = (Button) element;
      setTextData(plotArea.getTextDocument(), childElement);
      break;
    }
    case 3: 
    {
      BoundedCache gf = (BoundedCache) element;
      setTextData(gf.getTextDocument(), childElement);
      break;
    }
    case 6: 
    {
      Layer6 textbox = (Layer6) element;
      setTextData(textbox.getTextDocument(), childElement);
      setExtension(element, childElement);
      break;
    }
    case 2: 
    {
      Layer2 dmClipPictureName = (Layer2) element;
      setTextData(dmClipPictureName.getTextDocument(), childElement);
      setExtension(element, childElement);
      break;
    }
    // Check states 1 and 2 are kept; any other value becomes 0.
    case 11: 
    {
      FormulaCell2 field = (FormulaCell2) element;
      setTextData(field.getTextDocument(), childElement);
      int val = field.getCheckState();
      switch (val)
      {
      case 1: 
        childElement.checkState = 1;
        break;
      case 2: 
        childElement.checkState = 2;
        break;
      default: 
        childElement.checkState = 0;
      }
      break;
    }
    case 19: 
    {
      GroupBox sFormulaCell = (GroupBox) element;
      setTextData(sFormulaCell.getTextDocument(), childElement);
      break;
    }
    // Type 4 gets rotation, text, the attribute list and angle, but no arrows or insets.
    // convertType maps a nested type 4 to kind 30.
    case 4: 
      setRotation(element, childElement);
      setTextData(element.getTextDocument(), childElement);
      setHyperlinks(element, childElement);
      setExtension(element, childElement);
      break;
    // Types 8 and 24 take only the rounded angle.
    case 8: 
    case 24: 
      setExtension(element, childElement);
      break;
    case 12: 
    {
      ChunkedRecord note = (ChunkedRecord) element;
      setTextData(note.getTextDocument(), childElement);
      if (note.flagged)
      {
        childElement.checkState = 1;
      }
      else
      {
        childElement.checkState = 0;
      }
      break;
    }
    // Sorts by insertion: each shape goes before the first listed shape with a strictly greater
    // z-order, or at the end. Shapes with equal z-order keep the group's order. For example,
    // z-orders 3, 1, 3, 2 come out as 1, 2, 3, 3.
    case 0: 
    {
      GroupObject group = (GroupObject) element;
      
      // Order the group members by z-order
      ArrayList lvlList = new ArrayList();
      for (DrawingObject groupShape : group.getShapes())
      {
        boolean inserted = false;
        if (lvlList.size() != 0)
        {
          for (int z = 0; z < lvlList.size(); z++)
          {
            DrawingObject previous = (DrawingObject) lvlList.get(z);
            if (previous.getZOrder() > groupShape.getZOrder())
            {
              lvlList.add(z, groupShape);
              inserted = true;
              break;
            }
          }
          if (inserted) {
            continue;
          }
        }
        lvlList.add(groupShape);
      }
      
      setExtension(element, childElement);
      // Each member takes the group's modified flag before it is converted. Its kind comes from
      // convertType, and it is linked to this element as its parent. It is converted recursively
      // and then appended to children, so nesting depth follows group depth.
      for (int i = 0; i < lvlList.size(); i++)
      {
        DrawingObject lvl = (DrawingObject) lvlList.get(i);
        lvl.modified = element.modified;
        
        ViewElement nested = new ViewElement(null, convertType(lvl.getElementType()));
        nested.parent = childElement;
        nested.isChild = true;
        // A chart in the group (type 5) is drawn by the group as an image of its chart.
        if (lvl.getElementType() == 5)
        {
          nested.isGroup = true;
          // A type-5 member is cast to ShapeNode to read its sheet into page.
          ShapeNode te = (ShapeNode) lvlList.get(i);
          nested.page = te.sheet;
        }
        convertElement(lvl, nested);
        ByteUtil.add(childElement.children, nested);
      }
      break;
    }
    case 1: 
    {
      ColumnStyleSet lineShape = (ColumnStyleSet) element;
      setCellFormat(format, childElement);
      setRotation(element, childElement);
      setExtension(element, childElement);
      break;
    }
    // A Java switch matches by value, not position, so case 30 below is still reached despite
    // following default.
    default: 
      break;
    // Properties 512 and 514 are set before the shadow values are read into info. Properties 525,
    // 526, 523 and 527 are set only afterwards.
    case 30: 
    {
      setRotation(element, childElement);
      setCellFormat(format, childElement);
      setHyperlinks(element, childElement);
      setTextData(element.getTextDocument(), childElement);
      setExtension(element, childElement);
      setTransformAttrs(element, childElement);
      PenState state = new PenState(element);
      
      ViewState info = new ViewState();
      
      state.getProperties().setInt(512, 0);
      
      Color2 val1 = Color2.fromArgbInt(13355979);
      state.getProperties().setColor(514, val1);
      // The shadow as FontworkShape draws it: colour, opacity, x and y offset, enabled flag.
      info.anchor = state.getColor();
      info.minX = state.getAlpha();
      state.isHidden();
      info.minY = state.getLeftMargin();
      info.maxX = state.getRightMargin();
      info.maxY = state.getTopMargin();
      state.getBottomMargin();
      info.hidden = state.isEnabled();
      state.getProperties().setFloat(525, 0.0F);
      
      state.getProperties().setFloat(526, 0.0F);
      state.getScaleX();
      state.getProperties().setFloat(523, 0.0F);
      
      state.getSkewX();
      state.getScaleY();
      state.getAlignX();
      state.getAlignY();
      state.getProperties().setInt(527, 256);
      
      // The image field holds the shadow description built above.
      childElement.image = info;
      
      setContentData(element, childElement);
      break;
    }
    }
    
    // A builder is created for every fill type. Types 0 and 2 clear it again because they use a
    // plain colour buffer.
    if (element.hasFill())
    {
      FillFormat fillFormat = element.getFormat().getFill();
      FillBuilder fb = childElement.fill.createBuilder();
      childElement.fill.builder = fb;
      int val3 = fillFormat.getFillType();
      switch (val3)
      {
      // Fill type 0 stores the default colour at transparency 0, so its alpha is 255.
      case 0: 
        childElement.fill.dirty = false;
        childElement.fill.buffer = applyTransparency(0.0D, Color2.getDefault());
        childElement.fill.builder = null;
        break;
      // fillType 0 on the builder means gradient. Angle, path mode, geometry and stops are filled
      // in only when the element has gradient properties.
      case 3: 
      {
        childElement.fill.dirty = false;
        fb.fillType = 0;
        ShapeGeometry gf = fb.getGradient();
        if (element.getFillProperties().getGradient() != null)
        {
          Workbook wb = element.container.workbook.workbook;
          GradientFill cs = element.getFillProperties().getGradient();
          gf.angle = cs.getAngleDegrees();
          // Orientation 0 maps to path mode 0, 1 to 2 and 3 to 3; any other value maps to 1.
          switch (cs.getOrientation())
          {
          case 0: 
            gf.pathMode = 0;
            break;
          case 1: 
            gf.pathMode = 2;
            break;
          case 3: 
            gf.pathMode = 3;
            break;
          default: 
            gf.pathMode = 1;
          }
          // Presets 0 to 4 keep their number; any other becomes geometry type 5.
          switch (cs.getPresetIndex())
          {
          case 0: 
            gf.geometryType = 0;
            break;
          case 1: 
            gf.geometryType = 1;
            break;
          case 2: 
            gf.geometryType = 2;
            break;
          case 3: 
            gf.geometryType = 3;
            break;
          case 4: 
            gf.geometryType = 4;
            break;
          default: 
            gf.geometryType = 5;
          }
          for (int index = 0; index < cs.points.getCount(); index++)
          {
            TimeValue gs = cs.points.getItem(index);
            Color2 stopColor = gs.color.toColor(cs.context, cs.getChart());
            int red = stopColor.getRed() & 0xFF;
            int green = stopColor.getGreen() & 0xFF;
            int blue = stopColor.getBlue() & 0xFF;
            // The stop's opacity percentage is scaled to an alpha of 0..255, so 100 gives 255. The
            // stops are appended in the gradient's own order.
            Color2 c = Color2.fromArgb(gs.getOpacity() * 255 / 100, red, green, blue);
            
            GradientStopList stops = gf.padding;
            float position = (float) gs.getPosition();
            ScaleRef stop = new ScaleRef();
            stop.scale = c;
            stop.offset = position;
            ByteUtil.add(stops.items, stop);
          }
        }
        break;
      }
      // Fill type 1 only marks the fill dirty.
      case 1: 
        childElement.fill.dirty = true;
        break;
      // A solid fill stores its paint colour with the alpha derived from its transparency.
      case 2: 
        childElement.fill.dirty = false;
        childElement.fill.buffer = applyTransparency(fillFormat.getSolidFill().getTransparency(), fillFormat.getSolidFill().getPaint());
        childElement.fill.builder = null;
        break;
      // The picture fill is marked dirty when there is no image data, or when any step inside the
      // try throws. RasterImage.load's result is not kept, but an exception from it lands in the
      // catch.
      case 4: 
        if (fillFormat.getPicture().getImageData() != null)
        {
          try
          {
            childElement.fill.dirty = false;
            fb.fillType = 1;
            
            setPictureFill(fillFormat.getPicture(), fb.getPicture());
            if (fillFormat.getPicture().getImageData() != null)
            {
              byte[] data = fillFormat.getPicture().getImageData();
              MemoryStream stream = new MemoryStream(data);
              RasterImage.load(stream);
              fb.getPicture().source = data;
            }
          }
          catch (Exception ex)
          {
            childElement.fill.dirty = true;
          }
        }
        else
        {
          childElement.fill.dirty = true;
        }
        break;
      // Fore and back colours with alpha 0 are made opaque. Pattern types map as follows: 2..4 to
      // 6..8, 5..12 to 10..17, 13 to 9, 14..27 to 18..31, 28 to 33, 29 to 32, 30..44 to 34..48,
      // and 46..49 to 49..52. Any other type, 45 included, keeps 4.
      case 5: 
      {
        childElement.fill.dirty = false;
        fb.fillType = 2;
        GradientInfo pattern = fillFormat.getPattern();
        Color2 fcol = pattern.getForeColor();
        if (fcol.getAlpha() == 0) {
          fcol = Color2.withAlpha(255, fcol);
        }
        Color2 bcol = pattern.getBackColor();
        if (bcol.getAlpha() == 0) {
          bcol = Color2.withAlpha(255, bcol);
        }
        int nt = 4;
        switch (fillFormat.getPatternType())
        {
        case 2: 
          nt = 6;
          break;
        case 3: 
          nt = 7;
          break;
        case 4: 
          nt = 8;
          break;
        case 5: 
          nt = 10;
          break;
        case 6: 
          nt = 11;
          break;
        case 7: 
          nt = 12;
          break;
        case 8: 
          nt = 13;
          break;
        case 9: 
          nt = 14;
          break;
        case 10: 
          nt = 15;
          break;
        case 11: 
          nt = 16;
          break;
        case 12: 
          nt = 17;
          break;
        case 13: 
          nt = 9;
          break;
        case 14: 
          nt = 18;
          break;
        case 15: 
          nt = 19;
          break;
        case 16: 
          nt = 20;
          break;
        case 17: 
          nt = 21;
          break;
        case 18: 
          nt = 22;
          break;
        case 19: 
          nt = 23;
          break;
        case 20: 
          nt = 24;
          break;
        case 21: 
          nt = 25;
          break;
        case 22: 
          nt = 26;
          break;
        case 23: 
          nt = 27;
          break;
        case 24: 
          nt = 28;
          break;
        case 25: 
          nt = 29;
          break;
        case 26: 
          nt = 30;
          break;
        case 27: 
          nt = 31;
          break;
        case 28: 
          nt = 33;
          break;
        case 29: 
          nt = 32;
          break;
        case 30: 
          nt = 34;
          break;
        case 31: 
          nt = 35;
          break;
        case 32: 
          nt = 36;
          break;
        case 33: 
          nt = 37;
          break;
        case 34: 
          nt = 38;
          break;
        case 35: 
          nt = 39;
          break;
        case 36: 
          nt = 40;
          break;
        case 37: 
          nt = 41;
          break;
        case 38: 
          nt = 42;
          break;
        case 39: 
          nt = 43;
          break;
        case 40: 
          nt = 44;
          break;
        case 41: 
          nt = 45;
          break;
        case 42: 
          nt = 46;
          break;
        case 43: 
          nt = 47;
          break;
        case 44: 
          nt = 48;
          break;
        case 46: 
          nt = 49;
          break;
        case 47: 
          nt = 50;
          break;
        case 48: 
          nt = 51;
          break;
        case 49: 
          nt = 52;
        }
        fb.fillType = 2;
        fb.hatch = new Transform(nt, fcol, bcol);
        break;
      }
      }
    }
    // Line type 1 means no outline; the dash, cap, width and colour steps are then skipped.
    boolean noLine;
    if (format.getLineType() == 1) {
      noLine = true;
    } else {
      noLine = false;
    }
    childElement.line.noLine = noLine;
    if (!noLine)
    {
      // Dash styles 0, 1, 5 and 7 are kept; 2 becomes 4, 3 becomes 2 and 4 becomes 3. Any other
      // value, 6 included, becomes 6.
      switch (format.getDashStyle())
      {
      case 0: 
        childElement.line.dashStyle = 0;
        break;
      case 1: 
        childElement.line.dashStyle = 1;
        break;
      case 2: 
        childElement.line.dashStyle = 4;
        break;
      case 3: 
        childElement.line.dashStyle = 2;
        break;
      case 4: 
        childElement.line.dashStyle = 3;
        break;
      case 5: 
        childElement.line.dashStyle = 5;
        break;
      case 7: 
        childElement.line.dashStyle = 7;
        break;
      default: 
        childElement.line.dashStyle = 6;
      }
      // Cap styles 1 to 4 are kept; any other value becomes 0.
      switch (format.getCapStyle())
      {
      case 1: 
        childElement.line.capStyle = 1;
        break;
      case 2: 
        childElement.line.capStyle = 2;
        break;
      case 3: 
        childElement.line.capStyle = 3;
        break;
      case 4: 
        childElement.line.capStyle = 4;
        break;
      default: 
        childElement.line.capStyle = 0;
      }
      // The format width goes through Calculations.scaleAddPlus with the dpi, 72 and 0.5, then is
      // truncated. Anything below 1 is raised to 1, so a zero width still draws.
      childElement.line.width = ((int) Calculations.scaleAddPlus(format.getWidth(), MathUtil.getDpi(), 72.0, 0.5D));
      if (childElement.line.width < 1.0F) {
        childElement.line.width = 1.0F;
      }
      // The line colour's alpha comes from the format's transparency.
      childElement.line.color = applyTransparency(format.getTransparency(), format.getColor());
    }
    // dirty and modified are copied to the view, then cleared on the source. Converting the same
    // element again reports them as false unless something sets them in between.
    childElement.flipVertical = element.drawContext.modifier.isFlippedVertically();
    childElement.flipHorizontal = element.drawContext.modifier.isFlippedHorizontally();
    childElement.dirty = element.dirty;
    element.dirty = false;
    childElement.modified = element.modified;
    element.modified = false;
  }
  
  /**
   * A null fill record changes nothing. asrb.tiled is true exactly when the payload is a
   * Dimensions2. Otherwise the four stretch margins pass through asrb.clamp with bounds -100 and
   * 100.
   */
  public static void setPictureFill(PictureFill rec, StringFormatter asrb)
  {
    if (rec == null) {
      return;
    }
    Object settings = rec.payload;
    asrb.tiled = settings instanceof Dimensions2;
    if (settings instanceof Dimensions2)
    {
      // Tile settings are read but not applied
      rec.getTile().getLeftPoints();
      rec.getTile().getTopPoints();
      rec.getTile().getWidthInches();
      rec.getTile().getHeightInches();
      int alignment = rec.getTile().level;
      int mirrorType = rec.getTile().angle;
    }
    else
    {
      int mode = rec.getStretch().fit;
      asrb.offsetLeft = asrb.clamp(rec.getStretch().getLeftMargin(), -100.0D, 100.0D);
      asrb.offsetTop = asrb.clamp(rec.getStretch().getTopMargin(), -100.0D, 100.0D);
      
      asrb.offsetRight = asrb.clamp(rec.getStretch().getRightMargin(), -100.0D, 100.0D);
      asrb.offsetBottom = asrb.clamp(rec.getStretch().getBottomMargin(), -100.0D, 100.0D);
      
      double angleInDegrees = rec.getStretch().scale;
    }
  }
  
  /**
   * State 0 draws nothing. Otherwise the rectangle is filled with the primary-colour brush, and
   * the finally block disposes of the brush even if the fill throws.
   */
  public static void fillBounds(AbstractGraphicsContext render, Bounds br, LabelLine state)
    throws Exception
  {
    if (state.state == 0) {
      return;
    }
    Brush brush = createDefaultBrush(state, br);
    try
    {
      render.fillRectangle(brush, br);
    }
    finally
    {
      brush.dispose();
    }
  }
  
  /**
   * Arrow types go through mapArrowType, so 1 to 5 are kept and others become 0. Arrow lengths and
   * widths keep 1 and 2; any other value becomes 0.
   */
  public static void setCellFormat(CellFormat3 element, ViewElement el)
  {
    el.line.startArrowType = mapArrowType(element.getStartArrowType());
    switch (element.getStartArrowLength())
    {
    case 1: 
      el.line.startArrowLength = 1;
      break;
    case 2: 
      el.line.startArrowLength = 2;
      break;
    default: 
      el.line.startArrowLength = 0;
    }
    switch (element.getStartArrowWidth())
    {
    case 1: 
      el.line.startArrowWidth = 1;
      break;
    case 2: 
      el.line.startArrowWidth = 2;
      break;
    default: 
      el.line.startArrowWidth = 0;
    }
    el.line.endArrowType = mapArrowType(element.getEndArrowType());
    switch (element.getEndArrowLength())
    {
    case 1: 
      el.line.endArrowLength = 1;
      break;
    case 2: 
      el.line.endArrowLength = 2;
      break;
    default: 
      el.line.endArrowLength = 0;
    }
    switch (element.getEndArrowWidth())
    {
    case 1: 
      el.line.endArrowWidth = 1;
      break;
    case 2: 
      el.line.endArrowWidth = 2;
      break;
    default: 
      el.line.endArrowWidth = 0;
    }
  }
  
  public static void setRotation(DrawingObject element, ViewElement el)
  {
    // Flip mode (zoom, which the shapes read): 1 means no flip, 2 horizontal only, 3 both directions, 4 vertical only.
    el.zoom = (
      !(element.drawContext.modifier.isFlippedHorizontally()) && 
      (!(element.drawContext.modifier.isFlippedVertically())) ? 1 : (
      (element.drawContext.modifier.isFlippedHorizontally()) && 
      (element.drawContext.modifier.isFlippedVertically()) ? 3 : (
      (element.drawContext.modifier.isFlippedHorizontally()) && 
      (!(element.drawContext.modifier.isFlippedVertically())) ? 2 : 4)));
  }
  
  /**
   * Values are read from the primary attribute block. The default 0 passed to getInt is never
   * used, because contains is checked first.
   */
  public static void setHyperlinks(DrawingObject element, ViewElement el)
  {
    el.transformMatrix = new ObjectList2();
    AttributeBlock obj = element.drawContext.getPrimary();
    // Ids 327 through 336 inclusive; only ids present on the element are added. Each call replaces
    // el.transformMatrix with a new list.
    for (int id = 327; id < 337; id++) {
      if (obj.contains(id))
      {
        int value = obj.getInt(id, 0);
        Attribute2 attr = new Attribute2();
        attr.id = id;
        attr.value = value;
        ByteUtil.add(el.transformMatrix.items, attr);
      }
    }
  }
  
  /**
   * The four margins are copied into sp before computeMargins, computeText and computeWrap run.
   * The flag on property 255 is set between those calls. el.textInsets receives sp.
   */
  public static void setTransformAttrs(DrawingObject element, ViewElement el)
  {
    DeviceStatus status = new DeviceStatus(element);
    // The text insets as the status reads them (EMU).
    BorderSpec sp = new BorderSpec();
    sp.marginLeft = status.getMarginLeft();
    sp.marginTop = status.getMarginTop();
    sp.marginBottom = status.getMarginBottom();
    sp.marginRight = status.getMarginRight();
    status.computeMargins();
    
    status.getProperties().setFlag(255, 13, false);
    
    status.computeText();
    status.computeWrap();
    el.textInsets = sp;
  }
  
  /**
   * Builds one ListState per contour and one PathSegment per segment, copying every point as an
   * IntPoint. The path list replaces el.pathList only after all contours are converted.
   */
  public static void setContentData(DrawingObject element, ViewElement el)
  {
    if (!element.hasGeometry()) {
      return;
    }
    // An element without geometry, or with no contours, leaves el.pathList unchanged.
    CoverageList simpleContour = ((FrameSourceBase) element.getGeometrySource()).getContours();
    PointList waypoint = new PointList();
    ArrayList points = new ArrayList();
    if (simpleContour.getCount() == 0) {
      return;
    }
    for (StreamOptions polygon : (Iterable<StreamOptions>) simpleContour)
    {
      ArrayList contours = new ArrayList();
      if (contours.size() > 0) {
        contours.clear();
      }
      // The contour's level becomes the fill mode; its useCache, enabled, end and start feed
      // strokeMode, shadowMode, width and height.
      ListState pathPoint = new ListState();
      pathPoint.fillMode = polygon.level;
      // Level 4 is what the no-fill escape leaves: such a path is stroked only (PathRenderer3 reads
      // closed as filled).
      pathPoint.closed = (polygon.level != 4);
      for (Slot segment : (Iterable<Slot>) polygon.clock.items)
      {
        PathSegment bez5Path = new PathSegment();
        // Segment kinds 0 to 4 keep their number; any other becomes type 5.
        switch (segment.index)
        {
        case 0: 
          bez5Path.type = 0;
          break;
        case 1: 
          bez5Path.type = 1;
          break;
        case 2: 
          bez5Path.type = 2;
          break;
        case 3: 
          bez5Path.type = 3;
          break;
        case 4: 
          bez5Path.type = 4;
          break;
        default: 
          bez5Path.type = 5;
        }
        NodeList pointList = segment.bucket;
        
        ArrayList points2 = new ArrayList();
        for (int i = 0; i < pointList.getCount(); i++)
        {
          ObjectPair point = pointList.getItem(i);
          points2.add(new IntPoint(point.getX(), point.getY()));
        }
        bez5Path.points = points2;
        
        contours.add(bez5Path);
      }
      pathPoint.segments = contours;
      pathPoint.strokeMode = polygon.useCache;
      pathPoint.shadowMode = polygon.enabled;
      pathPoint.width = polygon.end;
      pathPoint.height = polygon.start;
      points.add(pathPoint);
    }
    waypoint.points = points;
    
    el.pathList = waypoint;
  }
  
  /**
   * a is the transparency, where 0 is opaque. Alpha is (1 − a) × 255, truncated: 0 gives 255, 0.25
   * gives 191 and 1 gives 0.
   */
  public static Color2 applyTransparency(double a, Color2 b)
  {
    return Color2.withAlpha((int) ((1.0D - a) * 255.0D), b);
  }
  
  /**
   * Always the primary-colour brush, with useSecondary false.
   */
  public static Brush createDefaultBrush(LabelLine state, Bounds tRect)
    throws Exception
  {
    return createBrush(state, tRect, false);
  }

  /**
   * Same result as createDefaultBrush.
   */
  public static Brush renderDefault(LabelLine state, Bounds tRect)
    throws Exception
  {
    return createDefaultBrush(state, tRect);
  }
  
  /**
   * Types 4 and 30 both map to 30, and the other listed types pass through unchanged. Types 10,
   * 13, 15, 21 to 23 and 26 to 28, and any value outside 0..30, give -1. convertElement stops
   * early on -1.
   */
  public static int convertType(int elementType)
  {
    switch (elementType)
    {
    case 0: 
      return 0;
    case 1: 
      return 1;
    case 2: 
      return 2;
    case 3: 
      return 3;
    case 4: 
    case 30: 
      return 30;
    case 5: 
      return 5;
    case 6: 
      return 6;
    case 7: 
      return 7;
    case 8: 
      return 8;
    case 9: 
      return 9;
    case 11: 
      return 11;
    case 12: 
      return 12;
    case 14: 
      return 14;
    case 17: 
      return 17;
    case 18: 
      return 18;
    case 19: 
      return 19;
    case 20: 
      return 20;
    case 25: 
      return 25;
    case 29: 
      return 29;
    case 24: 
      return 24;
    case 16: 
      return 16;
    }
    return -1;
  }
  
  /** The element kind for a drawing type: convertType under the name the drawing objects use. */
  public static int shapeTypeFor(int elementType)
  {
    return convertType(elementType);
  }
  
  /**
   * Plain delegation to convertElement, with the same preconditions.
   */
  public static void populate(DrawingObject element, ViewElement childElement)
    throws Exception
  {
    convertElement(element, childElement);
  }
  
  /** The conversion has no printing-only branch, so the flag changes nothing here. */
  public static void populate(DrawingObject element, ViewElement childElement, boolean printing)
    throws Exception
  {
    convertElement(element, childElement);
  }
  
  /**
   * Indexes 0 to 9 pass through; any other value, such as 12 or -1, becomes 1.
   */
  public static int mapTextIndex(int k)
  {
    switch (k)
    {
    case 0: 
      return 0;
    case 1: 
      return 1;
    case 2: 
      return 2;
    case 3: 
      return 3;
    case 4: 
      return 4;
    case 5: 
      return 5;
    case 6: 
      return 6;
    case 7: 
      return 7;
    case 8: 
      return 8;
    case 9: 
      return 9;
    }
    return 1;
  }
  
  public static void setExtension(DrawingObject element, ViewElement el)
  {
    // The angle is read twice, but both reads give the same value. For example, 44.5 rounds to 45,
    // -44.5 to -45 and -44.4 to -44.
    double ah = element.getAngle();
    double ainMinor = element.getAngle();
    // Round the angle half away from zero
    el.setAngle((int) (ah >= 0.0D ? ainMinor + 0.5D : ainMinor - 0.5D));
  }
  
  /**
   * The drawing font of a run's style: the given name, or the style's own when it is empty, the
   * size in points and the style bits (bold 1, italic 2, underline 4, strikeout 8).
   */
  public static Font createFontFromStyle(String name, Style style)
  {
    // Underline and strikeout are ORed onto getFontStyle's bits, so any bit that value already
    // sets stays set.
    int bits = style.getFontStyle() | (style.isUnderline() ? Font.UNDERLINE : 0) | (style.isStrikeout() ? Font.STRIKEOUT : 0);
    return new Font(StringUtil.isNullOrEmpty(name) ? style.getFontName() : name, (float) style.getFontSize(), bits);
  }

  /**
   * Types 1 to 5 pass through; any other value, including 0 and negatives, becomes 0.
   */
  public static int mapArrowType(int a)
  {
    switch (a)
    {
    case 1: 
      return 1;
    case 2: 
      return 2;
    case 3: 
      return 3;
    case 4: 
      return 4;
    case 5: 
      return 5;
    }
    return 0;
  }
}
