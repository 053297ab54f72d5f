package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws axis labels, separator lines, tick marks, grid marks and polar axes onto a graphics
 * context.
 */
public final class AxisRenderer {
  public static void drawLabelRows(AbstractGraphicsContext gc, ArrayList[] groups, float rowBase, float prevRowOffset, float nextRowOffset, boolean nextRowDirection, ChartState state, double scaleUnit, Sheet style, int borderWidth, float lineGap, IntRectangle bounds, boolean applyRotation) {
    PlotContext chart = state.host;
    for (int g = 0; g < groups.length; ++g) {
      List<SettingNode> group = groups[g];
      Vector2F labelGap = new Vector2F(0.0F, 0.0F);
      if (applyRotation) {
        labelGap.y = (float) bounds.height / group.size();
        labelGap.x = bounds.width * 0.5F;
      } else {
        labelGap.x = (float) bounds.width / group.size();
        labelGap.y = bounds.height * 0.5F;
      } 
      IntDimension maxSize = layoutGroup(gc, group, 0, style, labelGap);
      float xPosition = rowBase;
      for (int c1 = 0; c1 < group.size(); ++c1) {
        SettingNode labelData = group.get(c1);
        String label = LabelFormatter.format(state.host.styleSet, labelData.value, labelData.label, chart.visible);
        float labelWidth = (float)(countLeafNodes(labelData) * scaleUnit);
        // Centres the label box on the span it labels. For example, with 3 leaves at scaleUnit 20
        // the span is 60; at xPosition 100 with a box width of 40 and no link, x = 30 + 100 - 20 =
        // 110.
        float x = (!state.linked ? labelWidth / 2.0F + xPosition : xPosition - labelWidth / 2.0F) - maxSize.width / 2;
        float y = nextRowDirection ? prevRowOffset : (prevRowOffset - maxSize.height);
        float w = maxSize.width;
        float h = maxSize.height;
        int x1 = Math.round(x);
        int y1 = Math.round(y);
        int w1 = Math.round(w);
        int h1 = Math.round(h);
        IntRectangle rect1 = new IntRectangle(x1, y1, w1, h1);
        layoutLabels(gc, rect1, label, 0, style.getFormat(), style.value, 1, borderWidth);
        ByteUtil.drawLine(gc, xPosition, lineGap, xPosition, prevRowOffset, state.primaryRow);
        if (state.pageSize != 2) {
          float tick2;
          if (nextRowDirection) {
            // Child ticks reach the edge where the next group's row begins. Rows stack by
            // nextRowOffset plus the tallest label.
            tick2 = nextRowOffset + maxSize.height + prevRowOffset;
          } else {
            tick2 = prevRowOffset - (nextRowOffset + maxSize.height);
          } 
          ItemList24 l2 = labelData.children;
          // Child ticks start at the parent's leading edge and advance one child width each, so
          // the last one meets the parent's far boundary.
          float xPosition2 = xPosition;
          for (int c2 = 0; c2 < l2.getCount(); ++c2) {
            SettingNode labelData2 = (SettingNode) l2.get(c2);
            float labelWidth2 = (float)(countLeafNodes(labelData2) * scaleUnit);
            if (!state.linked) {
              xPosition2 += labelWidth2;
            } else {
              xPosition2 -= labelWidth2;
            } 
            ByteUtil.drawLine(gc, xPosition2, lineGap, xPosition2, tick2, state.primaryRow);
          } 
        } 
        if (!state.linked) {
          xPosition += labelWidth;
        } else {
          xPosition -= labelWidth;
        } 
      } 
      // Closes the final label's span, since each iteration draws only the leading boundary.
      ByteUtil.drawLine(gc, xPosition, lineGap, xPosition, prevRowOffset, state.primaryRow);
      // Moves outward past this row so the next group is laid out beyond it.
      if (nextRowDirection)
        prevRowOffset += nextRowOffset + maxSize.height; 
      else
        prevRowOffset -= nextRowOffset + maxSize.height; 
    } 
  }
  
  public static void drawLabelColumns(AbstractGraphicsContext gc, ArrayList[] labels, boolean majorUnit, ChartState state, Sheet style, double scaleUnit, IntRectangle bounds, float lineGap, float start, float height, float borderWidth) {
    PlotContext chart = state.host;
    for (int i = 0; i < labels.length; ++i) {
      IntDimension maxSize = new IntDimension(0, 0);
      List<SettingNode> group = labels[i];
      float labelPosition = borderWidth;
      for (int j = 0; j < group.size(); ++j) {
        SettingNode label = group.get(j);
        float labelHeight = (float)(countLeafNodes(label) * scaleUnit);
        String label2 = LabelFormatter.format(state.host.styleSet, label.value, label.label, chart.visible);
        // maxSize is overwritten for every label, so after the loop it holds the last label's
        // size. That size drives the column advance at the end. An empty group leaves it at 0 by
        // 0.
        maxSize = TextMeasurer.measureWithin(state.host.canvas, label2, 90, style.getFormat(), new Vector2F(bounds.getSize().width, labelHeight), 1, 1);
        float x = majorUnit ? height : (height - maxSize.width);
        float y = state.linked ? (labelHeight / 2.0F + labelPosition) : (labelPosition - labelHeight / 2.0F);
        float w = maxSize.width;
        float h = maxSize.height;
        int x1 = Math.round(x);
        int y1 = Math.round(y - maxSize.height / 2);
        int w1 = Math.round(w);
        int h1 = Math.round(h);
        IntRectangle rect1 = new IntRectangle(x1, y1, w1, h1);
        layoutLabels(gc, rect1, label2, 90, style.getFormat(), style.value, 1, 9);
        ByteUtil.drawLine(gc, start, labelPosition, height, labelPosition, state.primaryRow);
        if (state.pageSize != 2) {
          float tick2;
          if (majorUnit) {
            tick2 = height + maxSize.width + lineGap;
          } else {
            tick2 = height - (maxSize.width + lineGap);
          } 
          ItemList24 l2 = label.children;
          float linePosition2 = labelPosition;
          for (int k = 0; k < l2.getCount(); ++k) {
            SettingNode labelData2 = (SettingNode) l2.get(k);
            float labelHeight2 = (float)(countLeafNodes(labelData2) * scaleUnit);
            // Columns run the opposite way from rows: linked moves down the page here, while in
            // drawLabelRows it moves left.
            linePosition2 = state.linked ? (linePosition2 + labelHeight2) : (linePosition2 - labelHeight2);
            ByteUtil.drawLine(gc, start, linePosition2, tick2, linePosition2, state.primaryRow);
          } 
        } 
        if (!state.linked) {
          labelPosition -= labelHeight;
        } else {
          labelPosition += labelHeight;
        } 
      } 
      ByteUtil.drawLine(gc, start, labelPosition, height, labelPosition, state.primaryRow);
      if (majorUnit)
        height += lineGap + maxSize.width; 
      else
        height -= lineGap + maxSize.width; 
    } 
  }
  
  public static void adjustAxisEnds(PlotContext chart) throws Exception {
    if (chart.secondaryGeometry.isEmpty())
      return; 
    ChartState xAxis = chart.leftPort;
    ChartState yAxis = chart.topPort;
    ChartState zAxis = chart.centerPort;
    boolean y0InRange = (xAxis.maxValue == xAxis.value);
    // The else pairs with the inner if, so nothing changes when textSize is zero or positive. When
    // negative, an x axis whose maxValue equals its value hides the y and z axes and sets their
    // spacing to 3; otherwise only a y spacing of 1 is raised to 3 on both.
    if (chart.textSize < 0)
      if (y0InRange != false) {
        yAxis.spacing = 3;
        zAxis.spacing = 3;
        yAxis.running = false;
        zAxis.running = false;
      } else if (yAxis.spacing == 1) {
        yAxis.spacing = 3;
        zAxis.spacing = 3;
      }  
  }
  
  public static boolean needsRotation(ChartState axis, SceneNode chart) {
    // This check comes first, so a hidden axis or spacing 3 is never rotated, whatever its type or
    // chart type.
    if (!axis.running || axis.spacing == 3)
      return false; 
    if (axis.type == 1 || axis.type == 3)
      return true; 
    if (chart.chartType == 60 || chart.chartType == 12)
      return true; 
    if (!axis.active && axis.tracker.getRotation() == 0 && chart.chartType != 57 && chart.chartType != 59)
      return true; 
    return false;
  }
  
  public static void drawTickMarks(AbstractGraphicsContext gc, ChartState axis, boolean majorUnit, float x, float y) {
    ChartState renderAxis = getAxisByType(axis);
    boolean draw1;
    boolean draw2;
    // In modes 1 and 3 majorUnit picks opposite sides, and a dirty paired axis swaps them. Mode 0
    // draws both sides; any other value, including 2, draws none.
    switch (axis.pageSize) {
      case 0:
        draw1 = true;
        draw2 = true;
        break;
      case 1:
        if (majorUnit) {
          draw1 = false;
          draw2 = true;
        } else {
          draw1 = true;
          draw2 = false;
        } 
        // the other axis flips the side the marks go to
        if (renderAxis.dirty) {
          draw1 = !draw1;
          draw2 = !draw2;
        } 
        break;
      case 3:
        if (majorUnit) {
          draw1 = true;
          draw2 = false;
        } else {
          draw1 = false;
          draw2 = true;
        } 
        if (renderAxis.dirty) {
          draw1 = !draw1;
          draw2 = !draw2;
        } 
        break;
      default:
        draw1 = false;
        draw2 = false;
        break;
    } 
    if (draw1)
      ByteUtil.drawLine(gc, x, y - axis.columns, x, y, axis.primaryRow); 
    if (draw2)
      ByteUtil.drawLine(gc, x, y, x, y + axis.columns, axis.primaryRow); 
  }
  
  public static void drawGridLines(AbstractGraphicsContext gc, ChartState axis, boolean majorUnit, float startValue, float minValue, float maxValue) {
    if (axis.step == 2)
      return; 
    ChartState renderAxis = getAxisByType(axis);
    boolean draw1;
    boolean draw2;
    switch (axis.step) {
      case 0:
        draw1 = true;
        draw2 = true;
        break;
      case 1:
        if (majorUnit) {
          draw1 = false;
          draw2 = true;
        } else {
          draw1 = true;
          draw2 = false;
        } 
        if (renderAxis.dirty) {
          draw1 = !draw1;
          draw2 = !draw2;
        } 
        break;
      case 3:
        if (majorUnit) {
          draw1 = true;
          draw2 = false;
        } else {
          draw1 = false;
          draw2 = true;
        } 
        if (renderAxis.dirty) {
          draw1 = !draw1;
          draw2 = !draw2;
        } 
        break;
      default:
        draw1 = false;
        draw2 = false;
        break;
    } 
    // Converts the axis unit to a pixel step. For example, minValue 10 over (100 - 0) on a span of
    // 200 gives 20.
    float step = (float)(axis.minValue / (axis.offset - axis.maxValue) * (maxValue - minValue));
    float position = minValue;
    // A linked axis walks from maxValue back toward minValue.
    if (axis.linked) {
      position = maxValue;
      step = -step;
    } 
    // The do-while always draws at least one mark, even when the span is empty.
    do {
      if (draw1)
        ByteUtil.drawLine(gc, position, startValue, position, startValue - axis.rows, axis.primaryRow); 
      if (draw2)
        ByteUtil.drawLine(gc, position, startValue, position, startValue + axis.rows, axis.primaryRow); 
      position += step;
    } while (minValue <= position && position <= maxValue);
  }
  
  public static int monthsBetween(int axis, int majorUnit, int minorUnit, boolean maxValue) {
    DateValue start = MathUtil2.toDate(majorUnit, maxValue);
    DateValue end = MathUtil2.toDate(minorUnit, maxValue);
    int months;
    // Mode 1 returns the raw difference of the two inputs. Mode 2 counts months and adds one when
    // start's day is later. Otherwise it counts years and adds one when start's month or day is
    // later. For example, 1 year, 2 months and a later day gives 12 + 2 + 1 = 15 in mode 2.
    if (axis == 1) {
      months = majorUnit - minorUnit;
    } else if (axis == 2) {
      months = (start.getYear() - end.getYear()) * 12;
      months += start.getMonth() - end.getMonth();
      months += (start.getDay() - end.getDay() > 0) ? 1 : 0;
    } else {
      months = start.getYear() - end.getYear();
      months += (start.getMonth() - end.getMonth() > 0 || start.getDay() - end.getDay() > 0) ? 1 : 0;
    } 
    return months;
  }
  
  public static int calcLabelInterval(ChartState axis) {
    PlotContext chart = axis.host;
    ArrayList<SettingNode> items = null;
    boolean dataChanged = false;
    if (axis.type == 0) {
      items = chart.childList.extras;
      dataChanged = chart.childList.changed;
    } else {
      items = chart.childList.stash;
      dataChanged = chart.childList.dirty;
    } 
    if (!dataChanged)
      return 1; 
    if (items.size() == 1)
      return 1; 
    float leading = 0.0F;
    float trailing = 0.0F;
    boolean calcLeading = true;
    int step = Integer.MAX_VALUE;
    // Empty values before the first non-empty one count as leading and empty values after it count
    // as trailing. The smallest candidate over all gaps wins, and any candidate of 1 or less ends
    // the scan with 1. An empty list, or one with only empty values, returns 1.
    int c1 = 0;
    while (c1 < items.size()) {
      Object value = items.get(c1).value;
      if (value == null || value.equals("")) {
        if (calcLeading) {
          leading++;
        } else {
          trailing++;
        } 
      } else {
        if (calcLeading) {
          // A non-empty first item leaves no leading gap, so 100 makes leading large enough that
          // only later gaps limit the step.
          if (c1 == 0)
            leading = 100.0F; 
          if (!(leading > 0.0F))
            return 1; 
          calcLeading = false;
        } else {
          if (c1 == items.size())
            trailing = 100.0F; 
          // trailing is reset to the shrunken leading, not to zero, so the next gap count adds on
          // top of it. Example: "", "", A, "", "", "", "", B gives leading 2, then at B min(2,
          // 4/2) = 2 and a candidate of 2*2+1 = 5.
          leading = Math.min(leading, trailing / 2.0F);
          int candidate = MathUtil2.toInt(leading * 2.0F + 1.0F);
          if (candidate <= 1)
            return 1; 
          step = Math.min(step, candidate);
          trailing = leading;
        } 
      } 
      c1++;
    } 
    return (step != Integer.MAX_VALUE) ? step : 1;
  }
  
  public static void drawPolarAxis(AbstractGraphicsContext gc, ItemList22 graph, ChartState axis, IntRectangle rect) throws Exception {
    if (MathUtil2.isEmpty(rect))
      return; 
    if (!axis.running)
      return; 
    PlotContext chart = axis.host;
    SceneNode dataset0 = graph.getItem(0);
    Sheet labelFormat = axis.tracker;
    DataPoint2 dp0 = null;
    Dimensions2 labels = dataset0.links;
    dp0 = labels.getPoint(0);
    boolean hasDataPointLabel = (labelFormat.visible && dp0 != null);
    int maxLabels = ChartUtil.getMaxPointCount(graph.series);
    // Each category gets an equal slice of a full turn. For example, 4 categories give π/2. Zero
    // categories make this infinite, and no spokes are drawn.
    double intervalAngle = 6.283185307179586D / maxLabels;
    double left = rect.x;
    double top = rect.y;
    double centerX = left + rect.width / 2.0D;
    double centerY = top + rect.height / 2.0D;
    float fCenterX = (float)centerX;
    float fCenterY = (float)centerY;
    // Starts one interval early because the loop subtracts before drawing, so the first spoke
    // lands at π/2. With 4 categories the spokes fall at π/2, 0, -π/2 and -π.
    double bottomAngle = 1.5707963267948966D + intervalAngle;
    double radius = (rect.width / 2.0F);
    // spokes from the centre, one per category
    for (int c1 = 0; c1 < maxLabels; c1++) {
      bottomAngle -= intervalAngle;
      double x2 = Calculations.cosScaleOffset(bottomAngle, radius, centerX);
      double y2 = Calculations.subtractSinScaled(bottomAngle, radius, centerY);
      float fX2 = (float)x2;
      float fY2 = (float)y2;
      ByteUtil.drawLine(gc, fX2, fY2, fCenterX, fCenterY, axis.primaryRow);
    } 
    // Sorts the axis's own list in place, so callers see the sorted order afterwards.
    Collections.sort(axis.items);
    double startScale = axis.getScaledOffset();
    double endScale = axis.getMaxValue();
    double factor = axis.getWidth();
    axis.getMinValue();
    ArrayList items = axis.items;
    if (axis.running && axis.spacing != 3) {
      for (int c2 = 0; c2 < axis.items.size(); c2++) {
        double rawValue = ByteUtil.toDouble(items.get(c2));
        double tickValue;
        if (axis.scaled) {
          tickValue = MathUtil2.unscale(rawValue);
        } else {
          tickValue = rawValue;
        } 
        // Indexes 0 and 1 are checked against the following item, and from index 2 on against the
        // preceding one. A label is drawn only when that result equals the axis width. A single
        // item skips both checks.
        if (c2 - 1 > 0) {
          double x1 = CellsCalculations.absListCombined(items, c2 - 1, rawValue);
          if (x1 != factor)
            continue; 
        } else if (c2 + 1 < items.size()) {
          double x2 = CellsCalculations.absListCombined(items, c2 + 1, rawValue);
          if (x2 != factor)
            continue; 
        } 
        double x = Calculations.absDiffScaled(rawValue, endScale, radius);
        double unit = x / (startScale - endScale);
        x = Calculations.cosScaleOffset(1.5707963267948966D, unit, centerX);
        double y = Calculations.subtractSinScaled(1.5707963267948966D, unit, centerY);
        double realTickValue = tickValue;
        // Unscaled values are multiplied by 10 raised to the renderer's exponent before
        // formatting.
        if (!axis.scaled)
          realTickValue *= Math.pow(10.0D, axis.renderer.getExponent()); 
        String label = formatLabelValue(axis, realTickValue);
        Color2 color = axis.tracker.value;
        color = LabelFormatter.resolveColor(realTickValue, axis.tracker.numberFormat, color);
        // Visible data-point labels take their number format from the first point instead of the
        // axis.
        if (hasDataPointLabel) {
          label = LabelFormatter.format(chart.styleSet, realTickValue, dp0.numberFormat, chart.visible);
          color = LabelFormatter.resolveColor(realTickValue, dp0.numberFormat, color);
        } 
        Font font = axis.tracker.getFormat();
        int angle = axis.tracker.getRotation();
        int markSize = axis.computeTickCount() * 2;
        IntDimension labelSize = TextMeasurer.measureFitting(chart.canvas, label, angle, font, rect.getSize(), 1, 1);
        labelSize.width += markSize;
        // The label box is widened by the tick marks and then placed wholly left of the tick
        // point, with a gap of 1.1% of the reference size. For example, a reference size of 500
        // gives a 5.5 gap.
        x = x - labelSize.width - chart.getReferenceSize() * 0.011D;
        y -= labelSize.height / 2;
        double x3 = x;
        double y3 = y;
        int width3 = labelSize.width;
        int height3 = labelSize.height;
        // The cast truncates toward zero, unlike the Math.round used for the row and column
        // labels.
        int x4 = (int)x3;
        int y4 = (int)y3;
        int w = width3;
        int h = height3;
        IntRectangle rect1 = new IntRectangle(x4, y4, w, h);
        drawRotatedLabel(gc, rect1, label, angle, font, color, 1, 1, RenderFlags.createDefault());
      } 
    } 
    // Only the left port of an auto-sized chart takes its rings from the last and start fields,
    // scaled when the axis is scaled. Every other case uses the axis's scaled offset and its width
    // and minimum as units.
    if (chart.autoSize && axis == chart.leftPort) {
      double maxMinorValue = axis.lastX;
      double minMinorValue = axis.lastY;
      double majorUnit = axis.startX;
      double minorUnit = axis.startY;
      if (axis.scaled) {
        maxMinorValue = MathUtil2.scale(maxMinorValue);
        minMinorValue = MathUtil2.scale(minMinorValue);
        majorUnit = MathUtil2.scale(majorUnit);
        minorUnit = MathUtil2.scale(minorUnit);
      } 
      // The positive-unit guard keeps the loop from repeating the same tick forever. Marks start
      // one unit above the minimum, so the minimum itself gets no ring.
      if (majorUnit > 0.0D) {
        double tick = minMinorValue + majorUnit;
        while (tick <= maxMinorValue) {
          double tickValue = tick;
          double x = Calculations.absDiffScaled(tickValue, minMinorValue, radius);
          double unit = x / (maxMinorValue - minMinorValue);
          double angle = 1.5707963267948966D;
          // The angle still advances for categories whose mark is hidden, so later marks stay on
          // their own spokes.
          for (int c2 = 0; c2 < maxLabels; c2++) {
            if (axis.lineRow.isHidden() || axis.pageSize == 2 || axis.tailRow.isHidden() || !axis.running) {
              angle -= intervalAngle;
            } else {
              // theta is half the angular width of a mark of length columns at radius unit. The
              // mark is then drawn from angle + theta to angle - theta, across the spoke.
              x = axis.columns / unit;
              double theta = Math.atan(x);
              x = unit;
              double h = Math.pow(x, 2.0D);
              h = Calculations.powerSqrtOffset(axis.columns, 2.0D, h);
              x = angle + theta;
              double x2 = Calculations.cosScaleOffset(x, h, centerX);
              double y2 = Calculations.subtractSinScaled(x, h, centerY);
              x = angle - theta;
              double x1 = Calculations.cosScaleOffset(x, h, centerX);
              double y1 = Calculations.subtractSinScaled(x, h, centerY);
              float fX2 = (float)x2;
              float fY2 = (float)y2;
              float fX1 = (float)x1;
              float fY1 = (float)y1;
              ByteUtil.drawLine(gc, fX2, fY2, fX1, fY1, axis.primaryRow);
              angle -= intervalAngle;
            } 
          } 
          tick = MathUtil2.addPrecise(tickValue, majorUnit);
        } 
      } 
      if (minorUnit > 0.0D) {
        double tick = minMinorValue + minorUnit;
        while (tick <= maxMinorValue) {
          double tickValue = tick;
          double x = Calculations.absDiffScaled(tickValue, minMinorValue, radius);
          double unit = x / (maxMinorValue - minMinorValue);
          double angle = 1.5707963267948966D;
          for (int c2 = 0; c2 < maxLabels; c2++) {
            if (axis.tailRow.isHidden() || axis.step == 2 || !axis.running) {
              angle -= intervalAngle;
            } else {
              x = axis.rows / unit;
              double theta = Math.atan(x);
              x = unit;
              double h = Math.pow(x, 2.0D);
              h = Calculations.powerSqrtOffset(axis.rows, 2.0D, h);
              x = angle + theta;
              double x2 = Calculations.cosScaleOffset(x, h, centerX);
              double y2 = Calculations.subtractSinScaled(x, h, centerY);
              x = angle - theta;
              double x1 = Calculations.cosScaleOffset(x, h, centerX);
              double y1 = Calculations.subtractSinScaled(x, h, centerY);
              float fX2 = (float)x2;
              float fY2 = (float)y2;
              float fX1 = (float)x1;
              float fY1 = (float)y1;
              ByteUtil.drawLine(gc, fX2, fY2, fX1, fY1, axis.primaryRow);
              angle -= intervalAngle;
            } 
          } 
          tick = MathUtil2.addPrecise(tickValue, minorUnit);
        } 
      } 
    } else {
      double startScale1 = axis.getScaledOffset();
      double endScale1 = axis.getMaxValue();
      double factor1 = axis.getWidth();
      double factor2 = axis.getMinValue();
      if (factor1 > 0.0D) {
        double tick = endScale1 + factor1;
        while (tick <= startScale1) {
          double tickValue = tick;
          double x = Calculations.absDiffScaled(tickValue, endScale1, radius);
          double unit = x / (startScale1 - endScale1);
          double angle = 1.5707963267948966D;
          for (int c2 = 0; c2 < maxLabels; c2++) {
            if (axis.lineRow.isHidden() || axis.pageSize == 2 || axis.tailRow.isHidden() || !axis.running) {
              angle -= intervalAngle;
            } else {
              x = axis.columns / unit;
              double theta = Math.atan(x);
              x = unit;
              double h = Math.pow(x, 2.0D);
              h = Calculations.powerSqrtOffset(axis.columns, 2.0D, h);
              x = angle + theta;
              double x2 = Calculations.cosScaleOffset(x, h, centerX);
              double y2 = Calculations.subtractSinScaled(x, h, centerY);
              x = angle - theta;
              double x1 = Calculations.cosScaleOffset(x, h, centerX);
              double y1 = Calculations.subtractSinScaled(x, h, centerY);
              float fX2 = (float)x2;
              float fY2 = (float)y2;
              float fX1 = (float)x1;
              float fY1 = (float)y1;
              ByteUtil.drawLine(gc, fX2, fY2, fX1, fY1, axis.primaryRow);
              angle -= intervalAngle;
            } 
          } 
          tick = MathUtil2.addPrecise(tickValue, factor1);
        } 
      } 
      if (factor2 > 0.0D) {
        double tick = endScale1 + factor2;
        while (tick <= startScale1) {
          double tickValue = tick;
          double x = Calculations.absDiffScaled(tickValue, endScale1, radius);
          double unit = x / (startScale1 - endScale1);
          double angle = 1.5707963267948966D;
          for (int c2 = 0; c2 < maxLabels; c2++) {
            if (axis.tailRow.isHidden() || axis.step == 2 || !axis.running) {
              angle -= intervalAngle;
            } else {
              x = axis.rows / unit;
              double theta = Math.atan(x);
              x = unit;
              double h = Math.pow(x, 2.0D);
              h = Calculations.powerSqrtOffset(axis.rows, 2.0D, h);
              x = angle + theta;
              double x2 = Calculations.cosScaleOffset(x, h, centerX);
              double y2 = Calculations.subtractSinScaled(x, h, centerY);
              x = angle - theta;
              double x1 = Calculations.cosScaleOffset(x, h, centerX);
              double y1 = Calculations.subtractSinScaled(x, h, centerY);
              float fX2 = (float)x2;
              float fY2 = (float)y2;
              float fX1 = (float)x1;
              float fY1 = (float)y1;
              ByteUtil.drawLine(gc, fX2, fY2, fX1, fY1, axis.primaryRow);
              angle -= intervalAngle;
            } 
          } 
          tick = MathUtil2.addPrecise(tickValue, factor2);
        } 
      } 
    } 
  }
}
