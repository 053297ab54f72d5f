/*
 * Holds how an axis's labels look: font, color, rotation, size and offset, with defaults read from
 * the axis's chart context (context.axisStyle). The font is copied from the frame font the first
 * time getLayout runs. Outside special mode that same call pins the color to the frame palette, so
 * getFillColor can answer differently before and after the first font access. Otherwise the color
 * follows the chart's scheme colors, chosen by special mode, axis orientation and layer. getWidth
 * and getOffsetValue derive their numbers from the font. release and finalize share finishOnce.
 */
package app.chart;

import app.layout.model.Font;

public class AxisLabelStyle implements LabelProperties {
  
  /**
   * Percentage used by getWidth; the constructor starts it at 100, which leaves the width
   * unscaled.
   */
  public int size;
  
  public AxisModel context;
  
  public String format;
  
  public boolean visible;
  
  public String text;
  
  public Font layout;
  
  /**
   * True until setIndex runs; while it is true, getIndex reports 0 whatever index holds.
   */
  public boolean automatic;
  
  /**
   * Returned by getFillColor once useTheme is off. The constructor seeds it with the dk1 scheme
   * color, but it is read only after setColor clears useTheme.
   */
  public Color2 defaultColor;
  
  public float offset;
  
  public boolean italic;
  
  public boolean underline;
  
  public boolean useTheme;
  
  public int alignment;
  
  public int index;
  
  /**
   * Set by the first finishOnce call, so later calls from release or the finalizer do nothing.
   */
  public boolean layoutApplied;
  
  public LabelRange range = new LabelRange();
  
  /** Set when the label box keeps its width and height at a rotation of ±90 (measureLabels). */
  public boolean fixedOrientation;
  
  public AxisLabelStyle(AxisModel context) {
    this.visible = true;
    this.automatic = true;
    this.italic = false;
    this.context = context;
    this.useTheme = true;
    // Reads the scheme color through context.axisStyle, so the axis context and its layout must
    // already be set up.
    this.defaultColor = context.axisStyle.layout.colorTransformer.schemeColor("dk1");
    this.offset = 0.0F;
    this.underline = false;
    this.alignment = 0;
    this.text = "";
    this.layoutApplied = false;
    this.size = 100;
    this.index = 0;
  }
  
  public boolean isVisible() {
    return this.visible;
  }
  
  @Override
  public void setVisible(boolean value) {
    this.visible = value;
  }
  
  public String getText() {
    return this.text;
  }
  
  public void setText(String value) {
    this.text = value;
  }
  
  public Font getLayout() {
    // Built once, on first use, as a copy of the frame font's name, size and style. Outside
    // special mode it also calls setColor with the frame palette, which turns useTheme off. From
    // then on getFillColor stops following the theme. getWidth, getOffsetValue and getFont all
    // reach this first call.
    if (this.layout == null) {
      Font baseFont = this.context.axisStyle.getFrameFont();
      this.layout = new Font(baseFont.name, baseFont.getSize(), baseFont.getStyle());
      if (!this.context.axisStyle.isSpecialMode())
        setColor(this.context.axisStyle.frame.getPalette()); 
    } 
    return this.layout;
  }
  
  public void setLayout(Font value) {
    this.layout = value;
  }
  
  public boolean isAutomatic() {
    return this.automatic;
  }
  
  @Override
  public void setIndex(int value) {
    this.index = value;
    this.automatic = false;
  }
  
  public int getIndex() {
    if (this.automatic)
      return 0; 
    return this.index;
  }
  
  /**
   * Italic wins over underline: with both set the mode is 1, and with neither it is 0.
   */
  public int getLabelMode() {
    if (this.italic)
      return 1; 
    if (this.underline)
      return 2; 
    return 0;
  }
  
  public void setFormat(String value) {
    this.format = value;
  }
  
  public void release() {
    finishOnce(true);
  }
  
  @Override
  public void finalize() throws Exception {
    finishOnce(false);
  }
  
  public int getSize() {
    return this.size;
  }
  
  public void setSize(int value) {
    this.size = value;
  }
  
  public void setColor(Color2 value) {
    // Once useTheme is off, getFillColor returns this value instead of a scheme color.
    this.useTheme = false;
    this.defaultColor = value;
  }
  
  public void setItalic(boolean value) {
    this.italic = value;
  }
  
  public void setAlignment(int value) {
    this.alignment = value;
  }
  
  public void setUnderline(boolean value) {
    this.underline = value;
  }
  
  public Color2 getColor() {
    return getFillColor();
  }

  public Color2 getFillColor() {
    Color2 result = null;
    if (this.useTheme) {
      // In special mode the color comes from the decorator's shape format. Orientation 0 or 2 uses
      // the row style, 1 or 3 the underline style, and any other value the header style. The
      // chosen RenderContext is created on first use.
      if (this.context.axisStyle.isSpecialMode()) {
        RenderContext secondaryFormat;
        StyleHolder2 shapeFormat;
        ChartContext4 axisStyle = this.context.axisStyle;
        if (this.context.orientation == 0 || this.context.orientation == 2) {
          shapeFormat = axisStyle.decorator.getShapeFormat();
          if (shapeFormat.rowStyle == null)
            shapeFormat.rowStyle = new RenderContext(shapeFormat.workbookRef); 
          secondaryFormat = shapeFormat.rowStyle;
        } else if (this.context.orientation == 1 || this.context.orientation == 3) {
          shapeFormat = axisStyle.decorator.getShapeFormat();
          if (shapeFormat.underlineStyle == null)
            shapeFormat.underlineStyle = new RenderContext(shapeFormat.workbookRef); 
          secondaryFormat = shapeFormat.underlineStyle;
        } else {
          shapeFormat = axisStyle.decorator.getShapeFormat();
          if (shapeFormat.headerStyle == null)
            shapeFormat.headerStyle = new RenderContext(shapeFormat.workbookRef); 
          secondaryFormat = shapeFormat.headerStyle;
        } 
        if (secondaryFormat.renderer == null) {
          result = new Color2();
        } else {
          Workbook workbook = axisStyle.decorator.sheet.workbook.workbook;
          result = secondaryFormat.renderer.labelText.data.toColor(workbook, axisStyle.decorator);
        } 
        // A non-automatic color from the shape format wins. An automatic one falls through to the
        // scheme color below.
        if (!result.automatic)
          return result; 
      } 
      // Layers above 40 use the light scheme color lt1, and all others use dk1.
      if (this.context.axisStyle.layer > 40) {
        result = this.context.axisStyle.layout.colorTransformer.schemeColor("lt1");
      } else {
        result = this.context.axisStyle.layout.colorTransformer.schemeColor("dk1");
      } 
    } else {
      result = this.defaultColor;
    } 
    return result;
  }
  
  public float getWidth() {
    // A quarter of the font height, at least 3, scaled by the size percentage. Height 20 at size
    // 150 gives 5 * 1.5 = 7.5. Height 8 gives 2, which is raised to 3.
    float width = getLayout().getHeight() / 4.0F;
    if (width < 3.0F)
      width = 3.0F; 
    return width * this.size / 100.0F;
  }
  
  public void setOffset(float value) {
    this.offset = value;
  }
  
  public float getOffsetValue() {
    float result = 0.0F;
    // Fonts up to size 7 map to fixed steps from -3 to 2. Larger sizes use the tenths digit plus a
    // third of the size: 12 gives 1 + 4 = 5, and 7.5 gives 0 + 2.5 = 2.5. The offset field is
    // added last.
    float fontSize = getLayout().getSize();
    if (fontSize <= 1.0F) {
      result = -3.0F;
    } else if (fontSize <= 2.0F) {
      result = -2.0F;
    } else if (fontSize <= 3.0F) {
      result = -1.0F;
    } else if (fontSize <= 5.0F) {
      result = 0.0F;
    } else if (fontSize <= 6.0F) {
      result = 1.0F;
    } else if (fontSize <= 7.0F) {
      result = 2.0F;
    } else {
      result = (int)(fontSize / 10.0F) + fontSize / 3.0F;
    } 
    return result + this.offset;
  }
  
  public void finishOnce(boolean attachedToEventHook) {
    if (!this.layoutApplied) {
      if (attachedToEventHook && this.layout != null && this.layout == null)
        throw null; 
      this.layoutApplied = true;
    } 
  }

  public Font getFont() {
    return getLayout();
  }

  /**
   * Rotation is stored in index. A rotation read while automatic is 0, and setting one ends
   * automatic mode.
   */
  public int getRotation() {
    return getIndex();
  }

  public void setRotation(int value) {
    setIndex(value);
  }

    public float getOffset() {
        return this.offset;
    }
}
