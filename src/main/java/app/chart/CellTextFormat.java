/*
 * Holds the font, color and fill settings of a text style whose owner may be a DrawingObject,
 * Chart or TextHost. Font names live in a FontNameList whose entry 0 or 1 is chosen by a language
 * id packed into flags; resolveFontName falls back from that list to the owner's first text run,
 * the workbook's font scheme, the owner and finally fixed defaults. The fill container decides
 * which color resolveAnchor reports, and copyStyle copies these parts between formats, converting
 * colors when the workbooks differ.
 */
package app.chart;

import app.registry.AttributeNames;
import app.chart.StringUtil;

public class CellTextFormat extends Style
{
  /**
   * A key's index picks the minor (0 to 2) or major (3 to 5) scheme font, in latin, east Asian,
   * complex script order.
   */
  public static final AttributeNames THEME_FONT_KEYS = new AttributeNames(
    "+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

  public int indent = 0;

  public FontNameList fontNames;

  public FormatContainer fill;

  public Attribute secondaryAttribute;

  /**
   * Low 16 bits hold the language id read by getFontIndex; high 16 bits hold the fallback id
   * getFontFamily passes on. E.g. 0x04110409 gives id 1033 and fallback 1041.
   */
  public int flags;

  /**
   * A percentage; getZoom divides by 100, so 150 reads as 1.5.
   */
  public int zoomPercent = 0;

  public CellTextFormat(WorksheetCollection document, Object owner)
  {
    super(document, owner, true);

    if (this.workbook.workbook.isOpenXml())
    {
      setFontSize(11.0D);
    }
  }

  @Override
  public String getFontFamily() {
    return resolveFontName(this.flags >> 16 & 0xFFFF);
  }

  @Override
  public void setFontFamily(String name)
  {
    // Writes the name into both entries 0 and 1, the two slots resolveFontName chooses between.
    ensureFontNames().items.clear();
    ensureFontNames().putFont(0, name);
    ensureFontNames().putFont(1, name);
  }

  @Override
  public void copyStyle(Style style, SheetMapper mapper) {
    super.copyStyle(style, mapper);
    // Only another CellTextFormat copies indent, flags, zoom, font list, secondary color and fill;
    // any other style passes on just its font family.
    if ((style instanceof CellTextFormat)) {
      CellTextFormat source = (CellTextFormat)style;
      this.indent = source.indent;
      this.flags = source.flags;
      this.zoomPercent = source.zoomPercent;

      if (source.fontNames != null) {
        this.fontNames = new FontNameList();
        this.fontNames.copyEntries(source.fontNames);
      }
      if (source.secondaryAttribute != null) {
        this.secondaryAttribute = new Attribute(true);
        Attribute from = source.secondaryAttribute;
        // Type 3 values are resolved against the source workbook when the documents differ.
        if (from.getType() == 3 && source.workbook != this.workbook) {
          this.secondaryAttribute.setTypeAndValue(2, from.getRgb(source.workbook.workbook));
        } else {
          this.secondaryAttribute.flags = from.flags;
          this.secondaryAttribute.colorValue = from.colorValue;
        }
        // A new list is filled from the source's, so the target never holds the source's list
        // object.
        if (from.transforms != null) {
          this.secondaryAttribute.transforms = new PairList();
          this.secondaryAttribute.transforms.mergeFrom(from.transforms);
        } else {
          this.secondaryAttribute.transforms = null;
        }
        this.secondaryAttribute.automatic = from.automatic;
      }

      // A null source fill clears this fill so both sides match; an existing fill object is reused
      // and overwritten.
      if (source.fill != null) {
        if (this.fill == null) {
          this.fill = new FormatContainer(this.workbook.workbook, this);
        }
        this.fill.copyFrom(source.fill, mapper);
      } else {
        this.fill = null;
      }
    } else {
      setFontFamily(style.getFontFamily());
    }
  }

  public void changeFontFamily(String name, boolean apply, int target) {
    FontNameList list = ensureFontNames();
    list.items.clear();
    list.putFont(0, name);
    list.putFont(1, name);

    // Unlike the one-argument form, this marks property 13 and can push the names to the owner's
    // text runs.
    markProperty(13);
    update();

    if (apply)
      propagate(target);
  }

  public void changeFontFamily(String name) {
    FontNameList list = ensureFontNames();
    list.items.clear();
    list.putFont(0, name);
    list.putFont(1, name);

    update();
  }

  /** The font changed: the owning drawing object is prepared for rendering again. */
  public void update() {
    if ((this.owner instanceof DrawingObject)) {
      ((DrawingObject)this.owner).isUpdated = false;
    }
  }

  /**
   * Hands this format's font names on to the runs of the owner's text: every run when target is
   * below 0, else only run target.
   */
  public void propagate(int target) {
    if (!(this.owner instanceof DrawingObject) || (this.fontNames == null)) return;
    TextDocument runs = ((DrawingObject)this.owner).textContent;
    if (runs == null) return;
    for (int i = 0; i < runs.getCount(); i++) {
      // A non-negative target limits the loop to that single run.
      if ((target >= 0) && (i != target)) continue;
      CellTextFormat format = ((Node)runs.items.get(i)).ensureTextFormat();
      // Copying into itself would first replace its list with an empty one and then copy from that
      // empty list, losing the names.
      if (format == this) continue;
      format.fontNames = new FontNameList();
      format.fontNames.copyEntries(this.fontNames);
      format.markProperty(13);
    }
    update();
  }

  public FontNameList ensureFontNames()
  {
    if (this.fontNames == null) {
      this.fontNames = new FontNameList();
    }
    return this.fontNames;
  }

  public void setFillAttribute(Attribute attribute)
  {
    // Row count 0 leaves no fill; row count 2 stores the attribute as solid fill paint, the case
    // resolveAnchor reads back.
    if (attribute.isBlankType())
      ensureFormatRef().setRowCount(0);
    else {
      ensureFormatRef().setRowCount(2);
      this.fill.ensureRowProps().getSolidFill().fillPaint = attribute;
    }
  }

  public double getZoom()
  {
    return this.zoomPercent / 100.0D;
  }

  public boolean hasFontSettings() {
    return true;
  }

  /**
   * Picks the effective color: with a fill, row count 2 gives the solid paint and 3 the last
   * non-null gradient stop scanning from the end; with no fill, mask bit 0x200 keeps
   * secondaryAttribute, else a copy of the owner anchor's label color when one exists. All other
   * cases return secondaryAttribute.
   */
  public Attribute resolveAnchor() {
    Attribute attribute = this.secondaryAttribute;
    if (this.fill == null) {
      if (((this.mask & 0x200) != 0)) return attribute;

      Object ownerObject = this.owner;
      if (ownerObject != null)
        if ((ownerObject instanceof DrawingObject)) {
          ChartFormat anchor = ((DrawingObject)ownerObject).clientAnchor;
          if ((anchor != null) && (anchor.labelText != null)) {
            Attribute labelAttribute = anchor.labelText.data;
            Attribute copy = new Attribute(true);
            copy.copyFrom(labelAttribute);
            return copy;
          }
        }
    } else if (this.fill.getRowCount() == 2) {
      attribute = this.fill.ensureRowProps().getSolidFill().fillPaint;
    } else if (this.fill.getRowCount() == 3)
    {
      GradientFill stops = this.fill.ensureRowProps().getGradientFill();
      for (int i = stops.points.getCount() - 1; i >= 0; i--) {
        Attribute stopAttribute = stops.points.getItem(i).color;
        if (stopAttribute != null) {
          return stopAttribute;
        }
      }
    }
    return attribute;
  }

  public String resolveFontName(int fallbackIndex)
  {
    ColorPalette3 palette = this.workbook.workbook.calcOptions;
    int i = 0;
    int j = getFontIndex();
    boolean major = true;

    // A zero id in flags defers to the caller's id, e.g. the high 16 bits passed by getFontFamily.
    if (j == 0) j = fallbackIndex;
    // Language ids that select the second font entry.
    if (j != 0) {
      switch (j) {
      case 4:
      case 17:
      case 18:
      case 1028:
      case 1041:
      case 1042:
      case 2052:
      case 3076:
      case 4100:
      case 5124:
      case 31748:
        i = 1; break;
      default:
        i = 0;
      }
    }
    String name = null;
    BaseKind font;
    // E.g. id 1041 reads entry 1 and 1033 reads entry 0; a missing entry borrows the same slot
    // from the first text run's format.
    if (this.fontNames != null)
      font = this.fontNames.getFont(i);
    else {
      font = null;
    }
    if (font == null) {
      Object ownerObject = this.owner;
      StyledNode first = null;
      if ((ownerObject instanceof DrawingObject))
      {
        ItemList15 styledItems = ((DrawingObject)ownerObject).textContent;
        if ((styledItems != null) && (styledItems.getCount() > 0)) {
          first = (StyledNode)styledItems.items.get(0);
        }
      }
      if ((first != null) && (first.style != null) && (first.style instanceof CellTextFormat))
      {
        FontNameList firstFonts = ((CellTextFormat)first.style).fontNames;
        if (firstFonts != null) font = firstFonts.getFont(i);
      }
    }

    if (font != null) {
      name = font.typeface;

      // Theme font keys resolve through the workbook's font scheme.
      if ((palette != null) && (palette.fontScheme != null)) {
        int k = THEME_FONT_KEYS.indexOf(name);
        boolean themed = true;
        switch (k) { case 0:
          name = palette.fontScheme.minorFont.latin;
          major = false; break;
        case 1:
          name = palette.fontScheme.minorFont.eastAsian;
          major = false; break;
        case 2:
          name = palette.fontScheme.minorFont.complexScript;
          major = false; break;
        case 3:
          name = palette.fontScheme.majorFont.latin; break;
        case 4:
          name = palette.fontScheme.majorFont.eastAsian; break;
        case 5:
          name = palette.fontScheme.majorFont.complexScript; break;
        default:
          themed = false;
        }

        // A theme key that resolves to an empty name falls back to the scheme's script font for
        // the fallback id, major or minor as matched.
        if (themed && fallbackIndex != 0)
          if ((name == null) || ("".equals(name)))
            name = palette.fontScheme.scriptFont(fallbackIndex, major);
      }
    }
    // From here each step runs only when no usable name was found: chart axis style, the
    // TextHost's own font name, the default cell font, the scheme, then Calibri.
    if ((name != null) && (!"".equals(name))) {
      return name;
    }
    Object ownerObject = this.owner;
    if (ownerObject != null) {
      if ((ownerObject instanceof Chart))
        return ((Chart)ownerObject).axisSettings.buildStyle().getFontFamily();
      if (((ownerObject instanceof TextHost)) && 
        (this.fontName != null)) {
        return this.fontName;
      }
    }

    DrawingObject rotation = null;
    if ((this.owner instanceof DrawingObject)) {
      rotation = (DrawingObject)this.owner;
    }

    // Non Open XML workbooks use the default cell font when there is no drawing owner, the owner
    // is a chart object, or it has no view.
    if (!this.workbook.workbook.isOpenXml() && ((rotation == null) || rotation.isChartObject() || (rotation.drawContext.getView() == null))) {
      return this.workbook.getDefaultCell().fontName;
    }

    String result = null;
    // A zero id skips the script lookup and goes straight to the defaults below.
    if (j != 0)
      result = palette.fontScheme.scriptFont(j, false);
    if ((result == null) || ("".equals(result))) {
      if ((this.owner != null) && (this.owner instanceof DrawingObject)
        && (TextUtil.containsBidi(((DrawingObject)this.owner).getCommentText()))) {
        result = "Arial";
      } else {
        result = palette.fontScheme.defaultFont(this.workbook.workbook.workbookState.engine.fontRef, false);
      }
    }

    if (!StringUtil.isNullOrEmpty(result)) {
      return result;
    }
    return "Calibri";
  }

  public FormatContainer ensureFormatRef() {
    if (this.fill == null) {
      // The color is read before fill is assigned, so resolveAnchor still takes its no-fill path;
      // the new fill starts as solid with that color.
      Attribute attribute = resolveAnchor();
      this.fill = new FormatContainer(this.workbook.workbook, this);
      this.fill.setRowCount(2);
      this.fill.ensureRowProps().getSolidFill().fillPaint = attribute;
    }
    return this.fill;
  }

  /**
   * Equal when neither has a font list, or both lists have the same length and each entry matches
   * in order on typeface, kind, pitch family, panose and charset; any other style type is unequal.
   */
  public final boolean fontsEqual(Style style)
  {
    if ((style instanceof CellTextFormat)) {
      CellTextFormat other = (CellTextFormat)style;

      if (this.fontNames == null)
      {
        if (other.fontNames != null) return false;
      }
      else
      {
        if (other.fontNames == null) return false;
        if (this.fontNames.getCount() != other.fontNames.getCount()) return false;

        for (int i = 0; i < this.fontNames.getCount(); i++)
        {
          BaseKind font = this.fontNames.itemAt(i);
          BaseKind otherFont = other.fontNames.itemAt(i);

          if (!StringUtil.areEqual(font.typeface, otherFont.typeface)) return false;
          if (font.getKind() != otherFont.getKind()) return false;
          if (font.pitchFamily != otherFont.pitchFamily) return false;
          if (!StringUtil.areEqual(font.panose, otherFont.panose)) return false;
          if (font.charSet != otherFont.charSet) return false;
        }
      }

      return true;
    }

    return false;
  }

  @Override
  public boolean isEqualTo(Style style)
  {
    // Font lists are compared first, so formats differing only in fonts fail before the base
    // comparison runs.
    if (!fontsEqual(style)) {
      return false;
    }

    return super.isEqualTo(style);
  }

  @Override
  public boolean matchesFormat(Style style) {
    if (!fontsEqual(style)) {
      return false;
    }
    return super.matchesFormat(style);
  }

  public String getFontName() {
    return getFontNameAt(1);
  }

  /**
   * A missing list or a missing entry at index falls back to the resolved font family.
   */
  public final String getFontNameAt(int index) {
    if (this.fontNames == null) {
      return getFontFamily();
    }
    BaseKind font = this.fontNames.getFont(index);
    if (font == null) {
      return getFontFamily();
    }
    return font.typeface;
  }

  public int getFontIndex() {
    return this.flags & 0xFFFF;
  }
}
