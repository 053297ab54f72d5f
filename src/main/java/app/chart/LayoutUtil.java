/*
 * Transfers the result of a chart layout run into the chart model: positions, sizes, axis
 * settings, line and fill formats, and per-point label geometry. layout chooses between two
 * pipelines. layoutPage drives a RenderSession and reads its PlotContext; layoutPageAlt opens a
 * ChartContext4 through a ChartLoader and finishes in applyPlotArea. Both fill in the plot area,
 * data labels, axis metrics, legend and axis frames, then each series with its points and
 * error-bar labels, matched to layout nodes by index. Layout coordinates are converted by
 * multiplying by 4000 and dividing by the view scale, though some inner rectangles and offsets are
 * copied unconverted; each pipeline disposes its canvas and closes its session or loader in
 * finally blocks.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.layout.model.IntRectangle;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Copies computed chart layout metrics back into the chart model.
 */
public class LayoutUtil {

  // Scales a rectangle from view units into 4000-unit chart coordinates, rounding to nearest
  public final IntRectangle scaleRect(IntRectangle rect,
      final DocumentView view) throws Exception {
    // The input rectangle is left unchanged; a fresh one receives the results. Each coordinate is
    // multiplied by 4000 in float and divided by the view scale, and adding .50 before the int
    // cast rounds non-negative results to the nearest unit. Example: x 24 at scale 96 gives 1000,
    // and height 10 at scale 72 gives 555.56 + .5, cast to 556.
    IntRectangle output = IntRectangle.empty ();
    output.x = (int) ((4000.0f * rect.x / view.getScaleX ()) + .50);
    output.y = (int) ((4000.0f * rect.y / view.getScaleY ()) + .50);
    output.width = (int) ((4000.0f * rect.width / view.getScaleX ()) + .50);
    output.height = (int) ((4000.0f * rect.height / view.getScaleY ()) + .50);
    return output;
  }

  /**
   * Binary search over traceData.items between leftpos and rightpos inclusive for the Series whose
   * indexInParent equals seriesidx, returning null when none matches. It relies on the items being
   * in ascending indexInParent order and on leftpos <= rightpos. Example: values 0, 2, 5, 7, 9
   * searched for 7 over 0..4: 7 lies inside (0, 9), the pivot at 2 holds 5, so the call recurses
   * on 3..3, where the single item matches.
   */
  public final Series findByOffset(AxisData traceData,
      int seriesidx, int leftpos, int rightpos) {
    // Case 1: Array subdivided to one item
    if ((rightpos - leftpos) == 0) {
      // A range of one element needs only a direct comparison.
      Series leftval = traceData.items.get(leftpos);
      if (seriesidx == leftval.indexInParent ()) {
        return leftval;
      }
      return null;
    }
    // Case 2: Array subdivided to two items
    if ((rightpos - leftpos) == 1) {
      // Two elements are compared directly, since a pivot would coincide with the left bound.
      Series leftval = traceData.items.get(leftpos);
      Series rightval = traceData.items.get(rightpos);
      if (seriesidx == leftval.indexInParent ()) {
        return leftval;
      } else if (seriesidx == rightval.indexInParent ()) {
        return rightval;
      }
      return null;
    }
    // Case 3: Subdivide array to three items or more
    Series leftval = traceData.items.get(leftpos);
    Series rightval = traceData.items.get(rightpos);
    // If the series index is to the right of the array range, return nothing
    if (seriesidx > rightval.indexInParent ()) {
      return null;
    }
    // If the series index is equal to the right-bound value, select the right-bound item
    if (seriesidx == rightval.indexInParent ()) {
      return rightval;
    }
    // If the series index lies within the bounds of the array, perform a pivot search.
    if ((seriesidx > leftval.indexInParent ()) && (seriesidx < rightval.indexInParent ())) {
      int pivotpos = (rightpos + leftpos) / 2;
      Series pivotval = traceData.getItem (pivotpos);
      if (seriesidx > pivotval.indexInParent ()) {
        // With the pivot next to the right bound, no position lies between them and the right
        // bound was already ruled out, so the value is absent.
        if ((rightpos - pivotpos) == 1) {
          return null;
        }
        // Search the right half of the array from the pivot position
        return findByOffset (traceData, seriesidx, pivotpos + 1, rightpos - 1);
      }
      if (seriesidx == pivotval.indexInParent ()) {
        return pivotval;
      }
      // Mirror of the right-half case: no position remains between the left bound and the pivot.
      if ((pivotpos - leftpos) == 1) {
        return null;
      }
      // Search the left half of the array up to the pivot position
      return findByOffset (traceData, seriesidx, leftpos + 1, pivotpos - 1);
    }
    // Reached when seriesidx is at or below the left-bound value; only equality counts as a match.
    if (seriesidx == leftval.indexInParent ()) {
      return leftval;
    }
    // The series item does not exist in the scope of the array data
    return null;
  }

  /**
   * Copies the primary colour of a label line into a fill format, but only while the target's fill
   * kind is 0. An automatic source colour is not copied; instead the source's own state is reset
   * to 0, so in that case this call writes to the source rather than the target.
   */
  public final void applyBorderStyle(
      final FillFormat target, final LabelLine source) {
    if (target.getFillKind () != 0) {
      return;
    }
    if (source.getPrimary ().automatic) {
      source.state = 0;
    } else {
      target.setPoint (source.getPrimary ());
    }
  }

  /**
   * Applies a shape format's fill to a target only when the source state is 1. Source kinds 8, 9,
   * 10, 12 and 13, and any source whose fill colour is automatic, end by setting the target's fill
   * mode to 1. Other kinds copy the colour into fillBuffer when the target's fill type is 0, then
   * return without touching the fill mode. Example: kind 3 with a fixed colour and a target fill
   * type of 2 changes nothing.
   */
  public final void applyTextStyle(
      final FillFormat target, final ShapeFormat source) {
    if (source.state != 1) {
      return;
    }
    switch (source.kind) {
      case 8:
      case 9:
      case 10:
      case 12:
      case 13:
        break;
      default:
        {
          // An automatic colour leaves the switch just as the listed kinds do, so it reaches the
          // fill-mode step.
          if (source.getFillColor ().automatic) {
            break;
          }
          Color2 color = source.getFillColor ();
          if (target.getFillData ().getFillType () == 0) {
            target.fillBuffer = color;
          }
          return;
        }
    }
    target.setFillMode (1);
  }

  /**
   * Copies an axis label unconditionally, then each of four metrics only when the target's
   * matching flag is set: position to labelOffset, size to minorValue, style to majorValue,
   * rotation to valueA. layoutPage uses it for the secondary and depth axes, which do not get the
   * tick-mark and number-format copying of applyStyleA.
   */
  public final void copyMetrics(final Chart2 target, final AxisScale source) {
    target.label = source.getLabel ();
    if (target.hasLabel) {
      target.labelOffset = source.getPosition ();
    }
    if (target.hasMinor) {
      target.minorValue = source.getSize ();
    }
    if (target.hasMajor) {
      target.majorValue = source.getStyle ();
    }
    if (target.hasValueA) {
      target.valueA = source.getRotation ();
    }
  }

  /**
   * copyMetrics for an axis of the ChartContext4 plot: the title text sits on gridLines, the label
   * size and rotation on scaleState, and the style number on tickOffset (the value the ChartContext4
   * layout resets where the PlotContext one resets AxisScale's style).
   */
  public final void copyMetrics(final Chart2 target, final AxisModel source) {
    // The title text is written even when hasLabel is false; only the offset depends on that flag.
    target.label = source.gridLines.text;
    if (target.hasLabel) {
      target.labelOffset = source.position;
    }
    if (target.hasMinor) {
      target.minorValue = source.scaleState.getSize ();
    }
    if (target.hasMajor) {
      target.majorValue = (int) source.tickOffset;
    }
    if (target.hasValueA) {
      target.valueA = source.scaleState.getRotation ();
    }
  }

  /**
   * Writes an axis's layout type, data-label name and geometry, and frame geometry from a
   * PlotContext axis. The steps run in that order, so a label renamed here is tested for a blank
   * name using its new text.
   */
  public final void applyFrameBounds(final Chart2 target,
      final AxisScale source) throws Exception {
    // Layout modes 0, 1 and 2 carry over unchanged; every other value, negative ones included,
    // becomes 3.
    switch (source.layoutMode) {
      case 0:
        target.layoutType = 0;
        break;
      case 1:
        target.layoutType = 1;
        break;
      case 2:
        target.layoutType = 2;
        break;
      default:
        target.layoutType = 3;
        break;
    }
    DataLabel dataLabel = target.dataLabel;
    if (dataLabel != null) {
      // Empty controller text never replaces the label text, even when autoName is set.
      if ((dataLabel.autoName) && (!"".equals (source.controller.text))) {
        dataLabel.name = source.controller.text;
      }
      // Geometry is written only for a label whose name is not blank after the optional rename
      // above; a label without a name keeps its previous bounds.
      if (!StringUtil.isBlank (dataLabel.getName ())) {
        // Outer bounds are scaled to 4000 units per view unit
        IntRectangle bounds = source.controller.model.boundsTarget;
        int bounds_x = bounds.x;
        int bounds_y = bounds.y;
        int bounds_width = bounds.width;
        int bounds_height = bounds.height;
        // These outer bounds are multiplied by 4000, divided by the host scale and cast without
        // adding .50, so fractions are cut off rather than rounded as in scaleRect. Example: x 10
        // at scale 96 gives 416.67, stored as 416.
        dataLabel.setBounds (
            (int) (bounds_x * 4000 / source.host.getScaleX ()),
            (int) (bounds_y * 4000 / source.host.getScaleY ()),
            (int) (bounds_width * 4000 / source.host.getScaleX ()),
            (int) (bounds_height * 4000 / source.host.getScaleY ()));
        // The inner rectangle is stored in layout units without conversion, and its x and y also
        // become the label's start and end values.
        bounds = source.controller.model.getInnerRect ();
        bounds_x = bounds.x;
        bounds_y = bounds.y;
        bounds_width = bounds.width;
        bounds_height = bounds.height;
        dataLabel.setInner (bounds_x, bounds_y, bounds_width, bounds_height);
        dataLabel.setStartValue (bounds_x);
        dataLabel.setEndValue (bounds_y);
        // The offsets take the outer rectangle's width and height, again unconverted.
        IntRectangle outer = source.controller.model.outerRect;
        dataLabel.offsetX = outer.width;
        dataLabel.offsetY = outer.height;
      }
    }
    // The frame is touched only when the target has a nonzero frame mode and the renderer reports
    // it visible; otherwise its geometry keeps its earlier values.
    if (target.frameMode != 0) {
      RenderContext2 frame = source.renderer;
      if (frame.visible) {
        IntRectangle bounds = frame.labelAngle.boundsTarget;
        int bounds_x = bounds.x;
        int bounds_y = bounds.y;
        int bounds_width = bounds.width;
        int bounds_height = bounds.height;
        // Same truncating conversion as the data-label bounds above.
        bounds_x = (int) (bounds_x * 4000 / source.host.getScaleX ());
        bounds_y = (int) (bounds_y * 4000 / source.host.getScaleY ());
        bounds_width = (int) (bounds_width * 4000 / source.host.getScaleX ());
        bounds_height = (int) (bounds_height * 4000 / source.host.getScaleY ());
        target.getFrame ().setBounds (bounds_x, bounds_y, bounds_width, bounds_height);
        bounds = frame.labelAngle.getInnerRect ();
        bounds_x = bounds.x;
        bounds_y = bounds.y;
        bounds_width = bounds.width;
        bounds_height = bounds.height;
        // The inner rectangle and offsets stay in layout units, matching the data-label handling.
        target.getFrame ().setInner (bounds_x, bounds_y, bounds_width, bounds_height);
        target.getFrame ().offsetX = frame.labelAngle.outerRect.width;
        target.getFrame ().offsetY = frame.labelAngle.outerRect.height;
      }
    }
  }

  /**
   * Counterpart of applyFrameBounds for a ChartContext4 axis. Label text comes from gridLines,
   * geometry from gridLines.pageContext and the layout's labelModel, and the scale from axisStyle.
   * Unlike the PlotContext version, it sets no start or end value on the data label.
   */
  public final void applyFrameBoundsAlt(final Chart2 frame,
      final AxisModel axis) throws Exception {
    // Same mapping as applyFrameBounds: 0 to 2 carry over unchanged, anything else becomes 3.
    switch (axis.layoutMode) {
      case 0:
        frame.layoutType = 0;
        break;
      case 1:
        frame.layoutType = 1;
        break;
      case 2:
        frame.layoutType = 2;
        break;
      default:
        frame.layoutType = 3;
        break;
    }
    DataLabel dataLabel = frame.dataLabel;
    if (dataLabel != null) {
      // Empty grid-line text leaves the existing name in place, even for an auto-named label.
      if ((dataLabel.autoName) && (!"".equals (axis.gridLines.text))) {
        dataLabel.name = axis.gridLines.text;
      }
      if (!StringUtil.isBlank (dataLabel.getName ())) {
        // Outer bounds are scaled to 4000 units per view unit
        IntRectangle bounds = axis.gridLines.pageContext.originalRect;
        int bounds_x = bounds.x;
        int bounds_y = bounds.y;
        int bounds_width = bounds.width;
        int bounds_height = bounds.height;
        // Outer bounds are truncated after dividing, as in applyFrameBounds; the inner rectangle
        // below is stored unconverted.
        dataLabel.setBounds (
            (int) (bounds_x * 4000 / axis.axisStyle.getScaleX ()),
            (int) (bounds_y * 4000 / axis.axisStyle.getScaleY ()),
            (int) (bounds_width * 4000 / axis.axisStyle.getScaleX ()),
            (int) (bounds_height * 4000 / axis.axisStyle.getScaleY ()));
        bounds = axis.gridLines.pageContext.getInnerRect ();
        bounds_x = bounds.x;
        bounds_y = bounds.y;
        bounds_width = bounds.width;
        bounds_height = bounds.height;
        dataLabel.setInner (bounds_x, bounds_y, bounds_width, bounds_height);
        IntRectangle outer = axis.gridLines.pageContext.outerRect;
        dataLabel.offsetX = outer.width;
        dataLabel.offsetY = outer.height;
      }
    }
    // Frame geometry needs both a nonzero frame mode and a visible layout.
    if (frame.frameMode != 0) {
      DrawContext source = axis.layout;
      if (source.visible) {
        IntRectangle bounds = source.labelModel.originalRect;
        int bounds_x = bounds.x;
        int bounds_y = bounds.y;
        int bounds_width = bounds.width;
        int bounds_height = bounds.height;
        bounds_x = (int) (bounds_x * 4000 / axis.axisStyle.getScaleX ());
        bounds_y = (int) (bounds_y * 4000 / axis.axisStyle.getScaleY ());
        bounds_width = (int) (bounds_width * 4000 / axis.axisStyle.getScaleX ());
        bounds_height = (int) (bounds_height * 4000 / axis.axisStyle.getScaleY ());
        frame.getFrame ().setBounds (bounds_x, bounds_y, bounds_width, bounds_height);
        bounds = source.labelModel.getInnerRect ();
        bounds_x = bounds.x;
        bounds_y = bounds.y;
        bounds_width = bounds.width;
        bounds_height = bounds.height;
        frame.getFrame ().setInner (bounds_x, bounds_y, bounds_width, bounds_height);
        frame.getFrame ().offsetX = source.labelModel.outerRect.width;
        frame.getFrame ().offsetY = source.labelModel.outerRect.height;
      }
    }
  }

  /**
   * Runs the PlotContext pipeline: the session prepares the chart, layout runs once on its
   * context, and the results are written into the model step by step. When prepare reports false,
   * nothing is written, but the finally block still closes the session.
   */
  public final void layoutPage(final Chart model) throws Exception {
    PlotContext context = null;
    // Created before the try so the finally block can close it even when prepare or start throws.
    RenderSession chartMonitor = new RenderSession (null);
    try {
      if (!chartMonitor.prepare (model)) {
        context = null;
      } else {
        chartMonitor.start (model, null, ChartOptions.DEFAULT);
        PlotContext seedCtx = chartMonitor.context;
        // flagged is set only around the layout call and cleared right after it.
        seedCtx.flagged = true;
        // Connector-type plots are laid out by LabelLayout2.layoutSeries, the rest by
        // ChartUtil.applyLayout. The same test later picks the plot-area rectangle and decides
        // whether points are collected.
        if (seedCtx.isConnectorType ()) {
          LabelLayout2.layoutSeries (seedCtx);
        } else {
          ChartUtil.applyLayout (seedCtx);
        }
        seedCtx.flagged = false;
        // context stays null unless layout ran; the early return and the canvas disposal test both
        // depend on that.
        context = chartMonitor.context;
      }
      if (context == null) {
        return;
      }
      // plotArea is the layout bounds rounded to integers. viewports is the inner rectangle of the
      // secondary geometry, which also supplies the four offsets below.
      IntRectangle plotArea = IntRectangle.roundFrom (context.getLayoutBounds ());
      IntRectangle viewports = context.secondaryGeometry.getInnerRect ();
      // Keep a manually sized plot area that already has extents
      if (!model.plotArea.autoSize || !model.plotArea.isChanged () || model.plotArea
          .rightOffset + model.plotArea.bottomOffset == 0) {
        if (!context.isConnectorType ()) {
          model.plotArea.setBounds (
              plotArea.x, plotArea.y, plotArea.width, plotArea.height);
        } else {
          model.plotArea.setBounds (
              viewports.x, viewports.y, viewports.width, viewports.height);
        }
        // Each offset write is followed by clearing the dirty flags and calling setDirty(true).
        // The sequence leaves autoSize false, so on the next run the test above lets the rewrite
        // happen again unless autoSize is set in between.
        model.plotArea.leftOffset = viewports.x;
        model.plotArea.dirtyA = false;
        model.plotArea.dirtyB = false;
        model.plotArea.setDirty (true);
        model.plotArea.topOffset = viewports.y;
        model.plotArea.dirtyA = false;
        model.plotArea.dirtyC = false;
        model.plotArea.setDirty (true);
        model.plotArea.rightOffset = viewports.width;
        model.plotArea.dirtyA = false;
        model.plotArea.autoSize = false;
        model.plotArea.setDirty (true);
        model.plotArea.bottomOffset = viewports.height;
        model.plotArea.dirtyA = false;
        model.plotArea.autoSize = false;
        model.plotArea.setDirty (true);
      }
      // The data-label area takes the inner rectangle of the connector engine, in layout units.
      IntRectangle labels = context.connectors.engine.getInnerRect ();
      model.getDataLabels ().setBounds (labels.x, labels.y, labels.width, labels.height);
      // Axis-to-port pairing used throughout this method: value with topPort, category with
      // leftPort, secondary with bottomPort, depth with centerPort.
      applyFrameBounds (model.valueAxis, context.topPort);
      applyFrameBounds (model.categoryAxis, context.leftPort);
      applyFrameBounds (model.secondaryAxis, context.bottomPort);
      applyFrameBounds (model.depthAxis, context.centerPort);
      // Secondary and depth axes receive only the flag-guarded metric copy; value and category
      // axes also get tick marks, label position and number format through applyStyleA.
      copyMetrics (model.secondaryAxis, context.bottomPort);
      applyStyleA (model.valueAxis, context.topPort);
      copyMetrics (model.depthAxis, context.centerPort);
      applyStyleA (model.categoryAxis, context.leftPort);
      if (context.isConnectorType ()) {
        PathGroup pointFormat = model.getPointFormat ();
        LayoutState state = context.drawState;
        // compute must run before state.points is read, since the point format receives whatever
        // points it leaves there.
        state.compute ();
        pointFormat.addPoints (state.points);
      }
      // The legend follows the same rename-then-bounds rule as the axis data labels, but its
      // bounds are copied in layout units without the 4000 conversion.
      DataLabel legendLabels = model.primaryLegend;
      if (legendLabels != null) {
        if ((legendLabels.autoName) && (!"".equals (context.textBox.text))) {
          legendLabels.name = context.textBox.text;
        }
        if (!StringUtil.isBlank (legendLabels.getName ())) {
          IntRectangle bounds = context.textBox.model.getBounds ();
          legendLabels.setBounds (bounds.x,
              bounds.y, bounds.width, bounds.height);
          bounds = context.textBox.model.getInnerRect ();
          legendLabels.setInner (bounds.x, bounds.y, bounds.width, bounds.height);
          legendLabels.setStartValue (bounds.x);
          legendLabels.setEndValue (bounds.y);
          legendLabels.offsetX = context.textBox.model.outerRect.width;
          legendLabels.offsetY = context.textBox.model.outerRect.height;
        }
      }
      // Per-series work runs after all axis and legend updates, and the axis entry lists are
      // copied last.
      layoutChildren (model.seriesFormat, context.getChildList (), context);
      applyStyleB (model.valueAxis, context.topPort);
      applyStyleB (model.categoryAxis, context.leftPort);
      applyStyleB (model.secondaryAxis, context.bottomPort);
      applyStyleB (model.depthAxis, context.centerPort);
    } finally {
      // The canvas is disposed only if layout produced a context that has one; the nested finally
      // closes the session even when dispose throws.
      try {
        if ((context != null) && (context.canvas != null)) {
          context.canvas.dispose ();
        }
      } finally {
        chartMonitor.close (true);
      }
    }
  }

  /**
   * Lays out the chart, choosing the layout pipeline from the chart's render mode.
   */
  public void layout(final Chart model, final boolean styles, final boolean passes)
      throws Exception {
    // The && binds tighter than ||: render mode 1 selects the ChartContext4 pipeline, mode 2
    // selects layoutPage, and any other mode decides by whether the chart type is 3D. Example:
    // mode 0 with a 3D type goes to layoutPageAlt, while mode 2 with the same type goes to
    // layoutPage.
    int renderMode = model.renderMode;
    if (renderMode == 1 || renderMode != 2 && ChartSeriesList.is3DType (model.chartType)) {
      layoutPageAlt (model);
    } else {
      layoutPage (model);
    }
  }

  /**
   * Applies a cell model's body fill to the paint helper when its state is 1, and its line style
   * to the layout helper when its mode is 1; other states leave both helpers unchanged.
   */
  public final void applyStyles(final RenderState state,
      final CellModel source, final Chart chart) {
    if (source.body.state == 1) {
      applyTextStyle (state.getPaintHelper (), source.body);
    }
    if (source.lines.mode == 1) {
      applyFontMetricsAlt (state.getLayoutHelper (), source.lines);
    }
  }

  /**
   * Writes a line style into a shape, only while the shape's fill type is 0. An automatic colour
   * sets line cap 2 and nothing else. A fixed colour is copied, and when the shape has no width
   * yet and the style's numeric value is nonzero, a width is derived from that value.
   */
  public final void applyFontMetrics(final ShapeProps shape,
      final Cell6 style) {
    if (shape.getFillType () == 0) {
      if (style.getCurrentData ().automatic) {
        shape.setLineCap (2);
      } else {
        shape.setFillColor (style.getCurrentData ());
        if (!shape.hasWidth ()) {
          // Example: a value of 4 at 96 dpi gives 4 * 72 / 96 = 3.0; a value of 0 leaves the width
          // unset.
          double fontSizeEx = style.getNumericValue ();
          if (fontSizeEx != 0.0) {
            // Convert to points using the screen resolution
            shape.setLineWidthEmu ((fontSizeEx * 72) / MathUtil.dpi ());
          }
        }
      }
    }
  }

  /**
   * Same rules as applyFontMetrics for a SeriesStyle, taking the colour from getColor and the
   * width from its props.
   */
  public final void applyFontMetricsAlt(final ShapeProps shape,
      final SeriesStyle style) {
    if (shape.getFillType () == 0) {
      if (style.getColor ().automatic) {
        shape.setLineCap (2);
      } else {
        shape.setFillColor (style.getColor ());
        if (!shape.hasWidth ()) {
          double fontSizeEx = style.getProps ().width;
          if (fontSizeEx != 0.0) {
            // Convert to points using the screen resolution
            shape.setLineWidthEmu ((fontSizeEx * 72) / MathUtil.dpi ());
          }
        }
      }
    }
  }

  /**
   * Fills in an element's state and its line and fill helpers from an anchor. A state of 0 is
   * first seeded from the anchor's kind. Each helper is updated when its field is null or its kind
   * or type is 0, so a helper that already carries a nonzero setting is left alone; the called
   * methods repeat the zero test themselves.
   */
  public final void applyBorders(final ElementState state,
      final Anchor map) {
    if (state.state == 0) {
      state.state = CheckboxInfo.of (map.kind ());
    }
    if ((state.lineHelper == null) || (state.getLineHelper ().getFillKind () == 0)) {
      applyBorderStyle (state.getLineHelper (), map.border);
    }
    if ((state.fillHelper == null) || (state.getFillHelper ().getFillType () == 0)) {
      applyFontMetrics (state.getFillHelper (), map.lineStyle);
    }
  }

  /**
   * Works like applyBorders for a DrawableShape, but the updates are gated on the source's
   * fill-format state and line-format mode being 1 rather than on the helpers' current settings.
   */
  public final void applyBordersAlt(final ElementState state,
      final DrawableShape surface) {
    if (state.state == 0) {
      state.state = CheckboxInfo.of (surface.getShapeType ());
    }
    if (surface.fillFormat.state == 1) {
      applyTextStyle (state.getLineHelper (), surface.fillFormat);
    }
    if (surface.lineFormat.mode == 1) {
      applyFontMetricsAlt (state.getFillHelper (), surface.lineFormat);
    }
  }

  /**
   * For every series in the model, finds the matching layout node, applies series-level formats,
   * then copies each point's values, references, formats and label geometry, and finally the
   * error-bar label geometry. Series without a node are skipped.
   */
  public final void layoutChildren(final SeriesList sourceData,
      final AxisData traceData, final PlotContext ctx) throws Exception {
    // Pass 1: Iterate enumerated series data using series collection
    for (int seriesidx = 0; seriesidx < sourceData.getCount (); ++seriesidx) {
      ChartSeries sourceSeries = sourceData.getSeries (seriesidx);
      // Look up the scene node for the series, falling back to a binary search
      int refid = sourceSeries.getIndex();
      Series holder = null;
      // A reference index at or beyond the node count leaves holder null and skips the series
      // without any search. Example: index 3 with five nodes, where slot 3 reports listIndex 4,
      // triggers findByOffset over 0..4.
      if (refid < traceData.getCount ()) {
        holder = traceData.items.get (refid);
        if (holder.listIndex != refid) {
          holder = findByOffset (traceData, refid, 0, traceData.getCount () - 1);
        }
      }
      if (holder == null) {
        continue;
      }
      // The node is refreshed before any of its fields are read.
      holder.refresh ();
      // Series-level formats are skipped when the first chart group varies colours by point, but
      // the point and label passes below still run.
      if (!sourceData.chart.chartAxes.getGroup (0).variedColors) {
        // Each series-level format is copied when the series lacks the corresponding link or its
        // current kind, type or state is 0.
        if ((sourceSeries.getLabelsLink () == null) || (sourceSeries.getDataLabels ()
            .getFillKind () == 0)) {
          applyBorderStyle (sourceSeries.getDataLabels (), holder.textBox);
        }
        if ((sourceSeries.getTextProperties () == null) || (sourceSeries.getLineFormat ().getFillType () == 0)) {
          applyFontMetrics (sourceSeries.getLineFormat (), holder.startCap);
        }
        if ((sourceSeries.getBorderFormat () == null) || (sourceSeries.getBorderFormat ().state == 0)) {
          applyBorders (sourceSeries.getBorderFormat (), holder.groupHandle);
        }
      }
      // Pass 1.1: Iterate over the points; the index past the last link stands for the
      // series-level point, which only some chart kinds use
      for (int i = 0; i <= holder.links.getCount (); ++i) {
        int chartKind = sourceData.chart.chartType;
        if (chartKind != 49 && chartKind != 46 && i == holder.links.getCount ()) {
          continue;
        }
        DataPoint2 coordinate = holder.links.get (i);
        if (i == holder.links.getCount ()) {
          coordinate = holder.linkAgent;
        }
        // Points with no stored entry in the series are skipped; no entry is created for them.
        CellState2 cell = sourceSeries.getPoints ().findEntry (i);
        if ((cell != null) && (coordinate != null)) {
          // The value, the error value and the three reference lists are copied for every matched
          // point, before the formatting step below.
          cell.valueRef = coordinate.getValue ();
          cell.chartRef = coordinate.errorValue;
          float positionX = coordinate.bounds.x;
          cell.setFormulaRefs (coordinate.tags);
          cell.setNamedRefs (coordinate.notes);
          cell.setRefs (coordinate.extras);
          // Formats are applied only to points that have at least one of the three outputs; each
          // format is then guarded by its own output and its current kind, type or state.
          if ((cell.getOutputA () != null) || (cell.getOutputB () != null) || (cell.getOutputC () != null)) {
            if ((cell.getOutputA () == null) || (cell.getFillFormat ().getFillKind () == 0)) {
              applyBorderStyle (cell.getFillFormat (), coordinate.fill);
            }
            if ((cell.getOutputB () == null) || (cell.getLineFormat ().getFillType () == 0)) {
              applyFontMetrics (cell.getLineFormat (), coordinate.font);
            }
            if ((cell.getOutputC () == null) || (cell.getStyleRange ().state == 0)) {
              applyBorders (cell.getStyleRange (), coordinate.border);
            }
          }
          if (coordinate.label.hasValue ()) {
            IntRectangle tempRect = coordinate.label.core.boundsTarget;
            int left = tempRect.x;
            int top = tempRect.y;
            int width = tempRect.width;
            int height = tempRect.height;
            // A frame that shows the legend key (checked) gains 2 units on each side horizontally,
            // and every frame gains 2 units above and below. Example: bounds (10, 20, 50, 30)
            // become (8, 18, 54, 34) with the key, and x 8 then scales at 96 to 333.
            if (coordinate.label.checked) {
              left -= 2;
              width += 4;
            }
            top -= 2;
            height += 4;
            // Adding .50 before the cast rounds the converted bounds to the nearest unit, as
            // scaleRect does for the inner rectangle.
            IntRectangle bar = IntRectangle.empty ();
            bar.x = (int) (((4000f * left) / ctx.getScaleX ()) + .50);
            bar.y = (int) (((4000f * top) / ctx.getScaleY ()) + .50);
            bar.width = (int) (((4000f * width) / ctx.getScaleX ()) + .50);
            bar.height = (int) (((4000f * height) / ctx.getScaleY ()) + .50);
            cell.getTextStyle ().setBounds (bar.x, bar.y, bar.width, bar.height);
            // The inner rectangle is converted through scaleRect, while the offsets below keep
            // layout units.
            IntRectangle scaled = scaleRect (coordinate.label.core.outerRect, ctx);
            cell.getTextStyle ().setInner (scaled.x, scaled.y, scaled.width, scaled.height);
            cell.getTextStyle ().offsetX = coordinate.label.core.outerRect.width;
            cell.getTextStyle ().offsetY = coordinate.label.core.outerRect.height;
          }
        }
      }
      // Pass 2: Iterate the series items
      for (int seriesitem = 0; seriesitem < sourceSeries.getErrorBars ()
          .getCount () && (seriesitem < holder.shapes.getCount ()); ++seriesitem) {
        ShapeLayer2 pointer = sourceSeries.getErrorBars ().entryAt (seriesitem);
        FitResult swap = holder.shapes.getItemAt (seriesitem);
        if (swap == null) {
          continue;
        }
        // The line style is applied before the frame test, so it also reaches error bars whose
        // frame has no value.
        applyFontMetrics (pointer, swap.font);
        if (!swap.frame.hasValue ()) {
          continue;
        }
        // An auto-named clip takes non-empty frame text, and any existing rich-text runs are
        // cleared.
        if (pointer.getClip ().autoName && (!"".equals (swap.frame.text))) {
          pointer.getClip ().displayText = swap.frame.text;
          if ((pointer.getClip ().richText != null) && (pointer.getClip ().richText.getCount () > 0)) {
            pointer.getClip ().richText.items.clear ();
          }
        }
        IntRectangle tempRect = swap.frame.core.boundsTarget;
        int left = tempRect.x;
        int top = tempRect.y;
        int width = tempRect.width;
        int height = tempRect.height;
        IntRectangle bar = IntRectangle.empty ();
        bar.x = (int) (((4000f * left) / ctx.getScaleX ()) + .50);
        // The frame is raised by 2 units and made 4 units taller before conversion, with no
        // horizontal widening. Example: top 20 and height 30 at scale 96 give y 750 and height 34
        // * 4000 / 96 = 1416.67, rounded to 1417.
        bar.y = (int) ((((4000f * (top - 2))) / ctx.getScaleY ()) + .50);
        bar.width = (int) (((4000f * width) / ctx.getScaleX ()) + .50);
        bar.height = (int) (((4000f * (height + 4)) / ctx.getScaleY ()) + .50);
        pointer.getClip ().setBounds (bar.x, bar.y, bar.width, bar.height);
        tempRect = swap.frame.core.outerRect;
        IntRectangle scaled = scaleRect (tempRect, ctx);
        pointer.getClip ().setInner (scaled.x, scaled.y, scaled.width, scaled.height);
        pointer.getClip ().offsetX = swap.frame.core.outerRect.width;
        pointer.getClip ().offsetY = swap.frame.core.outerRect.height;
      }
    }
  }

  /**
   * Copies axis settings from a PlotContext axis into the model without the per-field flags that
   * copyMetrics checks, except for the number format. Tick marks and label position are mapped
   * through mapMode and written only for axes whose type is not 0.
   */
  public final void applyStyleA(final Chart2 outputModel,
      final AxisScale symbolicAxis) {
    // The number format needs hasNumberFormat and either an unlinked target (linkState 0) or an
    // axis of type 1. Example: linkState 1 on a type 0 axis keeps the model's own format.
    if (((outputModel.linkState == 0) || (symbolicAxis.getType () == 1)) && outputModel.hasNumberFormat) {
      outputModel.numberFormat = symbolicAxis.getNumberFormat ();
    }
    outputModel.labelOffset = symbolicAxis.getPosition ();
    if (symbolicAxis.getType () == 0) {
      outputModel.minorValue = symbolicAxis.getSize ();
    } else {
      outputModel.minorValue = symbolicAxis.getSize ();
      // Example: a major tick mark of 3 is stored as 2, and one of 1 is stored as 0.
      outputModel.majorTickMark = mapMode (symbolicAxis.getMajorTickMark ());
      outputModel.minorTickMark = mapMode (symbolicAxis.getMinorTickMark ());
    }
    outputModel.majorValue = symbolicAxis.getStyle ();
    if (symbolicAxis.getType () == 0) {
      outputModel.valueA = symbolicAxis.getRotation ();
    } else {
      outputModel.valueA = symbolicAxis.getRotation ();
      outputModel.labelPosition = mapMode (symbolicAxis.getLabelPosition ());
    }
  }

  /**
   * applyStyleA for an axis of the ChartContext4 plot. The orientation plays AxisScale's type (0 the
   * category axis portD, 1 the value axis portIn, as leftPort and topPort); the number format is the
   * label settings' format, the tick marks are tickMajor/tickMinor as AxisRenderer draws them.
   */
  public final void applyStyleA(final Chart2 outputModel,
      final AxisModel symbolicAxis) {
    // Same number-format rule as the AxisScale overload, with orientation taking the place of
    // type.
    if (((outputModel.linkState == 0) || (symbolicAxis.getOrientation () == 1)) && outputModel.hasNumberFormat) {
      outputModel.numberFormat = symbolicAxis.scaleState.format;
    }
    outputModel.labelOffset = symbolicAxis.position;
    outputModel.minorValue = symbolicAxis.scaleState.getSize ();
    // Tick marks and label position are skipped for orientation 0, matching type 0 in the other
    // overload.
    if (symbolicAxis.getOrientation () != 0) {
      outputModel.majorTickMark = mapMode (symbolicAxis.tickMajor);
      outputModel.minorTickMark = mapMode (symbolicAxis.tickMinor);
    }
    outputModel.majorValue = (int) symbolicAxis.tickOffset;
    outputModel.valueA = symbolicAxis.scaleState.getRotation ();
    if (symbolicAxis.getOrientation () != 0) {
      outputModel.labelPosition = mapMode (symbolicAxis.labelPosition);
    }
  }

  /**
   * Copies an axis's entry list into a new list on the model when the axis has entries and the
   * list is non-empty. A null or empty list, or hasEntries false, leaves the model's current
   * entries in place.
   */
  public final void applyStyleB(final Chart2 renderer,
      final AxisScale assay) {
    if (!assay.hasEntries) {
      return;
    }
    if ((assay.entries != null) && (assay.entries.size () > 0)) {
      renderer.entries = new ArrayList<> ();
      renderer.entries.addAll (assay.entries);
    }
  }

  /**
   * Applies the ChartContext4 styles of an axis to its model: data-label and frame fills, major
   * and minor tick lines, grid lines, then the entry list. Returns at once when hasEntries is
   * false, so none of these are touched.
   */
  public final void applyStyleC(final Chart2 output, final AxisModel family) {
    if (!family.hasEntries) {
      return;
    }
    if (output.dataLabel != null) {
      applyStyles (output.dataLabel, family.gridLines.pageContext, output.chart);
      // A paint helper still at fill kind 0 after the style copy is switched to fill mode 1.
      if (output.dataLabel.getPaintHelper ().getFillKind () == 0) {
        output.dataLabel.getPaintHelper ().setFillMode (1);
      }
    }
    if (output.frame != null) {
      applyStyles (output.getFrame (), family.layout.labelModel, output.chart);
      if (output.getFrame ().getPaintHelper ().getFillKind () == 0) {
        output.getFrame ().getPaintHelper ().setFillMode (1);
      }
    }
    // Major ticks go to the line format, minor ticks to the title reference and grid style to the
    // subtitle reference, each only in mode 1.
    if (family.majorTicks.mode == 1) {
      applyFontMetricsAlt (output.getLineFormat (), family.majorTicks);
    }
    if (family.minorTicks.mode == 1) {
      applyFontMetricsAlt (output.getTitleRef (), family.minorTicks);
    }
    if (family.gridStyle.mode == 1) {
      applyFontMetricsAlt (output.getSubtitleRef (), family.gridStyle);
    }
    if (family.entries == null) {
      return;
    }
    // The entries go into a fresh ArrayList, so later additions on either side do not change the
    // other list.
    if (family.entries.size () > 0) {
      output.entries = new ArrayList<> ();
      output.entries.addAll (family.entries);
    }
  }

  /**
   * Runs the ChartContext4 pipeline: the loader opens a layout for the chart, the results are
   * written into the model, and applyPlotArea then applies styles and per-series data. A null open
   * result returns early, and the finally block still closes the loader.
   */
  public final void layoutPageAlt(final Chart model)
      throws Exception {
    ChartContext4 destModel = null;
    ChartLoader ref = new ChartLoader (null);
    try {
      destModel = ref.open (model);
      if (destModel == null) {
        return;
      }
      destModel.getScaleX ();
      // The plot rectangle is converted with rounding. Example: plotX 48 at scale 96 gives 2000.5,
      // cast to 2000.
      int leftpos = (int) (((4000f * destModel.plotX) / destModel.getScaleX ()) + .50);
      int toppos = (int) (((4000f * destModel.plotY) / destModel.getScaleY ()) + .50);
      int rightpos = (int) (((4000f * destModel.plotWidth) / destModel.getScaleX ()) + .50);
      int bottompos = (int) (((4000f * destModel.plotHeight) / destModel.getScaleY ()) + .50);
      IntRectangle bounds = destModel.header.getInnerRect ();
      // Non-3D charts take the converted plot rectangle, and 3D charts take the header's inner
      // rectangle unconverted. The offsets below take that inner rectangle in both cases.
      if (!ChartSeriesList.is3DType (destModel.type)) {
        model.plotArea.setBounds (leftpos, toppos, rightpos, bottompos);
      } else {
        model.plotArea.setBounds (
            bounds.x, bounds.y, bounds.width, bounds.height);
      }
      // This pipeline has no autoSize test, so each successful open overwrites the plot area and
      // its offsets.
      model.plotArea.leftOffset = bounds.x;
      model.plotArea.topOffset = bounds.y;
      model.plotArea.rightOffset = bounds.width;
      model.plotArea.bottomOffset = bounds.height;
      final IntRectangle outer = destModel.events.model.getInnerRect ();
      model.getDataLabels ().setBounds (
          outer.x, outer.y, outer.width, outer.height);
      // Axis-to-port pairing here: secondary with portE, value with portIn, depth with portOut,
      // category with portD.
      copyMetrics (model.secondaryAxis, destModel.portE);
      applyStyleA (model.valueAxis, destModel.portIn);
      copyMetrics (model.depthAxis, destModel.portOut);
      applyStyleA (model.categoryAxis, destModel.portD);
      if (ChartSeriesList.is3DType (destModel.type)) {
        final PathGroup pointFormat = model.getPointFormat ();
        // The corner points are copied into a new ArrayList before being handed to the point
        // format.
        final ArrayList pointBounds = new ArrayList<> (Arrays.asList (LabelLayout3.cornerPoints (destModel)));
        pointFormat.addPoints (pointBounds);
      }
      DataLabel target = model.primaryLegend;
      if (target != null) {
        if (target.autoName && (!"".equals (destModel.scroller.text))) {
          target.name = destModel.scroller.text;
        }
        // Legend bounds are copied in layout units, and unlike layoutPage, no start or end value
        // is set.
        if (!StringUtil.isBlank (target.getName ())) {
          final IntRectangle bounds2 = destModel.scroller.pageContext.getBounds ();
          target.setBounds (
              bounds2.x, bounds2.y, bounds2.width, bounds2.height);
          final IntRectangle inner = destModel.scroller.pageContext.getInnerRect ();
          target.setInner (
              inner.x, inner.y, inner.width, inner.height);
          target.offsetX = destModel.scroller.pageContext.outerRect.width;
          target.offsetY = destModel.scroller.pageContext.outerRect.height;
        }
      }
      // Here the frame bounds are written after the legend, whereas layoutPage writes them before
      // the axis metrics; applyPlotArea runs last.
      applyFrameBoundsAlt (model.valueAxis, destModel.portIn);
      applyFrameBoundsAlt (model.categoryAxis, destModel.portD);
      applyFrameBoundsAlt (model.secondaryAxis, destModel.portE);
      applyFrameBoundsAlt (model.depthAxis, destModel.portOut);
      applyPlotArea (model, destModel);
    } finally {
      try {
        // Disposal and close follow the same nested pattern as layoutPage.
        if ((destModel != null) && (destModel.canvas != null)) {
          destModel.canvas.dispose ();
        }
      } finally {
        ref.close (true);
      }
    }
  }

  /**
   * Applies the ChartContext4 styles to the chart in this order: axis settings, plot area, data
   * labels and legend, then the four axis styles, then each series with its points and error bars,
   * and finally the extra formats used by 3D chart types.
   */
  public final void applyPlotArea(final Chart target,
      final ChartContext4 ctx) throws Exception {
    // Computed once from the model's chart type and read only at the end of the method.
    final boolean needsMultipleAxes = ChartSeriesList.is3DType (target.chartType);
    applyStyles (target.axisSettings, ctx.frame, target);
    applyStyles (target.plotArea, ctx.header, target);
    applyStyles (target.getDataLabels (), ctx.events.model, target);
    SheetGroupRecord proxy = target.getDataLabels ();
    SeriesGroup source = ctx.events;
    // The data-label item list is rebuilt from scratch: cleared, then filled with each secondary
    // series' label in order, so a count of zero leaves it empty.
    proxy.items.clear ();
    for (int layerIndex = 0; layerIndex < source.secondarySeries
        .getCount (); ++layerIndex) {
      SessionHandler layerproc = source.secondarySeries.get (layerIndex);
      proxy.items.add (layerproc.label);
    }
    if ((target.primaryLegend != null)) {
      applyStyles (target.getPrimaryLegend (), ctx.scroller.pageContext, target);
    }
    applyStyleC (target.valueAxis, ctx.portIn);
    applyStyleC (target.categoryAxis, ctx.portD);
    applyStyleC (target.secondaryAxis, ctx.portE);
    applyStyleC (target.depthAxis, ctx.portOut);
    final SeriesList items = target.seriesFormat;
    final ItemCollection5 enums = ctx.itemList;
    for (int processorloop = 0; processorloop < items.getCount (); ++processorloop) {
      final ChartSeries outputSeries = items.getSeries (processorloop);
      // Look up the node for the series, falling back to a linear search by index
      ElementNode shim = null;
      // With no nodes, every series is skipped. Otherwise the node at the same position is used
      // when its index matches, and if it does not, a linear scan looks for a node with that
      // index. Example: position 2 holding index 5 starts a scan for index 2.
      if (enums.getCount () != 0) {
        if (processorloop < 0 || processorloop >= enums.getCount ()
            || (shim = enums.items.get (processorloop)).index != processorloop) {
          shim = null;
          for (int nodeIndex = 0; nodeIndex < enums.getCount (); nodeIndex++) {
            if (enums.get (nodeIndex).index == processorloop) {
              shim = enums.get (nodeIndex);
              break;
            }
          }
        }
      }
      if (shim == null) {
        continue;
      }
      // The node is refreshed before its formats and point list are read.
      shim.refresh ();
      // Series-level formats are skipped when the first chart group varies colours by point, but
      // the point and label passes still run.
      if (!items.chart.chartAxes.getGroup (0).variedColors) {
        if (shim.shapeFormat.state == 1) {
          applyTextStyle (outputSeries.getDataLabels (), shim.shapeFormat);
        }
        // Node kinds 78 and 77 receive no line or border format at series level, but they still
        // get the data-label fill above.
        if ((shim.kind != 78) && (shim.kind != 77)) {
          if (shim.labelStyle.mode == 1) {
            applyFontMetricsAlt (outputSeries.getLineFormat (), shim.labelStyle);
          }
          if (outputSeries.getBorderFormat () == null || (outputSeries.getBorderFormat ().state == 0)) {
            applyBordersAlt (outputSeries.getBorderFormat (), shim.textProps);
          }
        }
      }
      // The index past the last point stands for the series-level point, which only some
      // chart kinds use
      for (int pointIndex = 0; pointIndex <= shim.dataSet.getCount (); ++pointIndex) {
        final int chartKind = items.chart.chartType;
        if (chartKind != 49 && chartKind != 46 && pointIndex == shim.dataSet.getCount ()) {
          continue;
        }
        // For the index equal to the count, the series-level point replaces the list entry.
        SeriesPoint context = shim.dataSet.get (pointIndex);
        if (pointIndex == shim.dataSet.getCount ()) {
          context = shim.point;
        }
        final CellState2 stream = outputSeries.getPoints ().findEntry (pointIndex);
        if ((stream != null) && (context != null)) {
          stream.valueRef = context.getRatio ();
          stream.chartRef = context.initialValue;
          final float positionX = context.bounds.x;
          stream.setFormulaRefs (context.listeners);
          stream.setNamedRefs (context.children);
          stream.setRefs (context.links);
          // Besides points that have any output, pie-family charts and chart type 78 get the
          // format pass for every matched point.
          if ((stream.getOutputA () != null) || (stream.getOutputB () != null) || (stream.getOutputC () != null)
              || ChartSeriesList.isPieFamily (outputSeries.seriesCollection.chart.chartType) || (outputSeries.seriesCollection.chart.chartType == 78)) {
            if (context.ensureCache ().state == 1) {
              applyTextStyle (stream.getFillFormat (), context.ensureCache ());
            }
            // initStyle and initTickStyle run before style and tickStyle are read; ensureCache
            // supplies the fill source for both the state test and the copy.
            context.initStyle ();
            if (context.style.mode == 1) {
              ShapeProps lineFormat = stream.getLineFormat ();
              context.initStyle ();
              applyFontMetricsAlt (lineFormat, context.style);
            }
            if ((stream.getOutputC () == null) || (stream.getStyleRange ()
                .state == 0)) {
              ElementState styleRange = stream.getStyleRange ();
              context.initTickStyle ();
              applyBordersAlt (styleRange, context.tickStyle);
            }
          }
          // The label geometry goes through the same widen, raise, convert and round steps as in
          // layoutChildren.
          if (context.ensureShape ().hasFormat ()) {
            int leftposshift = context.ensureShape ().content.originalRect.x;
            int toppos2 = context.ensureShape ().content.originalRect.y;
            int rightposshift = context.ensureShape ().content.originalRect.width;
            int bottompos2 = context.ensureShape ().content.originalRect.height;
            // The legend key shown (underline, the flag hasFormat leaves out) widens the frame.
            if (context.ensureShape ().underline) {
              leftposshift -= 2;
              rightposshift += 4;
            }
            toppos2 -= 2;
            bottompos2 += 4;
            final IntRectangle bar2 = IntRectangle.empty ();
            bar2.x = (int) ((4000f * leftposshift / ctx.getScaleX ()) + .50);
            bar2.y = (int) ((4000f * toppos2 / ctx.getScaleY ()) + .50);
            bar2.width = (int) ((4000f * rightposshift / ctx.getScaleX ()) + .50);
            bar2.height = (int) ((4000f * bottompos2 / ctx.getScaleY ()) + .50);
            stream.getTextStyle ().setBounds (
                bar2.x, bar2.y, bar2.width, bar2.height);
            final IntRectangle scaled = scaleRect (context.ensureShape ().content.outerRect, ctx);
            stream.getTextStyle ().setInner (scaled.x, scaled.y, scaled.width, scaled.height);
            stream.getTextStyle ().offsetX = context.ensureShape ().content.outerRect.width;
            stream.getTextStyle ().offsetY = context.ensureShape ().content.outerRect.height;
          }
        }
      }
      // Pass 2: Iterate the series items
      for (int itemIndex = 0; itemIndex < outputSeries.getErrorBars ()
          .getCount () && (itemIndex < shim.cellItems.getCount ()); ++itemIndex) {
        final ShapeLayer2 pointer = outputSeries.getErrorBars ()
            .entryAt (itemIndex);
        // Each error bar is paired with the cell item at the same index; a null item skips that
        // error bar.
        final PointStats swap = shim.cellItems.get (itemIndex);
        if (swap == null) {
          continue;
        }
        final SeriesStyle ledger = swap.settings;
        // Only label lines in mode 1 (automatic) are applied, unlike layoutChildren, which applies them
        // unconditionally.
        if (ledger.mode == 1) {
          applyFontMetricsAlt (pointer, ledger);
        }
        // Labels without a format keep their previous clip, although the line style above has
        // already been applied to them.
        if (!swap.marker.ensureShape ().hasFormat ()) {
          continue;
        }
        if (pointer.getClip ().autoName && (!"".equals (swap.marker.ensureShape ().text))) {
          pointer.getClip ().displayText = swap.marker.ensureShape ().text;
          if ((pointer.getClip ().richText != null) && (pointer.getClip ().richText
              .getCount () > 0)) {
            pointer.getClip ().richText.items.clear ();
          }
        }
        final IntRectangle bounds5 = swap.marker.ensureShape ().content.originalRect;
        final int left = bounds5.x;
        final int top = bounds5.y;
        final int width = bounds5.width;
        final int height = bounds5.height;
        final IntRectangle bar3 = IntRectangle.empty ();
        bar3.x = (int) ((4000f * left / ctx.getScaleX ()) + .50);
        // The frame is raised by 2 and made 4 taller before conversion, as in the error-bar pass
        // of layoutChildren.
        bar3.y = (int) ((4000f * (top - 2) / ctx.getScaleY ()) + .50);
        bar3.width = (int) ((4000f * width / ctx.getScaleX ()) + .50);
        bar3.height = (int) ((4000f * (height + 4) / ctx.getScaleY ()) + .50);
        pointer.getClip ().setBounds (bar3.x, bar3.y, bar3.width, bar3.height);
        final IntRectangle scaled = scaleRect (swap.marker.ensureShape ().content.outerRect, ctx);
        pointer.getClip ().setInner (scaled.x, scaled.y, scaled.width, scaled.height);
        pointer.getClip ().offsetX = swap.marker.ensureShape ().content.outerRect.width;
        pointer.getClip ().offsetY = swap.marker.ensureShape ().content.outerRect.height;
      }
    }
    // For 3D chart types, the plot area's paint helper is set to fill mode 1 while its kind is 0.
    // The wheel and wheelBottom tables then supply the point and area formats, each guarded by its
    // own state or mode.
    if (needsMultipleAxes) {
      if (target.plotArea.getPaintHelper ().getFillKind () == 0) {
        target.plotArea.getPaintHelper ().setFillMode (1);
      }
      if (ctx.wheel.colTable.state == 1) {
        applyTextStyle (target.getPointFormat (), ctx.wheel.colTable);
      }
      if (ctx.wheel.rowTable.mode == 1) {
        applyFontMetricsAlt (target.getPointFormat ().layout, ctx.wheel.rowTable);
      }
      if (ctx.wheelBottom.colTable.state == 1) {
        applyTextStyle (target.getAreaFormat (), ctx.wheelBottom.colTable);
      }
      if (ctx.wheelBottom.rowTable.mode == 1) {
        applyFontMetricsAlt (target.getAreaFormat ().layout, ctx.wheelBottom.rowTable);
      }
    }
  }

  /**
   * Maps an axis mode number to the model's value: 2 becomes 1, 3 becomes 2, and every other
   * value, 0 and 1 included, becomes 0. Used for tick marks and label position.
   */
  public final int mapMode(final int mode) {
    switch (mode) {
      case 2:
        return 1;
      case 3:
        return 2;
      default:
        return 0;
    }
  }
}
