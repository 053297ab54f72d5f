/*
 * Lays out a chart element's title label on demand and caches its size. Width and height start as
 * NaN, and the first getWidth or getHeight call runs layout, which picks the available width,
 * builds the label into drawing and stores the measured size. The label is created only when the
 * chart is visible; without it the element measures 0 by 0. addOffset moves the built drawing, and
 * extent reports the size across the side that getSeriesIndex gives.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.FontLoader;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.chart2.ByteUtil;

public abstract class ChartElement {
  /**
   * NaN in width or height means layout has not run yet; the getters test for it before laying
   * out.
   */
  public float width = Float.NaN;
  public float height = Float.NaN;
  public LayoutContext2 context;
  public TitledChartElement chart;
  public FloatRect bounds;
  public Brush drawing;
  public AxisTitleText label;

  public abstract void layoutContent(FloatRect frect, FloatRect frect2) throws Exception;

  public float computeSize(AxisTitleText axisTitleText, StyledShape styledShape1, BoxBuilder lb) {
    // The base ignores the title and shape arguments. Height is the value ByteUtil.highFloat takes
    // from the packed box size, plus twice scaleFactor: 30 with scaleFactor 2 gives 34.
    return ByteUtil.highFloat(lb.bounds.packSize()) + this.context.pathState.scaleFactor * 2f;
  }

  public boolean hasVisibleTitle() {
    return this.getTitle() != null && this.getTitle().hasChanges;
  }

  public ChartElement(TitledChartElement cte, LayoutContext2 ls, FloatRect fr) {
    this.context = ls;
    this.chart = cte;
    // chart and context must be assigned before this line, since getTitleModel reads the chart's
    // title and fitBounds is given the context.
    this.bounds = ChartUtil.fitBounds(fr, this.getTitleModel(), this.context);
    this.drawing = new Brush();
    if(this.chart.isVisible()) {
      this.label = this.chart.createTitleView(this.context);
    }
  }

  public float getVisibleHeight() throws Exception {
    // Returns 0 for a hidden element without running layout.
    return this.isHidden()? 0.0f: this.getHeight();
  }

  public final float getHeight() throws Exception {
    if(Float.isNaN(this.height)) {
      this.layout();
    }
    return this.height;
  }

  public final CloneableState getTitle() {
    return this.chart.getTitle();
  }

  public final int getSeriesIndex() {
    return this.chart.getZOrder();
  }

  public final boolean isHidden() {
    return this.context.root.parent.hidden;
  }

  public final float getPadding() {
    return this.context.pathState.scaleFactor;
  }

  public ShapeProperties2 createSettings() throws Exception {
    ShapeProperties2 sp = new ShapeProperties2();
    sp.setDefaults(this.context.getDefaultRunProperties());
    return sp;
  }

  /**
   * Each run appends to drawing again, which is why the getters call this only while the cached
   * size is still NaN.
   */
  public final void layout() throws Exception {
    if(this.label == null) {
      this.width = 0.0f;
      this.height = 0.0f;
    } else {
      ShapeProperties2 sp = this.createSettings();
      // Indexes 0 and 1 get the full bounds width. Others get one fifth of the float in
      // baseAdvance's low 32 bits plus twice scaleFactor, e.g. 500 / 5 + 2 × 2 = 104.
      int ext = this.getSeriesIndex() == 0 || this.getSeriesIndex() == 1?1:0;
      float af = ext != 0? this.bounds.width: Float.intBitsToFloat((int)this.context.baseAdvance) / 5.0f + this.context.pathState.scaleFactor * 2.0f;
      String st;
      if(this.getTitleModel() != null) {
        if(this.chart.getTitle().tabStops == null) {
          // Without tab stops, the text is looked up in ChartTitles.titles under
          // FontLoader.getDefaultName(), with "Chart Title" as the fallback.
          st = FieldOps2.getString(ChartTitles.titles, FontLoader.getDefaultName());
          if(st == null) {
            st = "Chart Title";
          }
        } else {
          st = this.chart.getTitle().tabStops.getText();
        }

        // The room is widened to the measured text plus four times scaleFactor, then capped at the
        // baseAdvance float. Text 120 wide with scaleFactor 2 raises 104 to 128.
        float tw = ChartUtil.measureText(st, this.chart.getTitle().getBorders(), this.context);
        float tw2 = tw + this.context.pathState.scaleFactor * 4.0f;
        if(af < tw2) {
          af = tw2;
        }

        if(af > Float.intBitsToFloat((int)this.context.baseAdvance)) {
          af = Float.intBitsToFloat((int)this.context.baseAdvance);
        }
      }

      double rot;
      if(this.getTitle() == null) {
        rot = 0.0D;
      } else if(this.getTitle().tabStops != null && this.getTitle().tabStops.flags != 0) {
        this.getTitle().tabStops.paragraphList.getBodyProperties().assignProperties(this.getTitle().getBorders().getBodyProperties());
        rot = this.getTitle().tabStops.paragraphList.getBodyProperties().getRotation().getRotationDegrees();
      } else {
        rot = this.getTitle().getBorders().getBodyProperties().getRotation().getRotationDegrees();
      }

      // a title rotated by a right angle is laid out against the height
      float af2 = !MathUtil2.nearlyEquals(rot, 90.0D) && !MathUtil2.nearlyEquals(rot, -90.0D) && !MathUtil2.nearlyEquals(rot, 270.0D) && !MathUtil2.nearlyEquals(rot, -270.0D)?af:this.bounds.height;
      StyledShape ss = new StyledShape(this.getTitle().getBorders(), this.getTitle().getShading(), sp, this.context.getDefaultParagraphProperties(), this.context.pathState.getChartStyle(), af2);
      BoxBuilder lb = BoxBuilder.buildLayout(this.label, ss, this.context, true);
      this.drawing.append(lb.add);
      // Width is the float in the low 32 bits of the packed box size; height comes from
      // computeSize.
      this.width = Float.intBitsToFloat((int)lb.bounds.packSize());
      this.height = this.computeSize(this.label, ss, lb);
    }
  }

  public final ValueFormat getTitleModel() {
    return this.getTitle() != null? this.getTitle().props: null;
  }

  public final void addOffset(float f, float f1) {
    // The matrix is created on first use; later calls translate that same matrix.
    if(this.drawing.transform == null) {
      this.drawing.transform = new Matrix2();
    }

    this.drawing.transform.translate(f, f1);
  }

  public final float getWidth() throws Exception {
    if(Float.isNaN(this.width)) {
      this.layout();
    }

    return this.width;
  }

    public float width() throws Exception  {
        return getWidth();
    }

    public float height() throws Exception  {
        return getHeight();
    }

    /** Whether the element shows nothing: it has no label view (it lays out as 0 by 0) or is hidden. */
    public final boolean isEmpty() {
        return this.label == null || this.isHidden();
    }

    /**
     * The room the element takes across the side it stands on (getSeriesIndex: 0/4 top and 1/5
     * bottom take their height, 2/6 left and 3/7 right their width).
     */
    public final float extent() throws Exception {
        switch (this.getSeriesIndex()) {
            case 0:
            case 1:
            case 4:
            case 5:
                return height();
            default:
                return width();
        }
    }
}
