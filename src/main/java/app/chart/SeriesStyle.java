/*
 * Turns a chart element's line settings into a PageStyle and paints paths with it on the chart
 * canvas. Every draw helper builds a Path2 and ends in drawPath. drawPath resolves the color,
 * checks isVisible, gets a PageStyle from createDrawable (which runs applyStrokeStyle and, for
 * line ends, applyLineEnd) and paints. resolveColor works out the color lazily from the element
 * index and the chart layer, once per dirty flag. props and series are created on first access,
 * and creating series through getSeries or getSettings also switches the style to mode 3.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.Brush;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.chart.Drawable2;
import f.g.a.mc.draw.LineEnds;
import drawing.brush.Painter;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;
import app.helpers.Calculations;

/**
 * Stroke style for one chart element. Mode 0 draws nothing, modes 1 and 2 stroke with color, and
 * mode 3 strokes with the GradientPaintFill held in series.
 */
public class SeriesStyle implements RecordCursor, ByteSwap {
  public ChartContext4 chart;
  
  /**
   * Element kind; resolveColor uses it to pick the scheme color rule.
   */
  public int index;
  
  /**
   * When false, resolveColor leaves the color alone. applyColor then sets it only in mode 1, or in
   * mode 2 when the owner is a scheme override.
   */
  public boolean enabled;
  
  public Color2 color;
  
  /**
   * True until resolveColor has run once while enabled. Starting it true makes the first draw or
   * visibility check pick a scheme color.
   */
  public boolean dirty;
  
  public StyleProps props;
  
  public int mode;
  
  public GradientPaintFill series;
  
  public boolean ready;
  
  /**
   * Color reference that applyColor consults in mode 2.
   */
  public Attribute owner;
  
  public SeriesStyle(ChartContext4 chart, int index) {
    this.enabled = true;
    this.dirty = true;
    this.mode = 1;
    this.chart = chart;
    this.index = index;
    this.color = new Color2();
    this.ready = false;
  }
  
  /** refreshColor under the name the chart's grayscale pass (ChartContext4.execute) calls. */
  public void commit() {
    refreshColor();
  }

  public void refreshColor() {
    // isVisible resolves the color first, and a hidden style is left unchanged. Modes 1 and 2 are
    // turned gray; mode 3 resets the gradient's colors instead.
    if (!isVisible())
      return; 
    if (this.mode == 2 || this.mode == 1) {
      this.color = SpreadsheetFunctions.toGrayscale(getColor());
    } else if (this.mode == 3) {
      getSeries().resetColors();
    } 
  }
  
  public Color2 getColor() {
    if (this.mode == 0)
      return new Color2(); 
    return this.color;
  }
  
  public void drawRect(float x, float y, float width, float height) {
    Path2 path = new Path2();
    path.addSegment(x, y, width, height);
    drawPath(path);
  }
  
  /**
   * Copies props onto pageStyle in this order: dash cap, dash, compound bands, line ends, join. A
   * value no switch matches leaves that pageStyle setting as it was constructed.
   */
  public final void applyStrokeStyle(PageStyle pageStyle) {
    float[] pattern;
    // The width is read before the dash switch because dash type 7 scales its pattern with it.
    float lineWidth = (float)getProps().width;
    StyleProps properties = getProps();
    // fillMode 2 sets dash cap 2 here and, further down, start and end caps 2 on any side without
    // a line end.
    if (getProps().fillMode == 2)
      pageStyle.stroke.dashCap = 2; 
    // Types 0 to 4 set custom patterns under dash type 5, and 5 and 6 select built-in types 2 and
    // 0. Any other value keeps the constructed dash.
    switch (properties.dashType) {
      case 0:
        pageStyle.setDashType(5);
        pattern = new float[2];
        pattern[0] = 4.0F;
        pattern[1] = 3.0F;
        pageStyle.setDashPattern(pattern);
        break;
      case 1:
        pageStyle.setDashType(5);
        pattern = new float[4];
        pattern[0] = 4.0F;
        pattern[1] = 3.0F;
        pattern[2] = 1.0F;
        pattern[3] = 3.0F;
        pageStyle.setDashPattern(pattern);
        break;
      case 2:
        pageStyle.setDashType(5);
        pattern = new float[2];
        pattern[0] = 8.0F;
        pattern[1] = 3.0F;
        pageStyle.setDashPattern(pattern);
        break;
      case 3:
        pageStyle.setDashType(5);
        pattern = new float[4];
        pattern[0] = 8.0F;
        pattern[1] = 3.0F;
        pattern[2] = 1.0F;
        pattern[3] = 3.0F;
        pageStyle.setDashPattern(pattern);
        break;
      case 4:
        pageStyle.setDashType(5);
        pattern = new float[6];
        pattern[0] = 8.0F;
        pattern[1] = 3.0F;
        pattern[2] = 1.0F;
        pattern[3] = 3.0F;
        pattern[4] = 1.0F;
        pattern[5] = 3.0F;
        pageStyle.setDashPattern(pattern);
        break;
      case 5:
        pageStyle.setDashType(2);
        break;
      case 6:
        pageStyle.setDashType(0);
        break;
      case 7:
        pageStyle.setDashType(5);
        // thin lines scale the dot pattern with their width
        if (lineWidth < 1.25F) {
          // Width 1 gives {3, 1.2}; from width 1.25 up, the pattern is fixed at {3, 1}.
          pattern = new float[2];
          pattern[0] = 3.0F * lineWidth;
          pattern[1] = 1.2F * lineWidth;
          pageStyle.setDashPattern(pattern);
          break;
        } 
        pattern = new float[2];
        pattern[0] = 3.0F;
        pattern[1] = 1.0F;
        pageStyle.setDashPattern(pattern);
        break;
    } 
    // Each gradientType from 1 to 4 picks an ascending list of band edges from 0 to 1. Other
    // values leave compoundArray untouched.
    switch (properties.gradientType) {
      case 1:
        pageStyle.stroke.compoundArray = new float[] { 0.0F, 0.16666667F, 0.33333334F, 0.6666667F, 0.8333333F, 1.0F };
        break;
      case 2:
        pageStyle.stroke.compoundArray = new float[] { 0.0F, 0.2F, 0.4F, 1.0F };
        break;
      case 3:
        pageStyle.stroke.compoundArray = new float[] { 0.0F, 0.6F, 0.8F, 1.0F };
        break;
      case 4:
        pageStyle.stroke.compoundArray = new float[] { 0.0F, 0.33333334F, 0.6666667F, 1.0F };
        break;
    } 
    // A line end on a side replaces the fillMode 2 cap on that side.
    if (properties.startType != 0) {
      applyLineEnd(pageStyle, properties.startType, properties.startWidth, properties.startLength, true);
    } else if (getProps().fillMode == 2) {
      pageStyle.stroke.startCap = 2;
    } 
    if (properties.endType != 0) {
      applyLineEnd(pageStyle, properties.endType, properties.endWidth, properties.endLength, false);
    } else if (getProps().fillMode == 2) {
      pageStyle.stroke.endCap = 2;
    } 
    // Join codes map in reverse: 1 to 2, 2 to 1, 3 to 0. Code 0 leaves the join as constructed.
    switch (properties.capType) {
      case 1:
        pageStyle.stroke.joinStyle = 2;
        break;
      case 2:
        pageStyle.stroke.joinStyle = 1;
        break;
      case 3:
        pageStyle.stroke.joinStyle = 0;
        break;
    } 
  }
  
  public final void applyLineEnd(PageStyle pageStyle, int type, int widthCode, int lengthCode, boolean isStart) {
    Painter lineEnds;
    Path2 path;
    Drawable2 endShape;
    float lineEndWidth = 0.0F;
    float lineEndLength = 0.0F;
    float lw = pageStyle.stroke.width;
    // Width and length codes share one table. Code 0 gives 4, 3.5, 3, 2.5 and 2 as the stroke
    // passes 2, 3, 4 and 5; code 1 gives 5, 4.5, 4, 3.5 and 3; any other code gives 5. A 2.5-wide
    // stroke with code 0 gets 3.5, and exactly 2 still gets 4 because the first test is <=.
    switch (widthCode) {
      case 0:
        if (lw <= 2.0F) {
          lineEndWidth = 4.0F;
          break;
        } 
        if (lw < 3.0F) {
          lineEndWidth = 3.5F;
          break;
        } 
        if (lw < 4.0F) {
          lineEndWidth = 3.0F;
          break;
        } 
        if (lw < 5.0F) {
          lineEndWidth = 2.5F;
          break;
        } 
        lineEndWidth = 2.0F;
        break;
      case 1:
        if (lw <= 2.0F) {
          lineEndWidth = 5.0F;
          break;
        } 
        if (lw < 3.0F) {
          lineEndWidth = 4.5F;
          break;
        } 
        if (lw < 4.0F) {
          lineEndWidth = 4.0F;
          break;
        } 
        if (lw < 5.0F) {
          lineEndWidth = 3.5F;
          break;
        } 
        lineEndWidth = 3.0F;
        break;
      default:
        lineEndWidth = 5.0F;
        break;
    } 
    switch (lengthCode) {
      case 0:
        if (lw <= 2.0F) {
          lineEndLength = 4.0F;
          break;
        } 
        if (lw < 3.0F) {
          lineEndLength = 3.5F;
          break;
        } 
        if (lw < 4.0F) {
          lineEndLength = 3.0F;
          break;
        } 
        if (lw < 5.0F) {
          lineEndLength = 2.5F;
          break;
        } 
        lineEndLength = 2.0F;
        break;
      case 1:
        if (lw <= 2.0F) {
          lineEndLength = 5.0F;
          break;
        } 
        if (lw < 3.0F) {
          lineEndLength = 4.5F;
          break;
        } 
        if (lw < 4.0F) {
          lineEndLength = 4.0F;
          break;
        } 
        if (lw < 5.0F) {
          lineEndLength = 3.5F;
          break;
        } 
        lineEndLength = 3.0F;
        break;
      default:
        lineEndLength = 5.0F;
        break;
    } 
    // Types 1 and 2 build arrow heads (Painter), type 2 with a 0.9 middle inset. Types 3 and 4 set
    // only a built-in head or tail type. Type 5 builds a custom shape (LineEnds), and any other type
    // changes nothing. Every assigned shape goes with type 255.
    switch (type) {
      case 1:
        lineEnds = new Painter(lineEndWidth, lineEndLength);
        if (isStart) {
          pageStyle.startArrow = lineEnds;
          pageStyle.stroke.startCap = 255;
        } else {
          pageStyle.endArrow = lineEnds;
          pageStyle.stroke.endCap = 255;
        } 
        return;
      case 2:
        lineEnds = new Painter(lineEndWidth, lineEndLength);
        lineEnds.middleInset = 0.9F;
        if (isStart) {
          pageStyle.startArrow = lineEnds;
          pageStyle.stroke.startCap = 255;
        } else {
          pageStyle.endArrow = lineEnds;
          pageStyle.stroke.endCap = 255;
        } 
        return;
      case 3:
        if (isStart) {
          pageStyle.stroke.startCap = 19;
        } else {
          pageStyle.stroke.endCap = 19;
        } 
        return;
      case 4:
        if (isStart) {
          pageStyle.stroke.startCap = 18;
        } else {
          pageStyle.stroke.endCap = 18;
        } 
        return;
      case 5:
        // open arrow made of two strokes meeting at the line end
        path = new Path2();
        // Width 4 and length 4 give the segments (2, -4) to (0, 0) and (-2, -4) to (0, 0).
        path.addSegment(lineEndWidth / 2.0F, (-lineEndLength), 0.0F, 0.0F);
        path.addSegment((-lineEndWidth) / 2.0F, (-lineEndLength), 0.0F, 0.0F);
        endShape = new LineEnds(null, path);
        endShape.type = 0;
        endShape.hint = 2;
        endShape.capStyle = 2;
        endShape.joinStyle = 2;
        break;
      default:
        return;
    } 
    // Only type 5 reaches this point; the other handled types return inside the switch.
    if (isStart) {
      pageStyle.startArrow = endShape;
      pageStyle.stroke.startCap = 255;
    } else {
      pageStyle.endArrow = endShape;
      pageStyle.stroke.endCap = 255;
    } 
  }
  
  public void drawPath(Path2 path) {
    resolveColor();
    if (!isVisible())
      return; 
    // createDrawable receives a copy of the path, and the original path is what gets painted. dispose
    // runs only after painting.
    PageStyle pageStyle = createDrawable(path.copy());
    this.chart.canvas.paintWith(pageStyle, path);
    pageStyle.dispose();
  }
  
  public void drawLine(float x1, float y1, float x2, float y2) {
    // drawRect passes its four values straight to addSegment, so this draws the same single
    // segment as the FloatPoint overload.
    drawRect(x1, y1, x2, y2);
  }
  
  public void drawLine(FloatPoint start, FloatPoint finish) {
    Path2 path = new Path2();
    path.addSegment(start.x, start.y, finish.x, finish.y);
    drawPath(path);
  }
  
  public void drawBounds(IntRectangle bounds) {
    drawRoundedBounds(new Bounds(bounds.x, bounds.y, bounds.width, bounds.height));
  }
  
  public void drawRoundedBounds(Bounds bounds) {
    Path2 path = new Path2();
    path.appendRect(bounds);
    drawPath(path);
  }
  
  // Styles with line ends never count as the same here.
  public boolean isSameStyle(SeriesStyle style) {
    // Two mode 0 styles count as the same whatever else differs. Mode 3 compares only the
    // gradients, and the other modes compare the color and every props field.
    if (hasMode() != style.hasMode())
      return false; 
    if (hasMode() && style.hasMode()) {
      if (this.mode != style.mode)
        return false; 
      if (this.mode == 3) {
        if ((this.series != null && style.series == null) || (this.series == null && style.series != null))
          return false; 
        if (this.series != null && style.series != null && !getSeries().isSameAs(style.getSeries()))
          return false; 
      } else {
        if (!getColor().equals(style.getColor()))
          return false; 
        if ((this.props != null && style.props == null) || (this.props == null && style.props != null))
          return false; 
        if (this.props != null && style.props != null && (this.props.width != style.props.width || this.props.gradientType != style.props.gradientType || this.props.dashType != style.props.dashType || this.props.fillMode != style.props.fillMode || this.props.capType != style.props.capType || this.props.startType != style.props.startType || this.props.startWidth != style.props.startWidth || this.props.startLength != style.props.startLength || this.props.endType != style.props.endType || this.props.endWidth != style.props.endWidth || this.props.endLength != style.props.endLength || this.props.startType != 0 || this.props.endType != 0))
          return false; 
      } 
      return true;
    } 
    return true;
  }
  
  public PageStyle createDrawable(Path2 source) {
    resolveColor();
    // An invisible style still gets a PageStyle, with an empty Color2 and width 1, so the result
    // is never null.
    if (!isVisible())
      return new PageStyle(new Color2(), 1.0F); 
    PageStyle pageStyle;
    if (!isVisible()) {
      pageStyle = new PageStyle(new Color2(), 1.0F);
    } else {
      // The solid style is built first even in mode 3, because the gradient shader takes it as
      // input.
      pageStyle = new PageStyle(getColor(), (float)getLineWidth());
      applyStrokeStyle(pageStyle);
    } 
    if (this.mode != 3)
      return pageStyle; 
    // setLevel(3) keeps the mode at 3, so the new series is not cleared.
    if (this.series == null) {
      this.series = new GradientPaintFill();
      setLevel(3);
    } 
    if (this.series != null) {
      Brush gradient = getSeries().createShader(source, pageStyle, 1.0F);
      // The gradient brush needs a fresh PageStyle, so the stroke settings are applied again.
      pageStyle = new PageStyle(gradient, (float)getLineWidth());
      applyStrokeStyle(pageStyle);
    } 
    return pageStyle;
  }
  
  public void applyColor(Color2 color) {
    // Mode 1 takes the color even when disabled, while modes 2 and 3 take it only while enabled. A
    // disabled mode 2 style still takes it when its owner is a scheme override.
    if ((this.enabled && this.mode != 0) || this.mode == 1)
      this.color = color; 
    if (this.mode == 2) {
      if (this.owner != null && this.owner.isSchemeOverride())
        this.color = color; 
    } else if (this.mode == 3) {
      // Mode 3 also rewrites each gradient stop whose colorRef is a scheme override, deriving the
      // stop's color from the new one through copyStyle.
      EdgeList fields = getSeries().getStops();
      for (int i = 0; i < fields.getCount(); i++) {
        Edge lineEdge = fields.getEdge(i);
        if (lineEdge.colorRef != null && lineEdge.colorRef.isSchemeOverride())
          lineEdge.color = SpreadsheetFunctions.copyStyle(this.chart.decorator, color, lineEdge.colorRef); 
      } 
    } 
  }
  
  /**
   * Works like isSameStyle, except that start and end types only need to be equal, so matching
   * line ends count as equivalent.
   */
  public boolean isEquivalentStyle(SeriesStyle style) {
    if (hasMode() != style.hasMode())
      return false; 
    if (hasMode() && style.hasMode()) {
      if (this.mode != style.mode)
        return false; 
      if (this.mode == 3) {
        if ((this.series != null && style.series == null) || (this.series == null && style.series != null))
          return false; 
        if (this.series != null && style.series != null && !getSeries().isSameAs(style.getSeries()))
          return false; 
      } else {
        if (!getColor().equals(style.getColor()))
          return false; 
        if ((this.props != null && style.props == null) || (this.props == null && style.props != null))
          return false; 
        if (this.props != null && style.props != null && (this.props.width != style.props.width || this.props.gradientType != style.props.gradientType || this.props.dashType != style.props.dashType || this.props.fillMode != style.props.fillMode || this.props.capType != style.props.capType || this.props.startType != style.props.startType || this.props.startWidth != style.props.startWidth || this.props.startLength != style.props.startLength || this.props.endType != style.props.endType || this.props.endWidth != style.props.endWidth || this.props.endLength != style.props.endLength || this.props.startType != style.props.startType || this.props.endType != style.props.endType))
          return false; 
      } 
      return true;
    } 
    return true;
  }
  
  public void copyFrom(SeriesStyle style) {
    this.dirty = style.dirty;
    this.enabled = style.enabled;
    this.color = style.color;
    // props is copied through copy, while color is assigned as the same reference.
    if (style.props != null)
      this.props = (StyleProps)style.getProps().copy(); 
    this.mode = style.mode;
    // getSeries creates a series when this style has none, and that sets mode 3. So the copy ends
    // in mode 3 whenever the source has a series and this style had none. An existing series is
    // copied into in place.
    if (style.series != null)
      getSeries().copyFrom(style.getSeries()); 
    this.ready = style.ready;
  }
  
  public double getValue() {
    return getLineWidth();
  }

  public boolean isFixed() {
    return isVisible();
  }

  public void update() {
    resolveColor();
  }

  // Keeps a visible stroke at least a quarter point wide.
  public double getLineWidth() {
    if (this.mode == 0)
      return 0.0D; 
    // width * 72 / dpi converts the width to points. With a dpi of 96, width 0.2 is 0.15 pt, so 96
    // * 0.25 / 72 ≈ 0.333 is returned. Negative widths pass through unchanged and make isVisible
    // false.
    if (getProps().width >= 0.0D && getProps().width * 72.0D / MathUtil.getDpi() < 0.25D)
      return MathUtil.getDpi() * 0.25D / 72.0D; 
    return getProps().width;
  }
  
  public void resolveColor() {
    // While disabled, the flag stays set, so enabling the style later resolves the color on its
    // next use.
    if (!this.dirty)
      return; 
    if (!this.enabled)
      return; 
    // In this group, layers up to 32 use tx1 and higher ones dk1, shaded by 0.75 and made opaque.
    // Indexes without a case keep their current color but still clear dirty.
    switch (this.index) {
      case 0:
      case 2:
      case 4:
      case 5:
      case 13:
        if (this.chart.layer <= 32) {
          this.color = this.chart.layout.colorTransformer.schemeColor("tx1");
        } else {
          this.color = this.chart.layout.colorTransformer.schemeColor("dk1");
        } 
        this.color = this.chart.layout.colorTransformer.shade(this.color, 0.75D);
        this.color = Color2.withAlpha(255, this.color);
        break;
      case 1:
      case 10:
      case 11:
      case 12:
      case 14:
      case 15:
        this.color = new Color2();
        break;
      case 3:
        if (this.chart.layer <= 32) {
          this.color = this.chart.layout.colorTransformer.schemeColor("tx1");
        } else {
          // Index 3 is shaded by 0.5, except in layers above 40, which take dk1 shaded by 0.9.
          if (this.chart.layer > 40) {
            this.color = this.chart.layout.colorTransformer.schemeColor("dk1");
            this.color = this.chart.layout.colorTransformer.shade(this.color, 0.9D);
            this.color = Color2.withAlpha(255, this.color);
            break;
          } 
          this.color = this.chart.layout.colorTransformer.schemeColor("dk1");
        } 
        this.color = this.chart.layout.colorTransformer.shade(this.color, 0.5D);
        this.color = Color2.withAlpha(255, this.color);
        break;
      case 6:
        this.color = new Color2();
        break;
      case 16:
      case 17:
        if (this.chart.layer <= 16) {
          this.color = this.chart.layout.colorTransformer.schemeColor("tx1");
          this.color = Color2.withAlpha(255, this.color);
          break;
        } 
        if (this.chart.layer <= 32) {
          this.color = new Color2();
          break;
        } 
        if (this.chart.layer <= 34) {
          this.color = this.chart.layout.colorTransformer.schemeColor("dk1");
          this.color = Color2.withAlpha(255, this.color);
          break;
        } 
        // Layers 35 to 40 pass layer - 34, from 1 to 6, to the accent lookup and then tint by
        // 0.25; layer 37 passes 3.
        if (this.chart.layer <= 40) {
          this.color = CellsCalculations.lookupConcatKey("accent", this.chart.layer - 34, this.chart.layout.colorTransformer);
          this.color = this.chart.layout.colorTransformer.tint(this.color, 0.25D);
          this.color = Color2.withAlpha(255, this.color);
          break;
        } 
        this.color = new Color2();
        break;
      case 18:
      case 19:
      case 20:
      case 21:
      case 22:
      case 23:
        // Layers up to 32 use tx1, up to 40 dk1, and above that lt1, all made opaque.
        if (this.chart.layer <= 32) {
          this.color = this.chart.layout.colorTransformer.schemeColor("tx1");
          this.color = Color2.withAlpha(255, this.color);
          break;
        } 
        if (this.chart.layer <= 40) {
          this.color = this.chart.layout.colorTransformer.schemeColor("dk1");
          this.color = Color2.withAlpha(255, this.color);
          break;
        } 
        this.color = this.chart.layout.colorTransformer.schemeColor("lt1");
        this.color = Color2.withAlpha(255, this.color);
        break;
    } 
    this.dirty = false;
  }
  
  @Override
  public void setLevel(int level) {
    // Any mode other than 3 drops the gradient.
    if (level != 3)
      this.series = null; 
    this.mode = level;
  }
  
  @Override
  public ContextFactory getContext() {
    if (this.props == null)
      this.props = new StyleProps(); 
    return this.props;
  }
  
  @Override
  public void setEnabled(boolean sided) {
    this.enabled = sided;
  }
  
  @Override
  public void setFormat(Attribute colorRef) {
    this.owner = colorRef;
  }
  
  @Override
  public DataSource2 getSettings() {
    // Asking for the gradient settings turns a style without a gradient into a mode 3 style.
    if (this.series == null) {
      this.series = new GradientPaintFill();
      setLevel(3);
    } 
    return this.series;
  }
  
  public Object duplicate() {
    SeriesStyle seriesStyle = new SeriesStyle(this.chart, this.index);
    resolveColor();
    seriesStyle.color = getColor();
    seriesStyle.enabled = this.enabled;
    seriesStyle.props = (StyleProps)getProps().copy();
    // setLevel runs before series is assigned, because a mode other than 3 would clear it. The
    // copy shares this series object rather than a copy of it.
    seriesStyle.setLevel(this.mode);
    seriesStyle.series = this.series;
    return seriesStyle;
  }
  
  public boolean isVisible() {
    resolveColor();
    // These checks run after resolveColor, so the color tested is the resolved one. Modes 1 and 2
    // are hidden when the color is automatic or fully transparent. Mode 3 needs only a positive
    // width.
    if (!hasMode())
      return false; 
    if (getLineWidth() <= 0.0D)
      return false; 
    if (this.mode == 0)
      return false; 
    if ((this.mode == 1 || this.mode == 2) && (getColor().automatic || getColor().alpha() == 0))
      return false; 
    return true;
  }
  
  @Override
  public void visit(Color2 color2) {
    this.color = color2;
  }
  
  public ChartContext4 getChart() {
    return this.chart;
  }
  
  public StyleProps getProps() {
    if (this.props == null)
      this.props = new StyleProps(); 
    return this.props;
  }
  
  public boolean hasMode() {
    return (this.mode != 0);
  }
  
  public GradientPaintFill getSeries() {
    // Never returns null. Creating the series here switches the mode to 3 as a side effect.
    if (this.series == null) {
      this.series = new GradientPaintFill();
      setLevel(3);
    } 
    return this.series;
  }

    public boolean isEnabled() {
        return this.enabled;
    }

  /** A trendline's line counts (its forward/backward periods widen the axes) while it shows. */
  public boolean isActive() {
    return isVisible();
  }

  public double lineWidth() {
    return getLineWidth();
  }
}
