package app.chart;
import app.chart.MathUtil;
import app.layout.model.FloatPoint;
import app.layout.model.SolidBrush;
import app.layout.model.Bounds;
import java.util.Iterator;
import app.chart.StringUtil;
import drawing.brush.Path2;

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
  public static void drawLabelRows(AbstractGraphicsContext gc, ArrayList[] groups, float rowBase, float prevRowOffset, float nextRowOffset, boolean nextRowDirection, AxisScale state, double scaleUnit, Sheet style, int borderWidth, float lineGap, IntRectangle bounds, boolean applyRotation) {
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
        placeLabels(gc, rect1, label, 0, style.getFormat(), style.value, 1, borderWidth);
        state.primaryRow.drawLine(gc, xPosition, lineGap, xPosition, prevRowOffset);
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
            state.primaryRow.drawLine(gc, xPosition2, lineGap, xPosition2, tick2);
          } 
        } 
        if (!state.linked) {
          xPosition += labelWidth;
        } else {
          xPosition -= labelWidth;
        } 
      } 
      // Closes the final label's span, since each iteration draws only the leading boundary.
      state.primaryRow.drawLine(gc, xPosition, lineGap, xPosition, prevRowOffset);
      // Moves outward past this row so the next group is laid out beyond it.
      if (nextRowDirection)
        prevRowOffset += nextRowOffset + maxSize.height; 
      else
        prevRowOffset -= nextRowOffset + maxSize.height; 
    } 
  }
  
  public static void drawLabelColumns(AbstractGraphicsContext gc, ArrayList[] labels, boolean majorUnit, AxisScale state, Sheet style, double scaleUnit, IntRectangle bounds, float lineGap, float start, float height, float borderWidth) {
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
        maxSize = TextMeasurer.measureTextAtAngle(state.host.canvas, label2, 90, style.getFormat(), new Vector2F(bounds.getSize().width, labelHeight), 1, 1);
        float x = majorUnit ? height : (height - maxSize.width);
        float y = state.linked ? (labelHeight / 2.0F + labelPosition) : (labelPosition - labelHeight / 2.0F);
        float w = maxSize.width;
        float h = maxSize.height;
        int x1 = Math.round(x);
        int y1 = Math.round(y - maxSize.height / 2);
        int w1 = Math.round(w);
        int h1 = Math.round(h);
        IntRectangle rect1 = new IntRectangle(x1, y1, w1, h1);
        placeLabels(gc, rect1, label2, 90, style.getFormat(), style.value, 1, 9);
        state.primaryRow.drawLine(gc, start, labelPosition, height, labelPosition);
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
            state.primaryRow.drawLine(gc, start, linePosition2, tick2, linePosition2);
          } 
        } 
        if (!state.linked) {
          labelPosition -= labelHeight;
        } else {
          labelPosition += labelHeight;
        } 
      } 
      state.primaryRow.drawLine(gc, start, labelPosition, height, labelPosition);
      if (majorUnit)
        height += lineGap + maxSize.width; 
      else
        height -= lineGap + maxSize.width; 
    } 
  }
  
  public static void adjustAxisEnds(PlotContext chart) throws Exception {
    if (chart.secondaryGeometry.isEmpty())
      return; 
    AxisScale xAxis = chart.leftPort;
    AxisScale yAxis = chart.topPort;
    AxisScale zAxis = chart.centerPort;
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
  
  public static boolean needsRotation(AxisScale axis, Series chart) {
    // This check comes first, so a hidden axis or spacing 3 is never rotated, whatever its type or
    // chart type.
    if (!axis.running || axis.spacing == 3)
      return false; 
    if (axis.type == 1 || axis.type == 3)
      return true; 
    if (chart.type == 60 || chart.type == 12)
      return true; 
    if (!axis.active && axis.tracker.getEffectiveIndex() == 0 && chart.type != 57 && chart.type != 59)
      return true; 
    return false;
  }
  
  public static void drawTickMarks(AbstractGraphicsContext gc, AxisScale axis, boolean majorUnit, float x, float y) {
    AxisScale renderAxis = getAxisByType(axis);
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
      axis.primaryRow.drawLine(gc, x, y - axis.columns, x, y); 
    if (draw2)
      axis.primaryRow.drawLine(gc, x, y, x, y + axis.columns); 
  }
  
  public static void drawGridLines(AbstractGraphicsContext gc, AxisScale axis, boolean majorUnit, float startValue, float minValue, float maxValue) {
    if (axis.step == 2)
      return; 
    AxisScale renderAxis = getAxisByType(axis);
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
        axis.primaryRow.drawLine(gc, position, startValue, position, startValue - axis.rows); 
      if (draw2)
        axis.primaryRow.drawLine(gc, position, startValue, position, startValue + axis.rows); 
      position += step;
    } while (minValue <= position && position <= maxValue);
  }
  
  public static int monthsBetween(int axis, int majorUnit, int minorUnit, boolean maxValue) {
    DateValue start = MathUtil.toDate(majorUnit, maxValue);
    DateValue end = MathUtil.toDate(minorUnit, maxValue);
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
  
  public static int calcLabelInterval(AxisScale axis) {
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
  
  public static void drawPolarAxis(AbstractGraphicsContext gc, AxisData graph, AxisScale axis, IntRectangle rect) throws Exception {
    if (MathUtil2.isEmpty(rect))
      return; 
    if (!axis.running)
      return; 
    PlotContext chart = axis.host;
    Series dataset0 = graph.getItem(0);
    Sheet labelFormat = axis.tracker;
    DataPoint2 dp0 = null;
    DataPointList labels = dataset0.links;
    dp0 = labels.getPoint(0);
    boolean hasDataPointLabel = (labelFormat.visible && dp0 != null);
    int maxLabels = graph.maxSlotCount();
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
      axis.primaryRow.drawLine(gc, fX2, fY2, fCenterX, fCenterY);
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
        color = TextMetrics.pickColorStyle(realTickValue, axis.tracker.name, color);
        // Visible data-point labels take their number format from the first point instead of the
        // axis.
        if (hasDataPointLabel) {
          label = LabelFormatter.format(chart.styleSet, realTickValue, dp0.label.numberFormat, chart.visible);
          color = TextMetrics.pickColorStyle(realTickValue, dp0.label.numberFormat, color);
        } 
        Font font = axis.tracker.getFormat();
        int angle = axis.tracker.getEffectiveIndex();
        int markSize = axis.computeTickCount() * 2;
        IntDimension labelSize = TextMeasurer.measureRotatedText(chart.canvas, label, angle, font, rect.getSize(), 1, 1);
        labelSize.width += markSize;
        // The label box is widened by the tick marks and then placed wholly left of the tick
        // point, with a gap of 1.1% of the chart width. For example, a chart width of 500
        // gives a 5.5 gap.
        x = x - labelSize.width - chart.getWidth() * 0.011D;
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
              axis.primaryRow.drawLine(gc, fX2, fY2, fX1, fY1);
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
              axis.primaryRow.drawLine(gc, fX2, fY2, fX1, fY1);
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
              axis.primaryRow.drawLine(gc, fX2, fY2, fX1, fY1);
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
              axis.primaryRow.drawLine(gc, fX2, fY2, fX1, fY1);
              angle -= intervalAngle;
            } 
          } 
          tick = MathUtil2.addPrecise(tickValue, factor2);
        } 
      } 
    } 
  }


    public static void drawAxisGrid(AbstractGraphicsContext g, AxisScale axis) throws Exception {
        // A hidden axis draws nothing at all, not even its base line.
        if (axis.host.secondaryGeometry.isEmpty())
            return;
        PlotContext chart = axis.host;
        int ax = chart.index;
        FloatPoint[] corners = LabelLayout2.getCornerPoints(chart);
        axis.primaryRow.drawLine(g, corners[0], corners[1]);
        Sheet referenceCell = axis.tracker;
        DataPoint2 firstLink = chart.childList.getSeries(0).links.getPoint(0);
        String firstLinkId = (firstLink != null) ? firstLink.label.numberFormat : "";
        // Percent-style formatting needs both a visible reference cell and a first data point.
        boolean shouldFormatPercent = referenceCell.visible && (firstLink != null);
        // Labels start one major tick length below the axis line.
        float labelY = corners[0].y + axis.columns;
        float range = chart.drawState.cellHeight;
        ArrayList<Double> values = axis.items;
        double firstVal = axis.scaled ? MathUtil2.toLogScale(axis.offset) : axis.offset;
        double lastVal = axis.scaled ? MathUtil2.toLogScale(axis.maxValue) : axis.maxValue;
        double zeroVal = axis.scaled ? MathUtil2.toLogScale(axis.width) : axis.width;
        for (int i = 0; i < axis.items.size(); i++) {
            double val = (double)axis.items.get(i);
            double displayVal = axis.scaled ? MathUtil2.fromLogScale(val) : val;
            // Only label values whose spacing to the neighbouring value matches the step
            if (i - 1 > 0) {
                double prevVal = CellsCalculations.absListCombined(values, i - 1, val);
                // This is an exact comparison against the major step, log-scaled when axis.scaled
                // is set.
                if (prevVal != zeroVal) continue;
            } else if (i + 1 < values.size()) {
                double nextVal = CellsCalculations.absListCombined(values, i + 1, val);
                if (nextVal != zeroVal) continue;
            }
            // lastVal maps to 0 and firstVal maps to cellHeight. For example, firstVal 0, lastVal
            // 100, val 25 and cellHeight 200 give (25-100)/(0-100)*200 = 150.
            float offset = (float)((val - lastVal) / (firstVal - lastVal) * chart.drawState.cellHeight);
            float posX = !axis.linked ? corners[0].x + offset : corners[1].x - offset;
            // Spacing 3 suppresses labels here and in measureLabels, but ticks are still drawn.
            if (axis.spacing != 3) {
                if (axis.focused) {
                    // Once focused is set, firstLinkId stays "0%" for the rest of the loop, so
                    // every later label uses it.
                    displayVal /= 100.0;
                    firstLinkId = "0%";
                }
                if (!axis.scaled) {
                    // The exponent is applied only on a linear axis. Log values were already
                    // converted back by fromLogScale.
                    displayVal *= Math.pow(10.0, axis.renderer.getExponent());
                }
                Color2 fallback = referenceCell.value;
                String fmtText;
                Color2 fmtColor;
                if (shouldFormatPercent) {
                    fmtText = LabelFormatter.format(axis.host.styleSet, displayVal, firstLinkId, chart.visible);
                    fmtColor = TextMetrics.pickColorStyle(displayVal, firstLinkId, fallback);
                } else {
                    fmtText = formatLabelValue(axis, displayVal);
                    fmtColor = TextMetrics.pickColorStyle(displayVal, referenceCell.name, fallback);
                }
                float w = axis.offsetX;
                float h = axis.offsetY;
                // The label box is centred on posX.
                IntRectangle labRect = new IntRectangle(Math.round(posX - w / 2), Math.round(labelY), Math.round(w), Math.round(h));
                placeLabels(g, labRect, fmtText, referenceCell.getEffectiveIndex(), referenceCell.getFormat(), fmtColor, 1, 9);
            }
        }
        LayoutState gridStyle = chart.drawState;
        // Major tick marks along the axis, followed by the minor tick marks
        if (axis.pageSize != 2 || axis.step != 2) {
            if (axis.primaryRow.isVisible()) {
                FloatPoint[] gridCorners = LabelLayout2.getCornerPoints(chart);
                boolean drawHoriz, drawVert;
                switch (axis.pageSize) {
                    case 0: drawHoriz = true;  drawVert = true;  break;
                    case 1: drawHoriz = true;  drawVert = false; break;
                    case 3: drawHoriz = false; drawVert = true;  break;
                    default: drawHoriz = false; drawVert = false; break;
                }
                FloatPoint origin, end;
                if (!axis.linked) { origin = gridCorners[0]; end = gridCorners[1]; }
                else { origin = gridCorners[1]; end = gridCorners[0]; }
                // Pixels per axis unit, with a sign that follows both the corner order and offset
                // - maxValue. For example, corners at x 0 and 200 with offset 0 and maxValue 100
                // give -2. axis.width * perpSize must be non-zero, or pos never leaves the range.
                float perpSize = (float)((end.x - origin.x) / (axis.offset - axis.maxValue));
                float pos = origin.x;
                float yPosH = origin.y;
                // Either walking direction is accepted. The rounded endpoint tests keep the last
                // tick when float drift carries pos just past end.x.
                while ((origin.x <= pos && pos <= end.x) || (origin.x >= pos && pos >= end.x)
                        || MathUtil.round(pos) == MathUtil.round(origin.x)
                        || MathUtil.round(pos) == MathUtil.round(end.x)) {
                    if (drawHoriz) {
                        // Major ticks extend axis.columns above the line, or below it when
                        // drawVert is set. Minor ticks use axis.rows.
                        axis.primaryRow.drawLine(g, pos, yPosH - axis.columns, pos, yPosH);
                    }
                    if (drawVert) {
                        axis.primaryRow.drawLine(g, pos, yPosH, pos, yPosH + axis.columns);
                    }
                    pos += (float)axis.width * perpSize;
                }
                boolean drawMinorTop, drawMinorBot;
                switch (axis.step) {
                    case 0: drawMinorTop = true;  drawMinorBot = true;  break;
                    case 1: drawMinorTop = true;  drawMinorBot = false; break;
                    case 3: drawMinorTop = false; drawMinorBot = true;  break;
                    default: drawMinorTop = false; drawMinorBot = false; break;
                }
                float minorPos = origin.x;
                float minorY = origin.y;
                while ((origin.x <= minorPos && minorPos <= end.x) || (origin.x >= minorPos && minorPos >= end.x)
                        || MathUtil.round(minorPos) == MathUtil.round(origin.x)
                        || MathUtil.round(minorPos) == MathUtil.round(end.x)) {
                    if (drawMinorTop) {
                        axis.primaryRow.drawLine(g, minorPos, minorY - axis.rows, minorPos, minorY);
                    }
                    if (drawMinorBot) {
                        axis.primaryRow.drawLine(g, minorPos, minorY, minorPos, minorY + axis.rows);
                    }
                    minorPos += (float)axis.minorWidth * perpSize;
                }
            }
        }
    }

    public static void measureLabels(AbstractGraphicsContext g, AxisScale axis, Series series, boolean linkedLimSet) {
        if (axis.spacing == 3)
            return;
        PlotContext chart = axis.host;
        DataPoint2 firstPoint = series.links.getPoint(0);
        Sheet axisCell = axis.tracker;
        String linkText = firstPoint != null ? firstPoint.label.numberFormat : "";
        boolean doPercentage = axisCell.visible && (firstPoint != null);
        int beginAmount = 0;
        int endAmount = 0;
        for (int i = 0; i < axis.items.size(); i++) {
            // Only the first and last values can overhang the ends, so only those two labels are
            // measured.
            if (i != 0 && i != axis.items.size() - 1)
                continue;
            double originalLabelIndex = (double)axis.items.get(i);
            double scaledIndex = originalLabelIndex * Math.pow(10.0, axis.renderer.getExponent());
            String labelText;
            if (doPercentage) {
                if (axis.focused)
                    linkText = "0%";
                labelText = LabelFormatter.format(axis.host.styleSet, scaledIndex, linkText, chart.visible);
            } else {
                labelText = formatLabelValue(axis, scaledIndex);
            }
            IntDimension textSize = TextMeasurer.measureTextWithPaddingDefault(axis.host.canvas, labelText, axisCell.getEffectiveIndex(), axisCell.getFormat(), new Vector2F(axis.host.secondaryGeometry.boundsTarget.width, axis.host.secondaryGeometry.boundsTarget.height), 1, 1);
            // Half the label size is used because a label is centred on its tick and overhangs the
            // axis end by that much. Width is used when linkedLimSet is set and height otherwise;
            // the height case also fills the opposite end.
            if (i == 0) {
                if (linkedLimSet)
                    beginAmount = textSize.width / 2;
                else
                    endAmount = textSize.height / 2;
            }
            if (i == axis.items.size() - 1) {
                if (linkedLimSet)
                    endAmount = textSize.width / 2;
                else
                    beginAmount = textSize.height / 2;
            }
        }
        // When the axis is not linked, the drawing direction is reversed, so the two margins are
        // swapped.
        if (!axis.linked) {
            int hold = endAmount;
            endAmount = beginAmount;
            beginAmount = hold;
        }
        axis.rotation = beginAmount;
        axis.alpha = endAmount;
    }

    public static void drawTick(AbstractGraphicsContext g, AxisScale axis, boolean linkedLimSet, float tX, float tY) {
        AxisScale otherAxis = getAxisByType(axis);
        boolean drawTop, drawBot;
        // Steps 1 and 3 are mirror images of each other. A dirty other axis flips which side of
        // the line the tick goes to.
        switch (axis.step) {
            case 0:
                drawTop = true;
                drawBot = true;
                break;
            case 1:
                drawTop = !linkedLimSet;
                drawBot = linkedLimSet;
                if (otherAxis.dirty) {
                    drawTop = linkedLimSet;
                    drawBot = !linkedLimSet;
                }
                break;
            case 3:
                drawTop = linkedLimSet;
                drawBot = !linkedLimSet;
                if (otherAxis.dirty) {
                    drawTop = !linkedLimSet;
                    drawBot = linkedLimSet;
                }
                break;
            default:
                drawTop = false;
                drawBot = false;
                break;
        }
        if (drawTop) {
            axis.primaryRow.drawLine(g, tX, tY - axis.rows, tX, tY);
        }
        if (drawBot) {
            axis.primaryRow.drawLine(g, tX, tY, tX, tY + axis.rows);
        }
    }

    public static void drawValueLabels(AbstractGraphicsContext g, AxisScale axis, boolean linkedLimSet, float origPosition, IntRectangle referenceBox, Series series) throws Exception {
        if (MathUtil2.isEmpty(referenceBox))
            return;
        int type = series.type;
        PlotContext chart = axis.host;
        Sheet axisCell = axis.tracker;
        DataPoint2 firstPoint = series.links.getPoint(0);
        String linkText = firstPoint != null ? firstPoint.label.numberFormat : "";
        boolean doPercentage = axisCell.visible && (firstPoint != null);
        axis.primaryRow.drawLine(g, referenceBox.x, origPosition, referenceBox.getRight(), origPosition);
        RenderContext2 renderer = axis.renderer;
        float labelY = 0;
        float displaceValue = axis.columns * 2;
        float displaceOtherValue = axis.offsetX / 2.0f;
        // Mode 0 leaves labelY at 0 and the title box untouched. Mode 1 places labels below the
        // box and mode 2 above it. Mode 3 places them below or above origPosition depending on
        // linkedLimSet.
        switch (axis.mode) {
            case 0:
                break;
            case 1:
                labelY = referenceBox.getBottom() + displaceValue;
                renderer.labelAngle.boundsTarget.y = (int)(labelY + axis.offsetY);
                break;
            case 2:
                labelY = referenceBox.y - axis.offsetY;
                renderer.labelAngle.boundsTarget.y = (int)labelY - renderer.labelAngle.computeHeight();
                break;
            case 3:
                if (!linkedLimSet) {
                    labelY = origPosition + displaceValue;
                    renderer.labelAngle.boundsTarget.y = (int)(labelY + axis.offsetY);
                } else {
                    labelY = origPosition - axis.offsetY;
                    renderer.labelAngle.boundsTarget.y = (int)labelY - renderer.labelAngle.computeHeight();
                }
                break;
        }
        // The title box is right-aligned to the reference box.
        renderer.labelAngle.boundsTarget.x = referenceBox.getRight() - renderer.labelAngle.boundsTarget.width;
        ArrayList<Double> axisValues = axis.items;
        axis.getMinValue();
        axis.getMaxValue();
        double stepSize = axis.getWidth();
        axis.getScaledOffset();
        double setOffset;
        float ratio;
        if (!axis.linked) {
            for (int i = 0; i < axis.items.size(); i++) {
                double val = axisValues.get(i);
                // Only label values whose spacing to the neighbouring value matches the step
                if (i - 1 > 0) {
                    // Unlike drawAxisGrid, the step match here allows a 1e-10 tolerance.
                    if (CellsCalculations.absCombinedRatio(axisValues, i - 1, val, stepSize, stepSize) > 1e-10) continue;
                } else if (i + 1 < axisValues.size()) {
                    if (CellsCalculations.absCombinedRatio(axisValues, i + 1, val, stepSize, stepSize) > 1e-10) continue;
                }
                // maxValue maps to referenceBox.x and offset maps to the right edge. For example,
                // offset 10, maxValue 0, width 300, x 50 and val 4 give 4/10*300+50 = 170.
                ratio = (float)((val - axis.maxValue) / (axis.offset - axis.maxValue) * referenceBox.width + referenceBox.x);
                if (axis.mode != 0) {
                    String labelText;
                    double scaledIndex;
                    Color2 fallback;
                    if (axis.focused) {
                        // The division happens after ratio is taken, so the label moves to val /
                        // 100 but its position still uses the raw value. linkText stays "0%" for
                        // every later label in this loop.
                        val /= 100.0;
                        linkText = "0%";
                    }
                    fallback = axisCell.value;
                    scaledIndex = val * Math.pow(10.0, axis.renderer.getExponent());
                    Color2 labelColor;
                    if (doPercentage) {
                        labelText = LabelFormatter.format(axis.host.styleSet, scaledIndex, linkText, chart.visible);
                        labelColor = TextMetrics.pickColorStyle(scaledIndex, linkText, fallback);
                    } else {
                        labelText = formatLabelValue(axis, scaledIndex);
                        labelColor = TextMetrics.pickColorStyle(scaledIndex, axisCell.name, fallback);
                    }
                    // This centres the label box on the tick. Its height is reduced by the 2 *
                    // columns gap above it.
                    setOffset = ratio - displaceOtherValue;
                    float height = axis.offsetY - displaceValue;
                    IntRectangle labelRect = new IntRectangle(Math.round((float)setOffset), Math.round(labelY), Math.round(axis.offsetX), Math.round(height));
                    placeLabels(g, labelRect, labelText, axisCell.getEffectiveIndex(), axisCell.getFormat(), labelColor, 1, 1);
                }
                // The tick is drawn even when mode 0 suppresses the label.
                drawTickMarks(g, axis, linkedLimSet, ratio, origPosition);
            }
        } else {
            for (int i = axis.items.size() - 1; i >= 0; i--) {
                double val = axisValues.get(i);
                // Only label values whose spacing to the neighbouring value matches the step
                if (i - 1 > 0) {
                    if (CellsCalculations.absCombinedRatio(axisValues, i - 1, val, stepSize, stepSize) > 1e-10) continue;
                } else if (i + 1 < axisValues.size()) {
                    if (CellsCalculations.absCombinedRatio(axisValues, i + 1, val, stepSize, stepSize) > 1e-10) continue;
                }
                // This is the mirror of the unlinked mapping: offset lands on referenceBox.x and
                // maxValue on the right edge. Values are also walked from last to first.
                ratio = (float)((axis.offset - val) / (axis.offset - axis.maxValue) * referenceBox.width + referenceBox.x);
                if (axis.mode != 0) {
                    String labelText;
                    double scaledIndex;
                    Color2 fallback;
                    if (axis.focused) {
                        val /= 100.0;
                        linkText = "0%";
                    }
                    fallback = axisCell.value;
                    scaledIndex = val * Math.pow(10.0, axis.renderer.getExponent());
                    Color2 labelColor;
                    if (doPercentage) {
                        labelText = LabelFormatter.format(axis.host.styleSet, scaledIndex, linkText, chart.visible);
                        labelColor = TextMetrics.pickColorStyle(scaledIndex, linkText, fallback);
                    } else {
                        labelText = formatLabelValue(axis, scaledIndex);
                        labelColor = TextMetrics.pickColorStyle(scaledIndex, axisCell.name, fallback);
                    }
                    setOffset = ratio - displaceOtherValue;
                    float height = axis.offsetY - displaceValue;
                    IntRectangle labelRect = new IntRectangle(Math.round((float)setOffset), Math.round(labelY), Math.round(axis.offsetX), Math.round(height));
                    placeLabels(g, labelRect, labelText, axisCell.getEffectiveIndex(), axisCell.getFormat(), labelColor, 1, 1);
                }
                drawTickMarks(g, axis, linkedLimSet, ratio, origPosition);
            }
        }
        drawGridLines(g, axis, linkedLimSet, origPosition, referenceBox.x, referenceBox.getRight());
        AxisTitleRenderer.drawValueAxisLabel(axis.host, renderer);
    }

    /**
     * This returns true only when the axis is running, labels are not suppressed, no rotation is
     * needed, the type is 0 or 2, the axis is active, the chart type is not 57 or 59, and the
     * angle is neither 0 nor ±90.
     */
    public static boolean needsFallback(AxisScale axis, Series series) {
        if (!axis.running || axis.spacing == 3)
            return false;
        if (needsRotation(axis, series))
            return false;
        int seriesType = axis.type;
        if ((seriesType != 0 && seriesType != 2) || !axis.active)
            return false;
        switch (series.type) {
            case 57:
            case 59:
                return false;
            default:
                if (Math.abs(axis.tracker.getEffectiveIndex()) == 90)
                    return false;
                if (axis.tracker.getEffectiveIndex() == 0)
                    return false;
                return true;
        }
    }

    public static void drawRotatedText(AbstractGraphicsContext g, IntRectangle region, String text, int angle, Font font, Color2 color, int horizAlign, int vertAlign, RenderFlags flags) {
        AxisLabelLayout.drawRotatedText(g, region, text, angle, font, color, horizAlign, vertAlign, flags);
    }

    public static void drawRotatedText(AbstractGraphicsContext g, IntRectangle region, String text, int angle, Font font, Color2 color, int horizAlign, int vertAlign) {
        RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
        flags.fillStyle = TextMeasurer.toAnchorFromAlign(horizAlign);
        flags.lineStyle = TextMeasurer.toAnchorFromAlign(vertAlign);
        // save and restore bracket the translate and rotate so that they do not leak into later
        // drawing.
        g.save();
        // The absolute value lets -90 share the 90 path. rotate(-angle) keeps the original sign.
        switch (Math.abs(angle)) {
            case 0:
                g.drawStringInRect(text, font, new SolidBrush(color), region, flags);
                break;
            case 90: {
                g.translate(region.x + region.width / 2, region.y + region.height / 2, 0);
                g.rotate(-angle, 0);
                // After the quarter turn, text runs along the region's height, so width and height
                // trade places. A zero extent becomes unbounded.
                float boxW = region.height;
                float boxH = region.width;
                g.drawString(text, font, new SolidBrush(color),
                        (float)(-region.height / 2), (float)(-region.width / 2),
                        boxW == 0 ? Float.POSITIVE_INFINITY : boxW,
                        boxH == 0 ? Float.POSITIVE_INFINITY : boxH,
                        flags);
                break;
            }
            default: {
                double diag = Math.pow(region.width, 2.0);
                diag = Calculations.addPower(region.height, 2.0, diag);
                flags.flags = 0x1000;
                Vector2F size = g.delegate.measureTextWithSpacing(text, font, (int)diag, flags);
                // The text is rotated about the region centre and drawn centred on the new origin,
                // using the measured size.
                g.translate(region.x + region.width / 2, region.y + region.height / 2, 0);
                g.rotate(-angle, 0);
                // A zero extent means unbounded
                float effW = size.x == 0 ? Float.POSITIVE_INFINITY : size.x;
                float effH = size.y == 0 ? Float.POSITIVE_INFINITY : size.y;
                g.drawString(text, font, new SolidBrush(color), -size.x / 2.0f, -size.y / 2.0f, effW, effH, flags);
                break;
            }
        }
        g.restore();
    }

    /**
     * Draws chart axes: axis lines, value labels and tick marks.
     */

  /**
   * Draws the axis line and the axis labels in a diagram-node.
   * 
   * @param graphics
   *          the graphics context
   * @param state
   *          the axis state context
   */
  public static void drawAxis(final AbstractGraphicsContext graphics, final AxisScale state) throws Exception
  {
    // 1st check if there are axes to be drawn:
    if (state.host.secondaryGeometry.isEmpty())
    {
      return;
    }

    // 2nd draw the axis line, possibly displaced by a certain distance:
    int scaledDisplace = 0;
    PlotContext host = state.host;
    LayoutState disState = state.host.drawState;

    FloatPoint[] displacedAxisLine = LabelLayout2.getEdgePoints(state.host);
    // 2nd.1 read the value range of the left axis:
    final AxisScale vAxisState = state.host.leftPort;
    final double matrixRows = vAxisState.getScaledOffset();
    final double minDataValue = vAxisState.getMaxValue();
    final double chartOffset = vAxisState.getValue();
    final boolean scaledData = vAxisState.maxValue == vAxisState.value;
    final boolean reverseAxes = vAxisState.linked;
    // If the top and bottom of the range are equal, the quotient below is NaN or infinite. The int
    // cast then turns NaN into 0 and infinity into Integer.MAX_VALUE or MIN_VALUE.
    final double rangeSize = matrixRows - minDataValue;
    // For a reversed axis the displacement is measured down from the top of the range instead of
    // up from the bottom. With a range of 0 to 100, an axis value of 25 and an inner height of
    // 200, this gives 25/100*200 = 50 pixels, or 75/100*200 = 150 pixels when reversed.
    final double markerOffset = reverseAxes ? matrixRows - chartOffset : chartOffset - minDataValue;
    // 2nd.2 the displace is the position of the axis value within the range, scaled to the inner height:
    scaledDisplace = (int) (markerOffset / rangeSize * host.drawState.innerHeight);

    // The displaced line is skipped when the displacement is zero, because it would coincide with
    // the base line drawn next.
    if (scaledDisplace != 0)
    {
      state.primaryRow.drawLine(graphics, displacedAxisLine[0].x, displacedAxisLine[0].y - scaledDisplace, displacedAxisLine[1].x, displacedAxisLine[1].y - scaledDisplace);
    }

    // A negative text size leaves the undisplaced base line undrawn.
    if (host.textSize >= 0)
    {
      state.primaryRow.drawLine(graphics, displacedAxisLine[0].x, displacedAxisLine[0].y, displacedAxisLine[1].x, displacedAxisLine[1].y);
    }

    // This must stay after both drawLine calls, which read the undisplaced y values. Moving the
    // end points here makes the labels below follow the displaced line instead of the base line.
    if (state.spacing == 2)
    {
      displacedAxisLine[0].y = displacedAxisLine[0].y - scaledDisplace;
      displacedAxisLine[1].y = displacedAxisLine[1].y - scaledDisplace;
    }

    // 3rd prepare for drawing labels:
    // 3rd.1 read the label settings:
    AxisData axisTitle = host.childList;
    Sheet sheet = state.tracker;
    final ArrayList labels = axisTitle.extras;
    final float labelSep = sheet.outlineLevel;
    // 3rd.2 angle of the axis line, and whether it is flat enough for labels centered under it:
    final double acrossDeg = displacedAxisLine[1].x == displacedAxisLine[0].x ? Math.PI / 2 : Math.atan(Math.abs((displacedAxisLine[0].y - displacedAxisLine[1].y) / (displacedAxisLine[1].x - displacedAxisLine[0].x)));
    // The check is true when the angle, rounded to whole degrees, is 34 or less. For example, a
    // slope of 0.6 gives about 30.96 degrees, which rounds to 31.
    final boolean cond1 = 34 >= MathUtil2.roundToInt(180 * acrossDeg / Math.PI);
    // 3rd.3 the step between two labels:
    final float lbStepX = (displacedAxisLine[1].x - displacedAxisLine[0].x) / state.items.size();
    final float lbStepY = (displacedAxisLine[1].y - displacedAxisLine[0].y) / state.items.size();
    // 4th complete the labels:
    for (int k = 0; k < state.items.size(); k++)
    {
      // 4th.1 ask for a label:
      final int labelIndex = state.linked ? Calculations.sizeMinusTwo(state.items, 1, k) : k;
      String nextItem = formatLabelValue(state, state.items.get(labelIndex));
      // 4th.2 ask for label drawing:
      if (state.spacing != 3 && 0 == labelIndex % state.repeat)
      {

        // 4th.3 prepare the rectangle to hold the text, shift it to the correct direction:
        final Bounds layoutWithin = Bounds.create();
        int hAlign = 1;
        int vAlign = 1;
        // 4th.3.1 labels on the side given by the text size:
        if (host.textSize >= 0)
        {
          if (displacedAxisLine[0].y == displacedAxisLine[1].y)
          {
            // Both end points have the same x and y here, so the label is placed to the right of
            // the point, centered vertically on it.
            if (lbStepX == 0.0f)
            {
              layoutWithin.x = displacedAxisLine[0].x + labelSep;
              layoutWithin.y = displacedAxisLine[0].y - (state.offsetY / 2.0f);
            }
            else
            {
              // This centers the label in the k-th slot along the line. For example, a line from x
              // 0 to 300 with 3 items gives a step of 100, so for k 1 the center is 150, minus
              // half the label width.
              layoutWithin.x = lbStepX / 2.0f + (k * lbStepX + displacedAxisLine[0].x) - state.offsetX / 2.0f;
              layoutWithin.y = displacedAxisLine[0].y + labelSep;
            }
            layoutWithin.width = state.offsetX;
            layoutWithin.height = state.offsetY;
            vAlign = 9;
          }
          else if (cond1)
          {
            layoutWithin.x = lbStepX / 2.0f + (k * lbStepX + displacedAxisLine[0].x) - state.offsetX / 2.0f;
            // 4th.3.2 shift it vertically, away from the axis line:
            layoutWithin.y = lbStepY / 2.0f + (k * lbStepY + displacedAxisLine[0].y);
            layoutWithin.y += labelSep;
            layoutWithin.width = state.offsetX;
            layoutWithin.height = state.offsetY;
            vAlign = 9;
          }
          else
          {
            // This branch only runs when the angle rounds to more than 34 degrees, so tan and sin
            // are well away from zero. At PI/2 the first term is close to zero.
            final float labelSpreadY = (float) (state.offsetY / 2.0f / Math.tan(acrossDeg) + labelSep / Math.sin(acrossDeg));
            // The branch is chosen by the signs of both steps, which give the direction the line
            // runs. A zero x step, as on a vertical line, falls through to the final else.
            if (lbStepX > 0 && lbStepY > 0)
            {
              layoutWithin.x = Calculations.sumQuotientMinus(lbStepX, 2.0f, k * lbStepX + displacedAxisLine[0].x, labelSpreadY) - state.offsetX;
              hAlign = 8;
            }
            else if (lbStepX < 0 && lbStepY > 0)
            {
              layoutWithin.x = Calculations.sumQuotientOffsets(lbStepX, 2.0f, k * lbStepX + displacedAxisLine[0].x, labelSpreadY);
              hAlign = 7;
            }
            else if (lbStepX < 0 && lbStepY < 0)
            {
              layoutWithin.x = Calculations.sumQuotientMinus(lbStepX, 2.0f, k * lbStepX + displacedAxisLine[0].x, labelSpreadY) - state.offsetX;
              hAlign = 8;
            }
            else
            {
              layoutWithin.x = Calculations.sumQuotientOffsets(lbStepX, 2.0f, k * lbStepX + displacedAxisLine[0].x, labelSpreadY);
              hAlign = 7;
            }
            layoutWithin.y = lbStepY / 2.0f + (k * lbStepY + displacedAxisLine[0].y) - state.offsetY / 2.0f;
            layoutWithin.width = state.offsetX;
            layoutWithin.height = state.offsetY;
          }
        }
        // 4th.3.3 otherwise, for unscaled data with spacing 2, labels on the other side of the axis line:
        else if (host.textSize < 0 && !scaledData && state.spacing == 2)
        {
          if (displacedAxisLine[0].y == displacedAxisLine[1].y)
          {
            layoutWithin.x = lbStepX / 2.0f + (k * lbStepX + displacedAxisLine[0].x) - state.offsetX / 2.0f;
            // The label box sits entirely above the line, separated from it by labelSep.
            layoutWithin.y = displacedAxisLine[0].y - state.offsetY - labelSep;
            layoutWithin.width = state.offsetX;
            layoutWithin.height = state.offsetY;
          }
          else if (cond1)
          {
            layoutWithin.x = lbStepX / 2.0f + (k * lbStepX + displacedAxisLine[0].x) - state.offsetX / 2.0f;
            layoutWithin.y = lbStepY / 2.0f + (k * lbStepY + displacedAxisLine[0].y);
            layoutWithin.y -= labelSep;
            layoutWithin.y -= state.offsetY;
            layoutWithin.width = state.offsetX;
            layoutWithin.height = state.offsetY;
            vAlign = 0;
          }
          else
          {
            final float excessY = (float) (state.offsetY / 2.0f / Math.tan(acrossDeg) + labelSep / Math.sin(acrossDeg));
            if (lbStepX > 0 && lbStepY < 0)
            {
              layoutWithin.x = Calculations.sumQuotientMinus(lbStepX, 2.0f, k * lbStepX + displacedAxisLine[0].x, excessY) - state.offsetX;
              hAlign = 8;
            }
            else if (lbStepX < 0 && lbStepY < 0)
            {
              layoutWithin.x = Calculations.productSumTwo(k, lbStepX, displacedAxisLine[0].x, excessY);
              hAlign = 7;
            }
            else if (lbStepX < 0 && lbStepY > 0)
            {
              layoutWithin.x = lbStepX / 2.0f + (k * lbStepX + displacedAxisLine[0].x) - state.offsetX - excessY;
              hAlign = 8;
            }
            else
            {
              layoutWithin.x = Calculations.sumQuotientOffsets(lbStepX, 2.0f, k * lbStepX + displacedAxisLine[0].x, excessY);
              hAlign = 7;
            }
            layoutWithin.y = lbStepY / 2.0f + (k * lbStepY + displacedAxisLine[0].y) - state.offsetY / 2.0f;
            layoutWithin.width = state.offsetX;
            layoutWithin.height = state.offsetY;
          }
        }

        // 4th.4 draw the label inside the rectangle, if it has a size:
        if (!layoutWithin.isEmpty() && layoutWithin.width > 0.0f && layoutWithin.height > 0.0f)
        {
          AxisLabelLayout.drawRotatedRect(graphics, layoutWithin, nextItem, sheet.getEffectiveIndex(), sheet.getFont(), sheet.value, hAlign, vAlign);
        }
      }
    }

    // 5th draw the grid lines:
    drawGridLines(graphics, state, scaledDisplace, state.items.size());
  }

  /**
   * Draws the short baseline segments to the left and/or to the right of a point.
   * 
   * @param graphics
   *          the graphics context
   * @param state
   *          the axis state context
   * @param isSecondAxis
   *          true if this is a second vertical axis
   * @param posH
   *          x-coordinate of the point
   * @param posV
   *          y-coordinate of the point
   */
  public static void drawBaseline(final AbstractGraphicsContext graphics, final AxisScale state, final boolean isSecondAxis, final float posH, final float posV)
  {
    int showLeft = 0;
    int showRight = 0;

    AxisScale vAxisState = getAxisByType(state);

    // Step 0 draws both segments, while steps 1 and 3 pick opposite sides. The dirty flag of the
    // vertical axis swaps the side, and the second axis swaps it again. Any other step draws
    // nothing.
    switch (state.step)
    {
      case 0 :
        showLeft = showRight = 1;
        break;
      case 1 :
        if (vAxisState.dirty)
        {
          if (isSecondAxis)
          {
            showLeft = 1;
          }
          else
          {
            showRight = 1;
          }
        }
        else
        {
          if (isSecondAxis)
          {
            showRight = 1;
          }
          else
          {
            showLeft = 1;
          }
        }
        break;
      case 3 :
        if (vAxisState.dirty)
        {
          if (isSecondAxis)
          {
            showRight = 1;
          }
          else
          {
            showLeft = 1;
          }
        }
        else
        {
          if (isSecondAxis)
          {
            showLeft = 1;
          }
          else
          {
            showRight = 1;
          }
        }
        break;
    }

    if (showLeft != 0)
    {
      // This segment spans posH to posH + rows, while the one below spans posH - rows to posH.
      state.primaryRow.drawLine(graphics, posH, posV, posH + state.rows, posV);
    }

    if (showRight != 0)
    {
      state.primaryRow.drawLine(graphics, posH - state.rows, posV, posH, posV);
    }
  }

  /**
   * Draws a horizontal axis line with its value labels and tick marks.
   * 
   * @param graphics
   *          the graphics context
   * @param state
   *          the axis state context
   * @param isSecondAxis
   *          true if this is a second vertical axis
   * @param posV
   *          y-coordinate to start drawing the axis line
   * @param region
   *          the bounding rectangle of the region where labels must be drawn
   * @param tagRenderer
   *          the node whose first item supplies the number format
   */
  public static void drawLabels(final AbstractGraphicsContext graphics, final AxisScale state, final boolean isSecondAxis, final float posV, final IntRectangle region, final Series tagRenderer) throws Exception
  {
    // An empty region returns before anything is drawn, including the axis line and the indicator
    // label.
    if (MathUtil2.isEmpty(region))
    {
      return;
    }

    PlotContext host = state.host;
    // 0st draw a line where the labels are going to be drawn:
    state.primaryRow.drawLine(graphics, region.x, posV, region.getRight(), posV);

    // 1st place the indicator and find the top of the labels:
    final RenderContext2 indicator = state.renderer;
    final float vdist = state.tracker.outlineLevel;
    float labelTop;
    switch (state.mode)
    {
      case 1 : // 1: draw all labels below the axis
        labelTop = region.getBottom() + vdist;
        // In mode 1 the indicator starts one label height below the top of the labels. In mode 2
        // it sits a full indicator height above them.
        indicator.labelAngle.boundsTarget.y = (int) (state.offsetY + labelTop);
        break;
      case 2 : // 2: draw all labels above the axis
        labelTop = region.y - vdist - state.offsetY;
        indicator.labelAngle.boundsTarget.y = (int) labelTop - indicator.labelAngle.boundsTarget.height;
        break;
      case 3 : // 3: the side depends on the axis
        if (!isSecondAxis)
        {
          labelTop = posV + vdist;
          indicator.labelAngle.boundsTarget.y = (int) (state.offsetY + labelTop);
        }
        else
        {
          labelTop = posV - vdist - state.offsetY;
          indicator.labelAngle.boundsTarget.y = (int) labelTop - indicator.labelAngle.boundsTarget.height;
        }
        break;
      // Mode 0 never uses this labelTop, since labels are only drawn when mode is not 0. The
      // indicator's y position is left unchanged.
      default : // other modes, including 0 where no labels are drawn
        labelTop = 0.0f;
        break;
    }

    // The indicator is right-aligned with the region.
    indicator.labelAngle.boundsTarget.x = region.getRight() - indicator.labelAngle.boundsTarget.width;

    Sheet sheet = state.tracker;
    final DataPoint2 pt = tagRenderer.links.getItem(0);
    final String label = pt != null ? pt.label.numberFormat : "";
    // The source format is used only when a first item exists. Without one, the format code is
    // empty.
    final boolean bUseFormat = sheet.visible && pt != null;

    // 2nd draw the axis labels and the tick marks:
    final ArrayList labels = state.items;
    final double val_high = state.scaled ? MathUtil2.toScale(state.offset) : state.offset;
    final double val_low = state.scaled ? MathUtil2.toScale(state.maxValue) : state.maxValue;
    final double val_width = state.scaled ? MathUtil2.toScale(state.width) : state.width;
    if (!state.linked)
    {
      for (int i = 0; i < labels.size(); i++)
      {
        final double in_val_next = ByteUtil.toDouble(labels.get(i));
        final double val_next = (state.scaled ? MathUtil2.fromScale(in_val_next) : in_val_next);
        // compare with a neighbouring value; values that do not match the step width are skipped
        if ((i - 1) > 0)
        {
          final double binarable_wid = CellsCalculations.absListCombined(labels, i - 1, in_val_next);
          if (binarable_wid != val_width)
          {
            continue;
          }
        }
        else
        {
          if ((i + 1) < labels.size() && CellsCalculations.absListCombined(labels, i + 1, in_val_next) != val_width)
          {
            continue;
          }
        }

        // position the label horizontally, at the position of its value within the region:
        final float labelX = (float) ((in_val_next - val_low) / (val_high - val_low) * region.width + region.x);

        // get the format and the expression, and center inside the rectangle:
        if (state.mode != 0)
        {
          // Unscaled values are multiplied by 10 to the power of the indicator exponent before
          // formatting. For example, 2.5 with exponent 3 is shown as 2500.
          final Color2 color = sheet.value;

          // prepare everything to display it in the label:
          final double dPw = !state.scaled ? val_next * Math.pow(10, indicator.getExponent()) : val_next;
          String exp = null;
          Color2 format_values = null;
          if (bUseFormat)
          {
            exp = LabelFormatter.format(host.styleSet, dPw, label, host.visible);
            format_values = LabelFormatter.format(dPw, label, color);
          }
          else
          {
            exp = formatLabelValue(state, dPw);
            format_values = LabelFormatter.format(dPw, sheet.name, color);
          }

          // draw the label:
          final float w1 = state.offsetX;
          final float w_val_sh1 = state.offsetY;
          // The label box is centered horizontally on the tick position. Each coordinate is
          // rounded to the nearest integer.
          drawTextInRect(graphics, new IntRectangle(Math.round(labelX - (w1 / 2.0f)), Math.round(labelTop), Math.round(w1), Math.round(w_val_sh1)), exp, sheet.getEffectiveIndex(), sheet.getFont(), format_values, 1, 1);
        }

        // draw a small tick mark at the axis:
        drawTickMarks(graphics, state, isSecondAxis, labelX, posV);
      }
    }
    else
    {
      // reversed axis: walk through the values from the last to the first:
      for (int i = labels.size() - 1; i >= 0; i--)
      {
        // Positions in this loop are mirrored, so the high value maps to the left edge of the
        // region. With a range of 0 to 10, width 200 and x 50, the value 2 lands at
        // (10-2)/10*200+50 = 210, compared with 90 in the forward loop.
        final double in_val_next = ByteUtil.toDouble(labels.get(i));
        final double val_next = (state.scaled ? MathUtil2.fromScale(in_val_next) : in_val_next);
        // compare with a neighbouring value; values that do not match the step width are skipped
        if ((i - 1) > 0)
        {
          final double binarable_wid = CellsCalculations.absListCombined(labels, i - 1, in_val_next);
          if (binarable_wid != val_width)
          {
            continue;
          }
        }
        else if ((i + 1) < labels.size() && CellsCalculations.absListCombined(labels, i + 1, in_val_next) != val_width)
        {
          continue;
        }

        // position the label horizontally, measured from the high end of the region:
        final float labelX = (float) ((val_high - in_val_next) / (val_high - val_low) * region.width + region.x);

        // get the format and the expression, and center inside the rectangle:
        if (state.mode != 0)
        {
          final Color2 color = sheet.value;
          // prepare everything to display it in the label:
          final double dPw = !state.scaled ? val_next * Math.pow(10, indicator.getExponent()) : val_next;

          String exp = null;
          Color2 format_values = null;
          if (bUseFormat)
          {
            exp = LabelFormatter.format(host.styleSet, dPw, label, host.visible);
            format_values = LabelFormatter.format(dPw, label, color);
          }
          else
          {
            exp = formatLabelValue(state, dPw);
            format_values = LabelFormatter.format(dPw, sheet.name, color);
          }

          // draw the label:
          final float w1 = state.offsetX;
          final float w_val_sh1 = state.offsetY;
          drawTextInRect(graphics, new IntRectangle(Math.round(labelX - (w1 / 2.0f)), Math.round(labelTop), Math.round(w1), Math.round(w_val_sh1)), exp, sheet.getEffectiveIndex(), sheet.getFont(), format_values, 1, 1);
        }

        // draw a small tick mark at the axis:
        drawTickMarks(graphics, state, isSecondAxis, labelX, posV);
      }
    }

    // 3rd draw the grid lines across the region:
    drawGridLines(graphics, state, isSecondAxis, posV, region.x, region.getRight());

    // 4th draw the indicator label of the axis:
    AxisTitleRenderer.drawValueAxisLabel(state.host, indicator);
  }

    /**
     * Draws axis lines, ticks and labels.
     */

      // ── Render steps ----------------------------------------------------------
      public static void drawLabels(final AbstractGraphicsContext gc, final AxisScale s) throws Exception{
            // This method draws the axis line, and the shifted line when the cross axis meets away
            // from its start. It then draws one label per item and finally the major and minor
            // ticks. The corner points fetched here are changed in place.
            PlotContext ctx = s.host;
            final FloatPoint []lnPts = LabelLayout2.getCornerPoints(ctx);
            // This is true when the cross axis crosses at its own minimum. It blocks the
            // above-line label placement.
            final boolean crossAtMinimum = ctx.topPort.getMaxValue() == ctx.topPort.getValue();

            // distance of the crossing value from the start of the cross axis, scaled to the plot height
            double axisH = (ctx.topPort.reversed ? ctx.topPort.getScaledOffset() - ctx.topPort.getValue() :
                  ctx.topPort.getValue() - ctx.topPort.getMaxValue())
                  / (ctx.topPort.getScaledOffset() - ctx.topPort.getMaxValue());
            // The cast truncates toward zero. For example, origin 20 on a 0..100 cross axis with
            // innerHeight 300 gives axisH 0.2 and offY 60. When reversed it gives (100 - 20) / 100
            // = 0.8 and offY 240.
            int offY = (int)(axisH * ctx.drawState.innerHeight);
            // The second axis line is drawn only when the crossing is away from the start. With
            // offY 0 it would lie on the base line.
            if(offY != 0)
                  s.primaryRow.drawLine(gc,
                        lnPts[0].x, lnPts[0].y - offY,
                        lnPts[1].x, lnPts[1].y - offY);

            if(ctx.textSize >= 0)
                  s.primaryRow.drawLine(gc,
                        lnPts[0].x, lnPts[0].y,
                        lnPts[1].x, lnPts[1].y);
            // Labels for position 2 follow the shifted line. The tick section reads the corner
            // points again and does not start from these.
            if(s.labelPosition == 2) {
                  lnPts[0].y = lnPts[0].y - offY;
                  lnPts[1].y = lnPts[1].y - offY;
            }
            final AxisData data = ctx.childList;
            final Sheet lbl = s.tracker;
            final Iterable <Category2> sources = s.type == 0 ? data.extras : data.stash;
            final float h4 = lbl.outlineLevel;
            // alpha is the slope of the axis line in radians, from 0 to pi/2. A vertical line gets
            // pi/2 directly instead of dividing by a zero width.
            final double alpha = lnPts[1].x == lnPts[0].x ? Math.PI / 2 : 
                  Math.atan(Math.abs((lnPts[0].y - lnPts[1].y) / 
                  (lnPts[1].x - lnPts[0].x) ));
            // Lines sloped up to 34 degrees are placed like horizontal ones. For example, equal
            // rise and run give 45 degrees, which is not horizontal.
            final boolean horizontal = MathUtil.roundAngle(180 * alpha / Math.PI) <= 34;         

            int off0 = (int)s.getScaledOffset();
            int off1 = (int)s.getMaxValue();
            final int capacity = s.baseUnit;
            boolean isDate = s.active || ctx.flipped;
            final int gap;
            // Centered labels take one extra slot so each label sits in the middle of a slot. For
            // example, a count of 4 gives 5 slots when centered and 4 otherwise.
            if(isDate)
                  gap = dateDiff(capacity, off0, off1, s.host.visible) + 1;
            else {
                  final int count = dateDiff(capacity, off0, off1, s.host.visible);
                  // A count of zero is raised to 1 so the per-slot step below never divides by
                  // zero.
                  gap = count == 0 ? 1 : count;
            }
            final float xx = (lnPts[1].x - lnPts[0].x) / gap;
            final float yy = (lnPts[1].y - lnPts[0].y) / gap;

            ArrayList dest = s.items;
            for(int index = 0; index < dest.size(); ++index) { 
                  // When reversed, the item is taken through Calculations.sizeOffsetDiff, while
                  // placement still steps by index from the line start.
                  int idx = s.reversed ? Calculations.sizeOffsetDiff(dest, -1, index) : index;     
                  final Object c = s.items.get(idx);

                  Color2 defaultColour = lbl.value;
                  String content = formatLabelValue(s, c);
                  Color2 txtClr = LabelFormatter.resolveColor(c, lbl.name, defaultColour);
                  // The text and colour of an entry replace the defaults only when source
                  // formatting is on and the data is linked. The first matching entry wins.
                  if(lbl.visible && (s.type == 0 ? ctx.childList.changed : ctx.childList.dirty)) {
                        for(final Iterator iterator = sources.iterator(); iterator.hasNext();) {
                              final Category2 cInfo = (Category2)iterator.next();
                              int col[] = new int[]{0};
                              if(Geometry2.readValue(cInfo.value, ctx.visible, col) && ByteUtil.getFlags(c) == 0) {
                                    String extra = cInfo.formula;
                                    content = LabelFormatter.format(s.host.styleSet, c, extra, ctx.visible);
                                    txtClr = LabelFormatter.resolveColor(c, extra, txtClr);
                                    break;
                              }
                        }
                  }
                  // Position 3 keeps the formatted text but places no label.
                  if(s.labelPosition == 3)
                        continue;

                  Bounds b = Bounds.create();
                  int halign = 8;
                  int valign = 9;
                  if(ctx.textSize >= 0) {
                        if(lnPts[0].y == lnPts[1].y) {
                              // The label is centered in its slot. With start 50, xx 80, index 2
                              // and offsetX 60, this gives 50 + 160 + 40 - 30 = 220.
                              b.x = lnPts[0].x + index * xx + xx / 2 - s.offsetX / 2.0F;
                              b.y = lnPts[0].y + h4;

                              // Without centering, the label moves back half a slot to sit on the
                              // tick. With the same numbers this gives 180, centered on 210.
                              if(!isDate) b.x -= xx / 2;
                        
                              b.width = s.offsetX;
                              b.height = s.offsetY;
                              halign = 1;
                              valign = 9;
                        } else {
                              if (horizontal) {
                                    b.x = lnPts[0].x + index * xx + xx / 2 - s.offsetX / 2.0F;
                                    b.y = lnPts[0].y + index * yy + yy / 2 + h4;
                                    b.width = s.offsetX;
                                    b.height = s.offsetY;
                                    halign = 1;
                              } else {
                                    // For a steep line the label is pushed sideways by half its
                                    // height over tan(alpha), plus the spacing measured along the
                                    // slant. For example, alpha 60 degrees, offsetY 20 and spacing
                                    // 6 give about 5.77 + 6.93 = 12.7.
                                    double offYY = (s.offsetY / 2.0F) / Math.tan(alpha);
                                    float incY = (float)(h4 / Math.sin(alpha) + offYY);
                                    // The signs of the slot steps give the direction of the line
                                    // and pick which end of the label is anchored.
                                    if(xx > 0 && yy > 0) {
                                          b.x = Calculations.sumQuotientMinus(xx, 2.0F, lnPts[0].x + 
                                                index * xx, incY) - s.offsetX;
                                    } else if (xx < 0 && yy > 0) {
                                          b.x = Calculations.sumQuotientOffsets(xx, 2.0F, lnPts[0].x + index * xx, incY);
                                          halign = 7;
                                    } else if (xx < 0 && yy < 0) {
                                          b.x = Calculations.sumQuotientMinus(xx, 2.0F, lnPts[0].x + index * xx, incY) - s.offsetX;
                                    } else {
                                          b.x = Calculations.sumQuotientOffsets(xx, 2.0F, lnPts[0].x + index * xx, incY);
                                          halign = 7;
                                    }
                                    b.y = lnPts[0].y + index * yy + yy / 2 - s.offsetY / 2.0F;
                                    b.width = s.offsetX;
                                    b.height = s.offsetY;
                                    valign = 1;
                              }
                              if(!isDate) {
                                    b.x -= xx / 2;
                                    b.y -= yy / 2;
                              }
                        }
                  } else if(ctx.textSize < 0 && !crossAtMinimum && s.labelPosition == 2) {
                        if(lnPts[0].y == lnPts[1].y) {
                              b.x = lnPts[0].x + index * xx + xx / 2 - s.offsetX / 2.0F;
                              b.y = lnPts[0].y - s.offsetY - h4;
                              if(!isDate)
                                    b.x -= xx / 2;
                              b.width = s.offsetX;
                              b.height = s.offsetY;
                              halign = 1;
                              valign = 1;
                        } else {
                              if (horizontal) {
                                    b.x = lnPts[0].x + index * xx + xx / 2 - s.offsetX / 2.0F;
                                    b.y = lnPts[0].y + index * yy + yy / 2 - h4;
                                    b.y -= s.offsetY;
                                    b.width = s.offsetX;
                                    b.height = s.offsetY;
                                    halign = 1;
                                    valign = 0;
                              } else {
                                    double offYY = (s.offsetY / 2.0F) / Math.tan(alpha);
                                    float incY = (float)(h4 / Math.sin(alpha) + offYY);
                                    if(xx > 0 && yy < 0) {
                                          b.x = Calculations.sumQuotientMinus(xx, 2.0F, lnPts[0].x + 
                                                index * xx, incY) - s.offsetX;
                                    } else if (xx < 0 && yy < 0) {
                                          b.x = Calculations.sumQuotientOffsets(xx, 2.0F, lnPts[0].x + index * xx, incY);
                                          halign = 7;
                                    } else if (xx < 0 && yy > 0) {
                                          b.x = Calculations.sumQuotientMinus(xx, 2.0F, lnPts[0].x + index * xx, incY) - s.offsetX;
                                    } else {
                                          b.x = Calculations.sumQuotientOffsets(xx, 2.0F, lnPts[0].x + index * xx, incY);
                                          halign = 7;
                                    }
                                    b.y = lnPts[0].y + index * yy + yy / 2 - s.offsetY / 2.0F;
                                    b.width = s.offsetX;
                                    b.height = s.offsetY;
                                    valign = 1;
                              }
                              if(!isDate) {
                                    b.x -= xx / 2;
                                    b.y -= yy / 2;
                              }
                        }
                  } else {
                        // No bounds are set here, so only the alignment changes.
                        halign = 1;
                        valign = 1;
                  }
                  // Only bounds with a positive width and height are rounded and drawn.
                  if(!b.isEmpty() && b.width > 0 && b.height > 0)
                        placeLabels(gc, IntRectangle.roundFrom(b), content, lbl.getEffectiveIndex(), lbl.getFormat(), txtClr, halign, valign);
            }
            
            // The default branches below treat mark 2 as no tick, so the whole section is skipped
            // when both marks are 2. It also needs an enabled line style.
            if(s.majorTickMark != 2 || s.minorTickMark != 2) {
                  if(s.primaryRow.isEnabled()) {
                        final FloatPoint lnPoints[] = LabelLayout2.getCornerPoints(s.host);
                        boolean horizontal_ = MathUtil.roundAngle((
                              (lnPoints[1].x == lnPoints[0].x) ? Math.PI / 2 : 
                                    Math.atan(Math.abs((lnPoints[0].y - lnPoints[1].y) / 
                                    (lnPoints[1].x - lnPoints[0].x) ))) * 180 / Math.PI) <= 34;            
                        off0 = (int)s.getScaledOffset();
                        off1 = (int)s.getMaxValue();
                        final int capacity2 = s.baseUnit;
                        isDate = s.active || s.host.flipped;

                        final int gap2;
                        if(isDate)
                              gap2 = dateDiff(capacity2, off0, off1, s.host.visible) + 1;
                        else {
                              final int count = dateDiff(capacity2, off0, off1, s.host.visible);
                              gap2 = count == 0 ? 1 : count;
                        }

                        // With a negative elevation (textSize) the ticks belong only on the
                        // shifted line.
                        // Resetting offY to zero makes the loop below run a single pass.
                        if(s.host.textSize < 0 && offY > 0) {
                              lnPoints[0].y = lnPoints[0].y - offY;
                              lnPoints[1].y = lnPoints[1].y - offY;
                              offY = 0;
                        }
                        // ticks are drawn once more on the shifted line when it is offset
                        while(true) {
                              if(horizontal_) {
                                    boolean majorBottom;
                                    boolean majorTop;
                                    switch(s.majorTickMark) {
                                    case 0:
                                          majorBottom = true;
                                          majorTop = true;
                                          break;

                                    case 1:
                                          // Cases 1 and 3 mirror each other, and the sign of the
                                          // elevation (textSize) picks the side.
                                          majorBottom = s.host.textSize >= 0;
                                          majorTop = s.host.textSize < 0;
                                          break;

                                    case 3:
                                          majorBottom = s.host.textSize < 0;
                                          majorTop = s.host.textSize >= 0;
                                          break;

                                    default:
                                          majorBottom = false;
                                          majorTop = false;
                                          break;
                                    }
                                    float x1;
                                    float y1;
                                    float x2;
                                    float y2;
                                    // When reversed, the end points are swapped so the ticks step
                                    // from the far end.
                                    if(!s.reversed) {
                                          x1 = lnPoints[0].x;
                                          y1 = lnPoints[0].y;
                                          x2 = lnPoints[1].x;
                                          y2 = lnPoints[1].y;
                                    } else {
                                          x1 = lnPoints[1].x;
                                          y1 = lnPoints[1].y;
                                          x2 = lnPoints[0].x;
                                          y2 = lnPoints[0].y;
                                    }
                                    // Tick positions advance by the number of units from dateDiff
                                    // multiplied by this per-unit step.
                                    float xx3 = (x2 - x1) / gap2;
                                    float yy3 = (y2 - y1) / gap2;
                                    float xc = x1;
                                    float yc = y1;
                                    // Major ticks step from the start while the position stays
                                    // between the two end points, in either direction. Rounded
                                    // values are also compared so that a tick that lands on an end
                                    // after float drift still counts. The first position past the
                                    // end switches to the else branch. That branch draws every
                                    // minor tick once from the start, then the break leaves the
                                    // loop, so minor ticks always follow the major ticks and also
                                    // fall on major positions.
                                    do {
                                          if(x1 <= xc && xc <= x2 || x1 >= xc && xc >= x2 || MathUtil.roundValue(xc) == MathUtil.roundValue(x1) || MathUtil.roundValue(xc) == MathUtil.roundValue(x2)) {
                                                if(majorBottom)
                                                      s.primaryRow.drawLine(gc, xc, yc - s.majorTickLength, xc, yc);
                                                if(majorTop)
                                                      s.primaryRow.drawLine(gc, xc, yc, xc, yc + s.majorTickLength);
                                                xc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * xx3;
                                                yc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * yy3;
                                          } else {
                                                boolean minorBottom;
                                                boolean minorTop;
                                                switch(s.minorTickMark) {
                                                case 0:
                                                      minorBottom = true;
                                                      minorTop = true;
                                                      break;

                                                case 1:
                                                      minorBottom = s.host.textSize >= 0;
                                                      minorTop = s.host.textSize < 0;
                                                      break;

                                                case 3:
                                                      minorBottom = s.host.textSize < 0;
                                                      minorTop = s.host.textSize >= 0;
                                                      break;

                                                default:
                                                      minorBottom = false;
                                                      minorTop = false;
                                                      break;
                                                }
                                                float xm = x1;
                                                float ym = y1;
                                                while(x1 <= xm && xm <= x2 || x1 >= xm && xm >= x2 || MathUtil.roundValue(xm) == MathUtil.roundValue(x1) || MathUtil.roundValue(xm) == MathUtil.roundValue(x2)) {
                                                      if(minorBottom)
                                                            s.primaryRow.drawLine(gc, xm, ym - s.minorTickLength, xm, ym);
                                                      if(minorTop)
                                                            s.primaryRow.drawLine(gc, xm, ym, xm, ym + s.minorTickLength);
                                                      xm += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * xx3;
                                                      ym += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * yy3;
                                                }
                                                break;
                                          }
                                    } while(true);
                              } else {
                                    boolean majorLeft;
                                    boolean majorRight;
                                    switch(s.majorTickMark) {
                                    case 0:
                                          majorLeft = true;
                                          majorRight = true;
                                          break;

                                    case 1: {
                                          // Java's % keeps the sign, so a negative rotation stays
                                          // negative and falls under angle < 90, which puts the
                                          // tick on the left.
                                          int angle = s.host.rotation % 360;
                                          majorLeft = angle < 90 || angle >= 225 && angle < 270;
                                          majorRight = !majorLeft;
                                          break;
                                    }

                                    case 3: {
                                          int angle = s.host.rotation % 360;
                                          majorRight = angle < 90 || angle >= 225 && angle < 270;
                                          majorLeft = !majorRight;
                                          break;
                                    }

                                    default:
                                          majorLeft = false;
                                          majorRight = false;
                                          break;
                                    }
                                    float x1;
                                    float y1;
                                    float x2;
                                    float y2;
                                    if(!s.reversed) {
                                          x1 = lnPoints[0].x;
                                          y1 = lnPoints[0].y;
                                          x2 = lnPoints[1].x;
                                          y2 = lnPoints[1].y;
                                    } else {
                                          x1 = lnPoints[1].x;
                                          y1 = lnPoints[1].y;
                                          x2 = lnPoints[0].x;
                                          y2 = lnPoints[0].y;
                                    }
                                    float xx3 = (x2 - x1) / gap2;
                                    float yy3 = (y2 - y1) / gap2;
                                    float xc = x1;
                                    float yc = y1;
                                    do {
                                          // On vertical axes only y is tested against the end
                                          // points, just as only x is tested on horizontal ones.
                                          if(y1 <= yc && yc <= y2 || y1 >= yc && yc >= y2 || MathUtil.roundValue(yc) == MathUtil.roundValue(y1) || MathUtil.roundValue(yc) == MathUtil.roundValue(y2)) {
                                                if(majorLeft)
                                                      s.primaryRow.drawLine(gc, xc, yc, xc + s.majorTickLength, yc);
                                                if(majorRight)
                                                      s.primaryRow.drawLine(gc, xc - s.majorTickLength, yc, xc, yc);
                                                xc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * xx3;
                                                yc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * yy3;
                                          } else {
                                                boolean minorLeft;
                                                boolean minorRight;
                                                switch(s.minorTickMark) {
                                                case 0:
                                                      minorLeft = true;
                                                      minorRight = true;
                                                      break;

                                                case 1: {
                                                      int angle2 = s.host.rotation % 360;
                                                      minorLeft = angle2 < 90 || angle2 >= 225 && angle2 < 270;
                                                      minorRight = !minorLeft;
                                                      break;
                                                }

                                                case 3: {
                                                      int angle2 = s.host.rotation % 360;
                                                      minorRight = angle2 < 90 || angle2 >= 225 && angle2 < 270;
                                                      minorLeft = !minorRight;
                                                      break;
                                                }

                                                default:
                                                      minorLeft = false;
                                                      minorRight = false;
                                                      break;
                                                }
                                                float xm = x1;
                                                float ym = y1;
                                                while(y1 <= ym && ym <= y2 || y1 >= ym && ym >= y2 || MathUtil.roundValue(ym) == MathUtil.roundValue(y1) || MathUtil.roundValue(ym) == MathUtil.roundValue(y2)) {
                                                      if(minorLeft)
                                                            s.primaryRow.drawLine(gc, xm, ym, xm + s.minorTickLength, ym);
                                                      if(minorRight)
                                                            s.primaryRow.drawLine(gc, xm - s.minorTickLength, ym, xm, ym);
                                                      xm += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * xx3;
                                                      ym += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.getMaxValue(), s.host.visible), (int)s.getMaxValue(), s.host.visible) * yy3;
                                                }
                                                break;
                                          }
                                    } while(true);
                              }
                              // Only one repeat is possible, because offY is set to zero before
                              // the second pass.
                              if(offY <= 0)
                                    return;
                              lnPoints[0].y = lnPoints[0].y - offY;
                              lnPoints[1].y = lnPoints[1].y - offY;
                              offY = 0;
                        }
                  }                     
            }
      }

      /**
       * This returns the width of the widest label, or 0 when there are no items. No labels are
       * drawn.
       */
      public static float measureLabels(final AbstractGraphicsContext gc, final AxisScale s) {
            PlotContext ctx = s.host;
            float width = 0;
            final ArrayList items = s.items;
            final Sheet lbl = s.tracker;
            final AxisData data = ctx.childList;
            final ArrayList cInfoContent = s.type == 0 ? data.extras : data.stash;
            final ArrayList extra[] = s.type == 0 ? data.columns : data.rows;
            // Entry formats apply when source formatting is on or groups exist, and in both cases
            // only if there is at least one entry.
            boolean cInfo = false;
            if(lbl.visible && cInfoContent.size() > 0)
                  cInfo = true;
            if(extra != null && extra.length > 0 && cInfoContent.size() > 0)
                  cInfo = true;
            for(int index = 0; index < items.size(); ++index) {
                  String content = "";
                  if(s.labelMode == 0 && cInfo) {
                        // The entry is picked by the same index as the item. Items past the last
                        // entry get an empty format string.
                        content = index < cInfoContent.size() ? ((Category2)cInfoContent.get(index)).formula : "";
                        content = LabelFormatter.format(s.host.styleSet, items.get(index), content, ctx.visible);
                  } else {
                        content = formatLabelValue(s, items.get(index));
                  }
                  float num = TextMeasurer.measureMaxWordWidthSimple(gc, content, lbl.getFormat());
                  if(num > width)
                        width = num;
            }
            return width;
      }

      /**
       * This picks the start, middle or end of the var_date_min period in the calendar of
       * var_date_max. It returns the extent of that value truncated to an int.
       */
      public static int glyphAdvance(int feature, int var_size, int var_date_min, int var_date_max, boolean glyph_advance) {
            DateValue date = MathUtil.toDate(var_date_max, glyph_advance);
            DateValue c = null;
            // Feature 1 maps size 1 to the start, size 2 to the end, and anything else to the
            // middle. Feature 2 maps size 2 to the end and anything else to the middle. Every
            // other feature always uses the middle.
            switch(feature) {
            case 1: // '\001'
                  switch(var_size) {
                  case 1: // '\001'
                        c = date.startOf(var_date_min);
                        break;

                  // A default written before case 2 still applies only to values no case matches.
                  default:
                        c = date.midOf(var_date_min);
                        break;

                  case 2: // '\002'
                        c = date.endOf(var_date_min);
                        break;
                  }

                  break;

            case 2: // '\002'
                  switch(var_size) {
                  default:
                        c = date.midOf(var_date_min);
                        break;

                  case 2: // '\002'
                        c = date.endOf(var_date_min);
                        break;
                  }
                  break;

            default:
                  c = date.midOf(var_date_min);
                  break;
            }
            return measureExtent(c, glyph_advance);
      }

    /**
     * Axis label layout and drawing helpers.
     */

   /**
    * Difference between two dates in the unit given by the period type.
    * 1: serial difference, 2: months, otherwise: years.
    */
   public static int dateDiff(int itemAmount, int date1, int date2, boolean isFiscalYearBased)
   {
      DateValue dv1 = MathUtil2.toDateValue(date1, isFiscalYearBased);
      DateValue dv2 = MathUtil2.toDateValue(date2, isFiscalYearBased);
      if (itemAmount == 1) {
         // The plain serial difference; negative when date1 is earlier.
         return date1 - date2;
      }
      else if (itemAmount == 2) {
         // Month index: 2023-03 against 2022-11 gives 24279 - 24275 = 4.
         int value1 = dv1.getYear() * 12 + dv1.getMonth();
         int value2 = dv2.getYear() * 12 + dv2.getMonth();
         return value1 - value2;
      }
      int year1 = dv1.getYear();
      int year2 = dv2.getYear();
      // Only years are compared: January 2023 against December 2022 gives 1.
      return year1 - year2;
   }


   /** The serial date moved to the start of its period, as periodOffset. */
   public static int convertValue(int itemAmount, int serial, boolean isFiscalYearBased)
   {
      return periodOffset(itemAmount, serial, isFiscalYearBased);
   }

   public static int convertValue(int itemAmount, Integer serial, boolean isFiscalYearBased)
   {
      return periodOffset(itemAmount, serial.intValue(), isFiscalYearBased);
   }

   /**
    * Offset of a serial date for the given period type.
    * 1: the serial itself, 2: first day of its month, otherwise: first day of its year.
    */
   public static int periodOffset(int itemAmount, int serial, boolean isFiscalYearBased)
   {
      if (itemAmount == 1) {
         return serial;
      }
      DateValue orgDateValue = MathUtil2.toDateValue(serial, isFiscalYearBased);
      DateValue dv2 = null;
      if (itemAmount == 2) {
         dv2 = new DateValue(orgDateValue.getYear(), orgDateValue.getMonth(), 1);
      }
      else {
         dv2 = new DateValue(orgDateValue.getYear(), 1, 1);
      }
      return measureExtent(dv2, isFiscalYearBased);
   }


   /** Counts the leaf nodes below the given node; a node without children counts as one. */
   public static int countLeafNodes(SettingNode node)
   {
      ItemList15 children = node.children;
      // Null or empty children count as one leaf. Children must form a tree, or the recursion does
      // not end.
      if (children==null || children.getCount()==0 ) {
         return 1;
      }
      int ret = 0;
      for (int ix = 0; ix < node.children.getCount(); ++ix) {
         ret += countLeafNodes((SettingNode)node.children.get(ix));
      }
      return ret;
   }


   /**
    * Computes the rectangle that encloses all item labels of the axis.
    */
   public static IntRectangle computeLabelBounds(AbstractGraphicsContext gdi, AxisScale axis,
         int itemAmount, boolean asYColumn) 
   {
      // The loop works on a shallow copy of the item list.
      ArrayList items = (ArrayList)axis.items.clone();
      PlotContext node = axis.host;
      LayoutState drawState = node.drawState;
      boolean asXColumn = false;
      FloatPoint[] ptArray;
      if (axis.type == 0) {
         ptArray = LabelLayout2.getCornerPoints(node);
         asXColumn = true;
      } else {
         ptArray = LabelLayout2.getEdgePoints(node);
      }
      boolean isRepeatable = false;
      // A date category axis gets a repeat of 1, so the repeat test in the loop never skips an
      // item.
      if (asXColumn && axis.level==2) {
         axis.closed = false;
         axis.repeat = 1;
         isRepeatable = true;
      }
      AxisScale vAxis = node.leftPort;
      double topv = vAxis.getScaledOffset();
      double bottomv = vAxis.getMaxValue();
      double nowv = vAxis.getValue();
      boolean topEnd = vAxis.maxValue == vAxis.value;
      // The fraction of the value range, measured from the bottom or from the top when linked,
      // scaled to pixels: topv 100, bottomv 0, nowv 25, innerHeight 200 gives 50. If topv equals
      // bottomv the quotient is NaN or infinite, and the int cast yields 0 or an int limit.
      int ivHub = (int)((vAxis.linked ? topv - nowv : nowv - bottomv) / (topv - bottomv) * drawState.innerHeight);
      // move the axis line to where it crosses the value axis
      if (axis.spacing == 2) {
         // Both end points move by the same amount, so the slope is unchanged.
         ptArray[0].y = ptArray[0].y - ivHub;
         ptArray[1].y = ptArray[1].y - ivHub;
      }
      AxisData listGroup = node.childList;
      ArrayList listMain = listGroup.extras;
      ArrayList[] listSub = listGroup.columns;
      Sheet sheetMain = axis.tracker;
      float ivSub = sheetMain.outlineLevel;
      boolean visibleLine = axis.active || node.flipped;
      int itemCount = itemAmount;
      if (asXColumn) {
         if (isRepeatable) {
            AxisScale linkHeapAxis = node.topPort;
            int xmin = (int)linkHeapAxis.offset;
            int xmax = (int)linkHeapAxis.maxValue;

            if (visibleLine) {
               // With visibleLine, labels are centred in slots, so one slot per period including
               // both ends.
               itemCount = AxisRenderer.dateDiff(axis.weight, xmin, xmax, node.visible)+1;
            } else {
               int dd = AxisRenderer.dateDiff(axis.weight, xmin, xmax, node.visible);
                if (dd==0) { itemCount=1;} else {itemCount=dd;}
            }
         } else {
            if (!visibleLine) {
                // Without visibleLine, labels sit on the division points, so n items span n-1
                // intervals; itemCount is kept at 1 instead of becoming 0 for the divisions below.
                if (itemCount-1 == 0) { itemCount=1;} else {itemCount=itemCount-1;}
            }
         }
      }
      else {
         itemCount = items.size();
      }
      float ivHubSub = ptArray[1].x - ptArray[0].x;
      // The step per item along the line: x from 100 to 500 with 4 items gives ivH 100.
      float ivH = ivHubSub / itemCount;
      float ivV = (ptArray[1].y - ptArray[0].y) / itemCount;
      if (asXColumn && asYColumn) {
         // When both flags are set, labels stack vertically over the inner height with no
         // horizontal step.
         ivV = node.drawState.innerHeight/(float)itemCount;
         ivH = 0;
      }
      // slope of the axis line
      double dTan;
      if (ptArray[1].x==ptArray[0].x) {
         // A vertical line would divide by zero inside atan, so its angle is set to 90 degrees
         // directly.
         dTan = Math.PI/2;
      } else {
         dTan = Math.atan(Math.abs((ptArray[0].y-ptArray[1].y)/(ptArray[1].x-ptArray[0].x)));
      }
      int dAngle = MathUtil2.roundToInt(180*dTan/Math.PI);
      // Lines up to 34 degrees are placed like near-horizontal lines, centred on their slot.
      // Steeper lines use the slant offset ivDirect.
      boolean isRightAngle= (dAngle<=34);
      ArrayList boundsTemps = new ArrayList();
      // label rectangle of each item
      for (int ix = 0; ix < items.size(); ++ix) {
         int idPrj = ix;
         if (axis.linked)  {
            idPrj = Calculations.sizeOffsetDiff(items, -1, ix);
         }
         // Spacing 3 yields no labels, so the result is the empty rectangle; measureLabels2 also
         // returns 0 by 0 for this spacing.
         if (axis.spacing==3) {
            continue;
         }
         // Integer modulo, so axis.repeat must not be 0 or this throws ArithmeticException; with
         // repeat 2 only idPrj 0, 2, 4 and so on get a label. The repeat test uses idPrj, while
         // the position below still uses ix.
         if (idPrj % axis.repeat != 0) {     // skipped by the repeat interval
            continue;
         }
         Bounds textBounds = Bounds.create();
         // A non-negative textSize puts labels on the far side of the line. A negative one puts
         // them on the near side, but only when the value axis is not at its top and spacing is 2.
         // Otherwise textBounds stays as created and is kept only if it passes the size check
         // below.
         if (node.textSize >= 0) {
            if (ptArray[0].y == ptArray[1].y) {  // horizontal
               // Centres the label in its slot: ivH 100, start x 100, offsetX 40 and ix 0 give x
               // 130.
               textBounds.x = (ivH*ix) + ptArray[0].x + (ivH/2) - (axis.offsetX/2.0F);
               textBounds.y = ptArray[0].y + ivSub;
               if (!visibleLine) {
                  textBounds.x = textBounds.x - (ivH/2);
               }
               textBounds.width = axis.offsetX;
               textBounds.height = axis.offsetY;
            }
            else {
               if (isRightAngle) {
                  textBounds.x = ptArray[0].x + (ivH * ix) + (ivH / 2) - (axis.offsetX / 2.0F);
                  textBounds.y = ptArray[0].y + (ivV * ix) + (ivV / 2) + ivSub;
                  textBounds.width = axis.offsetX;
                  textBounds.height = axis.offsetY;
               }
               else {
                  // The horizontal shift that keeps the label ivSub away from a slanted line:
                  // ivSub over sin of the angle, plus half the label height over tan of the angle.
                  float ivDirect = (float)((ivSub / Math.sin(dTan)) + ((axis.offsetY / 2.0F) / Math.tan(dTan)));

                  // The signs of the two steps tell which side the label hangs on. In the first
                  // and third cases the computed point is the label's right edge, hence the minus
                  // offsetX.
                  if (ivH > 0 && ivV > 0) {
                     textBounds.x = Calculations.quotientSumDiff(ivH, 2, ivH*ix + ptArray[0].x,
                           ivDirect) - axis.offsetX;
                  }
                  else if ((ivH < 0) && (ivV >0)) {
                     textBounds.x = Calculations.sumQuotientOffsets(ivH, 2, ivH * ix + ptArray[0].x,
                           ivDirect);
                  }
                  else if ((ivH < 0) && (ivV <0)) {
                     textBounds.x = Calculations.quotientSumDiff(ivH, 2, ivH*ix + ptArray[0].x,
                           ivDirect) - axis.offsetX;
                  }
                  else {
                     textBounds.x = Calculations.sumQuotientOffsets(ivH, 2, ivH * ix + ptArray[0].x,
                           ivDirect);
                  }
                  textBounds.y = (ivV*(float)ix) + ptArray[0].y
                        + (ivV / 2) - (axis.offsetY / 2.0F);
                  textBounds.width = axis.offsetX;
                  textBounds.height = axis.offsetY;
               }
               if (!visibleLine) {
                  textBounds.x = textBounds.x - ivH/2;
                  textBounds.y = textBounds.y - ivV/2;
               }
            }
         }
         else if (node.textSize<0 && (! topEnd) && axis.spacing==2){
            if (ptArray[0].y == ptArray[1].y) {   // horizontal
               textBounds.x = (ivH*ix) + ptArray[0].x + (ivH/2) - (axis.offsetX/2.0F);
               textBounds.y = ptArray[0].y - axis.offsetY - ivSub;
               if (!visibleLine) {
                  textBounds.x = textBounds.x - (ivH/2);
               }
               textBounds.width = axis.offsetX;
               textBounds.height = axis.offsetY;
            }
            else {
               if (isRightAngle) {
                  textBounds.x = ptArray[0].x + (ivH * ix) + (ivH / 2) - (axis.offsetX / 2.0F);
                  textBounds.y = ptArray[0].y + (ivV * ix) + (ivV / 2) - (ivSub) - axis.offsetY;
                  textBounds.width = axis.offsetX;
                  textBounds.height = axis.offsetY;
               }
               else {
                  float ivDirect = (float)((ivSub / Math.sin(dTan)) + ((axis.offsetY / 2.0F) / Math.tan(dTan)));
                  // Labels sit on the other side of the line here, so the ivV signs pairing with
                  // each formula are flipped.
                  if ((ivH > 0) && (ivV <0)) {
                     textBounds.x = Calculations.quotientSumDiff(ivH, 2,
                           (ivH * ix) + ptArray[0].x, ivDirect) - axis.offsetX;
                  }
                  else if ((ivH < 0) && (ivV < 0)) {
                     textBounds.x = Calculations.sumQuotientOffsets(ivH, 2,
                           (ivH * ix) + ptArray[0].x, ivDirect);
                  }
                  else if ((ivH < 0) && (ivV > 0)) {
                     textBounds.x = Calculations.quotientSumDiff(ivH, 2,
                           (ivH * ix) + ptArray[0].x, ivDirect) - axis.offsetX;
                  }
                  else {
                     textBounds.x = Calculations.sumQuotientOffsets(ivH, 2,
                           (ivH * ix) + ptArray[0].x, ivDirect);
                  }
                  textBounds.y = (ivV*(float)ix) + ptArray[0].y + (ivV / 2) - (axis.offsetY / 2.0F);
                  textBounds.width = axis.offsetX;
                  textBounds.height = axis.offsetY;
               }
               if (!visibleLine) {
                  textBounds.x = textBounds.x - ivH/2;
                  textBounds.y = textBounds.y - ivV/2;
               }
            }
         }
         if (!textBounds.isEmpty() && textBounds.width > 0
               && textBounds.height > 0) {
            boundsTemps.add(textBounds);
         }
      }
      // union of all label rectangles
      IntRectangle rectAllTemp = IntRectangle.empty();
      for (int nCol2 = 0; nCol2 < boundsTemps.size(); ++nCol2) {
         Bounds tmp = (Bounds)boundsTemps.get(nCol2);
         // The first kept rectangle seeds the union; fractions are truncated by the int casts. No
         // kept labels leaves the result empty.
         if (rectAllTemp.isEmpty()) {
            rectAllTemp = new IntRectangle((int)tmp.x, (int)tmp.y, (int)tmp.width, (int)tmp.height);
         }
         else {
            // The width grows by exactly the leftward shift, so the right edge stays put; the
            // right and bottom tests below therefore still compare against the old far edges.
            if (tmp.x < rectAllTemp.x) {
               rectAllTemp.width += (int)(rectAllTemp.x - tmp.x);
               rectAllTemp.x = (int)tmp.x;
            }
            if (tmp.y < rectAllTemp.y) {
               rectAllTemp.height += (int)(rectAllTemp.y - tmp.y);
               rectAllTemp.y = (int)tmp.y;
            }
            if (tmp.getRight() > rectAllTemp.getRight()) {
               rectAllTemp.width += (int)(tmp.getRight() - rectAllTemp.getRight());
            }
            if (tmp.getBottom() > rectAllTemp.getBottom()) {
               rectAllTemp.height += (int)(tmp.getBottom() - rectAllTemp.getBottom());
            }
         }
      }
      return rectAllTemp;
   }


   /**
    * Measures the largest item label of the axis and stores it as the label size of the axis.
    */
   public static IntDimension measureLabels2(AbstractGraphicsContext gdi, AxisScale axis,
         Series link, boolean isTrimming) throws Exception
   {
      // Hidden or spacing-3 axes report 0 by 0 and leave offsetX and offsetY unchanged.
      if (! axis.running || axis.spacing==3) {
         return new IntDimension(0,0);
      }
      PlotContext node = axis.host;
      if (node.secondaryGeometry.isEmpty()) {
         return new IntDimension(0, 0);
      }
      DataPoint2 itemHeader = link.links.getItem(0);
      Sheet sheetMain = axis.tracker;
      String fmtItem = "";
      if (itemHeader != null)
      {
         fmtItem = itemHeader.label.numberFormat;
      }
      boolean useFormatText = sheetMain.visible && itemHeader != null;
      ArrayList drawItemlist = axis.items;
      if (axis.scaled) {
         MathUtil2.roundValue(axis.offset);
      }
      if (axis.scaled) {
         MathUtil2.roundValue(axis.maxValue);
      }
      double dx = axis.scaled ? MathUtil2.roundValue(axis.width) : axis.width;
      int AmountInline = 0;
      int AmountMax = 0;

      for (int ix = 0; ix < axis.items.size(); ++ix) {
         double raw_val = ByteUtil.toDouble(drawItemlist.get(ix));
         double item_val = raw_val;

         if (axis.scaled) {
            item_val = MathUtil2.toLogValue(raw_val);
         }
         // skip values too far apart from the neighbouring item
         boolean excessRange = false;
         // Items from index 2 on are checked against the previous item, while indices 0 and 1 are
         // checked against the next. An item whose ratio exceeds 1e10 gets no measurement.
         if (ix-1>0) {
            double dx2 = CellsCalculations.absCombinedRatio(drawItemlist, ix-1, raw_val, dx, dx);
            excessRange = (dx2 > 10000000000.0);
            if (excessRange) {
               continue;
            }
         }
         else if (ix+1<drawItemlist.size()) {
            double dx2 = CellsCalculations.absCombinedRatio(drawItemlist, ix+1, raw_val, dx, 1e-10);
            excessRange = (dx2 > 10000000000.0);
            if (excessRange) {
               continue;
            }
         }
         if (axis.focused) {
            // The "0%" format replaces fmtItem for this and every later item of the loop.
            item_val = item_val/100;
            fmtItem = "0%";
         }
         if (!axis.scaled) {
            // Unscaled values are shifted by the decimal places: 1.5 with 2 places becomes 150.
            item_val =  item_val* Math.pow(10, axis.renderer.getExponent());
         }
         String strValue;
         if (useFormatText) {
            strValue = LabelFormatter.formatWith(node.styleSet, item_val, fmtItem, node.visible);
            LabelFormatter.applyPattern(item_val, fmtItem, sheetMain.value);
         }
         else {
            strValue = formatLabelValue(axis, item_val);
            LabelFormatter.applyPattern(item_val, sheetMain.name, sheetMain.value);
         }
         IntDimension sizeItem = TextMeasurer.measureRotatedText(node.canvas,
               strValue, sheetMain.getEffectiveIndex(), sheetMain.getFormat(), node.secondaryGeometry.boundsCurrent.getSize(), 1, 1);
         sizeItem.width += axis.computeTickCount()*2;
         if (sizeItem.width > AmountInline) {
            AmountInline = sizeItem.width;
         }
         if (sizeItem.height >  AmountMax) {
            AmountMax = sizeItem.height;
         }
      }
      if (isTrimming) {
         // The column padding goes to height when trimming and to width otherwise; columns 2.3
         // gives (int)(4.6 + 0.5) = 5.
         AmountMax += (int)(axis.columns*2+0.5);
      } else {
         AmountInline += (int)(axis.columns*2+0.5);
      }
      // The sizes are stored on the axis, and computeLabelBounds reads offsetX and offsetY, so
      // labels must be measured before their bounds are computed.
      axis.offsetX = AmountInline;
      axis.offsetY = AmountMax;
      return new IntDimension(AmountInline, AmountMax);

   }


   /**
    * Measures the largest label of the given nodes.
    * @param size (IN/OUT) object size
    */
   public static IntDimension layoutGroup(AbstractGraphicsContext gdi, List branches,
         int action, Sheet sheet, Vector2F size) 
   {
      PlotContext node = sheet.book.host;
      SettingNode brScale;
      // The caller's size is changed: x grows by 4 on every call.
      size.x += 4;
      int maxAmount = 0;
      int maxFGamount = 0;

      for (int ix = 0; ix < branches.size() ; ++ix) {
         brScale = (SettingNode)branches.get(ix);
         String stringMember = LabelFormatter.formatWith(node.styleSet,
               brScale.value, brScale.label, node.visible);

         IntDimension szcell = TextMeasurer.measureTextAtAngle(gdi, stringMember,
               action, sheet.getFormat(), size, 1, 1);

         if (szcell.width > maxAmount) {
            maxAmount = szcell.width;
         }
         if (szcell.height > maxFGamount) {
            maxFGamount = szcell.height;
         }
      }

      // An empty branch list gives 0 by 0.
      IntDimension desiredSize = new IntDimension(maxAmount, maxFGamount);
      return desiredSize;

   }


   /** Returns the axis of the node that matches the type of the given axis. */
   public static  AxisScale getAxisByType(AxisScale axis){
      PlotContext node = axis.host;
      // Type 0 maps to left, 2 to right, 1 to top and 3 to bottom; any other type gives null.
      switch (axis.type) {
         case 0:
            return node.leftPort;
         case 2:
            return node.rightPort;
         case 1:
            return node.topPort;
         case 3:
            return node.bottomPort;
      }
      return null;

   }


   /**
    * Formats a value as item label text using the format of the axis.
    * @param value_ (in) value
    * @return label text
    */
   public static String formatLabelValue(AxisScale axis, Object value_) {
      String text = axis.tracker.name;
      PlotContext node = axis.host;
      if (axis.type==0 || axis.type==2)
      {
         if (axis.level==2) {         // date labels
            String newgStr = "";

            int values = toIntValue(value_, node.visible);
            DateValue valueDate = MathUtil2.toDateValue(values, node.visible);
            if (! "".equals(text)) {
               try {
                  // The result is discarded; the call only tests the format, and an exception
                  // selects the default pattern instead.
                  SpreadsheetFunctions.formatText(node.styleSet, valueDate, text, node.visible);
               }
               catch (Exception ex) {               // invalid format: fall back to the default
                  // The default pattern follows the period unit used by dateDiff: 2 is months, 1
                  // is days, anything else is years.
                  switch(axis.weight){
                  case 2:
                     text = "MMM-yy";
                     break;
                  case 1:
                     text = "M/d/yyyy";
                     break;
                  default:
                     text = "yyyy";
                     break;
                  }
               }
            }
            else {   // no format given
               switch(axis.weight){
               case 2:
                  text = "MMM-yy";
                  break;
               case 1:
                  text = "M/d/yyyy";
                  break;
               default:
                  text = "yyyy";
                  break;
               }
            }
            if (ByteUtil.typeCode(value_) == 60) {
               newgStr = LabelFormatter.format(node.styleSet, value_, text, false);
               if (text.indexOf("d")>=0 && newgStr.indexOf("28")>=0) {
                  newgStr = StringUtil.replace(newgStr, "28", "29");
               }
            }
            else {
               newgStr = SpreadsheetFunctions.formatText(node.styleSet, valueDate, text, node.visible);
            }
            return newgStr;
         }

      }
      String s = LabelFormatter.formatWith(node.styleSet, value_, text,
                                                node.visible);
      return s;

   }


   /**
    * Draws a text in the given rectangle, rotated by the given angle.
    * @param rectAlloc target rectangle
    * @param fgcolor text color
    * @param alignH horizontal alignment
    * @param alignV vertical alignment
    * @param sf render flags to start from, may be null
    */
   public static void drawRotatedLabel(AbstractGraphicsContext gdi, IntRectangle rectAlloc,
                                       String text, int angle,
                                       Font font, Color2 fgcolor, int alignH, int alignV,
                                       RenderFlags sf) {
      if (sf==null) sf = new RenderFlags();
      else
         sf = new RenderFlags(sf);
      sf.fillStyle = TextMeasurer.toAnchorCode(alignH);
      sf.lineStyle = TextMeasurer.toAnchorCode(alignV);

      // The translate and rotate below are undone by restoreState, so later drawing keeps the old
      // transform.
      gdi.saveState();
      // Both +90 and -90 take the swapped-extent path; the rotation itself always uses -angle.
      int dAngleTmp = Math.abs(angle);
      if (dAngleTmp == 0) {
         gdi.drawTextInRect(text, font, new SolidBrush(fgcolor),
                              rectAlloc, sf);
      }
      else if (dAngleTmp == 90) {
         gdi.translateTo(rectAlloc.x + rectAlloc.width / 2, rectAlloc.y + rectAlloc.height / 2, 0);
         gdi.rotateTransform(- angle, 0);
         // width and height swap after the rotation
         gdi.drawTextRun(text,
                              font, new SolidBrush(fgcolor),
                              - rectAlloc.height / 2, - rectAlloc.width / 2,
                              rectAlloc.height == 0 ? Float.POSITIVE_INFINITY :
                              rectAlloc.height
                              , rectAlloc.width == 0? Float.POSITIVE_INFINITY : rectAlloc.width, sf);
      }
      else {
         // The diagonal bounds the measured width of the rotated text: 30 by 40 gives 50.
         double dDiagonal = Calculations.powerSqrtOffset(rectAlloc.height, 2.0,
               Math.pow(rectAlloc.width, 2.0));

         sf.flags = 4096; // measure without wrapping
         Vector2F size = gdi.delegate.measureTextWithSpacing(text, font, (int)dDiagonal, sf);

         gdi.translateTo(rectAlloc.x + rectAlloc.width / 2, rectAlloc.y + rectAlloc.height / 2, 0);
         gdi.rotateTransform(- angle, 0);
         // centred on the rectangle's middle
         gdi.drawTextRun(text,
                             font, new SolidBrush(fgcolor),
                               - size.x / 2.0F , - size.y / 2.0F,
                             size.x == 0? Float.POSITIVE_INFINITY : size.x
                             ,  size.y == 0 ? Float.POSITIVE_INFINITY : size.y, sf);

      }
      gdi.restoreState();
   }

    /**
     * Draws the radial labels, the value axis and the category tick marks onto a graphics context from
     * chart state.
     */

	/*-----------------------------------------------------------------------*/
	// label layout

	/*
	 * draw radial labels of chart
	 */
	public static void drawRadialLabels(AbstractGraphicsContext b, AxisData r,
			AxisScale h, IntRectangle rot) {
		if (MathUtil2.isEmptyRect(rot)) {
			return;
		}

		// Spacing 3 draws no radial labels.
		boolean isValueGrid = (h.spacing == 3 ? false : true);
		if (isValueGrid == false) {
			return;
		}

		PlotContext node = h.host;
		Sheet sheet = h.tracker;
		r.getSeries(0);
		ArrayList formats = (h.type == 0 ? node.childList.extras
				: node.childList.stash);
		double angle = 2 * Math.PI;
		float graphSize = h.tracker.outlineLevel;

		int pointCount = r.maxSlotCount();
		// For 8 points each slice is π/4.
		double sliceAngle = angle / (double) pointCount;
		double px = rot.x;
		int pw = rot.width;
		double py = rot.y;
		int ph = rot.height;
		double cx = pw / 2.0 + px;
		double delta = Math.PI / 2 + sliceAngle;
		double cy = ph / 2.0 + py;
		// Thins labels to roughly 100 at most. For 8 points factor is -1, visibleCount is 9 and
		// labelStep is 1. For 300 points factor is 2, visibleCount is 298 and labelStep is 3.
		// labelStep is never below 1.
		int factor = pointCount / 2;
		factor = factor / 50;
		factor = factor - 1;
		int visibleCount = pointCount - factor;
		double width2 = pw / 2.0;
		int labelStep = (int) Math.ceil(visibleCount / 2.0 / 50.0);
		// Bounded by both the point count and the number of items.
		for (int i = 0; i < pointCount && i < h.items.size(); i += labelStep) {
			double fm = delta - (i + 1) * sliceAngle;
			double rad = fm;
			if (h.linked) {
				rad = (i - 1) * sliceAngle + delta;
			}
			Color2 c = sheet.value;
			Vector2F offset = new Vector2F(h.offsetX, h.offsetY);
			String label;
			if (sheet.visible && formats.size() > 0) {
				String format = "";
				// Items past the end of formats use an empty format.
				if (i < formats.size()) {
					format = ((SettingNode) formats.get(i)).label;
				}
				boolean label2 = false;
				if (i < formats.size()) {
					label2 = ((SettingNode) formats.get(i)).visible;
				}
				label = LabelFormatter.formatLabel(
						h.host.styleSet, h.items.get(i),
						format, node.visible);
				c = LabelFormatter.labelColor(
						h.items.get(i),
						format, c);
			} else {
				label = formatLabelValue(h,
						h.items.get(i));
				c = LabelFormatter.labelColor(
						h.items.get(i), sheet.name, c);
			}
			Font font = sheet.getFont();
			int fontSize = sheet.getEffectiveIndex();
			IntDimension size = TextMeasurer.measure(
					h.host.canvas,
					label, fontSize, font, offset, 1, 1);
			double dx = (graphSize + width2) * Math.cos(rad);
			double dy = (graphSize + width2) * Math.sin(rad);
			// shift the label depending on the angle it sits at
			double xg = Calculations.productRatioScaled(h.linked ? -1
					: 1, rad,
					Math.PI, 180.0);
			if (xg >= -135.0 && xg <= -45.0) {
				dx = (float) Calculations.scaleAddPlus(
						xg - -45.0,
						size.width, 90.0,
						dx);
			} else if (xg <= -225.0 && xg >= -270.0) {
				dx = (float) Calculations.subtractRatioProduct(
						xg - -315.0,
						size.width, 90.0, dx);
			} else if (xg <= 90.0 && xg >= 45.0) {
				dx = (float) Calculations.subtractRatioProduct(
						xg - 45.0,
						size.width, 90.0, dx);
			} else if (xg <= -135.0 && xg >= -225.0) {
				// Left side of the circle: the label ends at the point rather than starting there.
				dx -= size.width;
			}
			double xg2 = fm;
			xg2 = xg2 / Math.PI * 180.0;
			// Only the sine is used vertically, and sin(π/2 + a) equals sin(π/2 - a), so both
			// drawing directions give the same vertical shift from fm and need no linked case.
			if (xg2 >= -225.0 && xg2 <= -135.0) {
				dy = (float) Calculations.subtractRatioProduct(
						xg2 - -135.0,
						size.height, 90.0,
						dy);
			} else if (xg2 >= -45.0 && xg2 <= 45.0) {
				dy = (float) Calculations.scaleAddPlus(
						xg2 + 45.0, size.height,
						90.0, dy);
			} else if (xg2 <= -225.0 && xg2 >= -270.0
					|| (xg2 <= 90.0 && xg2 >= 45.0)) {
				// Top band: raising the rectangle by its height puts its bottom edge on the point.
				dy = dy + size.height;
			}
			int rectx = (int) (cx + dx);
			// Screen y grows downward, hence the subtraction.
			int recty = (int) (cy - dy);
			IntRectangle bounds = new IntRectangle(
					rectx, recty,
					size.width, size.height);
			placeLabels(b, bounds,
					label, fontSize, font, c, 1, 1);
		}

	}

	/*
	 * draw value axis line with its labels and tick marks
	 */
	public static void drawValueAxis(AbstractGraphicsContext b, AxisScale h)
			throws Exception {

		if (h.host.secondaryGeometry.isEmpty()) {
			return;
		}

		PlotContext node = h.host;
		int height = node.getHeight();
		LayoutState state = node.drawState;

		FloatPoint anchor = LabelLayout2.getAnchorPoint(node);

		// draw main axis
		float ax = anchor.x;
		float ay = anchor.y;
		h.primaryRow.drawLine(b, ax, ay,
				ax, ay - state.innerHeight);

		Sheet sheet = h.tracker;
		// The first item of the first series supplies the source format. Without it id stays empty
		// and source formatting is off.
		DataPoint2 val = node.childList.getItem(0).links
				.getItem(0);
		String id = "";
		if (val != null) {
			id = val.labelText;
		}

		boolean useSourceFormat = (sheet.visible == true && val != null ? true
				: false);
		int labelAlignH = 8;
		float labelx = 0;
		// An axis right of centre gets right-side labels with alignment 7. Otherwise labels sit
		// left of the ticks, shifted by their width offsetX.
		if (anchor.x > node.drawState.centerX()) {
			labelAlignH = 7;
			labelx = anchor.x + h.columns
					+ h.getLabelPadding();
		} else {
			labelx = anchor.x - h.offsetX
					- h.columns - h.getLabelPadding();
		}

		ArrayList items = h.items;

		// In log mode the bounds and interval move to log space. The items are already in log
		// space, since shown is converted back with fromLog.
		double max = h.offset;
		double min = h.maxValue;
		double interval = h.scaled ? MathUtil2.toLog(h.majorInterval)
				: h.majorInterval;

		for (int i = 0; i < h.items.size(); i++) {
			double value = (Double) h.items.get(i);
			double shown = value;
			if (h.scaled == true) {
				shown = MathUtil2.fromLog(value);
			}

			// compare with the neighbouring value
			if (i - 1 > 0) {
				if (CellsCalculations.absCombinedRatio(
						items, i - 1,
						value,
						interval, interval) > 0.0000000001) {
					continue;
				}
			} else {
				if (i + 1 < items.size()) {
					if (CellsCalculations.absCombinedRatio(
							items, i + 1,
							value,
							interval, interval) > 0.0000000001) {
						continue;
					}
				}
			}

			// position of value
			double valage = (value - min) / (max - min);
			float dy = (float) (node.drawState.innerHeight * valage);
			float y = 0;
			if (h.linked == false) {
				y = anchor.y - dy;
			} else {
				y = anchor.y - state.innerHeight + dy;
			}

			// Spacing 3 hides the labels, but the ticks below are still drawn.
			if (h.spacing != 3) {
				// percent values
				if (h.percent == true) {
					shown = (shown / 100.0);
					// Percent labels replace id with "0%" for this and all later items.
					id = "0%";
				}
				if (h.scaled == false) {
					// With a display-unit exponent of 2, 1.5 becomes 150.
					shown = shown * Math.pow(10.0,
							h.renderer
									.getFormat());
				}
				Color2 c = sheet.value;
				String label = "";
				if (useSourceFormat == true) {
					label = LabelFormatter
							.formatLabel(h.host.styleSet, shown,
									id, node.visible);
					c = LabelFormatter
							.labelColor(shown, id, c);
				} else {
					label = formatLabelValue(h, shown);
					c = LabelFormatter
							.labelColor(shown,
									sheet.name, c);
				}
				float labelHeight = h.offsetY;
				float labelWidth = h.offsetX;
				int labelX = Math.round(labelx);
				// Centres the label on the tick.
				int labelY = Math.round(
						y - labelHeight / 2.0F);
				int labelW = Math.round(labelWidth);
				int labelH = Math.round(labelHeight);
				IntRectangle area = new IntRectangle(
						labelX, labelY,
						labelW, labelH);
				drawRotatedLabel(b, area, label,
						sheet.getEffectiveIndex(), sheet.getFont(), c,
						labelAlignH, 1, RenderFlags.createDefault());
			}

			// draw value ticks for horizontal line
			float x3 = anchor.x;
			if (h.majorTickMark != 2 && h.primaryRow.isVisible() == true) {
				LayoutState current = h.host.drawState;
				boolean drawLeft = false;
				boolean drawRight = false;
				// 2 draws no ticks, 0 draws both sides, and 1 and 3 each pick opposite sides
				// depending on which half of the node the axis sits in.
				switch (h.majorTickMark) {
				case 0:
					drawLeft = true;
					drawRight = true;
					break;
				case 1:
					if (x3 > current.centerX()) {
						drawLeft = true;
					} else {
						drawRight = true;
					}
					break;
				case 3:
					if (x3 > current.centerX()) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				if (drawRight) {
					h.primaryRow.drawLine(b, x3, y, x3 + h.columns,
							y);
				}
				if (drawLeft) {
					h.primaryRow.drawLine(b, x3 - h.columns, y, x3,
							y);
				}
			}
		}

		// draw minor ticks
		float x4 = anchor.x;
		float bottom = anchor.y;
		float top = bottom - state.innerHeight;
		if (h.minorTickMark != 2 && h.primaryRow.isVisible() == true) {
			LayoutState current = h.host.drawState;
			boolean drawLeft = false;
			boolean drawRight = false;
			switch (h.minorTickMark) {
			case 0:
				drawLeft = true;
				drawRight = true;
				break;
			case 1:
				if (x4 > current.centerX()) {
					drawLeft = true;
				} else {
					drawRight = true;
				}
				break;
			case 3:
				if (x4 > current.centerX()) {
					drawRight = true;
				} else {
					drawLeft = true;
				}
				break;
			}
			// Pixel gap between minor ticks. An interval of 5 over 0..50 on a 200 px axis gives 20
			// px.
			float minorTick = (float) (h.minorInterval
					/ (h.getScaledOffset() - h.getMaxValue())
					* (bottom - top));
			float ys;
			if (h.linked == false) {
				// Unlinked ticks walk upward from the bottom, linked ones downward from the top.
				// The do-while always draws the first tick.
				minorTick = -minorTick;
				ys = bottom;
			} else {
				ys = top;
			}
			do {
				if (drawRight) {
					h.primaryRow.drawLine(b, x4, ys,
							x4
									+ h.minorTickLength,
							ys);
				}
				if (drawLeft) {
					h.primaryRow.drawLine(b,
							x4
									- h.minorTickLength,
							ys, x4,
							ys);
				}
				ys += minorTick;
			} while (top <= ys && ys <= bottom);
		}
	}

	/*
	 * draw major and minor tick marks along the category axis
	 */
	public static void drawGridLines(AbstractGraphicsContext b, AxisScale h,
			int factor1, int factor2) {
		PlotContext node = h.host;
		LayoutState state = node.drawState;

		if ((h.majorTickMark == 2 && h.minorTickMark == 2)
				|| (h.primaryRow.isVisible() == false)) {
			return;
		}

		boolean isValueGrid = false;
		if (h.crossesBetween == false
				&& h.host.isFlipped() == false) {
		} else {
			isValueGrid = true;
		}

		// position of AXIS in diagram
		FloatPoint[] pos;
		// Type 4 uses the edge points and always counts as a value grid.
		if (h.type == 4) {
			pos = LabelLayout2.getEdgePoints(node);
			isValueGrid = true;
		} else {
			pos = LabelLayout2.getCornerPoints(node);
		}

		// the axis counts as horizontal when its slope is at most 34 degrees
		boolean restoreFlag = false;
		double angle = (pos[1].x == pos[0].x ? Math.PI / 2
				: Math.atan(Math.abs((pos[0].y - pos[1].y)
						/ (pos[1].x - pos[0].x))));
		angle = angle * 180.0 / Math.PI;
		if (MathUtil2.roundAngle(angle) <= 34) {
			restoreFlag = true;
		}

		// Without a value grid the span is split into factor2 - 1 gaps, never fewer than 1. So
		// factor2 = 5 gives 4 gaps.
		if (isValueGrid == false) {
			factor2 = factor2 - 1;
			if (factor2 == 0) {
				factor2 = 1;
			}
		}

		// With a negative textSize the axis is raised once up front and factor1 is cleared, so the
		// second pass at the end never runs.
		if (node.textSize < 0) {
			if (factor1 > 0) {
				pos[0].y = pos[0].y - factor1;
				pos[1].y = pos[1].y - factor1;
				factor1 = 0;
			}
		}

		// draw lines
		while (true) {
			if (restoreFlag == true) {
				boolean drawLeft = false;
				boolean drawRight = false;
				switch (h.majorTickMark) {
				case 0:
					drawLeft = true;
					drawRight = true;
					break;
				case 1:
					if (node.textSize < 0) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				case 3:
					if (node.textSize >= 0) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				FloatPoint startP;
				FloatPoint endP;
				if (h.linked == false) {
					startP = pos[0];
					endP = pos[1];
				} else {
					startP = pos[1];
					endP = pos[0];
				}
				float dpx = endP.x
						- startP.x;
				float gapX = dpx
						/ (float) factor2;
				float gapY = (endP.y
						- startP.y) / (float) factor2;
				// A zero-length axis would step by zero and never leave the loop.
				if (gapX == 0.0F && gapY == 0.0F) {
					return;
				}
				float x5 = startP.x;
				float y5 = startP.y;
				// A position outside the axis span ends the major ticks unless it floors to the
				// same pixel as an endpoint. That lets float drift at the ends still draw a tick.
				// The minor ticks are drawn once, then the loop breaks.
				while (true) {
					if ((startP.x <= x5
							&& x5 <= endP.x) == false
							&& (startP.x >= x5
									&& x5 >= endP.x) == false) {
						if (MathUtil.floorValue(x5) != MathUtil.floorValue(startP.x)
								&& MathUtil.floorValue(x5) != MathUtil.floorValue(endP.x)) {
							// draw minor ticks between the major ones
							boolean minorLeft = false;
							boolean minorRight = false;
							switch (h.minorTickMark) {
							case 0:
								minorLeft = true;
								minorRight = true;
								break;
							case 1:
								if (node.textSize < 0) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							case 3:
								if (node.textSize >= 0) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							}
							float mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, startP.x);
							float my = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, startP.y);
							while (true) {
								if ((startP.x <= mx && mx <= endP.x) == false
										&& (startP.x >= mx && mx >= endP.x) == false) {
									if (MathUtil.floorValue(mx) != MathUtil.floorValue(startP.x)
											&& MathUtil.floorValue(mx) != MathUtil.floorValue(endP.x)) {
										break;
									}
								}
								if (minorLeft) {
									h.primaryRow.drawLine(b, mx, my - h.minorTickLength,
											mx, my);
								}
								if (minorRight) {
									h.primaryRow.drawLine(b, mx, my,
											mx, my + h.minorTickLength);
								}
								if (h.majorTickMark == 2) {
									float nx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, mx);
									float ny = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, my);
									if (startP.y <= ny && ny <= endP.y
											|| startP.y >= ny && ny >= endP.y
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(startP.y)
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(endP.y)) {
										if (minorLeft) {
											h.primaryRow.drawLine(b, nx, ny - h.minorTickLength,
													nx, ny);
										}
										if (minorRight) {
											h.primaryRow.drawLine(b, nx, ny,
													nx, ny + h.minorTickLength);
										}
									}
									mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, nx);
									my = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, ny);
								}
								mx += h.tickStep * gapX;
								my += h.tickStep * gapY;
							}
							break;
						}
					}
					if (drawLeft) {
						h.primaryRow.drawLine(b, x5,
								y5 - h.columns, x5, y5);
					}
					if (drawRight) {
						h.primaryRow.drawLine(b, x5, y5,
								x5, y5
										+ h.columns);
					}
					x5 = x5
							+ h.tickStep * gapX;
					y5 = y5
							+ h.tickStep * gapY;
				}
			} else {
				boolean drawLeft = false;
				boolean drawRight = false;
				switch (h.majorTickMark) {
				case 0:
					drawLeft = true;
					drawRight = true;
					break;
				case 1: {
					// Java % keeps the sign, so a negative rotation stays negative and takes the
					// first branch.
					int rotation = node.rotation % 360;
					if (rotation < 90 || rotation >= 225 && rotation < 270) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				case 3: {
					int rotation = node.rotation % 360;
					if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
						drawRight = true;
					} else {
						drawLeft = true;
					}
					break;
				}
				}
				FloatPoint startP;
				FloatPoint endP;
				if (h.linked == false) {
					startP = pos[0];
					endP = pos[1];
				} else {
					startP = pos[1];
					endP = pos[0];
				}
				float dpx = endP.x
						- startP.x;
				float gapX = dpx
						/ (float) factor2;
				float gapY = (endP.y
						- startP.y) / (float) factor2;
				if (gapX == 0.0F && gapY == 0.0F) {
					return;
				}
				float x5 = startP.x;
				float y5 = startP.y;
				while (true) {
					if ((startP.y <= y5
							&& y5 <= endP.y) == false
							&& (startP.y >= y5
									&& y5 >= endP.y) == false) {
						if (MathUtil.floorValue(y5) != MathUtil.floorValue(startP.y)
								&& MathUtil.floorValue(y5) != MathUtil.floorValue(endP.y)) {
							// draw minor ticks between the major ones
							boolean minorLeft = false;
							boolean minorRight = false;
							switch (h.minorTickMark) {
							case 0:
								minorLeft = true;
								minorRight = true;
								break;
							case 1: {
								int rotation = node.rotation % 360;
								if (rotation < 90 || rotation >= 225 && rotation < 270) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							}
							case 3: {
								int rotation = node.rotation % 360;
								if (rotation >= 90 && (rotation < 225 || rotation >= 270)) {
									minorRight = true;
								} else {
									minorLeft = true;
								}
								break;
							}
							}
							float mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, startP.x);
							// baseY is added to my at the start of every pass
							float baseY = startP.y;
							// Minor ticks start half a step past the start point.
							float my = h.tickStep * gapY / 2.0F;
							while (true) {
								my += baseY;
								if ((startP.y <= my && my <= endP.y) == false
										&& (startP.y >= my && my >= endP.y) == false) {
									if (MathUtil.floorValue(my) != MathUtil.floorValue(startP.y)
											&& MathUtil.floorValue(my) != MathUtil.floorValue(endP.y)) {
										break;
									}
								}
								if (minorRight) {
									h.primaryRow.drawLine(b, mx, my,
											mx + h.minorTickLength, my);
								}
								if (minorLeft) {
									h.primaryRow.drawLine(b, mx - h.minorTickLength, my,
											mx, my);
								}
								// With no major ticks an extra minor tick is drawn at nx, ny, only
								// while ny lies within the span or on an end pixel.
								if (h.majorTickMark == 2) {
									float nx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, mx);
									float ny = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, my);
									if (startP.y <= ny && ny <= endP.y
											|| startP.y >= ny && ny >= endP.y
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(startP.y)
											|| MathUtil.floorValue(ny) == MathUtil.floorValue(endP.y)) {
										if (minorRight) {
											h.primaryRow.drawLine(b, nx, ny,
													h.minorTickLength + nx, ny);
										}
										if (minorLeft) {
											h.primaryRow.drawLine(b, nx - h.minorTickLength, ny,
													nx, ny);
										}
									}
									mx = Calculations.scaleDivideOffset(h.tickStep, gapX, 2.0F, nx);
									my = Calculations.scaleDivideOffset(h.tickStep, gapY, 2.0F, ny);
								}
								mx += h.tickStep * gapX;
								baseY = h.tickStep * gapY;
							}
							break;
						}
					}
					if (drawRight) {
						h.primaryRow.drawLine(b, x5, y5,
								x5
										+ h.columns, y5);
					}
					if (drawLeft) {
						h.primaryRow.drawLine(b, x5
								- h.columns, y5, x5,
								y5);
					}
					x5 = h.tickStep * gapX
							+ x5;
					y5 = y5
							+ h.tickStep * gapY;
				}
			}
			// The outer loop runs at most twice. The second pass repeats the ticks with the axis
			// raised by factor1, and clearing factor1 makes the third check return.
			if (factor1 <= 0) {
				return;
			}
			pos[0].y = pos[0].y - factor1;
			pos[1].y = pos[1].y - factor1;
			factor1 = 0;
		}
	}

    /**
     * Renders chart axes: the axis line, its labels and its tick marks.
     */

    /**
     * Draws the axis line, a second line at the origin shift, the labels and the tick marks.
     * axisType 2 places each item by its category index; other types split the height into
     * labelCount equal slots. Blank settings draw nothing.
     */
    public static void drawAxis(AbstractGraphicsContext g, AxisScale axis,
                                 int labelCount, IntRectangle layoutBounds) throws Exception {
        if (axis.host.secondaryGeometry.isEmpty()) {
            return;
        }
        if (axis.axisType == 2) {
            PlotContext dr = axis.host;
            LayoutState display = dr.drawState;
            FloatPoint[] corners = LabelLayout2.getCornerPoints(dr);
            LabelLayout2.getAnchorPoint(dr);
            AxisScale valueAxis = dr.topPort;
            double upper;
            double lower;
            if (valueAxis.linked) {
                upper = valueAxis.getScaledOffset();
                lower = valueAxis.getValue();
            } else {
                upper = valueAxis.getValue();
                lower = valueAxis.getMaxValue();
            }
            double span = upper - lower;
            AxisScale rangeAxis = dr.topPort;
            // Example: valueAxis min 0, max 100, origin 25, not linked gives span 25 and ratio
            // 0.25. With width 400, shift is 100 pixels. When max equals min the division gives
            // infinity or NaN. The int cast turns NaN into 0 and infinity into Integer.MAX_VALUE.
            double ratio = span / (rangeAxis.getScaledOffset() - rangeAxis.getMaxValue());
            LayoutState axisStyle = dr.drawState;
            int shift = (int) (ratio * axisStyle.innerWidth);
            axis.primaryRow.drawLine(g, corners[0].x, corners[0].y, corners[0].x, corners[0].y - axisStyle.innerHeight);
            // The second axis line is drawn only for a positive shift. A zero or negative span
            // draws a single line.
            if (shift > 0) {
                float x = corners[0].x;
                float offset = shift;
                axis.primaryRow.drawLine(g, x + offset, corners[0].y, corners[0].x + offset,
                        corners[0].y - dr.drawState.innerHeight);
            }
            if (axis.labelPosition == 2) {
                corners[0].x = corners[0].x + shift;
            }
            ArrayList items = axis.items;
            Sheet style = axis.tracker;
            float fontHeight = style.outlineLevel;
            float halfLabelHeight = axis.offsetY / 2.0F;
            float labelX = corners[0].x - axis.offsetX - fontHeight;
            PlotContext node = axis.host;
            Iterable headers = node.childList.items;
            int maxValue = (int) axis.getScaledOffset();
            int minValue = (int) axis.getMaxValue();
            int labelMode = axis.labelMode;
            // Each value gets one slot, and its label is centred in that slot. Example:
            // innerHeight 300 and 5 slots give slotHeight 60. A value at category index 2 is then
            // centred at 30 + 120 = 150.
            int slots = countIntervals(labelMode, maxValue, minValue, node.visible) + 1;
            float slotHeight = display.innerHeight / slots;
            for (int index = 0; index < items.size(); index++) {
                int value = CellsCalculations.getListIntValue(axis.items, index);
                float center = slotHeight / 2.0F + countIntervals(labelMode, value, minValue, axis.host.visible) * slotHeight;
                // Linked axes measure centres down from the top edge. Otherwise they measure up
                // from the bottom corner, since y grows downward.
                float labelY = axis.linked ? corners[0].y - dr.drawState.innerHeight + center : corners[0].y - center;
                // labelPosition 3 hides labels, and repeat keeps every repeat-th one. A repeat of
                // 0 makes the int modulo throw ArithmeticException.
                if (axis.labelPosition != 3 && index % axis.repeat == 0 && index < axis.items.size()) {
                    Color2 baseColor = style.value;
                    String text = formatLabelValue(axis, value);
                    Color2 color = LabelFormatter.formatLabel(value, style.name, baseColor);
                    if (style.visible && dr.childList.changed) {
                        // the first header matching this value supplies the label text
                        Iterator iterator = headers.iterator();
                        while (iterator.hasNext()) {
                            SettingNode header = (SettingNode) iterator.next();
                            int[] indexHolder = {0};
                            // With the short-circuit &&, getFlags runs only when readValue
                            // succeeds. A match needs both conditions.
                            boolean matched = Geometry2.readValue(header.value, dr.visible, indexHolder)
                                    && ByteUtil.getFlags(Integer.valueOf(value)) == 0;
                            int matchedIndex = indexHolder[0];
                            if (matched) {
                                String headerLabel = header.label;
                                text = LabelFormatter.formatLabelWith(axis.host.styleSet, value, headerLabel, dr.visible);
                                // The header colour starts from the already formatted colour, not
                                // from the base colour.
                                color = LabelFormatter.formatLabel(value, headerLabel, color);
                                break;
                            }
                        }
                    }
                    float top = labelY - halfLabelHeight;
                    float width = axis.offsetX;
                    float height = axis.offsetY;
                    int roundedX = Math.round(labelX);
                    int roundedY = Math.round(top);
                    int roundedWidth = Math.round(width);
                    int roundedHeight = Math.round(height);
                    drawTextInRect(g, new IntRectangle(roundedX, roundedY, roundedWidth, roundedHeight), text,
                            style.getEffectiveIndex(), style.getFormat(), color, 8, 1);
                }
            }
            PlotContext tickNode = axis.host;
            LayoutState tickStyle = tickNode.drawState;
            // Ticks are skipped when both tick types are 2 or the line paint is invisible.
            if ((axis.pageSize != 2 || axis.step != 2) && axis.primaryRow.isVisible()) {
                FloatPoint[] tickCorners = LabelLayout2.getCornerPoints(tickNode);
                // a second pass draws the ticks again at the shifted axis position
                while (true) {
                    // tick mark type: 0 draws on both sides, 1 only to the right, 3 only to the left
                    int majorType = axis.pageSize;
                    boolean majorRight = majorType == 0 || majorType == 1;
                    boolean majorLeft = majorType == 0 || majorType == 3;
                    FloatPoint from;
                    FloatPoint to;
                    if (axis.linked) {
                        from = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                        to = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                    } else {
                        from = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                        to = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                    }
                    int tickMode = axis.labelMode;
                    // Category axes step one slot per category. Other axes step one unit of max -
                    // min. Example: min 0 and max 10 give 10 steps.
                    double steps = axis.categoryType == 0 && axis.axisType == 2
                            ? countIntervals(tickMode, (int) axis.getScaledOffset(), (int) axis.getMaxValue(), axis.host.visible) + 1
                            : axis.getScaledOffset() - axis.getMaxValue();
                    float toY = to.y;
                    float majorY = from.y;
                    // stepHeight takes the sign of to.y - from.y, so the same loop walks up or
                    // down the axis.
                    float stepHeight = (float) ((toY - majorY) / steps);
                    float majorX = from.x;
                    // The loop runs while majorY lies between from.y and to.y in either direction.
                    // It also runs while majorY falls in the same MathUtil.bucket as either end,
                    // so a tick that lands just past an end is still drawn.
                    while ((from.y <= majorY && majorY <= to.y) || (from.y >= majorY && majorY >= to.y)
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(to.y)) {
                        if (majorRight) {
                            axis.primaryRow.drawLine(g, majorX, majorY, majorX + axis.axisWidth, majorY);
                        }
                        if (majorLeft) {
                            axis.primaryRow.drawLine(g, majorX - axis.axisWidth, majorY, majorX, majorY);
                        }
                        // The major stride is categoryIndex of the major unit times stepHeight.
                        // That product must be nonzero, or majorY never leaves the axis range and
                        // this loop never ends. The same holds when innerHeight is 0, because
                        // stepHeight is then 0.
                        majorY += countIntervals(tickMode,
                                advance(axis.labelMode, axis.majorUnitType, (int) axis.majorUnit, (int) axis.getMaxValue(), axis.host.visible),
                                (int) axis.getMaxValue(), axis.host.visible) * stepHeight;
                    }
                    int minorType = axis.step;
                    boolean minorRight = minorType == 0 || minorType == 1;
                    boolean minorLeft = minorType == 0 || minorType == 3;
                    float minorX = from.x;
                    float minorY = from.y;
                    while ((from.y <= minorY && minorY <= to.y) || (from.y >= minorY && minorY >= to.y)
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(to.y)) {
                        if (minorRight) {
                            axis.primaryRow.drawLine(g, minorX, minorY, minorX + axis.minorTickLength, minorY);
                        }
                        if (minorLeft) {
                            axis.primaryRow.drawLine(g, minorX - axis.minorTickLength, minorY, minorX, minorY);
                        }
                        minorY += countIntervals(tickMode,
                                advance(axis.labelMode, axis.minorUnitType, (int) axis.minorUnit, (int) axis.getMaxValue(), axis.host.visible),
                                (int) axis.getMaxValue(), axis.host.visible) * stepHeight;
                    }
                    // A positive shift triggers a second pass along the shifted axis line. Zeroing
                    // shift caps this at two passes.
                    if (shift > 0) {
                        tickCorners[0].x = tickCorners[0].x + shift;
                        shift = 0;
                        continue;
                    }
                    return;
                }
            }
            return;
        }
        PlotContext dr = axis.host;
        LayoutState display = dr.drawState;
        FloatPoint[] corners = LabelLayout2.getCornerPoints(dr);
        LabelLayout2.getAnchorPoint(dr);
        AxisScale valueAxis = dr.topPort;
        double upper;
        double lower;
        if (valueAxis.linked) {
            upper = valueAxis.getScaledOffset();
            lower = valueAxis.getValue();
        } else {
            upper = valueAxis.getValue();
            lower = valueAxis.getMaxValue();
        }
        double span = upper - lower;
        AxisScale rangeAxis = dr.topPort;
        double ratio = span / (rangeAxis.getScaledOffset() - rangeAxis.getMaxValue());
        LayoutState axisStyle = dr.drawState;
        int shift = (int) (ratio * axisStyle.innerWidth);
        axis.primaryRow.drawLine(g, corners[0].x, corners[0].y, corners[0].x, corners[0].y - axisStyle.innerHeight);
        if (shift > 0) {
            float x = corners[0].x;
            float offset = shift;
            axis.primaryRow.drawLine(g, x + offset, corners[0].y, corners[0].x + offset,
                    corners[0].y - dr.drawState.innerHeight);
        }
        if (axis.labelPosition == 2) {
            corners[0].x = corners[0].x + shift;
        }
        Sheet style = axis.tracker;
        float fontHeight = style.outlineLevel;
        // This branch places labels using categoryOffsetX, not offsetX.
        float labelX = corners[0].x - axis.categoryOffsetX - fontHeight;
        float plotHeight = dr.drawState.innerHeight;
        float count = labelCount;
        // count is a float, so a labelCount of 0 gives an infinite slotHeight instead of throwing,
        // and the label loop is skipped.
        float slotHeight = plotHeight / count;
        ArrayList headers = axis.host.childList.items;
        boolean useHeaders = style.visible && headers.size() > 0;
        for (int index = 0; index < labelCount; index++) {
            // Example: innerHeight 300 and labelCount 4 give slotHeight 75, so index 1 is centred
            // at 112.5.
            double center = (double) (index * slotHeight) + slotHeight / 2.0F;
            // Subtracting half of scaleX, the label box height, centres the box on the slot.
            float labelY = (float) (axis.linked ? corners[0].y - dr.drawState.innerHeight + center : corners[0].y - center)
                    - axis.scaleX / 2.0F;
            // The index check covers items shorter than labelCount.
            if (axis.labelPosition != 3 && index % axis.repeat == 0 && index < axis.items.size()) {
                Color2 baseColor = style.value;
                Color2 color;
                String text;
                if (!useHeaders) {
                    text = formatLabelValue(axis, axis.items.get(index));
                    color = LabelFormatter.formatLabel(axis.items.get(index), style.name, baseColor);
                } else {
                    String headerLabel;
                    // A label without a matching header gets an empty header label.
                    if (index < headers.size()) {
                        headerLabel = ((SettingNode) headers.get(index)).label;
                    } else {
                        headerLabel = "";
                    }
                    if (index < headers.size()) {
                        boolean headerVisible = ((SettingNode) headers.get(index)).visible;
                    }
                    text = LabelFormatter.formatLabelWith(axis.host.styleSet, axis.items.get(index), headerLabel, dr.visible);
                    color = LabelFormatter.formatLabel(axis.items.get(index), headerLabel, baseColor);
                }
                float width = axis.categoryOffsetX;
                float height = axis.scaleX;
                int roundedX = Math.round(labelX);
                int roundedY = Math.round(labelY);
                int roundedWidth = Math.round(width);
                int roundedHeight = Math.round(height);
                drawTextInRect(g, new IntRectangle(roundedX, roundedY, roundedWidth, roundedHeight), text,
                        style.getEffectiveIndex(), style.getFormat(), color, 8, 1);
            }
        }
        PlotContext tickNode = axis.host;
        LayoutState tickStyle = tickNode.drawState;
        if ((axis.pageSize != 2 || axis.step != 2) && axis.primaryRow.isVisible()) {
            FloatPoint[] tickCorners = LabelLayout2.getCornerPoints(tickNode);
            // a second pass draws the ticks again at the shifted axis position
            passes:
            while (true) {
                // tick mark type: 0 draws on both sides, 1 only to the right, 3 only to the left
                int majorType = axis.pageSize;
                boolean majorRight = majorType == 0 || majorType == 1;
                boolean majorLeft = majorType == 0 || majorType == 3;
                int minorType = axis.step;
                boolean minorRight = minorType == 0 || minorType == 1;
                boolean minorLeft = minorType == 0 || minorType == 3;
                FloatPoint from;
                FloatPoint to;
                if (axis.linked) {
                    from = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                    to = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                } else {
                    from = new FloatPoint(tickCorners[0].x, tickCorners[0].y);
                    to = new FloatPoint(tickCorners[0].x, tickCorners[0].y - tickStyle.innerHeight);
                }
                float toY = to.y;
                float majorY = from.y;
                float stepHeight = (toY - majorY) / count;
                float tickX = from.x;
                // Each iteration draws a major tick at majorY and a minor tick offset from it.
                // Once majorY has left the axis range, one last minor tick is tried, and then the
                // pass ends or restarts.
                while (true) {
                    if (!((from.y <= majorY && majorY <= to.y) || (from.y >= majorY && majorY >= to.y))
                            && MathUtil.bucket((double) majorY) != MathUtil.bucket(from.y)
                            && MathUtil.bucket((double) majorY) != MathUtil.bucket(to.y)) {
                        // The minor tick is only considered here when half a stride still reaches
                        // back onto the axis.
                        float minorOffset = axis.stripeCount * stepHeight;
                        float upperY = to.y;
                        float lowerY = from.y;
                        if (minorOffset > upperY - lowerY) {
                            float minorY = majorY - minorOffset / 2.0F;
                            if (lowerY <= minorY && minorY <= upperY || from.y >= minorY && minorY >= to.y
                                    || MathUtil.bucket((double) minorY) == MathUtil.bucket(from.y)
                                    || MathUtil.bucket((double) minorY) == MathUtil.bucket(to.y)) {
                                if (minorRight) {
                                    axis.primaryRow.drawLine(g, tickX, minorY, tickX + axis.axisWidth, minorY);
                                }
                                if (minorLeft) {
                                    axis.primaryRow.drawLine(g, tickX - axis.axisWidth, minorY, tickX, minorY);
                                }
                            }
                        }
                        if (shift > 0) {
                            tickCorners[0].x = tickCorners[0].x + shift;
                            shift = 0;
                            // The shift is zeroed first, so this restart happens at most once.
                            continue passes;
                        }
                        break passes;
                    }
                    if (from.y <= majorY && majorY <= to.y || from.y >= majorY && majorY >= to.y
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) majorY) == MathUtil.bucket(to.y)) {
                        if (majorRight) {
                            axis.primaryRow.drawLine(g, tickX, majorY, tickX + axis.axisWidth, majorY);
                        }
                        if (majorLeft) {
                            axis.primaryRow.drawLine(g, tickX - axis.axisWidth, majorY, tickX, majorY);
                        }
                    }
                    float minorY = Calculations.subtractQuotientProduct(axis.stripeCount, stepHeight, 2.0F, majorY);
                    if (from.y <= minorY && minorY <= to.y || from.y >= minorY && minorY >= to.y
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(from.y)
                            || MathUtil.bucket((double) minorY) == MathUtil.bucket(to.y)) {
                        if (minorRight) {
                            axis.primaryRow.drawLine(g, tickX, minorY, tickX + axis.axisWidth, minorY);
                        }
                        if (minorLeft) {
                            axis.primaryRow.drawLine(g, tickX - axis.axisWidth, minorY, tickX, minorY);
                        }
                    }
                    // The stride is stripeCount slots. A stripeCount of 0, or a count of 0, leaves
                    // majorY fixed, and the loop only exits once majorY leaves the range.
                    majorY += axis.stripeCount * stepHeight;
                }
            }
        }
        boolean valueLinked = dr.topPort.linked;
        ArrayList[] levels = dr.childList.columns;
        // Level labels need at least one level, a header, and labels that are not hidden. The
        // first level must hold an entry, or get(0) throws.
        if (levels != null && levels.length > 0 && headers.size() > 0 && axis.labelPosition != 3) {
            SettingNode first = (SettingNode) levels[0].get(0);
            String text = LabelFormatter.formatLabelWith(axis.host.styleSet, first.value, first.label, dr.visible);
            TextMeasurer.measureTextAtAngle(axis.host.canvas, text, 0, style.getFormat(),
                    new Vector2F(layoutBounds.width, layoutBounds.height), 1, 1);
            // Levels start at the bottom corner, or at the top when linked.
            float levelY = !axis.linked ? corners[0].y : corners[0].y - dr.drawState.innerHeight;
            // One font-height column is reserved per level plus one, left of the axis. Example: 3
            // levels at fontHeight 12 start 48 + offsetX left of the axis.
            float levelX = corners[0].x - (levels.length + 1) * fontHeight - axis.offsetX;
            drawLabelColumns(g, levels, true, axis, style, slotHeight, layoutBounds, fontHeight, corners[0].x, levelX, levelY);
        }
    }

    /**
     * Draws the axis of a chart: the base lines, the category labels, the
     * secondary label rows and the grid rings of polar layouts.
     */

    /** Draws an axis line with its category labels and secondary label rows. */
    public static void drawSeries(AbstractGraphicsContext context, AxisScale chartState, int segmentCount, IntRectangle clipBounds, boolean selected) throws Exception {
        if (MathUtil2.isEmptyRect(clipBounds)) {
            return;
        }
        if (chartState.level == 2) {
            drawLabels(context, chartState);
            return;
        }
        PlotContext dnode = chartState.host;
        LayoutState chart = dnode.drawState;
        FloatPoint[] basePoints = LabelLayout2.getCornerPoints(dnode);
        AxisScale chartax = dnode.leftPort;
        double axisTop = chartax.getScaledOffset();
        double axisBottom = chartax.getMaxValue();
        double axisDisplay = chartax.getValue();
        boolean liveVisible = (chartax.maxValue == chartax.value);
        // Pixel offset of the crossing line: the display value's share of the axis range times the
        // inner height, measured from the bottom, or from the top when the axis is linked.
        // Example: top 100, bottom 0, display 25, height 200 gives 50, or 150 when linked; the int
        // cast truncates.
        int dc = chartax.linked ? (int) ((axisTop - axisDisplay) / (axisTop - axisBottom) * chart.innerHeight)
                                : (int) ((axisDisplay - axisBottom) / (axisTop - axisBottom) * chart.innerHeight);
        if (dc != 0) {
            float offsetTop = basePoints[0].y;
            chartState.primaryRow.drawLine(context, basePoints[0].x, offsetTop - dc, basePoints[1].x, basePoints[1].y - dc);
        }
        if (dnode.textSize >= 0) {
            chartState.primaryRow.drawLine(context, basePoints[0].x, basePoints[0].y, basePoints[1].x, basePoints[1].y);
        }
        // Runs only after both lines are drawn; the corner points are moved in place, so labels
        // and secondary rows follow the shifted line. Moved earlier, the base line would shift
        // too.
        if (chartState.spacing == 2) {
            basePoints[0].y -= dc;
            basePoints[1].y -= dc;
        }
        AxisData entitySet = dnode.childList;
        Sheet format = chartState.tracker;
        ArrayList allObj = entitySet.extras;
        ArrayList[] allObjA = entitySet.columns;
        float labelGap = format.outlineLevel;
        // labels sit between the ticks instead of on them
        boolean betweenTicks = chartState.active || dnode.flipped;
        int divisions;
        if (betweenTicks) {
            divisions = segmentCount;
        }
        else {
            // On ticks there is one gap fewer than segments (5 segments give 4 gaps); a single
            // segment still gets 1 so the step division below has a nonzero divisor.
            divisions = segmentCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        }
        double degree;
        // A vertical axis would divide by zero in the slope, so its angle is set to 90 degrees
        // directly.
        if (basePoints[1].x == basePoints[0].x) {
            degree = Math.PI / 2.0;
        }
        else {
            // The absolute slope keeps the angle in 0..pi/2, so direction is read from the signs
            // of stepx and stepy instead.
            degree = Math.atan(Math.abs((basePoints[0].y - basePoints[1].y) / (basePoints[1].x - basePoints[0].x)));
        }
        boolean useCustom = false;
        double angle = 180 * degree / Math.PI;
        // Slopes of up to 34 degrees are laid out like a flat axis, with the box centred on the
        // slot.
        if (MathUtil2.roundAngle(angle) <= 34) {
            useCustom = true;
        }
        float stepx = (basePoints[1].x - basePoints[0].x) / divisions;
        float stepy = (basePoints[1].y - basePoints[0].y) / divisions;

        int labelIdx;
        for (int pn = 0; pn < segmentCount; pn++)
        {
            labelIdx = pn;
            // A linked axis reverses the order: with 4 segments, position 0 shows item 3.
            if (chartState.linked) {
                labelIdx = segmentCount - 1 - pn;
            }
            Color2 color = format.value;
            int itemCount = chartState.items.size();
            String data = "";

            // text and colour of the item, taken from the category settings when those are enabled
            if (labelIdx < itemCount) {
                data = formatLabelValue(chartState, chartState.items.get(labelIdx));
                color = LabelFormatter.formatValue(chartState.items.get(labelIdx), format.name, color);
                if (format.visible && allObj.size() > 0) {
                    String label;
                    if (labelIdx < allObj.size()) {
                        label = ((SettingNode) allObj.get(labelIdx)).label;
                    }
                    else {
                        label = "";
                    }
                    if (labelIdx < allObj.size()) {
                        boolean decorated = ((SettingNode) allObj.get(labelIdx)).visible;
                    }
                    data = LabelFormatter.formatWithLabel(chartState.host.styleSet, chartState.items.get(labelIdx), label, dnode.visible);
                    color = LabelFormatter.formatValue(chartState.items.get(labelIdx), label, color);
                }
            }

            // only every repeat-th item gets a label
            if ((chartState.spacing != 3) && (labelIdx % chartState.repeat == 0))
            {
                Bounds brect = Bounds.create();
                int align;
                int anchor;
                if (dnode.textSize >= 0)
                {
                    if (basePoints[0].y == basePoints[1].y)
                    {
                        // Box centred in the slot. Example: step 40, start x 10, scaleY 30, pn 2
                        // gives 95; on ticks it moves back half a step to 75, centred on the tick
                        // at 90.
                        brect.x = pn * stepx + basePoints[0].x + stepx / 2.0F - chartState.scaleY / 2.0F;
                        brect.y = basePoints[0].y + labelGap;
                        if (!betweenTicks) {
                            brect.x = brect.x - stepx / 2.0F;
                        }
                        brect.width = chartState.scaleY;
                        brect.height = chartState.scaleX;
                        align = 1;
                        anchor = 9;
                    }
                    else
                    {
                        if (useCustom) // flat slope
                        {
                            brect.x = stepx / 2.0F + (pn * stepx + basePoints[0].x) - chartState.scaleY / 2.0F;
                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) + labelGap;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 9;
                            align = 1;
                        }
                        else
                        {
                            // Both offsets depend on the slope angle: half the box height over
                            // tan(degree), plus the gap over sin(degree).
                            double txheight = chartState.scaleX / 2.0F / Math.tan(degree);
                            float tyheight = (float) (labelGap / Math.sin(degree) + txheight);

                            // The signs of the step pick the side. Where shiftForward is used, the
                            // box width is subtracted from its result; shiftBack is used as is.
                            if ((stepx > 0.0F) && (stepy > 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else if ((stepx < 0.0F) && (stepy > 0.0F)) {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }
                            else if ((stepx < 0.0F) && (stepy < 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else
                            {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }

                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) - chartState.scaleX / 2.0F;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 1;
                        }
                        // On-tick layout steps back half a slot along both directions so the box
                        // lines up with the tick rather than the slot middle.
                        if (!betweenTicks)
                        {
                            brect.x -= stepx / 2.0F;
                            brect.y -= stepy / 2.0F;
                        }
                    }
                }
                else if ((dnode.textSize < 0) && (!liveVisible) && (chartState.spacing == 2))
                {
                    if (basePoints[0].y != basePoints[1].y)
                    {
                        if (useCustom) // flat slope
                        {
                            brect.x = stepx / 2.0F + (pn * stepx + basePoints[0].x) - chartState.scaleY / 2.0F;
                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) - labelGap;
                            brect.y = brect.y - chartState.scaleX;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 0;
                            align = 1;
                        }
                        else
                        {
                            double txheight = chartState.scaleX / 2.0F / Math.tan(degree);
                            float tyheight = (float) (labelGap / Math.sin(degree) + txheight);

                            // The sign pairs are swapped against the below-line case so the box
                            // lands on the opposite side.
                            if ((stepx > 0.0F) && (stepy < 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else if ((stepx < 0.0F) && (stepy < 0.0F)) {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }
                            else if ((stepx < 0.0F) && (stepy > 0.0F)) {
                                brect.x = Calculations.sumQuotientMinus(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight) - chartState.scaleY;
                                align = 8;
                            }
                            else
                            {
                                brect.x = Calculations.sumQuotientOffsets(stepx, 2.0F, pn * stepx + basePoints[0].x, tyheight);
                                align = 7;
                            }

                            brect.y = stepy / 2.0F + (pn * stepy + basePoints[0].y) - chartState.scaleX / 2.0F;
                            brect.width = chartState.scaleY;
                            brect.height = chartState.scaleX;
                            anchor = 1;
                        }
                        if (!betweenTicks)
                        {
                            brect.x -= stepx / 2.0F;
                            brect.y -= stepy / 2.0F;
                        }
                    }
                    else
                    {
                        brect.x = pn * stepx + basePoints[0].x + stepx / 2.0F - chartState.scaleY / 2.0F;
                        brect.y = basePoints[0].y - chartState.scaleX - labelGap;
                        if (!betweenTicks) {
                            brect.x = brect.x - stepx / 2.0F;
                        }
                        brect.width = chartState.scaleY;
                        brect.height = chartState.scaleX;
                        align = 1;
                        anchor = 1;
                    }
                }
                else
                {
                    // No position is set here; brect keeps what Bounds.create() gave it, and the
                    // size check below decides whether anything is drawn.
                    align = 1;
                    anchor = 1;
                }
                // Boxes with zero or negative size are never drawn.
                if (!brect.isEmpty() && brect.width > 0.0F && brect.height > 0.0F) {
                    drawTextInRect(context, IntRectangle.roundFrom(brect), data, format.getEffectiveIndex(), format.getFormat(), color, align, anchor);
                }
            }
        }

        drawGridLines(context, chartState, dc, segmentCount);

        boolean bdrawsecondary = dnode.leftPort.linked;
        float altBaseY = basePoints[0].y;

        // secondary categories
        if (allObjA != null && allObjA.length > 0 && allObj.size() > 0 && chartState.spacing != 3)
        {
            // The first column must hold at least one entry.
            SettingNode leftLabel = (SettingNode) allObjA[0].get(0);
            String labelSample = LabelFormatter.formatWithLabel(chartState.host.styleSet, leftLabel.value, leftLabel.label, dnode.visible);

            Vector2F skipSize = new Vector2F(clipBounds.width, clipBounds.height);
            TextMeasurer.measureTextWithPaddingDefault(chartState.host.canvas, labelSample, 0, format.getFormat(), skipSize, 1, 1);

            // anchor point for secondary categories
            float xleft;
            // Rows start at the first corner, or at the second when reversed, matching the label
            // order.
            if (!chartState.linked)
            {
                xleft = basePoints[0].x;
            }
            else
            {
                xleft = basePoints[1].x;
            }
            // Rows sit below the base, one gap each plus one. Example: 2 columns, gap 12, base y
            // 300 gives 336. altBaseY is read after the spacing-2 shift.
            float rowsBottom = (allObjA.length + 1) * labelGap + altBaseY;
            float anchorLeft = chartState.offsetY + rowsBottom;
            // Secondary rows are drawn only for horizontal axes.
            if (basePoints[0].y == basePoints[1].y) {
                drawLabelRows(context, allObjA, xleft, anchorLeft, labelGap, false, chartState, stepx, format, 9, altBaseY, clipBounds, selected);
            }
        }
    }

    /** Draws the grid rings of a polar axis, one polygon per tick step. */
    public static void drawGrid(AbstractGraphicsContext g, AxisScale axis, IntRectangle r, int cnt) {
        if (MathUtil2.isEmptyRect(r)) return;
        // Angle between spokes; 6 spokes give pi/3.
        double delta = 2 * Math.PI / cnt;

        // centre of the polygon and its largest radius
        double x0 = r.width / 2.0 + r.x;
        double y0 = r.y + r.height / 2.0;
        // Half the width is the radius the rings are scaled to.
        double xAxe = r.width / 2.0;

        PlotContext dnode = axis.host;
        // An auto-sized left axis takes its bounds and steps from the stored values,
        // log-transformed when scaled; every other axis uses its getters.
        if (dnode.autoSize && axis == dnode.leftPort)
        {
            double axe_maxval = axis.scaled ? MathUtil2.logValue(axis.lastX) : axis.lastX;
            double axe_origin = axis.scaled ? MathUtil2.logValue(axis.lastY) : axis.lastY;
            double ticksValuesx = axis.startX;
            if (axis.scaled) {
                ticksValuesx = MathUtil2.logValue(ticksValuesx);
            }
            double ticksValuesy = axis.startY;
            if (axis.scaled) {
                ticksValuesy = MathUtil2.logValue(ticksValuesy);
            }

            // A step of zero or less would never advance the loop, so that ring set is skipped.
            if (ticksValuesx > 0.0) {
                // Rings run from one step past the origin up to the maximum inclusive.
                for (double cx = axe_origin + ticksValuesx; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesx)) {
                    // The radius is scaled by the value span, max minus origin.
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    // The walk starts at the top and goes clockwise, subtracting delta each
                    // vertex.
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        // Vertices are computed only when the row is drawn, so a hidden row leaves
                        // curfirst unused.
                        if (axis.lineRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                // For the first vertex, curfirst is the vertex at angle + delta,
                                // which is the one the loop reaches last (pi/2 - (cnt-1)*delta
                                // equals it modulo 2*pi), so the first segment closes the ring.
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            // Segments under one pixel in both x and y are skipped without
                            // advancing curfirst, so the next segment starts from the last vertex
                            // actually drawn.
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                axis.lineRow.drawLine(g, curpoint, curfirst);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }

            // Same walk for the second step value, drawn with the tail row.
            if (ticksValuesy > 0.0) {
                for (double cx = axe_origin + ticksValuesy; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesy)) {
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        if (axis.tailRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                axis.tailRow.drawLine(g, curpoint, curfirst);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }
        }
        else
        {
            // Same layout as the auto-sized branch, with bounds and steps taken from the axis
            // getters.
            double axe_maxval = axis.getScaledOffset();
            double axe_origin = axis.getMaxValue();
            double ticksValuesx = axis.getWidth();
            double ticksValuesy = axis.getMinValue();

            if (ticksValuesx > 0.0) {
                for (double cx = axe_origin + ticksValuesx; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesx)) {
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        if (axis.lineRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                axis.lineRow.drawLine(g, curpoint, curfirst);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }

            if (ticksValuesy > 0.0) {
                for (double cx = axe_origin + ticksValuesy; cx <= axe_maxval; cx = MathUtil2.nextStep(cx, ticksValuesy)) {
                    double curRadius = Calculations.absDiffScaled(cx, axe_origin, xAxe) / (axe_maxval - axe_origin);
                    FloatPoint curfirst = FloatPoint.zero();
                    double angle = Math.PI / 2;
                    for (int i = 0; i < cnt; i++) {
                        if (axis.tailRow.isDrawn()) {
                            FloatPoint curpoint = new FloatPoint((float) Calculations.cosScaleOffset(angle, curRadius, x0), (float) Calculations.subtractSinScaled(angle, curRadius, y0));
                            if (i == 0) {
                                curfirst = new FloatPoint((float) Calculations.cosScaleOffset(angle + delta, curRadius, x0), (float) Calculations.subtractSinScaled(angle + delta, curRadius, y0));
                            }
                            if (Math.abs(curpoint.x - curfirst.x) > 1.0f || Math.abs(curpoint.y - curfirst.y) > 1.0f) {
                                axis.tailRow.drawLine(g, curpoint, curfirst);
                                curfirst = curpoint;
                            }
                        }
                        angle -= delta;
                    }
                }
            }
        }
    }

    public static void layoutTicks(AbstractGraphicsContext context, AxisScale state, boolean alignRight, float axisX, IntRectangle bounds, int labelCount) throws Exception {
        // Empty bounds draw nothing at all, not even the axis line.
        if (MathUtil2.isEmptyRect(bounds)) {
            return;
        }
        // Level 2: ticks are placed by stepping between the item values.
        if (state.level == 2) {
            ArrayList items = state.items;
            PlotContext host = state.host;
            ByteUtil.drawBand(context, axisX, bounds.y, axisX, bounds.getBottom(), state.primaryRow);
            float spacing = state.tracker.outlineLevel;
            int position = state.mode;
            float labelX;
            int align;
            if (position != 1) {
                if (position == 2) {
                    labelX = bounds.getRight() + spacing;
                    align = 7;
                } else if (position != 3) {
                    labelX = 0.0F;
                    align = 8;
                } else if (!alignRight) {
                    labelX = axisX - spacing - state.offsetX;
                    align = 8;
                } else {
                    labelX = axisX + spacing;
                    align = 7;
                }
            } else {
                labelX = bounds.x - state.offsetX - spacing;
                align = 8;
            }
            Sheet tracker = state.tracker;
            ArrayList[] groups;
            boolean grouped;
            ArrayList cells;
            if (state.type == 0) {
                AxisData axisData = host.childList;
                cells = axisData.extras;
                groups = axisData.columns;
                grouped = axisData.changed;
            } else {
                AxisData axisData = host.childList;
                cells = axisData.stash;
                groups = axisData.rows;
                grouped = axisData.dirty;
            }
            boolean hasCells = tracker.visible && cells.size() > 0;
            boolean useCells = groups != null && groups.length > 0 && cells.size() > 0 ? true : hasCells;
            int startValue = (int) state.offset;
            int endValue = (int) state.maxValue;
            int weight = state.weight;
            int steps;
            // Without top port or flip, labels sit on the ends of the range, so the gap count is
            // used and a zero count is raised to 1 to keep the division below finite. Otherwise
            // one extra step is reserved so labels can be centred in bands.
            if (!host.topPort.enabled && !host.flipped) {
                steps = dateDiff(weight, startValue, endValue, state.host.visible);
                if (steps == 0) {
                    steps = 1;
                }
            } else {
                steps = dateDiff(weight, startValue, endValue, state.host.visible) + 1;
            }
            int height = bounds.height;
            // Pixels per unit of the range; for example, a height of 200 over 4 steps gives 50.
            double step = (double) height / steps;
            float tickY = state.linked ? bounds.y : bounds.y + height;
            for (int index = 0; index < items.size(); index++) {
                int value = CellsCalculations.getListIntValue(state.items, index);
                // Distance of this item from endValue, in pixels.
                float labelOffset = (float) (dateDiff(weight, value, endValue, state.host.visible) * step);
                float advance = (float) (dateDiff(weight,
                        glyphAdvance(state.weight, state.tickCount, (int) state.width, value, state.host.visible),
                        value, state.host.visible) * step);
                // Shifts the label half a step so it sits in the middle of its band.
                if (state.active || host.flipped) {
                    labelOffset += (float) (step / 2.0);
                }
                float labelY;
                if (state.linked) {
                    tickY += advance;
                    labelY = bounds.y + labelOffset;
                } else {
                    tickY -= advance;
                    labelY = bounds.y + bounds.height - labelOffset;
                }
                float labelTop = labelY - state.offsetY / 2.0F;
                // Mode 0 draws no labels, and only every repeat-th item gets one. A repeat of zero
                // throws in the modulo.
                if (state.mode != 0 && index % state.repeat == 0) {
                    Color2 defaultColor = tracker.value;
                    String text;
                    Color2 color;
                    // Leaving this block early keeps the text and colour taken from the item
                    // value. Only a matching cell replaces them with its label.
                    found:
                    {
                        if (useCells && grouped) {
                            text = formatLabelValue(state, state.items.get(index));
                            color = TextMetrics.pickColorStyle(ByteUtil.toDouble(state.items.get(index)), tracker.name, defaultColor);
                            Iterator iterator = cells.iterator();
                            Category2 cell;
                            boolean matches;
                            do {
                                if (!iterator.hasNext()) {
                                    break found;
                                }
                                cell = (Category2) iterator.next();
                                // A one-element array used as an out parameter for tryGetValue.
                                int[] result = {0};
                                matches = Geometry2.readValue(cell.value, host.visible, result)
                                        && ByteUtil.asIntValue(state.items.get(index)) == 0;
                                int resultValue = result[0];
                            } while (!matches);
                            String label = cell.formula;
                            text = LabelFormatter.formatText(state.host.styleSet, state.items.get(index), label, host.visible);
                            color = TextMetrics.pickColorStyle(ByteUtil.toDouble(state.items.get(index)), label, color);
                        } else {
                            text = formatLabelValue(state, state.items.get(index));
                            color = TextMetrics.pickColorStyle(ByteUtil.toDouble(state.items.get(index)), tracker.name, defaultColor);
                        }
                    }
                    placeLabels(context,
                            new IntRectangle(Math.round(labelX), Math.round(labelTop),
                                    Math.round(state.offsetX), Math.round(state.offsetY)),
                            text, tracker.getEffectiveIndex(), tracker.getFormat(), color, align, 1);
                }
                if (index == 0) {
                    AxisUtil.drawTickMarks2(context, state, alignRight, axisX, state.linked ? bounds.y : bounds.getBottom());
                }
                // Major tick on every depth-th item. The 0.01 tolerance keeps ticks that land on
                // an edge through float rounding.
                if (index % state.depth == 0) {
                    int top = bounds.y;
                    if (tickY + 0.01F >= top && tickY - 0.01F <= top + bounds.height) {
                        AxisUtil.drawTickMarks2(context, state, alignRight, axisX, tickY);
                    }
                }
            }
            // Minor ticks between the major steps, until they leave the bounds.
            float minorY = state.linked ? bounds.y : bounds.y + bounds.height;
            // The next major value past endValue; minor ticks that reach it are skipped.
            int majorValue = glyphAdvance(state.weight, state.tickCount, (int) state.width, endValue, state.host.visible);
            while (true) {
                int minorValue = glyphAdvance(state.weight, state.gap, (int) state.minValue, endValue, state.host.visible);
                boolean minor;
                // A minor value equal to the major one is a major position, so no minor tick is
                // drawn there and the major value moves on.
                if (minorValue == majorValue) {
                    majorValue = glyphAdvance(state.weight, state.tickCount, (int) state.width, majorValue, state.host.visible);
                    minor = false;
                } else {
                    minor = true;
                }
                // Keeps majorValue strictly ahead of the minor walk.
                if (minorValue >= majorValue) {
                    majorValue = glyphAdvance(state.weight, state.tickCount, (int) state.width, majorValue, state.host.visible);
                }
                float minorAdvance = (float) (dateDiff(weight, minorValue, endValue, state.host.visible) * step);
                if (state.linked) {
                    minorY += minorAdvance;
                } else {
                    minorY -= minorAdvance;
                }
                if (minor) {
                    if (minorY >= bounds.y && minorY <= bounds.y + bounds.height) {
                        drawTick(context, state, alignRight, axisX, minorY);
                    }
                }
                // This is the loop's only exit. It stops once a minor position leaves the bounds.
                if (!(minorY >= bounds.y) || !(minorY <= bounds.y + bounds.height)) {
                    return;
                }
                // The next minor value is measured from this one.
                endValue = minorValue;
            }
        }
        // Any other level places labelCount labels at even spacing.
        float labelEdge = axisX;
        boolean groupRight = false;
        ByteUtil.drawBand(context, axisX, bounds.y, axisX, bounds.getBottom(), state.primaryRow);
        PlotContext host = state.host;
        float margin = state.labelMargin + state.labelPadding;
        Sheet tracker = state.tracker;
        float labelGap = margin + tracker.outlineLevel;
        float halfLabelHeight = state.offsetY / 2.0F;
        int align;
        // An angle of 0 compares the label height and an angle of ±90 the width; any other angle
        // compares 0 and always gives 8. For example, with font size 10, a height of 20 exceeds 15
        // and gives align 1.
        if ((tracker.getEffectiveIndex() == 0 ? state.offsetY
                : Math.abs(state.tracker.getEffectiveIndex()) == 90 ? state.offsetX : 0.0F)
                > state.tracker.getFormat().getSize() * 1.5F) {
            align = 1;
        } else {
            align = 8;
        }
        int position = state.mode;
        float textX;
        float labelX;
        if (position == 1) {
            float left = bounds.x;
            labelX = left - state.scaleY - labelGap;
            textX = left - labelGap;
        } else if (position == 2) {
            labelX = bounds.getRight() + labelGap;
            textX = bounds.getRight() + labelGap;
            align = 7;
        } else if (position != 3) {
            textX = 0.0F;
            labelX = 0.0F;
        } else if (!alignRight) {
            textX = axisX - labelGap;
            labelX = textX - state.scaleY;
        } else {
            labelX = axisX + labelGap;
            textX = labelX;
            align = 7;
        }
        int divisions;
        // End-to-end labels need labelCount - 1 gaps, with one label raised to 1. Centred labels
        // need one band each.
        if (!state.active && !host.flipped) {
            divisions = labelCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        } else {
            divisions = labelCount;
        }
        // With a height of 300 and 4 labels, end-to-end spacing gives a step of 100 and labels at
        // 0, 100, 200 and 300. Centred spacing gives a step of 75 and labels at 37.5, 112.5, and
        // so on.
        double step = (double) bounds.height / divisions;
        ArrayList cells;
        ArrayList[] groups;
        if (state.type == 0) {
            AxisData axisData = host.childList;
            cells = axisData.extras;
            groups = axisData.columns;
        } else {
            AxisData axisData = host.childList;
            cells = axisData.stash;
            groups = axisData.rows;
        }
        boolean hasCells = tracker.visible && cells.size() > 0;
        int next;
        for (int index = 0; index < labelCount; index = next) {
            next = index + 1;
            double offset = next * step;
            double labelOffset;
            if (!state.active && !state.host.flipped) {
                labelOffset = offset;
            } else {
                labelOffset = step / 2.0 + offset;
            }
            double labelPos;
            float tickY;
            if (state.linked) {
                double top = bounds.y;
                tickY = (float) (offset + top);
                // labelPos works out to start + index * step, plus half a step when centred.
                labelPos = top + labelOffset - step;
            } else {
                double bottom = bounds.y + bounds.height;
                // tickY marks the far end of the current band, measured from the bottom and moving
                // up.
                tickY = (float) (bottom - offset);
                labelPos = bottom - labelOffset + step;
            }
            float labelY = (float) labelPos;
            // The last check covers labelCount exceeding the number of items.
            if (state.mode != 0 && index % state.repeat == 0 && index < state.items.size()) {
                Color2 defaultColor = tracker.value;
                Color2 color;
                String text;
                if (!hasCells) {
                    text = formatLabelValue(state, state.items.get(index));
                    color = TextMetrics.pickColorStyle(ByteUtil.toDouble(state.items.get(index)), tracker.name, defaultColor);
                } else {
                    String label;
                    // Labels beyond the end of the cell list fall back to an empty label.
                    if (index < cells.size()) {
                        label = ((Category2) cells.get(index)).getName();
                    } else {
                        label = "";
                    }
                    if (index < cells.size()) {
                        boolean cellVisible = ((Category2) cells.get(index)).visible;
                    }
                    text = LabelFormatter.formatText(state.host.styleSet, state.items.get(index), label, host.visible);
                    color = TextMetrics.pickColorStyle(ByteUtil.toDouble(state.items.get(index)), label, defaultColor);
                }
                float labelTop = labelY - halfLabelHeight;
                float width = state.scaleY;
                float height = state.scaleX;
                // Angles other than 0 and ±90 are laid out by rotation about a point, not in a
                // box.
                if (tracker.getEffectiveIndex() != 0
                        && tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                    // Rotated labels are placed at a point instead of a box.
                    FloatPoint point = new FloatPoint(textX, labelY);
                    Vector2F size = new Vector2F(state.offsetX, state.offsetY);
                    drawRotatedText(context, text, point, size, tracker.getEffectiveIndex(),
                            tracker.getFormat(), color, state.barCount);
                } else {
                    placeLabels(context,
                            new IntRectangle(Math.round(labelX), Math.round(labelTop),
                                    Math.round(width), Math.round(height)),
                            text, tracker.getEffectiveIndex(), tracker.getFormat(), color, align, 1);
                }
            }
            if (index == 0) {
                float firstY = state.linked ? bounds.y : bounds.getBottom();
                if (firstY >= bounds.y && firstY <= bounds.y + bounds.height) {
                    AxisUtil.drawTickMarks2(context, state, alignRight, axisX, firstY);
                }
                float minorY;
                if (!state.linked) {
                    minorY = firstY + (float) (state.depth * step / 2.0);
                } else {
                    minorY = firstY - (float) (state.depth * step / 2.0);
                }
                if (minorY >= bounds.y && minorY <= bounds.y + bounds.height) {
                    drawTick(context, state, alignRight, axisX, minorY);
                }
            }
            // next is used so the major tick falls at the end of every depth-th band.
            if (next % state.depth == 0) {
                if (tickY >= bounds.y && tickY <= bounds.y + bounds.height) {
                    AxisUtil.drawTickMarks2(context, state, alignRight, axisX, tickY);
                }
                float minorY;
                // The minor tick goes halfway back toward the previous major tick, which is depth
                // * step away.
                if (!state.linked) {
                    minorY = tickY + (float) (state.depth * step / 2.0);
                } else {
                    minorY = tickY - (float) (state.depth * step / 2.0);
                }
                if (minorY >= bounds.y && minorY <= bounds.y + bounds.height) {
                    drawTick(context, state, alignRight, axisX, minorY);
                }
            }
        }
        // Group columns are drawn only when groups and cells both exist and labels are shown.
        if (groups != null && groups.length > 0 && cells.size() > 0) {
            int groupPosition = state.mode;
            if (groupPosition != 0) {
                // Leaves one gap per group level plus one; for example, 2 groups with a gap of 6
                // give 18.
                float groupOffset = (groups.length + 1) * labelGap;
                float left = bounds.x;
                if (groupPosition == 1) {
                    labelX = left - state.offsetX - groupOffset;
                    groupRight = true;
                    labelEdge = left;
                } else if (groupPosition == 2) {
                    labelX = bounds.getRight() + groupOffset + state.offsetX;
                    labelEdge = bounds.getRight();
                    groupRight = false;
                } else if (groupPosition == 3) {
                    if (alignRight) {
                        labelX = axisX + groupOffset + state.offsetX;
                    } else {
                        labelX = axisX - groupOffset - state.offsetX;
                        groupRight = true;
                    }
                } else {
                    labelEdge = left;
                    groupRight = false;
                }
                // The last argument is the starting edge of the axis, so columns follow the same
                // direction as the labels.
                drawLabelColumns(context, groups, groupRight, state, tracker, step, bounds, labelGap, labelEdge, labelX,
                        !state.linked ? bounds.getBottom() : bounds.y);
            }
        }
    }

    // Paints the axis line, category labels, tick marks and grid lines of a chart category axis.

    public static void paintCategoryLabels(AbstractGraphicsContext context, AxisScale scale, boolean reversed, float mainAxisOffset, IntRectangle bounds, int categoryCount, boolean wrap) throws Exception {
        // With empty bounds nothing is drawn, not even the axis line.
        if (MathUtil2.isEmpty(bounds)) {
            return;
        }
        if (scale.level == 2) {
            ArrayList items = scale.items;
            PlotContext node = scale.host;
            scale.primaryRow.drawLine(context, bounds.x, mainAxisOffset, bounds.getRight(), mainAxisOffset);
            float labelGap = scale.tracker.index;
            if (scale.mode != 0) {
                labelGap += (float) scale.columns;
            }
            int mode = scale.mode;
            float labelTop;
            float labelBase;
            if (mode == 1) {
                labelTop = bounds.getBottom() + labelGap;
                labelBase = labelGap + bounds.getBottom();
            } else if (mode == 2) {
                labelBase = bounds.y - labelGap;
                labelTop = labelBase - scale.scaleX;
            } else if (mode == 3) {
                if (reversed) {
                    labelBase = mainAxisOffset - labelGap;
                    labelTop = labelBase - scale.scaleX;
                } else {
                    labelBase = mainAxisOffset + labelGap;
                    labelTop = labelBase;
                }
            } else {
                labelBase = 0.0F;
                labelTop = 0.0F;
            }
            Sheet tracker = scale.tracker;
            ArrayList[] groupLists;
            boolean grouped;
            ArrayList settings;
            if (scale.type == 0) {
                AxisData data = node.childList;
                settings = data.extras;
                groupLists = data.columns;
                grouped = data.changed;
            } else {
                AxisData data = node.childList;
                settings = data.stash;
                groupLists = data.rows;
                grouped = data.dirty;
            }
            boolean customLabels = tracker.visible && settings.size() > 0;
            boolean useCustom = groupLists != null && groupLists.length > 0 && settings.size() > 0 || customLabels;
            int start = (int) scale.offset;
            int current = (int) scale.maxValue;
            int unit = scale.weight;
            int divisions;
            // With labels between the ticks (topPort or flipped), every date gets a full cell, so
            // there is one more division. Otherwise the span between the first and last date is
            // split, and a zero result becomes 1 so step stays finite. For example, width 400 and
            // a span of 4 give step 100 in the first case (5 divisions, 80) and step 100 in the
            // second.
            if (!node.topPort.enabled && !node.flipped) {
                divisions = dateDiff(unit, start, current, node.visible);
                if (divisions == 0) {
                    divisions = 1;
                }
            } else {
                divisions = dateDiff(unit, start, current, node.visible) + 1;
            }
            int width = bounds.width;
            double step = (double) width / divisions;
            // On a linked scale, positions run from the right edge leftwards, so ticks and labels
            // are mirrored.
            float tickPos = scale.linked ? bounds.x + width : bounds.x;
            Vector2F labelSize = new Vector2F(scale.offsetX, scale.scaleX);
            for (int index = 0; index < items.size(); index++) {
                int itemValue = Outlines.getListIntValue(scale.items, index);
                float itemOffset = (float) (dateDiff(unit, itemValue, current, node.visible) * step);
                // The distance from this item to the next major date, in steps, is added to
                // tickPos, so major ticks fall on date boundaries rather than on items.
                float tickStep = (float) (dateDiff(unit, glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, itemValue, node.visible), itemValue, node.visible) * step);
                // A half-step shift centres the label in its date cell.
                if (scale.active || node.flipped) {
                    itemOffset += (float) (step / 2.0);
                }
                float labelCenter;
                if (scale.linked) {
                    labelCenter = bounds.x + bounds.width - itemOffset;
                    tickPos -= tickStep;
                } else {
                    labelCenter = bounds.x + itemOffset;
                    tickPos += tickStep;
                }
                // Only every repeat-th item gets a label. repeat must not be zero, or the modulo
                // throws ArithmeticException; the same holds for depth below.
                if (scale.mode != 0 && index % scale.repeat == 0) {
                    Color2 defaultColor = tracker.value;
                    Color2 color;
                    String text;
                    // A label block that finds no matching setting keeps the default text and
                    // colour through break resolve. A match replaces the text with the setting's
                    // label, and its colour is resolved on top of the colour already chosen.
                    resolve: {
                        if (useCustom && grouped) {
                            text = formatLabelValue(scale, scale.items.get(index));
                            color = TextMetrics.pickColorStyle(ByteUtil.toDouble(scale.items.get(index)), tracker.name, defaultColor);
                            Iterator iterator = settings.iterator();
                            SettingNode setting;
                            boolean matched;
                            do {
                                if (!iterator.hasNext()) {
                                    break resolve;
                                }
                                setting = (SettingNode) iterator.next();
                                int[] found = {0};
                                matched = Geometry2.readValue(setting.value, node.visible, found) && ByteUtil.typeCode(scale.items.get(index)) == 0;
                                int foundValue = found[0];
                            } while (!matched);
                            String label = setting.label;
                            text = LabelFormatter.formatLabel(node.styleSet, scale.items.get(index), label, node.visible);
                            color = TextMetrics.pickColorStyle(ByteUtil.toDouble(scale.items.get(index)), label, color);
                        } else {
                            text = formatLabelValue(scale, scale.items.get(index));
                            color = TextMetrics.pickColorStyle(ByteUtil.toDouble(scale.items.get(index)), tracker.name, defaultColor);
                        }
                    }
                    float labelHeight = scale.scaleX;
                    float measured = TextMeasurer.measureTextAtAngle(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), labelSize, 1, 1).height;
                    // Label height never exceeds scale.scaleX.
                    if (measured < scale.scaleX) {
                        labelHeight = measured;
                    }
                    // Rotation 0 draws into a box, 90 and -90 go through layoutLabels, and any
                    // other angle is rotated about (labelCenter, labelBase).
                    if (tracker.getEffectiveIndex() == 0) {
                        float remeasured = TextMeasurer.measureTextAtAngle(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), labelSize, 1, 1).height;
                        if (remeasured < scale.scaleX) {
                            labelHeight = remeasured;
                        }
                        float boxWidth = scale.offsetX;
                        int left = Math.round(labelCenter - boxWidth / 2.0F);
                        int top = Math.round(labelTop);
                        int boxW = Math.round(boxWidth);
                        int boxH = Math.round(labelHeight);
                        drawTextInRect(context, new IntRectangle(left, top, boxW, boxH), text, tracker.getEffectiveIndex(), tracker.getFormat(), color, 1, 1);
                    } else if (tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                        drawRotatedText(context, text, new FloatPoint(labelCenter, labelBase), new Vector2F(scale.offsetX, labelHeight), tracker.getEffectiveIndex(), tracker.getFormat(), color, scale.barCount);
                    } else {
                        float boxWidth = scale.offsetX;
                        int left = Math.round(labelCenter - boxWidth / 2.0F);
                        int top = Math.round(labelTop);
                        int boxW = Math.round(boxWidth);
                        int boxH = Math.round(labelHeight);
                        placeLabels(context, new IntRectangle(left, top, boxW, boxH), text, tracker.getEffectiveIndex(), tracker.getFormat(), color, 1, 1);
                    }
                }
                if (index == 0) {
                    drawTickMarks(context, scale, reversed, !scale.linked ? bounds.x : bounds.getRight(), mainAxisOffset);
                }
                if (index % scale.depth == 0) {
                    int left = bounds.x;
                    // The 0.01 tolerance keeps ticks on the two bounds edges despite float drift
                    // in the running sum.
                    if (tickPos + 0.01F >= left && tickPos - 0.01F <= left + bounds.width) {
                        drawTickMarks(context, scale, reversed, tickPos, mainAxisOffset);
                    }
                }
            }
            // Minor ticks between the major date steps
            float minorPos = scale.linked ? bounds.x + bounds.width : bounds.x;
            // The date branch never reaches the category code below: this loop ends only through
            // the return when minorPos leaves the bounds. glyphAdvance must move strictly past its
            // date argument, or minorStep stays zero and the loop never ends.
            int majorNext = glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, current, node.visible);
            while (true) {
                int minorNext = glyphAdvance(scale.weight, scale.gap, (int) scale.minValue, current, node.visible);
                boolean isMinor;
                // A minor date that lands on a major date gets no minor tick, because the major
                // tick is drawn there. The major date then moves on to the next one.
                if (minorNext == majorNext) {
                    majorNext = glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, majorNext, node.visible);
                    isMinor = false;
                } else {
                    isMinor = true;
                }
                // The major date moves ahead again once the minor walk reaches or passes it, so
                // the coincidence test keeps comparing against the next major date.
                if (minorNext >= majorNext) {
                    majorNext = glyphAdvance(scale.weight, scale.tickCount, (int) scale.width, majorNext, node.visible);
                }
                float minorStep = (float) (dateDiff(unit, minorNext, current, node.visible) * step);
                if (scale.linked) {
                    minorPos -= minorStep;
                } else {
                    minorPos += minorStep;
                }
                if (isMinor) {
                    int tickLeft = bounds.x;
                    if (minorPos >= tickLeft && minorPos <= tickLeft + bounds.width) {
                        drawTick(context, scale, reversed, minorPos, mainAxisOffset);
                    }
                }
                int left = bounds.x;
                if (!(minorPos >= left) || !(minorPos <= left + bounds.width)) {
                    return;
                }
                current = minorNext;
            }
        }
        scale.primaryRow.drawLine(context, bounds.x, mainAxisOffset, bounds.getRight(), mainAxisOffset);
        float baseGap = scale.tracker.index;
        // Here the gap adds both columns and rows when labels are shown. The date branch adds only
        // columns.
        float labelGap = scale.mode != 0 ? baseGap + (scale.columns + scale.rows) : baseGap;
        int mode = scale.mode;
        int alignment;
        float labelBase;
        float labelTop;
        // Labels above the axis are aligned 0 and are stacked one scaleX above labelBase. Labels
        // below are aligned 9 and hang from labelTop. Mode 0 draws no labels, so its zero
        // positions are never used.
        if (mode != 1) {
            if (mode == 2) {
                labelBase = bounds.y - labelGap;
                labelTop = labelBase - scale.scaleX;
                alignment = 0;
            } else if (mode != 3) {
                labelTop = 0.0F;
                labelBase = 0.0F;
                alignment = 9;
            } else if (!reversed) {
                labelTop = mainAxisOffset + labelGap;
                labelBase = labelTop;
                alignment = 9;
            } else {
                labelBase = mainAxisOffset - labelGap;
                labelTop = labelBase - scale.scaleX;
                alignment = 0;
            }
        } else {
            labelTop = bounds.getBottom() + labelGap;
            labelBase = bounds.getBottom() + labelGap;
            alignment = 9;
        }
        PlotContext node = scale.host;
        AxisData data = node.childList;
        Sheet tracker = scale.tracker;
        ArrayList settings;
        ArrayList[] groupLists;
        if (scale.type == 0) {
            settings = data.extras;
            groupLists = data.columns;
        } else {
            settings = data.stash;
            groupLists = data.rows;
        }
        boolean customLabels = tracker.visible && settings.size() > 0;
        boolean useCustom = groupLists != null && groupLists.length > 0 && settings.size() > 0 || customLabels;
        // A locked scale takes its category count from scale.offset instead of the argument.
        if (scale.locked) {
            categoryCount = (int) scale.offset;
        }
        int divisions;
        // With labels on the ticks there are categoryCount - 1 gaps: 4 categories across 300 give
        // step 100. Between ticks there are categoryCount cells, so step is 75. A single category
        // keeps one division.
        if (!scale.active && !node.flipped) {
            divisions = categoryCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        } else {
            divisions = categoryCount;
        }
        double step = (double) bounds.width / divisions;
        Vector2F labelSize = new Vector2F(scale.scaleY, scale.scaleX);
        int index = 0;
        float lastMajor = -1.0F;
        float lastMinor = -1.0F;
        while (index < categoryCount) {
            int next = index + 1;
            double end = next * step;
            double center;
            if (!scale.active && !scale.host.flipped) {
                center = end - step / 2.0;
            } else {
                center = end;
            }
            double labelMid;
            float cellStart;
            float tickPos;
            // tickPos is the far edge of category index: with bounds.x 50 and step 100, index 0
            // gives tickPos 150 and labelMid 100. A linked scale measures the same distances back
            // from the right edge.
            if (!scale.linked) {
                double origin = bounds.x;
                double pos = end + origin;
                tickPos = (float) pos;
                cellStart = (float) (origin + center - step);
                labelMid = pos - step / 2.0;
            } else {
                double origin = bounds.x + bounds.width;
                double pos = origin - end;
                tickPos = (float) pos;
                cellStart = (float) (origin - center);
                labelMid = step / 2.0 + pos;
            }
            // Rotated and stacked labels use labelX, the middle of the cell. Box labels use
            // cellCenter: with labels on the ticks, bounds.x 0, step 100 and index 0, cellCenter
            // is 0, so the label sits on the first tick.
            float labelX = (float) labelMid;
            float nextBase;
            // Items past the end of scale.items get no label even while categories remain.
            if (scale.mode != 0 && index % scale.repeat == 0 && index < scale.items.size()) {
                Color2 defaultColor = tracker.value;
                Color2 color;
                String text;
                if (!useCustom) {
                    text = formatLabelValue(scale, scale.items.get(index));
                    color = TextMetrics.pickColorStyle(ByteUtil.toDouble(scale.items.get(index)), tracker.name, defaultColor);
                } else {
                    String label;
                    // A category without its own setting gets an empty label.
                    if (index < settings.size()) {
                        label = ((SettingNode) settings.get(index)).label;
                    } else {
                        label = "";
                    }
                    if (index < settings.size()) {
                        boolean labelVisible = ((SettingNode) settings.get(index)).visible;
                    }
                    text = LabelFormatter.formatLabel(scale.host.styleSet, scale.items.get(index), label, node.visible);
                    color = TextMetrics.pickColorStyle(ByteUtil.toDouble(scale.items.get(index)), label, defaultColor);
                }
                float maxHeight = scale.scaleX;
                float labelHeight = TextMeasurer.measureTextAtAngle(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), labelSize, 1, 1).height;
                if (!(labelHeight < scale.scaleX)) {
                    labelHeight = maxHeight;
                }
                double cellCenter = step / 2.0 + cellStart;
                float boxWidth = scale.scaleY;
                float boxLeft = (float) (cellCenter - boxWidth / 2.0F);
                if (tracker.getEffectiveIndex() != 0 && tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                    // An effective index of 255 selects stacked text instead of a rotation.
                    if (tracker.getEffectiveIndex() == 255) {
                        TextMeasurer.drawStackedText(context, text, tracker.getFormat(), color, labelX, labelTop, scale.scaleY, scale.scaleX, tracker.indent);
                        nextBase = labelBase;
                    } else {
                        drawRotatedText(context, text, new FloatPoint(labelX, nextBase = labelBase), new Vector2F(scale.scaleY, labelHeight), tracker.getEffectiveIndex(), tracker.getFormat(), color,
                                scale.barCount);
                    }
                } else {
                    nextBase = labelBase;
                    if (tracker.getEffectiveIndex() != 90 && tracker.getEffectiveIndex() != -90) {
                        // A label shorter than one line is measured without width limits. If it is
                        // wider than the box, the box grows to fit the text.
                        if (labelHeight < tracker.getFormat().getLineHeight()) {
                            RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
                            flags.flags |= 0x800;
                            Vector2F textSize = context.measureTextWithSpacing(text, tracker.getFormat(), 10000, flags);
                            float textWidth = textSize.x;
                            if (boxWidth < textWidth) {
                                boxWidth = MathUtil.roundUp(textWidth);
                                labelHeight = MathUtil.roundUp(textSize.y);
                            }
                        }
                        float lines = labelHeight / tracker.getFormat().getLineHeight();
                        // A single-line horizontal label may take the whole category width
                        if (tracker.getEffectiveIndex() == 0 && lines < 1.5F && step > boxWidth) {
                            float cellWidth = (float) step;
                            boxLeft = Outlines.centerShift(cellWidth, boxWidth, 2.0F, boxLeft);
                            boxWidth = cellWidth;
                        }
                        int rotation = tracker.getEffectiveIndex();
                        Font font = tracker.getFormat();
                        int left = Math.round(boxLeft);
                        int top = Math.round(labelTop);
                        int boxW = Math.round(boxWidth);
                        int boxH = Math.round(labelHeight);
                        drawTextInRect(context, new IntRectangle(left, top, boxW, boxH), text, rotation, font, color, 1, alignment);
                    } else {
                        IntDimension measuredSize = TextMeasurer.measureTextAtAngle(context, text, tracker.getEffectiveIndex(), tracker.getFormat(), new Vector2F(boxWidth, labelHeight), 1, 1);
                        Vector2F rotatedSize = TextMeasurer.measureWrappedTextLayout(context, text, tracker.getFormat(), new Vector2F(labelHeight, boxWidth));
                        // In layout mode 2 a zero rotated measure falls back to the measured
                        // height and one line height.
                        if (node.theme.renderMode == 2 && (rotatedSize.x == 0.0F || rotatedSize.y == 0.0F)) {
                            rotatedSize = new Vector2F(measuredSize.height, tracker.getFormat().getLineHeight());
                        }
                        float textWidth = measuredSize.width;
                        float textLeft = (float) (cellCenter - textWidth / 2.0F);
                        int textHeight = measuredSize.height;
                        float boxHeight = textHeight;
                        float textTop;
                        // Labels above the bounds (mode 2) are positioned up from nextBase, so
                        // their bottom stays at the base line.
                        if (scale.mode == 2) {
                            float heightF = textHeight;
                            textTop = Outlines.centerShiftFrom(heightF, rotatedSize.x, 2.0F, nextBase - heightF);
                        } else {
                            textTop = Outlines.centerShift(textHeight, rotatedSize.x, 2.0F, labelTop);
                        }
                        int left = Math.round(textLeft);
                        int top = Math.round(textTop);
                        int boxW = Math.round(textWidth);
                        int boxH = Math.round(boxHeight);
                        placeLabels(context, new IntRectangle(left, top, boxW, boxH), text, tracker.getEffectiveIndex(), tracker.getFormat(), color, 1, 1);
                    }
                }
            } else {
                nextBase = labelBase;
            }
            // Before the first category, a major tick is drawn at the axis start, plus a minor
            // tick half a tick group back if it falls strictly inside the bounds.
            if (index == 0) {
                float startPos = !scale.linked ? bounds.x : bounds.getRight();
                int left = bounds.x;
                if (startPos >= left && startPos <= left + bounds.width) {
                    drawTickMarks(context, scale, reversed, startPos, mainAxisOffset);
                }
                float halfPos;
                if (!scale.linked) {
                    halfPos = startPos - (float) (scale.depth * step / 2.0);
                } else {
                    halfPos = startPos + (float) (scale.depth * step / 2.0);
                }
                int halfLeft = bounds.x;
                if (halfPos > halfLeft && halfPos < halfLeft + bounds.width) {
                    drawTick(context, scale, reversed, halfPos, mainAxisOffset);
                }
            }
            // Major ticks come after every depth categories, with a minor tick half a group back.
            // lastMinor suppresses repeats within half a pen width.
            if (next % scale.depth == 0) {
                int left = bounds.x;
                // A major tick closer than half the axis pen width to the previous one is skipped,
                // so rounding never draws the same tick twice. lastMajor starts at -1, which lets
                // the first tick through.
                if (tickPos >= left && tickPos <= left + bounds.width && Math.abs(lastMajor - tickPos) > (float) scale.primaryRow.getNumericValue() / 2.0F) {
                    drawTickMarks(context, scale, reversed, tickPos, mainAxisOffset);
                    lastMajor = tickPos;
                }
                float halfPos;
                if (!scale.linked) {
                    halfPos = tickPos - (float) (scale.depth * step / 2.0);
                } else {
                    halfPos = tickPos + (float) (scale.depth * step / 2.0);
                }
                int halfLeft = bounds.x;
                if (halfPos > halfLeft && halfPos < halfLeft + bounds.width && Math.abs(lastMinor - halfPos) > (float) scale.primaryRow.getNumericValue() / 2.0F) {
                    drawTick(context, scale, reversed, halfPos, mainAxisOffset);
                    lastMinor = halfPos;
                }
            }
            index = next;
            labelBase = nextBase;
        }
        float groupStart = 0.0F;
        // Group label rows lie one labelGap per level beyond the category labels: two levels with
        // a gap of 10 start 30 away. groupLists[0] must hold at least one entry, or get(0) throws.
        if (groupLists != null && groupLists.length > 0 && settings.size() > 0 && scale.mode != 0) {
            float groupOffset = (groupLists.length + 1) * labelGap;
            SettingNode first = (SettingNode) groupLists[0].get(0);
            String text = LabelFormatter.formatLabel(scale.host.styleSet, first.value, first.label, node.visible);
            IntDimension textSize = TextMeasurer.measureTextAtAngle(scale.host.canvas, text, 0, tracker.getFormat(), new Vector2F(bounds.getSize().width, bounds.getSize().height), 1, 1);
            int groupMode = scale.mode;
            boolean upward;
            if (groupMode == 1) {
                labelTop = bounds.getBottom() + groupOffset + scale.offsetY;
                // For the group rows, mainAxisOffset is moved to the bounds edge the rows are
                // measured from.
                mainAxisOffset = bounds.getBottom();
                upward = false;
            } else if (groupMode == 2) {
                groupStart = bounds.y;
                labelTop = groupStart - groupOffset - scale.offsetY;
                mainAxisOffset = groupStart;
                upward = true;
            } else if (groupMode == 3) {
                if (reversed) {
                    // Next to the axis, the row start is corrected by the height of the first
                    // group label: added when the rows go upwards, subtracted when they go
                    // downwards.
                    labelTop = mainAxisOffset - groupOffset - scale.offsetY + textSize.height;
                    upward = true;
                } else {
                    labelTop = groupOffset + mainAxisOffset + scale.offsetY - textSize.height;
                    upward = false;
                }
            } else {
                mainAxisOffset = groupStart;
                upward = true;
            }
            drawLabelRows(context, groupLists, !scale.linked ? bounds.x : bounds.getRight(), labelTop, labelGap, upward, scale, step, tracker, alignment, mainAxisOffset, bounds, wrap);
        }
    }

	public static void drawAxisLabels(AbstractGraphicsContext canvas, AxisScale axis, boolean isNear, float pos, IntRectangle screenRegion, Series dates) throws Exception {
		if (!MathUtil2.isEmpty(screenRegion)) {
			PlotContext ovInfo = axis.host;
			int labelRoughness = dates.mode;
			Sheet ls = axis.tracker;
			DataPoint2 framePoint = dates.links.getItem(0);
			String outer = "";
			boolean allowOverlap = false;
			if (framePoint != null) {
				outer = framePoint.label.numberFormat;
			}

			// The first link's format code replaces the axis number format only when
			// useSourceFormat is set and that link exists.
			if (ls.visible && framePoint != null) {
				allowOverlap = true;
			}

			axis.primaryRow.drawLine(canvas, pos, screenRegion.y, pos, screenRegion.getBottom());
			RenderContext2 ri = axis.renderer;
			float prefixMargin = axis.getLabelPadding() + 2 * axis.labelMargin;
			float ph = axis.labelHeight / 2.0F;
			int labelAngle = axis.labelPosition;
			float labelX;
			int ls_angle;
			// Label position: 1 = left of the plot area, 2 = right of it, 3 = beside the axis line.
			switch (labelAngle) {
				case 1:
					labelX = screenRegion.x - axis.labelWidth;
					ri.labelAngle.boundsTarget.x = (int) labelX - ri.labelAngle.boundsTarget.width;
					ls_angle = 8;
					break;
				case 2:
					labelX = screenRegion.getRight() + prefixMargin;
					ri.labelAngle.boundsTarget.x = (int) (axis.labelWidth + labelX);
					ls_angle = 7;
					break;
				case 3:
					if (isNear) {
						labelX = pos + prefixMargin;
						ri.labelAngle.boundsTarget.x = (int) (axis.labelWidth + labelX);
						ls_angle = 7;
					} else {
						labelX = pos - axis.labelWidth;
						ri.labelAngle.boundsTarget.x = (int) labelX - ri.labelAngle.boundsTarget.width;
						ls_angle = 8;
					}
					break;
				default:
					labelX = 0.0F;
					ls_angle = 8;
					break;
			}

			ri.labelAngle.boundsTarget.y = screenRegion.y;
			ArrayList yAxisRows = axis.tickValues;
			double groupPoint0 = axis.offset;
			double groupPointN = axis.maxValue;
			double strict = axis.getWidth();
			axis.getMinValue();
			double nextVal;
			float yPos;
			if (!axis.reversed) {
				for (int i = yAxisRows.size() - 1; i >= 0; --i) {
					nextVal = ByteUtil.toDouble(yAxisRows.get(i));

					double ceilVal;
					if (axis.scaled) {
						ceilVal = MathUtil2.fromLogValue(nextVal);
					} else {
						ceilVal = nextVal;
					}

					boolean show;
					// A tick is hidden when overlapAt with a neighbouring tick exceeds 1e-10. A
					// lone tick is always shown.
					if (i - 1 > 0) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i - 1, nextVal, strict, strict) > 1.0E-10D);
					} else if (i + 1 < yAxisRows.size()) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i + 1, nextVal, strict, strict) > 1.0E-10D);
					} else {
						show = true;
					}

					if (show) {
						// The top of the region is the axis maximum, so a value maps downward from
						// it. Example: max 100, min 0, height 200, y 50, value 25 gives 0.75 * 200
						// + 50 = 200.
						yPos = (float) ((groupPoint0 - nextVal) / (groupPoint0 - groupPointN) * (double) screenRegion.height + (double) screenRegion.y);
						if (axis.labelPosition != 0) {
							if (axis.percentScale) {
								// Percent axes show the value divided by 100 under a "0%" code.
								// That code stays in outer for every later tick in this call.
								ceilVal /= 100.0D;
								outer = "0%";
							}

							// Linear values are rescaled by 10^displayExponent. Log values are
							// already converted back by fromLogValue.
							if (!axis.scaled) {
								ceilVal *= Math.pow(10.0D, axis.renderer.getExponent());
							}

							Color2 fontbackcolor = ls.value;
							String s;
							Color2 fontcolor;
							if (allowOverlap) {
								s = LabelFormatter.format(axis.host.styleSet, ceilVal, outer, ovInfo.visible);
								fontcolor = TextMetrics.pickColorStyle(ceilVal, outer, fontbackcolor);
							} else {
								s = formatLabelValue(axis, ceilVal);
								fontcolor = TextMetrics.pickColorStyle(ceilVal, ls.name, fontbackcolor);
							}

							float yPos0 = yPos - ph;
							float w = axis.labelWidth - prefixMargin;
							float h = axis.labelHeight;
							drawRotatedLabel(canvas, new IntRectangle(Math.round(labelX), Math.round(yPos0), Math.round(w), Math.round(h)), s, ls.getEffectiveIndex(), ls.getFont(), fontcolor, ls_angle, 1, RenderFlags.createDefault());
						}

						AxisUtil.drawTickMarks2(canvas, axis, isNear, pos, yPos);
					}
				}
			} else {
				for (int i = 0; i < yAxisRows.size(); ++i) {
					nextVal = ByteUtil.toDouble(yAxisRows.get(i));

					double ceilVal;
					if (axis.scaled) {
						ceilVal = MathUtil2.fromLogValue(nextVal);
					} else {
						ceilVal = nextVal;
					}

					boolean show;
					if (i - 1 > 0) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i - 1, nextVal, strict, strict) > 1.0E-10D);
					} else if (i + 1 < yAxisRows.size()) {
						show = !(CellsCalculations.absCombinedRatio(yAxisRows, i + 1, nextVal, strict, strict) > 1.0E-10D);
					} else {
						show = true;
					}

					if (show) {
						// A reversed axis puts the minimum at the top, so the offset is measured
						// from axis.minimum rather than from the maximum.
						yPos = (float) ((nextVal - axis.maxValue) / (axis.offset - axis.maxValue) * (double) screenRegion.height + (double) screenRegion.y);
						if (axis.labelPosition != 0) {
							if (axis.percentScale) {
								ceilVal /= 100.0D;
								outer = "0%";
							}

							if (!axis.scaled) {
								ceilVal *= Math.pow(10.0D, axis.renderer.getExponent());
							}

							Color2 fontbackcolor = ls.value;
							String s;
							Color2 fontcolor;
							if (allowOverlap) {
								s = LabelFormatter.format(axis.host.styleSet, ceilVal, outer, ovInfo.visible);
								fontcolor = TextMetrics.pickColorStyle(ceilVal, outer, fontbackcolor);
							} else {
								s = formatLabelValue(axis, ceilVal);
								fontcolor = TextMetrics.pickColorStyle(ceilVal, ls.name, fontbackcolor);
							}

							float yPos0 = yPos - ph;
							float w = axis.labelWidth - prefixMargin;
							float h = axis.labelHeight;
							drawRotatedLabel(canvas, new IntRectangle(Math.round(labelX), Math.round(yPos0), Math.round(w), Math.round(h)), s, ls.getEffectiveIndex(), ls.getFont(), fontcolor, ls_angle, 1, RenderFlags.createDefault());
						}

						AxisUtil.drawTickMarks2(canvas, axis, isNear, pos, yPos);
					}
				}
			}

			float y1 = (float) screenRegion.y;
			float y2 = (float) screenRegion.getBottom();
			// Type 2 draws no extra marks. Type 0 draws both sides. Types 1 and 3 pick one side
			// from isNear, and a mirrored axis swaps that side.
			if (axis.tickMarkType != 2) {
				AxisScale ax = getAxisByType(axis);
				boolean t_right;
				boolean t_top;
				switch (axis.tickMarkType) {
					case 0:
						t_right = true;
						t_top = true;
						break;
					case 1:
						t_right = !isNear;
						t_top = isNear;
						if (ax.mirrored) {
							t_right = !t_right;
							t_top = !t_top;
						}
						break;
					case 3:
						t_right = isNear;
						t_top = !isNear;
						if (ax.mirrored) {
							t_right = !t_right;
							t_top = !t_top;
						}
						break;
					default:
						t_right = false;
						t_top = false;
						break;
				}

				// Pixel distance between major ticks. Example: majorUnit 20, range 0..100, region
				// height 200 gives 40 px.
				float xd = (float) (axis.majorUnit / (axis.getScaledOffset() - axis.getMaxValue()) * (double) (y2 - y1));
				float ys;
				float ts;
				if (axis.reversed) {
					ys = y1;
					ts = xd;
				} else {
					ys = y2;
					ts = -xd;
				}

				// Walks from the bottom upward, or from the top downward when reversed, and stops
				// once ys leaves [y1, y2]. The first mark is drawn before that check.
				do {
					if (t_right) {
						axis.primaryRow.drawLine(canvas, pos, ys, pos + axis.tickMarkLength, ys);
					}

					if (t_top) {
						axis.primaryRow.drawLine(canvas, pos - axis.tickMarkLength, ys, pos, ys);
					}

					ys += ts;
				} while (y1 <= ys && ys <= y2);
			}

			// The layout takes the full region size only after all labels and ticks are drawn.
			TextBox labelLayout = ri.labelAngle;
			labelLayout.setAvailableWidth(screenRegion.width);
			labelLayout.setAvailableHeight(screenRegion.height);
			AxisTitleRenderer.drawValueAxisLabel(axis.host, ri);
		}

	}

	public static void drawRotatedText(AbstractGraphicsContext canvas, String text, FloatPoint location, Vector2F textExtent, int angle, Font font, Color2 color, int baseline) {
		// Paired with restoreState so that the translations and rotation do not leak to later
		// drawing.
		canvas.saveState();
		SolidBrush pen = new SolidBrush(color);

		RenderFlags info = new RenderFlags(RenderFlags.createDefault());
		info.hatchStyle = 3;
		RenderFlags fi_h = new RenderFlags(RenderFlags.createDefault());
		Vector2F s = canvas.delegate.measureTextAt(text, font, location, fi_h);
		double o = (double) Math.abs(angle) / 180.0D * Math.PI;
		double ww = s.x * Math.cos(o) + s.y * Math.sin(o);
		float w0;
		// Keep the measured width when the rotated footprint (w·cos + h·sin) fits. Otherwise
		// shrink it so the footprint equals textExtent.width. At angle 0 this reduces to width <=
		// extent.
		if ((float) ww <= textExtent.x) {
			w0 = s.x;
		} else {
			w0 = (float) (((double) textExtent.x - s.y * Math.sin(o)) / Math.cos(o));
		}

		// Half of 80% of the text height, projected across and along the rotated baseline. These
		// values shift the label off its anchor point.
		float d0 = (float) ((double) s.y * 0.8D * Math.sin(o)) / 2.0F;
		float h0 = (float) ((double) s.y * 0.8D * Math.cos(o)) / 2.0F;
		float h1 = s.y * 0.1F;
		// Translating before rotating makes the rotation turn about the label's anchor point.
		canvas.translateTo(location.x, location.y, 0);
		canvas.rotateTransform(-angle, 0);
		Bounds label;
		// Baselines 0 and 3 choose right or left alignment from the angle's sign. Baseline 1 ends
		// the text at the anchor, and any other value starts it there.
		if (baseline == 0) {
			if (angle > 0) {
				label = new Bounds(-w0, 0.0F, w0, s.y);
				info.fillStyle = 2;
				canvas.translateTo(-h1, h0, 0);
			} else {
				label = new Bounds(0.0F, 0.0F, w0, s.y);
				info.fillStyle = 0;
				canvas.translateTo(h1, h0, 0);
			}

			label.y -= s.y / 2.0F;
		} else if (baseline == 3) {
			if (angle < 0) {
				label = new Bounds(-w0, 0.0F, w0, s.y);
				info.fillStyle = 2;
				canvas.translateTo(-h1, -h0, 0);
			} else {
				label = new Bounds(0.0F, 0.0F, w0, s.y);
				info.fillStyle = 0;
				canvas.translateTo(h1, -h0, 0);
			}

			label.y -= s.y / 2.0F;
		} else if (baseline == 1) {
			label = new Bounds(-w0, -s.y / 2.0F, w0, s.y);
			info.fillStyle = 2;
			canvas.translateTo(-d0, 0.0F, 0);
		} else {
			label = new Bounds(0.0F, -s.y / 2.0F, w0, s.y);
			info.fillStyle = 0;
			canvas.translateTo(d0, 0.0F, 0);
		}

		// Three extra units of height so drawTextInBounds does not clip the glyphs.
		label.height += 3.0F;
		canvas.drawTextInBounds(text, font, pen, label, info);
		canvas.restoreState();
	}

    /**
     * Measures axis labels and sets the label sizes, repeat, tracker level and start and end margins
     * on the axis state, returning the total label size as width by height. Any early return yields 0
     * by 0 and leaves the label size fields as they were.
     */
    // ── Label Layout ───────────────────────────────────────────


    public static IntDimension layoutLabels(
            AbstractGraphicsContext canvas, AxisScale state,
            IntRectangle rect, int labelAdjust, boolean vertical, Series parent)
            throws Exception {

        // This is a shallow copy of the items, so the label count stays fixed for this call.
        ArrayList labels = (ArrayList) state.items.clone();
        Sheet tracker = state.getTrackerRef();

        // Returns 0 by 0 when stopped, for spacing 3, with no labels or with an empty rect.
        if (!state.isRunning() || state.getSpacing() == 3
                || labels.size() == 0 || MathUtil2.isEmpty(rect))
            return new IntDimension(0, 0);

        PlotContext chart = state.getHost();

        AxisScale axisState = chart.getLeftPort();
        // isHiLo is set when the other axis crosses at its own maximum.
        boolean isHiLo = axisState.getMaxValue() == axisState.getCrossing();

        // With a negative elevation, labels are laid out only when isHiLo is false and spacing is
        // 2. Otherwise the size is 0 by 0.
        if (!(chart.getElevation() >= 0 || (chart.getElevation() < 0 && !isHiLo && state
                .getSpacing() == 2)))
            return new IntDimension(0, 0);

        FloatPoint[] bounds;
        boolean wtype;
        // Type 0 takes category bounds and sets wtype. Every other type uses value bounds.
        if (state.getType() == 0) {
            bounds = LabelLayout2
                    .getCornerPoints(chart);
            wtype = true;
        } else {
            bounds = LabelLayout2
                    .getEdgePoints(chart);
            wtype = false;

        }

        boolean rotateMode = false;

        // A level-2 category axis uses rotateMode. Clearing closed and resetting the repeat to 1
        // means the fitting loops below never step the repeat for this axis.
        if (wtype && state.getLevel() == 2) {
            rotateMode = true;
            state.setClosed(false);
            state.setRepeat(1);
        }

        // The axis line counts as flat when both bounds share one Y.
        boolean isFlat = bounds[0].getY() == bounds[1].getY();

        if (wtype) {
            boolean isOrdinal = state.isActive()
                    || chart.isFlipped();

            if (rotateMode) {
                int min = (int) state.getMaxValue();
                int max = (int) state.getScaledOffset();
                int weight = state.getWeight();
                // Both branches size the slot count from dateDiff over the scale range. Ordinal
                // data adds one slot so both ends get a label. Otherwise a result of 0 is raised
                // to 1, so the step division below stays finite.
                if (isOrdinal)
                    labelAdjust = AxisRenderer
                            .dateDiff(weight, max, min,
                                    state.getHost().isDateMode())
                            + 1;
                else {
                    labelAdjust = AxisRenderer
                            .dateDiff(weight, max, min,
                                    state.getHost().isDateMode());
                    if (labelAdjust == 0)
                        labelAdjust = 1;
                }
            } else {
                if (!isOrdinal) {
                    // A non-ordinal category axis uses one interval fewer than the passed count. A
                    // result of 0 is raised to 1.
                    labelAdjust = labelAdjust - 1;
                    if (labelAdjust == 0)
                        labelAdjust = 1;
                }
            }
        } else {
            // A value axis gives each label one slot.
            labelAdjust = labels.size();
        }

        // This is the per-slot step along each direction. For example, bounds from x 0 to x 400
        // with a count of 8 give an xStep of 50.
        float spanX = (bounds[1].getX() - bounds[0].getX());
        float count = labelAdjust;
        float xStep = Math
                .abs(spanX / count);
        float spanY = (bounds[1].getY() - bounds[0].getY());
        float yStep = Math
                .abs(spanY / count);

        // Vertical category axis spreads its labels over the plot height.
        if (wtype && vertical) {
            // A vertical category axis spreads its labels over the plot height, and xStep drops to
            // 0.
            yStep = chart.getPlotArea().getHeight()
                    / count;
            xStep = 0;
        }

        double ang;
        // A vertical axis line is taken as 90 degrees, which keeps the slope division by a zero dx
        // out of atan.
        if (bounds[1].getX() == bounds[0].getX())
            ang = 1.5707963267948966;
        else
            ang = Math
                    .atan(Math.abs((bounds[0].getY() - bounds[1].getY()) / (bounds[1].getX() - bounds[0].getX())));
        // This converts to degrees. A rise of 30 over a run of 30 gives 45.
        ang = ang * 180.0 / Math.PI;

        // skip marks an axis line within 34 degrees of horizontal.
        boolean skip = MathUtil2.round(ang) <= 34;

        // Auto height is turned off, and the index reset to 0, for steep axes. For category axes
        // it is also turned off for flat ones, which always have skip set, since their angle is 0.
        if (tracker.isAutoHeight()) {
            boolean turnOff;
            if (wtype)
                turnOff = !skip || isFlat;
            else
                turnOff = !skip;

            if (turnOff) {
                tracker.setAutoHeight(false);
                tracker.setIndex(0);
            }
        }

        // When labelInterval exceeds the repeat, horizontal placement uses it as the step multiple
        // instead.
        int labelInterval = AxisRenderer.calcLabelInterval(state);
        ArrayList names = chart.childList.extras;
        ArrayList[] groupLevels = chart
                .childList.columns;
        boolean grouped = chart.childList.changed;

        // ewGrouped needs a category axis, at least one group level and at least one name.
        boolean ewGrouped = (wtype && groupLevels != null
                && groupLevels.length > 0 && names.size() > 0);
        float scale = SpreadsheetFunctions.computeScale(chart, vertical);
        // Category labels are reformatted when the tracker is visible or group levels exist, and
        // in both cases names must not be empty.
        boolean needsFormat = wtype
                && ((tracker.isVisible() && names.size() > 0) || (groupLevels != null
                && groupLevels.length > 0 && names.size() > 0));
        Vector2F pt = new Vector2F(0, 0);
        int maxW = 0, maxH = 0, firstHD2 = 0, lastHD2 = 0;
        // Auto-fit loop. Each pass sets pt to the space one label gets. While the state is closed
        // and that space is too small, the repeat grows and the pass restarts, but never beyond
        // the label count. The labels are then measured. If there is still more than twice the
        // label size to spare, the width ratio shrinks by 4/5 and the loop runs again. The ratio
        // goes 0.55, 0.44, 0.352, 0.2816, 0.2253 and 0.1802, and the last value fails the 0.20
        // test, so there are at most five shrinks.
        if (tracker.isAutoHeight()) {
            IntDimension bb1 = TextMeasurer.measureTextSize(canvas, "a",
                    tracker.getFormat());
            float maxWidth = AxisRenderer
                    .measureLabels(canvas, state);
            float labelMaxWidthRatio = 0.55f;
            // Widen the label step until labels fit, then shrink the width ratio while there is room.
            while (true) {
                if (vertical) {
                    pt.setY(state.getRepeat() * yStep);
                    pt.setX(rect.getWidth() * labelMaxWidthRatio);

                    if (state.isClosed())
                        if (Math.abs(tracker.getEffectiveIndex()) == 0) {
                            if (pt.getY() < bb1.getHeight()
                                    && state.getRepeat() < labels.size()) {
                                state.setRepeat(state.getRepeat() + 1);
                                continue;
                            }
                        } else if (Math.abs(tracker.getEffectiveIndex()) == 90) {
                            if (pt.getY() < maxWidth
                                    && state.getRepeat() < labels.size()) {
                                state.setRepeat(state.getRepeat() + 1);
                                continue;
                            }
                        }
                } else {
                    if (labelInterval > state.getRepeat()) {
                        if (!isFlat && !skip) {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(labelInterval * yStep);
                        } else {
                            pt.setX(labelInterval * xStep);
                            pt.setY(rect.getHeight() * labelMaxWidthRatio);
                        }
                    } else {
                        if (!isFlat && !skip) {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(state.getRepeat() * yStep);
                        } else {
                            pt.setX(state.getRepeat() * xStep);
                            pt.setY(rect.getHeight() * labelMaxWidthRatio);
                        }
                    }
                    if (state.isClosed())
                        if (Math.abs(tracker.getEffectiveIndex()) == 0)
                            if (isFlat) {
                                // pt.x is 0 only when xStep is 0. In that case every label shares
                                // one position, so the repeat jumps to the label count and half
                                // the rect width is used.
                                if (pt.getX() == 0) {
                                    state.setRepeat(labels.size());
                                    pt.setX(rect
                                            .getWidth()
                                            * 0.5f);

                                } else if (pt.getX() < maxWidth
                                        && state.getRepeat() < labels.size()) {
                                    // On a value axis the tracker index is forced to 90 before
                                    // retrying. The repeat grows only while the slot is narrower
                                    // than one character height, so the retry does not add a
                                    // repeat step by itself.
                                    if (!wtype) {
                                        tracker.setIndex(90);
                                        if (pt.getX() < bb1.getHeight()) {
                                            state.setRepeat(state.getRepeat() + 1);
                                        }
                                        continue;
                                    } else {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                }
                            } else if (skip) {
                                if (pt.getX() < maxWidth
                                        && state.getRepeat() < labels.size()) {
                                    tracker.setIndex(90);
                                    if (pt.getX() < bb1.getHeight()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    } else
                                        continue;
                                }
                            } else {
                                if (pt.getY() < bb1.getHeight()) {
                                    state.setRepeat(state.getRepeat() + 1);
                                    continue;
                                }
                            }
                        else if (Math.abs(tracker.getEffectiveIndex()) == 90)
                            if (pt.getX() < bb1.getHeight()
                                    && state.getRepeat() < labels.size()) {
                                state.setRepeat(state.getRepeat() + 1);
                                continue;
                            }
                }

                // The accumulators are cleared on each pass, because the loop may measure the
                // labels several times.
                firstHD2 = 0;
                lastHD2 = 0;
                maxH = 0;
                maxW = 0;
                for (int i = 0; i < labels.size(); i++) {
                    // The tracker level is set once per pass from the base size times the sample
                    // character width, divided by the axis scale.
                    if (i == 0)
                        state.getTrackerRef().setLevel(MathUtil2
                                .roundToInt(state.getTrackerRef().getDefaultSize() * bb1
                                        .getWidth() / scale));
                    String value = formatLabelValue(state, labels.get(i));

                    if (wtype && needsFormat) {
                        if (rotateMode && grouped) {
                            // For grouped, rotated category labels, the first name whose key
                            // parses, together with a label of type 0, supplies the format. When
                            // none matches, the plain formatted value is kept. indexUsed only
                            // receives output.
                            for (Iterator it = names
                                    .iterator(); it.hasNext(); ) {
                                SettingNode lab = (SettingNode) it.next();
                                int[] indexUsed = {0};
                                boolean canFormat = Geometry2.readValue(lab.getValue(), chart.isDateMode(), indexUsed)
                                        && ByteUtil.typeOf(labels.get(i)) == 0;

                                if (canFormat) {
                                    value = lab.getName();

                                    value = LabelFormatter.format(
                                            state.getHost().getContext(), labels.get(i), value,
                                            chart.isDateMode());

                                    break;
                                }
                            }
                        } else {
                            // Labels past the end of names are formatted with an empty format
                            // string.
                            String formatString = "";
                            if (i < names.size()) {
                                formatString = ((SettingNode) names
                                        .get(i)).getName();
                            }
                            if (i < names.size()) {
                                ((SettingNode) names
                                        .get(i)).isEnabled();
                            }
                            value = LabelFormatter.format(
                                    state.getHost().getContext(), labels.get(i), formatString,
                                    chart.isDateMode());
                        }
                    }

                    // The 1 is added to pt.x for each measured label, so the nudge adds up. Here
                    // it stops after the first label, because the break below ends the loop.
                    if (ewGrouped
                            && tracker.getEffectiveIndex() == 0
                            && !vertical)
                        pt.setX(pt.getX() + 1);

                    IntDimension rSize = TextMeasurer.measureTextAtAngle(canvas,
                            value, tracker.getEffectiveIndex(), tracker.getFormat(), pt, 1,
                            1);

                    if (rSize.getWidth() > maxW)
                        maxW = rSize.getWidth();
                    if (rSize.getHeight() > maxH)
                        maxH = rSize.getHeight();

                    // These are half extents along the axis, height when vertical and width
                    // otherwise. With a single label both come from the same label.
                    if (i == 0)
                        firstHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;
                    if (i == labels.size() - 1)
                        lastHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;

                    // Only the first label is measured in this case. lastHD2 keeps its reset value
                    // of 0 unless there is a single label.
                    if (ewGrouped
                            && i == 0
                            && tracker.getEffectiveIndex() == 0
                            && !vertical)
                        break;
                }
                state.labelMaxHeight = maxH;
                state.labelMaxWidth = maxW;

                // Stops once the free space is no more than twice the largest label or the ratio
                // is at 0.20 or below. A flat horizontal axis always stops after one measuring
                // pass.
                if (vertical ? pt.getY() / (float) maxH > 2
                        && labelMaxWidthRatio > .20 && pt.getX() * 4.0f / 5 > maxWidth
                        : !isFlat && (skip ? pt.getX() / (float) maxW > 2 && labelMaxWidthRatio > .20
                        : pt.getY() / (float) maxH > 2 && labelMaxWidthRatio > .20))
                    labelMaxWidthRatio = labelMaxWidthRatio * 4.0f / 5;
                else {
                    // A linked axis swaps the first and last half extents, matching the linked
                    // placement further down, where i and reversed trade roles.
                    if (state.isLinked()) {
                        int swap = lastHD2;
                        lastHD2 = firstHD2;
                        firstHD2 = swap;
                    }
                    break;
                }
            }
        } else {
            // Without auto height, only rotations of 0 and ±90 go through the fitting loop. Any
            // other angle uses fixed slot placement and overhang measurement.
            if ((tracker.getEffectiveIndex() == 0 || Math.abs(tracker
                    .getEffectiveIndex()) == 90)) {
                IntDimension bb1 = TextMeasurer.measureTextSize(canvas, "a",
                        tracker.getFormat());
                float maxWidth = AxisRenderer
                        .measureLabels(canvas, state);
                float labelMaxWidthRatio = 0.55f;
                while (true) {
                    // The repeat is read once at the start of the pass and compared with
                    // labelInterval. The placement branches below still read the live value.
                    int repeat = state.getRepeat();
                    if (vertical) {
                        pt.setY(repeat * yStep);
                        pt.setX(rect.getWidth() * labelMaxWidthRatio);

                        if (state.isClosed())
                            if (Math.abs(tracker.getEffectiveIndex()) == 0) {
                                if (pt.getY() < bb1.getHeight()
                                        && state.getRepeat() < labels.size()) {
                                    state.setRepeat(state.getRepeat() + 1);
                                    continue;
                                }
                            } else if (Math.abs(tracker.getEffectiveIndex()) == 90) {
                                if (pt.getY() < maxWidth
                                        && state.getRepeat() < labels.size()) {
                                    state.setRepeat(state.getRepeat() + 1);
                                    continue;
                                }
                            }
                    } else {
                        if (labelInterval > repeat) {
                            if (!isFlat && !skip) {
                                pt.setX(rect.getWidth() * 0.5f);
                                pt.setY(labelInterval * yStep);
                            } else {
                                pt.setX(labelInterval * xStep);
                                pt.setY(rect.getHeight() * labelMaxWidthRatio);
                            }
                        } else {
                            if (!isFlat && !skip) {
                                pt.setX(rect.getWidth() * 0.5f);
                                pt.setY(state.getRepeat() * yStep);
                            } else {
                                pt.setX(state.getRepeat() * xStep);
                                pt.setY(rect.getHeight() * labelMaxWidthRatio);
                            }
                        }
                        if (state.isClosed())
                            if (Math.abs(tracker.getEffectiveIndex()) == 0) {
                                if (isFlat) {
                                    if (pt.getX() == 0) {
                                        state.setRepeat(labels.size());
                                        pt.setX(rect
                                                .getWidth()
                                                * 0.5f);

                                    } else if (pt.getX() < maxWidth
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                } else {
                                    if (skip) {
                                        if (pt.getX() < maxWidth
                                                && state.getRepeat() < labels
                                                .size()) {
                                            state.setRepeat(state.getRepeat() + 1);
                                            continue;
                                        }
                                    } else {
                                        if (pt.getY() < bb1.getHeight()
                                                && state.getRepeat() < labels
                                                .size()) {
                                            state.setRepeat(state.getRepeat() + 1);
                                            continue;
                                        }
                                    }
                                }
                            } else if (Math.abs(tracker.getEffectiveIndex()) == 90) {
                                if (isFlat) {
                                    if (pt.getX() < bb1.getHeight()
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                } else if (skip) {
                                    if (pt.getX() < bb1.getHeight()
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                } else {
                                    if (pt.getX() < bb1.getHeight()
                                            && state.getRepeat() < labels.size()) {
                                        state.setRepeat(state.getRepeat() + 1);
                                        continue;
                                    }
                                }
                            }
                    }

                    maxW = 0;
                    maxH = 0;
                    firstHD2 = 0;
                    lastHD2 = 0;
                    for (int i = 0; i < labels.size(); i++) {
                        if (i == 0) {
                            state.getTrackerRef()
                                    .setLevel(MathUtil2
                                            .roundToInt(state.getTrackerRef().getDefaultSize() * bb1
                                                    .getWidth() / scale));
                        }
                        String value = formatLabelValue(state, labels.get(i));
                        if (wtype && needsFormat) {
                            if (rotateMode && grouped) {
                                for (Iterator it = names
                                        .iterator(); it.hasNext(); ) {
                                    SettingNode lab = (SettingNode) it.next();
                                    int[] indexUsed = {0};
                                    boolean canFormat = Geometry2.readValue(lab.getValue(), chart.isDateMode(), indexUsed)
                                            && ByteUtil.typeOf(labels.get(i)) == 0;

                                    if (canFormat) {
                                        value = lab.getName();

                                        value = LabelFormatter.format(
                                                state.getHost().getContext(), labels.get(i), value,
                                                chart.isDateMode());

                                        break;
                                    }
                                }
                            } else {
                                String formatString = "";
                                if (i < names.size()) {
                                    formatString = ((SettingNode) names
                                            .get(i)).getName();
                                }
                                if (i < names.size()) {
                                    ((SettingNode) names
                                            .get(i)).isEnabled();
                                }
                                value = LabelFormatter.format(
                                        state.getHost().getContext(), labels.get(i), formatString,
                                        chart.isDateMode());
                            }
                        }
                        if (ewGrouped
                                && tracker.getEffectiveIndex() == 0
                                && !vertical)
                            pt.setX(pt.getX() + 1);

                        IntDimension rSize = TextMeasurer.measureTextAtAngle(canvas,
                                value, tracker.getEffectiveIndex(), tracker.getFormat(),
                                pt, 1, 1);

                        if (rSize.getWidth() > maxW)
                            maxW = rSize.getWidth();
                        if (rSize.getHeight() > maxH)
                            maxH = rSize.getHeight();

                        if (i == 0)
                            firstHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;
                        if (i == labels.size() - 1)
                            lastHD2 = vertical ? rSize.getHeight() / 2 : rSize.getWidth() / 2;
                    }
                    state.labelMaxHeight = maxH;
                    state.labelMaxWidth = maxW;

                    if (vertical ? pt.getY() / (float) maxH > 2
                            && labelMaxWidthRatio > .20 && pt.getX() * 4.0f / 5 > maxWidth
                            : !isFlat && (skip ? pt.getX() / (float) maxW > 2 && labelMaxWidthRatio > .20
                            : pt.getY() / (float) maxH > 2 && labelMaxWidthRatio > .20))
                        labelMaxWidthRatio = labelMaxWidthRatio * 4.0f / 5;
                    else {
                        if (state.isLinked()) {
                            int swap = lastHD2;
                            lastHD2 = firstHD2;
                            firstHD2 = swap;
                        }
                        break;
                    }
                }

            } else {
                // A vertical axis uses yStep as its slot size, so xStep is reused as the generic
                // step in this branch.
                if (vertical)
                    xStep = yStep;
                firstHD2 = 0;
                lastHD2 = 0;
                maxW = 0;
                maxH = 0;
                for (int i = 0; i < labels.size(); i++) {
                    int reversed = Calculations.sizeMinusTwo(labels, 1, i);
                    if (vertical)
                        if (state.isLinked())
                            if (tracker.getEffectiveIndex() > 0) {
                                pt.setX(rect.getWidth() * 0.5f);
                                // This is the slot centre counted back from the far edge. With a
                                // height of 300 and a step of 60, i 0 gives 270 and i 4 gives 30.
                                pt.setY(chart.getPlotArea().getHeight() - i * xStep
                                        - xStep / 2f);
                            } else {
                                pt.setX(rect.getWidth() * 0.5f);
                                pt.setY(chart.getPlotArea().getHeight() - reversed
                                        * xStep - xStep / 2f);
                            }
                        else if (tracker.getEffectiveIndex() > 0) {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(chart.getPlotArea().getHeight() - reversed
                                    * xStep - xStep / 2f);
                        } else {
                            pt.setX(rect.getWidth() * 0.5f);
                            pt.setY(chart.getPlotArea().getHeight() - i * xStep
                                    - xStep / 2f);
                        }
                    else if (state.isLinked())
                        if (tracker.getEffectiveIndex() > 0) {
                            pt.setX(chart.getPlotArea()
                                    .getWidth()
                                    - i * xStep - xStep / 2f);
                            pt.setY(rect.getHeight() * 0.5f);
                        } else {
                            pt.setX(chart.getPlotArea()
                                    .getWidth()
                                    - reversed * xStep - xStep / 2f);
                            pt.setY(rect.getHeight() * 0.5f);
                        }
                    else if (tracker.getEffectiveIndex() > 0) {
                        pt.setX(chart.getPlotArea()
                                .getWidth()
                                - reversed * xStep - xStep / 2f);
                        pt.setY(rect.getHeight() * 0.5f);
                    } else {
                        pt.setX(chart.getPlotArea()
                                .getWidth()
                                - i * xStep - xStep / 2f);
                        pt.setY(rect.getHeight() * 0.5f);
                    }
                    // The point is kept at least half the rect size in each direction before
                    // measuring.
                    if (pt.getX() < rect.getWidth() * 0.5f)
                        pt.setX(rect.getWidth() * 0.5f);
                    if (pt.getY() < rect.getHeight() * 0.5f)
                        pt.setY(rect.getHeight() * 0.5f);
                    if (i == 0) {
                        IntDimension bb1 = TextMeasurer.measureTextSize(
                                canvas, "a", tracker.getFormat());
                        state.getTrackerRef().setLevel(MathUtil2
                                .roundToInt(bb1
                                        .getWidth() * state.getTrackerRef().getDefaultSize() / scale));
                    }
                    String value = formatLabelValue(state, labels.get(i));

                    if (wtype && needsFormat) {
                        if (rotateMode && grouped) {
                            for (Iterator it = names
                                    .iterator(); it.hasNext(); ) {
                                SettingNode lab = (SettingNode) it.next();
                                int[] indexUsed = {0};
                                boolean canFormat = Geometry2.readValue(lab.getValue(), chart.isDateMode(), indexUsed)
                                        && ByteUtil.typeOf(labels.get(i)) == 0;

                                if (canFormat) {
                                    value = lab.getName();

                                    value = LabelFormatter.format(
                                            state.getHost().getContext(), labels.get(i), value,
                                            chart.isDateMode());

                                    break;
                                }
                            }
                        } else {
                            String formatString = "";
                            if (i < names.size()) {
                                formatString = ((SettingNode) names
                                        .get(i)).getName();
                            }
                            if (i < names.size()) {
                                ((SettingNode) names
                                        .get(i)).isEnabled();
                            }
                            value = LabelFormatter.format(
                                    state.getHost().getContext(), labels.get(i), formatString,
                                    chart.isDateMode());
                        }

                    }
                    IntDimension rSize = TextMeasurer.measureTextAtAngle(canvas,
                            value, tracker.getEffectiveIndex(), tracker.getFormat(),
                            pt, 1, 1);

                    if (rSize.getWidth() > maxW)
                        maxW = rSize.getWidth();
                    if (rSize.getHeight() > maxH)
                        maxH = rSize.getHeight();

                    // h is the largest label extent along the axis seen so far, not the current
                    // label's extent.
                    int h;
                    if (vertical)
                        h = maxH;
                    else
                        h = maxW;

                    // Overhang of the label past the first or last slot, depending on axis position and rotation.
                    int position = state.getPosition();
                    // Overhang is h minus the distance from the slot centre to the edge, and the
                    // largest value is kept. For example, a step of 40 at reversed 0 gives an edge
                    // of 20, and h 50 gives an overhang of 30. Positions 0 and 1 test index above
                    // 0, positions 2 and 3 test index below 0, and linked swaps i and reversed.
                    if (position == 0) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    } else if (position == 1) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() > 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    } else if (position == 2) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    } else if (position == 3) {
                        if (state.isLinked()) {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        } else {
                            if (tracker.getEffectiveIndex() < 0) {
                                float edge = xStep / 2f + i * xStep;
                                if (h > edge && h - edge > firstHD2)
                                    firstHD2 = (int) (h - edge);
                            } else {
                                float edge = xStep / 2f + reversed * xStep;
                                if (h > edge && h - edge > lastHD2)
                                    lastHD2 = (int) (h - edge);
                            }
                        }
                    }
                }
                state.labelMaxWidth = maxW;
                state.labelMaxHeight = maxH;
            }
        }

        // Each group level adds its own label size, width when vertical and height otherwise, with
        // each group given an equal share of the rect. The repeat is reset to 1 first.
        if (wtype && (groupLevels != null && groupLevels.length > 0 && names.size() > 0)) {
            state.setRepeat(1);
            int localRotation = 0;
            // Vertical axes lay out their group labels turned by 90.
            if (vertical) localRotation = 90;
            for (int i = 0; i < groupLevels.length; i++) {
                List grouping = groupLevels[i];
                if (vertical) {
                    pt.setY((float) rect.getHeight() / grouping
                            .size());
                    pt.setX(rect.getWidth() * 0.5f);
                } else {
                    pt.setX((float) rect.getWidth() / grouping
                            .size());
                    pt.setY(rect.getHeight() * 0.5f);
                }
                IntDimension rSize = AxisRenderer
                        .layoutGroup(canvas, grouping, localRotation,
                                tracker, pt);
                if (vertical)
                    maxW += rSize.getWidth();
                else
                    maxH += rSize.getHeight();
            }
        }
        state.labelsWidth = maxW;
        state.labelsHeight = maxH;

        // When rotated, both margins become half the largest label size. Otherwise the fallback
        // uses the first and last overhangs, and when neither applies the margins stay as they
        // were.
        if (AxisRenderer.needsRotation(state, parent)) {
            if (vertical)
                state.startMargin = maxH / 2f;
            else
                state.startMargin = maxW / 2f;

            state.endMargin = state.startMargin;
        } else if (AxisRenderer.needsFallback(state, parent)) {
            state.startMargin = firstHD2;
            state.endMargin = lastHD2;
        }

        return new IntDimension(maxW, maxH);
    }

    /**
     * The cast to int truncates toward zero.
     */
    public static int measureExtent(DateValue d, boolean clip) {
        return (int) ErrorUtil.dateToSerial(d, clip);
    }

    public static final int AXIS_KIND_BAR = 2;

    /**
     * Draws the intermediate tick marks of a logarithmic axis between two exponents.
     * Which side of the axis line gets ticks depends on the tick direction, the
     * orientation and the partner axis.
     */
    public static void drawLogTickMarks(AbstractGraphicsContext canvas, AxisModel axis, boolean horizontal,
                                        float position, float start, float end,
                                        double maxExponent, double minExponent) {
        // Direction 2 means no ticks at all. Values other than 0, 1 and 3 fall through to draw
        // neither side, but the loop below still computes every position.
        if (axis.tickDirection == 2) {
            return;
        }
        AxisModel partner = AxisLabelLayout.pickLabelStyle(axis);
        int tickDirection = axis.tickDirection;
        boolean drawInner;
        boolean drawOuter;
        if (tickDirection == 0) {
            drawInner = true;
            drawOuter = true;
        } else if (tickDirection == 1) {
            // Directions 1 and 3 mirror each other: each picks one side from the orientation, and
            // the partner's flipTicks swaps that choice.
            if (!partner.flipTicks) {
                drawInner = !horizontal;
                drawOuter = horizontal;
            } else {
                drawInner = horizontal;
                drawOuter = !horizontal;
            }
        } else if (tickDirection == 3) {
            if (!partner.flipTicks) {
                drawInner = horizontal;
                drawOuter = !horizontal;
            } else {
                drawInner = !horizontal;
                drawOuter = horizontal;
            }
        } else {
            drawInner = false;
            drawOuter = false;
        }

        double lo = Math.pow(axis.logBase, minExponent);
        double hi = Math.pow(axis.logBase, maxExponent);
        // n is one linear step inside the top decade. With base 10 and exponents 2 and 3, lo is
        // 100, hi is 1000 and n is 100.
        double n = hi / axis.logBase;
        if (!axis.reversed) {
            // Stopping half a step short of hi keeps floating drift in p from putting a tick on
            // the next power. In the example p runs from 100 to 900.
            for (double p = n; p < hi - n * 0.5; p += n) {
                // The 0.4·n margin drops the candidate at lo itself, so in the example only 200 to
                // 900 are drawn.
                if (p > n * 0.4 + lo) {
                    // Unreversed axes map the scaled minimum to end and the maximum to start. The
                    // reversed branch maps them the other way.
                    float y = (float) (end - (axis.toAxisValue(p) - axis.scaledMin()) * (end - start)
                            / (axis.scaledMax() - axis.scaledMin()));
                    if (drawInner) {
                        axis.majorTicks.drawLine(position, y, axis.majorTickLength + position, y);
                    }
                    if (drawOuter) {
                        axis.majorTicks.drawLine(position - axis.majorTickLength, y, position, y);
                    }
                }
            }
        } else {
            for (double p = n; p < hi - n * 0.5; p += n) {
                if (p > n * 0.4 + lo) {
                    float y = (float) (start + (axis.toAxisValue(p) - axis.scaledMin()) * (end - start)
                            / (axis.scaledMax() - axis.scaledMin()));
                    if (drawInner) {
                        axis.majorTicks.drawLine(position, y, axis.majorTickLength + position, y);
                    }
                    if (drawOuter) {
                        axis.majorTicks.drawLine(position - axis.majorTickLength, y, position, y);
                    }
                }
            }
        }
    }

    /**
     * Draws the axis line with its major ticks and the half-step ticks between them.
     */
    public static void drawAxisTicks(AbstractGraphicsContext canvas, AxisModel axis,
                                     boolean horizontal, float anchor, IntRectangle area, int extent) {
        if (MathUtil2.isEmpty(area)) {
            return;
        }

        int kind = axis.kind;
        float numberOfSpots = 1.0F;
        if (kind == AXIS_KIND_BAR) {
            ArrayList barLabels = axis.extraLabels;
            ChartContext4 providerCtx = axis.axisStyle;
            axis.majorTicks.drawLine(area.x, anchor, area.getRight(), anchor);
            int startIndex = (int) axis.labelMin;
            int endIndex = (int) axis.labelMax;
            int dateIndex = axis.pixelSpan;

            // Without stacking or rendering the last boundary coincides with the end,
            // so one division less is needed.
            if (!axis.crossBetween && !providerCtx.rendered) {
                float spots = unitsBetween2(dateIndex, startIndex, endIndex, axis.axisStyle.inlineTickLabels);
                // A zero count would make markExtent infinite, so the default of one slot is kept.
                if (spots != 0.0F) {
                    numberOfSpots = spots;
                }
                if (axis.offsetByHalf) {
                    numberOfSpots += 0.5F;
                }
            } else {
                numberOfSpots = unitsBetween2(dateIndex, startIndex, endIndex, axis.axisStyle.inlineTickLabels) + 1;
            }

            int width = area.width;
            // Pixels per unit: a width of 400 over 8 spots gives 50.
            double markExtent = (double) width / numberOfSpots;
            float tickPos = axis.reversed ? area.x + width : area.x;

            // Positions accumulate from label to label, starting at the left edge, or at the right
            // edge and walking left when reversed.
            for (int k = 0; k < barLabels.size(); k++) {
                int labelIdx = ByteUtil.toInt(axis.extraLabels.get(k));
                float step = (float) (unitsBetween2(dateIndex,
                        measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, labelIdx, axis.axisStyle.inlineTickLabels),
                        labelIdx, axis.axisStyle.inlineTickLabels) * markExtent);
                if (axis.reversed) {
                    tickPos -= step;
                } else {
                    tickPos += step;
                }

                // The edge tick is drawn once, before the first label tick.
                if (k == 0) {
                    drawTickMark(canvas, axis, horizontal, !axis.reversed ? area.x : area.getRight(), anchor);
                }

                // tickEvery must be nonzero, or the modulus throws.
                if (k % axis.tickEvery == 0) {
                    int left = area.x;
                    // The 0.01 tolerance keeps a tick that lands exactly on an edge from being
                    // lost to float rounding.
                    if (tickPos + 0.01F >= left && tickPos - 0.01F <= left + area.width) {
                        drawTickMark(canvas, axis, horizontal, tickPos, anchor);
                    }
                }
            }

            float halfPos = axis.reversed ? area.x + area.width : area.x;
            int nextMajor = measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, endIndex, axis.axisStyle.inlineTickLabels);
            int current = endIndex;

            // The only exit is the return once halfPos leaves the area, so bar axes never reach
            // the generic code below.
            while (true) {
                int labelIdx = measureLabelWidth(axis.pixelSpan, axis.labelOrigin, (int) axis.labelPeriod, current, axis.axisStyle.inlineTickLabels);
                boolean drawHalf;
                // A label that coincides with the next major position gets no half tick, and the
                // major target moves on.
                if (labelIdx == nextMajor) {
                    nextMajor = measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, nextMajor, axis.axisStyle.inlineTickLabels);
                    drawHalf = false;
                } else {
                    drawHalf = true;
                }
                if (labelIdx >= nextMajor) {
                    nextMajor = measureLabelWidth(axis.pixelSpan, axis.gridOrigin, (int) axis.minorTickWidth, nextMajor, axis.axisStyle.inlineTickLabels);
                }

                float step = (float) (unitsBetween2(dateIndex, labelIdx, current, axis.axisStyle.inlineTickLabels) * markExtent);
                if (axis.reversed) {
                    halfPos -= step;
                } else {
                    halfPos += step;
                }

                if (drawHalf) {
                    int left = area.x;
                    if (halfPos >= left && halfPos <= left + area.width) {
                        drawMinorTickMark(canvas, axis, horizontal, halfPos, anchor);
                    }
                }
                int left = area.x;
                if (!(halfPos >= left) || !(halfPos <= left + area.width)) {
                    return;
                }
                current = labelIdx;
            }
        }

        axis.majorTicks.drawLine(area.x, anchor, area.getRight(), anchor);
        ChartContext4 providerCtx = axis.axisStyle;

        // Integer scales take their unit count from labelMin instead of the extent passed in.
        if (axis.integerScale) {
            extent = (int) axis.labelMin;
        }

        if (!axis.visible && !providerCtx.rendered) {
            // This uses one slot less because the last boundary is the end of the area. An extent
            // of 1 keeps the default single slot.
            float spots = extent - 1;
            if (spots != 0.0F) {
                numberOfSpots = spots;
            }
            if (axis.offsetByHalf) {
                numberOfSpots += 0.5F;
            }
        } else {
            numberOfSpots = extent;
        }

        // With a width of 300 and 3 slots this is 100, so boundaries fall at x+100, x+200 and
        // x+300.
        double markExtent = (double) area.width / numberOfSpots;
        float lastHalfPos = -1.0F;
        float lastTickPos = -1.0F;
        int k = 0;
        while (k < extent) {
            double pos;
            if (!axis.reversed) {
                pos = (k + 1) * markExtent + area.x;
            } else {
                pos = area.x + area.width - (k + 1) * markExtent;
            }
            float tickPos = (float) pos;

            if (k == 0) {
                float first = !axis.reversed ? area.x : area.getRight();
                drawTickMark(canvas, axis, horizontal, first, anchor);
                float half;
                if (!axis.reversed) {
                    half = first - (float) (axis.tickEvery * markExtent / 2.0);
                } else {
                    half = first + (float) (axis.tickEvery * markExtent / 2.0);
                }
                int left = area.x;
                if (half > left && half < left + area.width) {
                    drawMinorTickMark(canvas, axis, horizontal, half, anchor);
                }
            }

            k++;
            // Counting is 1-based after the increment: with tickEvery 2, ticks go at the 2nd, 4th
            // and later boundaries.
            if (k % axis.tickEvery == 0) {
                // Skip ticks that would overlap the previously drawn one.
                int left = area.x;
                // Major ticks accept the area edges inclusively, while half ticks below must lie
                // strictly inside.
                if (tickPos >= left && tickPos <= left + area.width
                        && Math.abs(lastTickPos - tickPos) > (float) axis.majorTicks.lineWidth() / 2.0F) {
                    drawTickMark(canvas, axis, horizontal, tickPos, anchor);
                    lastTickPos = tickPos;
                }
                float half;
                if (!axis.reversed) {
                    // The half tick sits midway back across the last major interval.
                    half = tickPos - (float) (axis.tickEvery * markExtent / 2.0);
                } else {
                    half = tickPos + (float) (axis.tickEvery * markExtent / 2.0);
                }
                int rangeLeft = area.x;
                if (half > rangeLeft && half < rangeLeft + area.width
                        && Math.abs(lastHalfPos - half) > (float) axis.majorTicks.lineWidth() / 2.0F) {
                    drawMinorTickMark(canvas, axis, horizontal, half, anchor);
                    lastHalfPos = half;
                }
            }
        }
    }

	public static void drawAxisLabels(AbstractGraphicsContext graphics, AxisModel axis, boolean above, float crossPosition,
			IntRectangle plotArea, int categoryCount, boolean wrapLevels) throws Exception {
		// An empty plot area draws nothing, not even the multi-level category labels.
		if (MathUtil.isEmpty(plotArea)) {
			return;
		}
		// Value-type axis: one label per value, placed at the value's position
		if (axis.axisType == 2) {
			ArrayList values = axis.values;
			ChartContext4 style = axis.axisStyle;
			float offset = axis.scaleState.getOffset();
			// The extra label offset applies only when labels are shown. Position 0 draws no
			// labels at all, because the loops below test for it.
			if (axis.labelPosition != 0) {
				offset += axis.labelOffset;
			}
			int position = axis.labelPosition;
			float top;
			float anchor;
			// Position 1 places labels past the plot's bottom edge and position 2 before its top
			// edge, so that there the label box ends at the anchor. Position 3 places them at the
			// axis crossing, on the side given by above. Any other position leaves both at 0.
			if (position == 1) {
				top = plotArea.getBottom() + offset;
				anchor = plotArea.getBottom() + offset;
			} else if (position == 2) {
				anchor = plotArea.y - offset;
				top = anchor - axis.labelHeight;
			} else if (position == 3) {
				if (above) {
					anchor = crossPosition - offset;
					top = anchor - axis.labelHeight;
				} else {
					anchor = crossPosition + offset;
					top = anchor;
				}
			} else {
				anchor = 0.0F;
				top = 0.0F;
			}
			AxisLabelStyle labelStyle = axis.scaleState;
			ArrayList[] levels;
			ArrayList categories;
			if (axis.axisGroup == 0) {
				ItemCollection5 data = style.itemList;
				categories = data.selectedItems;
				levels = data.incomingLinks;
			} else {
				ItemCollection5 data = style.itemList;
				categories = data.pendingItems;
				levels = data.outgoingLinks;
			}
			// Category formatting is used when there are multi-level labels with categories, or
			// when the labels are linked to the source and categories exist.
			int linkedSource = labelStyle.visible && categories.size() > 0 ? 1 : 0;
			int useCategories = levels != null && levels.length > 0 && categories.size() > 0 ? 1 : linkedSource;
			int steps = (int) axis.tickSteps;
			int samples = (int) axis.sampleCount;
			int baseUnit = axis.baseUnit;
			float divisions;
			// When labels sit on ticks, the axis has as many divisions as unitsBetween2 returns,
			// forced to at least 1 so unitWidth cannot divide by zero. Between ticks it gets one
			// more division. For example, 4 becomes 4 (4.5 with halfStep) on ticks, or 5 between
			// ticks.
			if (!axis.crossBetween && !style.rendered) {
				divisions = unitsBetween2(baseUnit, steps, samples, axis.axisStyle.enabled);
				if (divisions == 0.0F) {
					divisions = 1.0F;
				}
				if (axis.halfStep) {
					divisions += 0.5F;
				}
			} else {
				divisions = unitsBetween2(baseUnit, steps, samples, axis.axisStyle.enabled) + 1;
			}
			// For example, a width of 400 over 4 divisions gives 100 per unit.
			double unitWidth = (double) plotArea.width / divisions;
			Vector2F labelSize = new Vector2F(axis.labelSpan, axis.labelHeight);
			for (int index = 0; index < values.size(); index++) {
				float offsetX = (float) (unitsBetween2(baseUnit, ByteUtil.toInt(axis.values.get(index)), samples,
						axis.axisStyle.enabled) * unitWidth);
				if (axis.visible || style.rendered) {
					// The half-unit shift centres the label in its unit cell instead of on the
					// tick.
					offsetX += (float) (unitWidth / 2.0);
				}
				// Inverted axes measure the offset from the right edge.
				float centerX = axis.inverted ? plotArea.x + plotArea.width - offsetX : plotArea.x + offsetX;
				// A labelInterval of 0 throws ArithmeticException here.
				if (axis.labelPosition != 0 && index % axis.labelInterval == 0) {
					Color2 fillColor = labelStyle.getFillColor();
					Color2 color;
					String text;
					if (useCategories == 0) {
						text = AxisLabelLayout.formatLabel(axis, axis.values.get(index));
						color = LabelFormatter.resolveColor(axis.values.get(index), labelStyle.text, fillColor);
					} else {
						// Every value is formatted with the first category's formula.
						String formula = ((Category2) categories.get(0)).formula;
						boolean linked = ((Category2) categories.get(0)).visible;
						text = LabelFormatter.formatValue(style.textStyle, axis.values.get(index), formula, style.enabled);
						color = LabelFormatter.resolveColor(axis.values.get(index), formula, fillColor);
					}
					float labelHeight = axis.labelHeight;
					// getIndex() is used as the label rotation in degrees, as the rotateTransform
					// calls below show. Here 0 means horizontal.
					if (labelStyle.getIndex() == 0) {
						float textHeight = TextMeasurer.measureWrappedTextBounds(graphics, text, labelStyle.getIndex(),
								labelStyle.getLayout(), labelSize, 1, 1, labelStyle.getLabelMode()).height;
						// The measured height is capped at labelHeight. A NaN measurement also
						// falls back to labelHeight.
						if (!(textHeight < axis.labelHeight)) {
							textHeight = labelHeight;
						}
						float span;
						Bounds bounds = new Bounds(centerX - (span = axis.labelSpan) / 2.0F, top, span, textHeight);
						AxisLabelLayout.adjustLabelBounds(axis, text, bounds);
						drawTextInRect(graphics, IntRectangle.roundFrom(bounds), text, labelStyle.getIndex(),
								labelStyle.getLayout(), color, 1, 1);
					} else if (labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
						drawRotatedLabel(graphics, text, new FloatPoint(centerX, anchor),
								new Vector2F(axis.labelSpan, labelHeight), labelStyle.getIndex(), labelStyle.getLayout(),
								color, axis.labelAlignment);
					} else {
						IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, text, labelStyle.getIndex(),
								labelStyle.getLayout(), labelSize, 1, 1, labelStyle.getLabelMode());
						int boxHeight = TextMeasurer.measureTextAtAngle(graphics, text, labelStyle.getIndex(),
								labelStyle.getLayout(), labelSize, 1, 1).height;
						float textHeight = boxHeight;
						// The larger of the two measurements is used while the box is shorter than
						// labelHeight. Otherwise labelHeight is used.
						if (textHeight < axis.labelHeight) {
							int measuredHeight = measured.height;
							if (boxHeight <= measuredHeight) {
								textHeight = measuredHeight;
							}
						} else {
							textHeight = labelHeight;
						}
						float span;
						Bounds bounds = new Bounds(centerX - (span = axis.labelSpan) / 2.0F, top, span, textHeight);
						AxisLabelLayout.adjustLabelBounds(axis, text, bounds);
						AxisLabelLayout.drawRotatedRect(graphics, bounds, text, labelStyle.getIndex(), labelStyle.getLayout(), color, 1,
								1);
					}
				}
			}
			// The value-axis path ends here, so the category layout below never runs for it.
			return;
		}
		float offset;
		if (axis.labelPosition != 0) {
			// Category axes offset labels by the label style's font-size spacing (getOffsetValue), not
			// by offset plus labelOffset.
			offset = axis.scaleState.getOffsetValue() + 0.0F;
		} else {
			offset = 0.0F;
		}
		int position = axis.labelPosition;
		int verticalAlignment;
		float anchor;
		float top;
		// verticalAlignment is 0 when labels stack toward the anchor from above, and 9 otherwise.
		// It goes to drawLabelText and drawCategoryLevels.
		if (position != 1) {
			if (position == 2) {
				anchor = plotArea.y - offset;
				top = anchor - axis.labelHeight;
				verticalAlignment = 0;
			} else if (position != 3) {
				top = 0.0F;
				anchor = 0.0F;
				verticalAlignment = 9;
			} else if (!above) {
				top = crossPosition + offset;
				anchor = top;
				verticalAlignment = 9;
			} else {
				anchor = crossPosition - offset;
				top = anchor - axis.labelHeight;
				verticalAlignment = 0;
			}
		} else {
			top = plotArea.getBottom() + offset;
			anchor = plotArea.getBottom() + offset;
			verticalAlignment = 9;
		}
		ChartContext4 style = axis.axisStyle;
		ItemCollection5 data = style.itemList;
		AxisLabelStyle labelStyle = axis.scaleState;
		ArrayList categories;
		ArrayList[] levels;
		if (axis.axisGroup == 0) {
			categories = data.selectedItems;
			levels = data.incomingLinks;
		} else {
			categories = data.pendingItems;
			levels = data.outgoingLinks;
		}
		int linkedSource = labelStyle.visible && categories.size() > 0 ? 1 : 0;
		int useCategories = levels != null && levels.length > 0 && categories.size() > 0 ? 1 : linkedSource;
		// useCount replaces the caller's category count with the tick step count.
		if (axis.useCount) {
			categoryCount = (int) axis.tickSteps;
		}
		float divisions;
		// When labels sit on ticks, n categories span n-1 divisions. For example, 5 categories
		// give 4. A single category gives 0, which is forced to 1.
		if (!axis.visible && !style.rendered) {
			divisions = categoryCount - 1;
			if (divisions == 0.0F) {
				divisions = 1.0F;
			}
			if (axis.halfStep) {
				divisions += 0.5F;
			}
		} else {
			divisions = categoryCount;
		}
		double unitWidth = (double) plotArea.width / divisions;
		Vector2F labelSize = new Vector2F(axis.labelWidth, axis.labelHeight);
		int categoryIndex;
		ArrayList points;
		// For chart type 75, category slots map to the first series' point indices (its points in
		// the order the columns are plotted). That series must have at least categoryCount points.
		if (style.type == 75) {
			ItemCollection5 seriesData = style.itemList;
			categoryIndex = 0;
			points = seriesData.getSeries(0).dataSet.items;
		} else {
			categoryIndex = 0;
			points = null;
		}
		// Number of categories passed since the last label that had text
		int sinceLastLabel = 0;
		int next;
		for (; categoryIndex < categoryCount; categoryIndex = next) {
			next = categoryIndex + 1;
			// end is the right edge of cell categoryIndex. In the on-tick case it is pulled back
			// half a unit, so with unitWidth 100 the first label centres at x+0, on the tick.
			double end = next * unitWidth;
			if (!axis.visible && !axis.axisStyle.rendered) {
				end -= unitWidth / 2.0;
			}
			double center;
			float left;
			if (!axis.inverted) {
				double right = plotArea.x + end;
				left = (float) (right - unitWidth);
				center = right - unitWidth / 2.0;
			} else {
				// On an inverted axis, cells are laid out leftward from the right edge, and right
				// is the cell's left side.
				double right = plotArea.x + plotArea.width - end;
				left = (float) right;
				center = unitWidth / 2.0 + right;
			}
			float centerX = (float) center;
			int valueIndex;
			if (points != null) {
				valueIndex = ((SeriesPoint) points.get(categoryIndex)).indexInBook();
			} else {
				valueIndex = categoryIndex;
			}
			sinceLastLabel++;
			float nextAnchor;
			if (axis.labelPosition != 0) {
				int interval = axis.labelInterval;
				// A label is drawn on each interval multiple, and also whenever more than interval
				// categories have gone by without text, so empty labels do not leave long gaps.
				if ((categoryIndex % interval == 0 || sinceLastLabel > interval) && categoryIndex < axis.values.size()) {
					Color2 fillColor = labelStyle.getFillColor();
					Color2 color;
					String text;
					if (useCategories == 0) {
						text = AxisLabelLayout.formatLabel(axis, axis.values.get(valueIndex));
						color = LabelFormatter.resolveColor(axis.values.get(valueIndex), labelStyle.text,
								fillColor);
					} else {
						String formula;
						// Past the end of the category list the formula is empty.
						if (categoryIndex < categories.size()) {
							formula = ((Category2) categories.get(valueIndex)).formula;
						} else {
							formula = "";
						}
						if (categoryIndex < categories.size()) {
							boolean linked = ((Category2) categories.get(valueIndex)).visible;
						}
						text = LabelFormatter.formatValue(style.textStyle, axis.values.get(valueIndex), formula,
								style.enabled);
						color = LabelFormatter.resolveColor(axis.values.get(valueIndex), formula, fillColor);
					}
					// The counter resets only when this label produced text.
					sinceLastLabel = !StringUtil.isEmpty(text) ? 0 : sinceLastLabel;
					float labelHeight = axis.labelHeight;
					float textHeight = TextMeasurer.measureWrappedTextBounds(graphics, text, labelStyle.getIndex(),
							labelStyle.getLayout(), labelSize, 1, 1, labelStyle.getLabelMode()).height;
					if (!(textHeight < axis.labelHeight)) {
						textHeight = labelHeight;
					}
					double labelCenter;
					float span;
					float labelTop;
					Bounds bounds = new Bounds(
							(float) ((labelCenter = unitWidth / 2.0 + left) - (span = axis.labelWidth) / 2.0F),
							labelTop = top, span, textHeight);
					boolean rightToLeft = TextUtil.isRightToLeft(text);
					ArrayList runs = MathUtil.parseRuns(text, labelStyle.alignment, labelStyle.format, false);
					// Text with parsed runs at 0, 90 or -90 degrees is drawn as a flow. Other
					// angles use the rotated paths below.
					if (runs.size() > 0 && (Math.abs(labelStyle.getIndex()) == 90 || labelStyle.getIndex() == 0)) {
						graphics.saveState();
						Bounds textBounds;
						if (labelStyle.getIndex() != 0) {
							float x = bounds.x;
							float width = bounds.width;
							float y = bounds.y;
							float height = bounds.height;
							// For vertical text the box swaps width and height and is centred on
							// the origin. The context is then moved to the box centre and rotated,
							// so the flow lays out unrotated.
							textBounds = new Bounds(-height / 2.0F, -width / 2.0F, height, width);
							graphics.translateTo(width / 2.0F + x, height / 2.0F + y, 0);
							graphics.rotateTransform(-labelStyle.getIndex(), 0);
						} else {
							textBounds = bounds;
						}
						NameList runList = new NameList();
						MathUtil.appendRuns(runs, runList, labelStyle.getLayout(), labelStyle.getFillColor(),
								new FlagSet2());
						Size spacing = new Size();
						spacing.width = TextMeasurer.toAnchorFromAlign(1);
						spacing.height = TextMeasurer.toAnchorFromAlign(1);
						new TextFlow(textBounds, spacing, runList, labelStyle.getLayout(), rightToLeft).draw(graphics,
								style.highlighted);
						graphics.restoreState();
						top = labelTop;
						nextAnchor = anchor;
					} else {
						// The breaks leave this block once a rotated label is drawn, which skips
						// the straight-text drawing.
						drawLabel: {
							if (labelStyle.getLabelMode() != 0) {
								IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, text, labelStyle.getIndex(),
										labelStyle.getLayout(), bounds.getSize(), 1, 1, labelStyle.getLabelMode());
								Font font = labelStyle.getLayout();
								float measuredWidth = measured.width;
								TextMeasurer.drawWrappedText(graphics, text, font, color, centerX - measuredWidth / 2.0F,
										labelTop, measuredWidth, measured.height, labelStyle.getLabelMode(),
										axis.scaleState.alignment);
								top = labelTop;
								nextAnchor = anchor;
							} else {
								top = labelTop;
								if (labelStyle.getIndex() != 0) {
									if (labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
										if (runs.size() == 0) {
											drawRotatedLabel(style.canvas, text,
													new FloatPoint(centerX, nextAnchor = anchor),
													new Vector2F(axis.labelWidth, textHeight), labelStyle.getIndex(),
													labelStyle.getLayout(), color, axis.labelAlignment);
											break drawLabel;
										}
										nextAnchor = anchor;
										drawRotatedRichLabel(style.canvas, text, new FloatPoint(centerX, nextAnchor),
												new Vector2F(axis.labelWidth, textHeight), labelStyle.getIndex(),
												labelStyle.getLayout(), color, axis.labelAlignment, labelStyle);
										break drawLabel;
									}
									nextAnchor = anchor;
								} else {
									nextAnchor = anchor;
								}
								if (labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
									Bounds textBounds = new Bounds(bounds.x, bounds.y, bounds.width, bounds.height);
									// A box shorter than the font size is measured unwrapped
									// (width 10000) and grown when the text is wider.
									if (textBounds.height < labelStyle.getLayout().getSize()) {
										RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
										flags.flags |= 0x800;
										Font font = labelStyle.getLayout();
										Vector2F textSize = graphics.delegate.measureTextWithSpacing(text, font, 10000,
												flags);
										float width = textBounds.width;
										float measuredWidth = textSize.x;
										if (width < measuredWidth) {
											textBounds.width = MathUtil.roundUp(measuredWidth);
											textBounds.height = MathUtil.roundUp(textSize.y);
										}
									}
									AxisLabelLayout.adjustLabelBounds(axis, text, textBounds);
									// For example, a 30-high box with a 12-point font gives 2.5,
									// which counts as multi-line and is not widened.
									float lineRatio = textBounds.height / labelStyle.getLayout().getSize();
									// Single-line horizontal labels are widened to the full category cell
									if (labelStyle.getIndex() == 0 && lineRatio < 1.5F) {
										float width = textBounds.width;
										// The box is only ever widened to the cell width, never
										// narrowed.
										if (unitWidth > width) {
											float x = textBounds.x;
											float cellWidth = (float) unitWidth;
											textBounds.x = Calculations.affineQuotientPlus(cellWidth, width, 2.0F, x);
											textBounds.width = cellWidth;
										}
									}
									AxisLabelLayout.drawRotatedRect(graphics, textBounds, text, labelStyle.getIndex(),
											labelStyle.getLayout(), color, 1, verticalAlignment);
								} else {
									IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, text,
											labelStyle.getIndex(), labelStyle.getLayout(), bounds.getSize(), 1, 1,
											labelStyle.getLabelMode());
									Vector2F textSize = TextMeasurer.measureWrappedTextLayout(graphics, text, labelStyle.getLayout(),
											new Vector2F(bounds.height, bounds.width));
									// In display mode 2, a zero measurement falls back to the
									// label's measured height and the font size.
									if (style.displayOptions.renderMode == 2 && (textSize.x == 0.0F || textSize.y == 0.0F)) {
										textSize = new Vector2F(measured.height, labelStyle.getLayout().getSize());
									}
									float measuredWidth;
									Bounds textBounds = new Bounds(
											(float) (labelCenter - (measuredWidth = measured.width) / 2.0F), top,
											measuredWidth, measured.height);
									float textY;
									// With labels at position 2, the box is moved to end at the
									// anchor before centring.
									if (axis.labelPosition == 2) {
										float measuredHeight = measured.height;
										float shiftedTop = textBounds.y = nextAnchor - measuredHeight;
										textY = Calculations.subtractQuotient(measuredHeight, textSize.x, 2.0F,
												shiftedTop);
									} else {
										float y = textBounds.y;
										textY = Calculations.affineQuotientPlus(measured.height, textSize.x, 2.0F, y);
									}
									textBounds.y = textY;
									if (textBounds.width < measured.height) {
										textBounds.width = textSize.y + 1.0F;
									}
									AxisLabelLayout.adjustLabelBounds(axis, text, bounds);
									AxisLabelLayout.drawRotatedRect(graphics, textBounds, text, labelStyle.getIndex(),
											labelStyle.getLayout(), color, 1, 1);
								}
							}
						}
					}
				} else {
					nextAnchor = anchor;
				}
			} else {
				nextAnchor = anchor;
			}
			anchor = nextAnchor;
		}
		float levelBase = 0.0F;
		// Multi-level category labels below or above the first level
		if (levels != null && levels.length > 0 && categories.size() > 0 && axis.labelPosition != 0) {
			// One spacing step per level plus one. For example, 2 levels with spacing 4 give 12.
			float levelsHeight = (levels.length + 1) * offset;
			// The first level must hold at least one category, or get(0) throws.
			Category2 first = (Category2) levels[0].get(0);
			String text = LabelFormatter.formatValue(style.textStyle, first.value, first.formula, style.enabled);
			IntDimension measured = TextMeasurer.measureWrappedTextBounds(axis.axisStyle.canvas, text, 0, labelStyle.getLayout(),
					new Vector2F(plotArea.width, plotArea.height), 1, 1, labelStyle.getLabelMode());
			int levelPosition = axis.labelPosition;
			boolean upward;
			if (levelPosition == 1) {
				top = plotArea.getBottom() + levelsHeight + axis.levelSpacing;
				levelBase = plotArea.getBottom();
				upward = false;
			} else if (levelPosition == 2) {
				levelBase = plotArea.y;
				top = levelBase - levelsHeight - axis.levelSpacing;
				upward = true;
			} else if (levelPosition == 3) {
				if (above) {
					top = crossPosition - levelsHeight - axis.levelSpacing + measured.height;
					upward = true;
				} else {
					top = crossPosition + levelsHeight + axis.levelSpacing - measured.height;
					upward = false;
				}
				levelBase = crossPosition;
			} else {
				upward = true;
			}
			// The level labels start from the right edge when the axis is inverted.
			layoutHorizontalLabels(graphics, levels, !axis.inverted ? plotArea.x : plotArea.getRight(), top, offset, upward,
					axis, unitWidth, labelStyle, verticalAlignment, levelBase, plotArea, wrapLevels);
		}
	}

	/**
	 * Draws plain text rotated by angle degrees about origin. Alignment picks whether the text
	 * ends at the origin (negative-x box, fillStyle 2) or starts there (fillStyle 0). Text wider
	 * than maxSize.x after rotation is narrowed.
	 */
	public static void drawRotatedLabel(AbstractGraphicsContext graphics, String text, FloatPoint origin,
			Vector2F maxSize, int angle, Font font, Color2 color, int alignment) throws Exception {
		graphics.saveState();
		SolidBrush brush = new SolidBrush(color);
		RenderFlags flags = new RenderFlags(RenderFlags.createDefault());
		flags.hatchStyle = 3;
		RenderFlags measureFlags = new RenderFlags(RenderFlags.createDefault());
		Vector2F textSize = graphics.delegate.measureTextAt(text, font, origin, measureFlags);
		// Only the magnitude of the angle feeds the trigonometry, so ±angle size the label alike.
		// The sign matters only for rotation and side.
		double radians = Math.abs(angle) / 180.0 * 3.141592653589793;
		double width = textSize.x;
		// For example, at 60 degrees an 80-wide text projects to 40 horizontally.
		double projectedWidth = Math.cos(radians) * width;
		float extent = (float) Calculations.sinScaleOffset(radians, textSize.y, projectedWidth);
		float maxWidth = maxSize.x;
		float labelWidth;
		// The label keeps its full width while its rotated extent fits. Otherwise its width is
		// solved back from maxSize.x.
		if (extent <= maxWidth) {
			labelWidth = textSize.x;
		} else {
			labelWidth = (float) (Calculations.subtractSinScaled(radians, textSize.y, maxWidth) / Math.cos(radians));
		}
		// The shifts use 80% of the text height, and margin is 10% of it.
		float shiftX = (float) (textSize.y * 0.8 * Math.sin(radians)) / 2.0F;
		double scaledHeight = textSize.y * 0.8;
		float shiftY = (float) (Math.cos(radians) * scaledHeight) / 2.0F;
		float margin = textSize.y * 0.1F;
		// The origin is translated first so the rotation pivots on the label anchor.
		graphics.translateTo(origin.x, origin.y, 0);
		graphics.rotateTransform(-angle, 0);
		Bounds bounds;
		if (alignment == 0) {
			if (angle > 0) {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 2;
				graphics.translateTo(-margin, shiftY, 0);
			} else {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 0;
				graphics.translateTo(margin, shiftY, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		} else if (alignment != 3) {
			if (alignment == 1) {
				float height;
				bounds = new Bounds(-labelWidth, -(height = textSize.y) / 2.0F, labelWidth, height);
				flags.fillStyle = 2;
				graphics.translateTo(-shiftX, 0.0F, 0);
			} else {
				float height;
				bounds = new Bounds(0.0F, -(height = textSize.y) / 2.0F, labelWidth, height);
				flags.fillStyle = 0;
				graphics.translateTo(shiftX, 0.0F, 0);
			}
		} else {
			// Alignment 3 mirrors alignment 0: the side flips with the sign of the angle, and the
			// shift is upward.
			if (angle < 0) {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 2;
				graphics.translateTo(-margin, -shiftY, 0);
			} else {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				flags.fillStyle = 0;
				graphics.translateTo(margin, -shiftY, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		}
		bounds.height += 3.0F;
		bounds.width += 1.0F;
		graphics.drawTextInBounds(text, font, brush, bounds, flags);
		// Restoring undoes the translation and rotation for later drawing.
		graphics.restoreState();
	}

	/**
	 * Rotated rich-text variant. Unlike drawRotatedLabel, the width is never narrowed to
	 * maxSize.x, and shifts use the full text height times sin.
	 */
	public static void drawRotatedRichLabel(AbstractGraphicsContext graphics, String text, FloatPoint origin,
			Vector2F maxSize, int angle, Font font, Color2 color, int alignment, AxisLabelStyle labelStyle)
			throws Exception {
		graphics.saveState();
		RenderFlags.createDefault();
		RenderFlags measureFlags = new RenderFlags(RenderFlags.createDefault());
		Vector2F textSize = graphics.delegate.measureTextAt(text, font, origin, measureFlags);
		double radians = Math.abs(angle) / 180.0 * 3.141592653589793;
		double width = textSize.x;
		double projectedWidth = Math.cos(radians) * width;
		if (!((float) Calculations.sinScaleOffset(radians, textSize.y, projectedWidth) <= maxSize.x)) {
			Math.sin(radians);
			Math.cos(radians);
		}
		// The label always takes the full measured text width.
		float labelWidth = textSize.x;
		double textHeight = textSize.y;
		float shift = (float) (Math.sin(radians) * textHeight) / 2.0F;
		graphics.translateTo(origin.x, origin.y, 0);
		graphics.rotateTransform(-angle, 0);
		Bounds bounds;
		if (alignment == 0) {
			if (angle <= 0) {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(shift, 0.0F, 0);
			} else {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(-shift, 0.0F, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		} else if (alignment != 3) {
			if (alignment == 1) {
				float height;
				bounds = new Bounds(-labelWidth, -(height = textSize.y) / 2.0F, labelWidth, height);
				graphics.translateTo(-shift, 0.0F, 0);
			} else {
				float height;
				bounds = new Bounds(0.0F, -(height = textSize.y) / 2.0F, labelWidth, height);
				graphics.translateTo(shift, 0.0F, 0);
			}
		} else {
			if (angle >= 0) {
				bounds = new Bounds(0.0F, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(shift, 0.0F, 0);
			} else {
				bounds = new Bounds(-labelWidth, 0.0F, labelWidth, textSize.y);
				graphics.translateTo(-shift, 0.0F, 0);
			}
			bounds.y -= textSize.y / 2.0F;
		}
		// Rich labels get 5 units of extra width, versus 1 for plain ones.
		bounds.height += 3.0F;
		bounds.width += 5.0F;
		boolean rightToLeft = TextUtil.isRightToLeft(text);
		ArrayList runs = MathUtil.parseRuns(text, labelStyle.alignment, labelStyle.format, false);
		NameList runList = new NameList();
		MathUtil.appendRuns(runs, runList, labelStyle.getLayout(), labelStyle.getFillColor(), new FlagSet2());
		Size spacing = new Size();
		spacing.width = TextMeasurer.toAnchorFromAlign(1);
		spacing.height = TextMeasurer.toAnchorFromAlign(1);
		// Highlighting comes from the axis style reached through labelStyle.context, not from a
		// caller argument.
		new TextFlow(bounds, spacing, runList, labelStyle.getLayout(), rightToLeft).draw(graphics,
				labelStyle.context.axisStyle.highlighted);
		graphics.restoreState();
	}

    // Draws axis tick marks, grid lines and labels, lays out the labels of horizontal and
    // vertical category axes and draws the spokes and labels of radial charts.
  public static void layoutHorizontalLabels(
      AbstractGraphicsContext g,
      ArrayList[] cellLevels,
      float labelTop,
      float baseLine,
      float pad,
      boolean labelsBelow,
      AxisModel axis,
      double scale,
      AxisLabelStyle style,
      int shift,
      float tickLow,
      IntRectangle bounds,
      boolean stacked) {
    ChartContext4 w = style.context.axisStyle;
    for (int level = 0; level < cellLevels.length; level++) {
      List line = cellLevels[level];
      Vector2F spRatio = new Vector2F(0.0F, 0.0F);
      if (stacked)
      {
        // Each cell gets an equal share of the bounds along the run direction and half of the
        // other dimension; 4 cells in a width of 400 give spRatio.x = 100.
        spRatio.y = (float) bounds.height/ line.size();
        spRatio.x = bounds.width * 0.5f;
      } else
      {
        spRatio.x = (float) bounds.width/ line.size();
        spRatio.y = bounds.height * 0.5f;
      }

      IntDimension titleSize =
          AxisLabelLayout.measureLabelBlock(g, line, 0, style, spRatio, scale);
      float cursor = labelTop;
      for (int i = 0; i < line.size(); i++) {
        Category2 cell = (Category2) line.get(i);
        String labelText = LabelFormatter.formatValue(
            w.textStyle, cell.value, cell.formula, w.enabled);
        // Cell size follows the leaf count: a cell with 3 leaves at scale 20 spans 60.
        float cellSize = (float) (countLeaves(cell) * scale);
        float tx = cursor;
        // On a reversed axis the cursor moves left, so the box is placed left of it.
        if (axis.reversed) tx -= cellSize;
        // Labels below start at the baseline; labels above end at it.
        float ty = labelsBelow ? baseLine : baseLine - titleSize.height;
        float cellWidth = cellSize;
        float cellHeight = titleSize.height;
        // a label wider than its cell gets a wider box centred on the cell
        if (cellSize < TextMeasurer.measureWidth(g, labelText, style.getFont(), true)) {
          // The wider box takes the equal share computed into spRatio.x.
          cellWidth = spRatio.x;
          tx = Calculations.centerOffset(cellWidth, cellSize, 2.0F, tx);
        }
        AxisLabelLayout.drawRotatedRect(
          g,
          new Bounds(Math.round(tx), Math.round(ty),
              Math.round(cellWidth), Math.round(cellHeight)),
          labelText,
          0,
          style.getFont(),
          style.getFillColor(),
          1,
          shift
        );
        axis.majorTicks.drawRect(cursor, tickLow, cursor, baseLine);
        // Unless labelPosition is 2, ticks at each child boundary reach to the next level's
        // baseline hb.
        if (axis.labelPosition != 2) {
          float hb = labelsBelow
              ? baseLine + (pad + titleSize.height)
              : baseLine - (pad + titleSize.height);
          ListAdapter child = cell.layout;
          float cc = cursor;
          for (int k = 0; k < child.getCount(); k++) {
            float cs = (float) (countLeaves((Category2) child.get(k)) * scale);
            cc += (!axis.reversed) ? cs : -cs;
            axis.majorTicks.drawRect(cc, tickLow, cc, hb);
          }
        }
        cursor += (!axis.reversed) ? cellSize : -cellSize;
      }
      // This tick closes the last cell of the level.
      axis.majorTicks.drawRect(cursor, tickLow, cursor, baseLine);
      // Each level moves one label height plus pad further from the axis, in the direction the
      // labels face.
      baseLine += (labelsBelow) ? (pad + titleSize.height) : -(pad + titleSize.height);
    }
  }
  public static void layoutVerticalLabels(
      AbstractGraphicsContext g,
      ArrayList[] cellLevels,
      boolean leftLabels,
      AxisModel axis,
      AxisLabelStyle style,
      double scale,
      IntRectangle bounds,
      float hStart,
      float baseX,
      float pad,
      float baseY) {
    IntDimension labelSize = new IntDimension(0, 0);
    ChartContext4 w = axis.axisStyle;
    for (int level = 0; level < cellLevels.length; level++) {
      labelSize = new IntDimension(0, 0);
      List line = cellLevels[level];
      float cursor = baseY;
      for (int i = 0; i < line.size(); i++) {
        Category2 cell = (Category2) line.get(i);
        float cellSize = (float) (countLeaves(cell) * scale);
        String labelText = LabelFormatter
            .formatValue(w.textStyle, cell.value, cell.formula, w.enabled);
        labelSize = TextMeasurer.measureWrappedTextBounds(axis.axisStyle.canvas, labelText, 90,
            style.getFont(),
            new Vector2F(bounds.getSize().width, cellSize), 1, 1,
            style.getLabelMode());
        // Right-side labels end at pad instead of starting there.
        float tx = (leftLabels) ? pad : pad - labelSize.width;
        float ty;
        if (!axis.reversed) {
          // On a normal axis the cursor moves to smaller y, so the label is centred half a cell
          // before it; when reversed, half a cell after it.
          ty = cursor - (cellSize / 2.0F) - (labelSize.height / 2);
        } else {
          ty = (cellSize / 2.0F) + cursor - (labelSize.height / 2);
        }
        float cellWidth = labelSize.width;
        float cellHeight = labelSize.height;

        placeLabels(g, new IntRectangle(Math.round(tx), Math.round(ty),
            Math.round(cellWidth), Math.round(cellHeight)),
          labelText, 90, style.getFont(), style.getFillColor(), 1, 9);
        axis.majorTicks.drawRect(baseX, cursor, pad, cursor);
        if (axis.labelPosition != 2) {
          float hb1 = (leftLabels)
              ? hStart + labelSize.width + pad
              : pad - (hStart + labelSize.width);
          ListAdapter child = cell.layout;
          float cc = cursor;
          for (int k = 0; k < child.getCount(); k++) {
            float cs = (float) (countLeaves(
                (Category2) child.get(k)) * scale);
            cc += (!axis.reversed) ? -cs : cs;
            axis.majorTicks.drawRect(baseX, cc, hb1, cc);
          }
        }
        cursor += (!axis.reversed) ? -(cellSize) : cellSize;
      }
      axis.majorTicks.drawRect(baseX, cursor, pad, cursor);
      // The next level moves outward by hStart plus the width of the last label measured on this
      // level. An empty level leaves labelSize at 0 and moves by hStart only.
      pad = (leftLabels) ? pad + labelSize.width + hStart : pad - labelSize.width - hStart;
    }
  }
  public static void adjustAxisVisibility(ChartContext4 item) throws Exception {
    if (item.header.isEmpty()) return;
    AxisModel primaryAxis = item.portIn;
    boolean b = primaryAxis.rangeMin == primaryAxis.dataMax;
    // With a negative elevation (headerHeight) both axes get state 3, which isTickVisible treats
    // as hidden. When rangeMin equals dataMax they are also disabled; otherwise the state changes
    // only if portD is in state 1 or the primary axis is not reversed.
    if (item.headerHeight < 0) {
      if (b) {
        item.portD.state = 3;
        item.portP.state = 3;
        item.portD.enabled = false;
        item.portP.enabled = false;
      } else if (item.portD.state == 1 ||
          (!item.portIn.reversed)) {
        item.portD.state = 3;
        item.portP.state = 3;
      }
    }
  }
  public static boolean isTickVisible(AxisModel axis, ElementNode group0) {
    // Checks run in order. A disabled or state-3 axis is never visible, nor is one whose
    // scaleState index is other than 0, 90 or -90. Orientations 1 and 3 and kinds 60 and 12 always
    // are. The rest are visible only when axis.visible is false and the kind is neither 57 nor 59.
    if (!axis.enabled || axis.state == 3) {
      return false;
    }
    if (axis.scaleState.getIndex() != 0 &&
        (Math.abs(axis.scaleState.getIndex()) != 90)) {
      return false;
    }
    if (axis.orientation == 1 || axis.orientation == 3) {
      return true;
    }
    if (group0.kind == 60 ||
        group0.kind == 12) {
      return true;
    }
    return (!axis.visible) &&
        (group0.kind != 57) &&
        (group0.kind != 59);
  }
  public static void drawTickMark(
      AbstractGraphicsContext g,
      AxisModel axis,
      boolean draw_for_chart_location,
      float value,
      float base) {
    AxisModel labelAxis = AxisLabelLayout.pickLabelStyle(axis);
    boolean d1 = true, d2 = false;
    // Position 0 draws on both sides. Positions 3 and 1 draw on one side chosen by
    // draw_for_chart_location, opposite to each other, and swapped when the label axis is flipped.
    // Any other value draws nothing. d1 covers base - tickLength to base, d2 covers base to base +
    // tickLength.
    switch (axis.labelPosition) {
      case 0:
        d1 = true;
        d2 = true;
        break;
      case 3:
        d1 = draw_for_chart_location;
        d2 = !d1;
        if (labelAxis.flipped) {
          d1 = !draw_for_chart_location;
          d2 = !d1;
        }
        break;
      case 1:
        d1 = !draw_for_chart_location;
        d2 = !d1;
        if (labelAxis.flipped) {
          d1 = draw_for_chart_location;
          d2 = !d1;
        }
        break;
      default:
        d1 = false;
        d2 = false;
    }
    if (d1) {
      axis.majorTicks
          .drawRect(value, base - axis.tickLength, value, base);
    }
    if (d2) {
      axis.majorTicks
          .drawRect(value, base, value, axis.tickLength + base);
    }

  }
  public static void drawGridLines(
      AbstractGraphicsContext g,
      AxisModel axis,
      boolean draw_for_chart_location,
      float value,
      float start,
      float stop) {

    // Position 2 returns before anything is computed; other values pick sides as in drawTickMark.
    if (axis.tickPosition == 2) return;

    AxisModel labelAxis = AxisLabelLayout.pickLabelStyle(axis);
    boolean d1 = true, d2 = false;
    switch (axis.tickPosition) {
      case 0:
        d1 = true;
        d2 = true;
        break;
      case 3:
        d1 = draw_for_chart_location;
        d2 = !d1;
        if (labelAxis.flipped) {
          d1 = !draw_for_chart_location;
          d2 = !d1;
        }
        break;
      case 1:
        d1 = !draw_for_chart_location;
        d2 = !d1;
        if (labelAxis.flipped) {
          d1 = draw_for_chart_location;
          d2 = !d1;
        }
        break;
      default:
        d1 = false;
        d2 = false;
    }
    double cv, sv;
    if (axis.logScale) {
      cv = axis.applyLogScale(axis.rangeMax);
    } else {
      cv = axis.rangeMax;
    }
    if (axis.logScale) {
      sv = axis.applyLogScale(axis.rangeMin);
    } else {
      sv = axis.rangeMin;
    }
    double tick_interval;
    if (axis.logScale) {
      tick_interval = axis.applyLogScale(axis.rawSpan);
    } else {
      tick_interval = axis.rawSpan;
    }
    // Pixels per grid step are the data step over the data range, times the pixel span. With a
    // range of 0 to 100, a step of 20 and a span from 0 to 400 this is 80, giving lines at 0, 80,
    // ..., 400.
    float step = (float) ((tick_interval / (cv - sv)) * (stop - start));
    float tick;
    if (axis.reversed) {
      step = -step;
      tick = stop;
    } else {
      tick = start;
    }
    // As a do-while, the first line is drawn even if the next step leaves the span; drawing stops
    // once tick falls outside start..stop.
    do {
      if (d1) {
        axis.majorTicks.drawRect(tick, value, tick,
            value - axis.gridLength);
      }
      if (d2) {
        axis.majorTicks.drawRect(tick, value, tick,
            axis.gridLength + value);
      }
      tick += step;
    } while (start <= tick && tick <= stop);
  }
  public static void drawSeriesTicks(
      AbstractGraphicsContext g,
      AxisModel axis,
      boolean draw_for_chart_location,
      float value,
      IntRectangle bounds) {

    if (MathUtil2.isEmpty(bounds)) return;

    AxisModel parentAxis = axis.parentAxis;
    if (parentAxis != null) {
      // With a parent axis, the line moves past the parent's title plus one tick length: value
      // increases for titleSide 1 and decreases for titleSide 2.
      if (axis.titleSide == 1) {
        value += parentAxis.titleText.height
            + axis.tickLength;
      } else if (axis.titleSide == 2) {
        value -= parentAxis.titleText.height
            + axis.tickLength;
      }
    }

    axis.majorTicks.drawRect(
        (float)bounds.x, value,
        bounds.getRight(), value);

    ArrayList ticks = axis.extraLabels;

    double cv, sv;
    if (axis.logScale) {
      cv = axis.applyLogScale(axis.rangeMax);
    } else {
      cv = axis.rangeMax;
    }
    if (axis.logScale) {
      sv = axis.applyLogScale(axis.rangeMin);
    } else {
      sv = axis.rangeMin;
    }
    double tick_interval;
    if (axis.logScale) {
      tick_interval = axis.applyLogScale(axis.rawStep);
    } else {
      tick_interval = axis.rawStep;
    }

    if (!axis.reversed) {
      for (int i = 0; i < ticks.size(); i++) {
        double tick = ByteUtil.asDouble(ticks.get(i));
        if (axis.logScale)
          axis.logPow(tick);
        // Ticks too close to a neighbour are skipped. From the third tick on, the gap to the
        // previous tick is checked; the first two ticks are checked against the next one. A gap
        // below 98% of the step counts as too close, so with a step of 10 a gap of 9.9 is kept and
        // a gap of 5 is skipped.
        if (i - 1 > 0) {
          double diff =
              CellsCalculations.absListCombined(ticks, i - 1, tick);
          if (diff < 0.98 * tick_interval)
            continue;
        } else if (i + 1 < ticks.size()) {
          double diff =
              CellsCalculations.absListCombined(ticks, i + 1, tick);
          if (diff < 0.98 * tick_interval)
            continue;
        }
        // This maps the value linearly onto the bounds: with sv 0, cv 100, x 10 and width 400, a
        // tick at 25 lands at 110.
        float lb = (float) (bounds.x +
            ((tick - sv) / (cv - sv)) * bounds.width);
        // On a log scale the minor ticks between the previous and the current tick are drawn
        // first, then the major tick.
        if (axis.logScale && i > 0) {
          drawLogMinorTicks(g, axis, draw_for_chart_location,
            value, (float) bounds.x,
            (float) bounds.getRight(),
            ByteUtil.asDouble(ticks.get(i - 1)),
            ByteUtil.asDouble(ticks.get(i)));
        }
        drawTickMark(g, axis, draw_for_chart_location, lb, value);
      }
    } else {
      for (int i = ticks.size() - 1; i >= 0; i--) {
        double tick = ByteUtil.asDouble(ticks.get(i));
        if (axis.logScale)
          axis.logPow(tick);
        // Unlike the forward loop, there is no tolerance here: any gap that is not exactly the
        // step skips the tick.
        if (i - 1 > 0) {
          double diff =
              CellsCalculations.absListCombined(ticks, i - 1, tick);
          if (diff != tick_interval)
            continue;
        } else if (i + 1 < ticks.size()) {
          double diff =
              CellsCalculations.absListCombined(ticks, i + 1, tick);
          if (diff != tick_interval)
            continue;
        }
        // Reversed axes measure from the maximum, so the same tick at 25 lands at 310.
        double lb = bounds.x +
            ((cv - tick) / (cv - sv)) * bounds.width;
        if (axis.logScale && i < (ticks.size() - 1)) {
          drawLogMinorTicks(g, axis, draw_for_chart_location,
            value, bounds.x, bounds.getRight(),
            ByteUtil.asDouble(ticks.get(i)),
            ByteUtil.asDouble(ticks.get(i + 1)));
        }
        drawTickMark(g, axis, draw_for_chart_location, (float) lb, value);
      }
    }
    // Grid lines are drawn only on linear scales, after all ticks.
    if (!axis.logScale) {
      drawGridLines(g, axis, draw_for_chart_location, value,
        (float)bounds.x, (float)bounds.getRight());
    }
  }
  public static void drawTextInRect(
      AbstractGraphicsContext g,
      IntRectangle bounds,
      String text,
      int shift, Font font, Color2 boostColor,
      int align, int alignY) {
    AxisLabelLayout.drawRotatedRect(
      g,
      new Bounds(bounds.x, bounds.y, bounds.width, bounds.height),
      text,
      shift,
      font,
      boostColor,
      align, alignY);
  }
  // 1: plain difference of the values, 2: months, otherwise years;
  // a started month or year counts as a whole one
  public static int unitsBetween(
      int tickFormat, int v1, int v2, boolean bCat) {
    DateValue dt1 = MathUtil2.dateFrom(v1, bCat);
    DateValue dt2 = MathUtil2.dateFrom(v2, bCat);

    int diff = 0;
    switch (tickFormat) {
      case 1:
        diff = v1 - v2;
        break;
      case 2:
        // A year gap of 1 with v1's month 2 earlier gives 10; a later day of month in v1 makes it
        // 11. Results are negative when v1 lies before v2.
        diff = (dt1.getYear() - dt2.getYear()) * 12;
        diff += (dt1.getMonth() - dt2.getMonth());
        if (dt1.getDay() - dt2.getDay() > 0)
          diff += 1;
        break;
      default:
        diff = (dt1.getYear() - dt2.getYear());
        if (dt1.getMonth() - dt2.getMonth() > 0
            || dt1.getDay() - dt2.getDay() > 0)
          diff += 1;
        break;
    }
    return diff;
  }
  public static void drawRadialAxis(
      AbstractGraphicsContext g,
      ItemCollection5 dataSeries0,
      AxisModel axis,
      IntRectangle bounds) throws Exception {
    if (MathUtil2.isEmpty(bounds))
      return;

    if (!axis.enabled)
      return;

    ElementNode group = dataSeries0.getItemAt(0);
    ChartContext4 w = axis.axisStyle;
    AxisLabelStyle itemState = axis.scaleState;
    SeriesPoint item = group.dataSet.getItem(0);
    boolean labelsRequested =
        ((itemState.visible) && (item != null));


    int nSlices = Geometry2.maxValueCount(dataSeries0.items);

    double inc = 2 * Math.PI / nSlices;
    double cx = (bounds.x + (bounds.width / 2.0));
    double cy = (bounds.y + (bounds.height / 2.0));
    float fcx = (float) cx;
    float fcy = (float) cy;
    // sa is decremented before its first use, so the first spoke is at PI/2 and each later one is
    // inc less. With 4 slices the spokes lie at PI/2, 0, -PI/2 and -PI.
    double sa = inc + Math.PI / 2;
    double outer_radius = bounds.width / 2.0;

    // draw the slice boundary lines
    for (int i = 0; i < nSlices; i++) {
      sa -= inc;
      double rx = Calculations.polarX(
        sa,
        outer_radius,
        cx);
      double ry = Calculations.polarY(
        sa,
        outer_radius,
        cy);
      SeriesStyle ds = axis.majorTicks;
      Path2 p = new Path2();
      p.addQuad((float) rx, (float) ry, fcx, fcy);
      ds.drawPath(p);
    }

    // sort the tick values and draw their labels along the vertical radius
    Collections.sort(axis.extraLabels);
    double max = 0;
    double min = 0;
    double tickStep = 0;

    max = axis.getScaledMaximum();
    min = axis.getScaledMinimum();
    tickStep = axis.getScaledTickStep();
    axis.getScaledTickOffset();

    // extraLabels was sorted in place above, so every later reader of the axis's list sees it
    // sorted.
    ArrayList tick_source = axis.extraLabels;

    if (axis.enabled && (axis.state != 3)) {
      for (int i = 0; i < axis.extraLabels.size(); i++) {
        double tick = ByteUtil.asDouble(tick_source.get(i));
        double local_tick = tick;
        if (axis.logScale) {
          local_tick = axis.logPow(local_tick);
        }
        // A tick whose gap to its neighbour differs from tickStep in any way gets no label.
        if (i - 1 > 0) {
          double diff = CellsCalculations.absListCombined(tick_source,
              i - 1, tick);
          if (diff != tickStep)
            continue;
        } else if (i + 1 < tick_source.size()) {
          double diff = CellsCalculations.absListCombined(tick_source, i + 1,
              tick);
          if (diff != tickStep)
            continue;
        }
        double delta;
        delta = Calculations.scaledOffset(tick, min,
            outer_radius);
        delta = delta / (max - min);
        double ex = Calculations.polarX(
          Math.PI / 2,
          delta,
          cx);
        double ey = Calculations.polarY(
          Math.PI / 2,
          delta,
          cy);

        // Linear values are scaled back by the display-unit exponent, so 2.5 with exponent 3
        // becomes 2500. Log values are shown as logPow returned them.
        double scale_inverse = local_tick;
        if (!axis.logScale) {
          scale_inverse =
              local_tick * (Math.pow(10, axis.layout.getExponent()));
        }
        String label_text = AxisLabelLayout
            .formatLabel(axis, scale_inverse);

        Color2 text_color = axis.scaleState.getFillColor();
        Color2 textBoost = LabelFormatter.resolveColor(scale_inverse, axis.scaleState.text, text_color);

        // When the scale labels are visible and the first point of the first series exists, that
        // point's label format and colour override the axis's own.
        if (labelsRequested) {
          label_text = LabelFormatter.formatValue(
              w.textStyle, scale_inverse, item.label, w.enabled);
          textBoost = LabelFormatter.resolveColor(scale_inverse, item.label, textBoost);

        }
        Font labelFont = axis.scaleState.getFont();
        int labelAngle = axis.scaleState.getIndex();

        IntDimension tsize = TextMeasurer.measureRotatedText(
            axis.axisStyle.canvas,
            label_text, labelAngle, labelFont, bounds.getSize(),
            1, 1);
        // The margin is added on both sides. The box then ends left of the spoke point by 1.1% of
        // the axis style width and is centred vertically on it.
        tsize.width += axis.getScaleState().getOffset() * 2;
        double tx = ex - tsize.width - (0.011 * (axis.axisStyle
            .getWidth()
            ));
        double ty = (ey - (tsize.height / 2.0));

        drawRotatedText(
            g,
            new IntRectangle((int) tx, (int) ty, tsize.width, tsize.height),
            label_text,
            labelAngle,
            labelFont,
            textBoost, 1, 1,
            RenderFlags.createDefault());


      }


    }
    // tick marks across every spoke at each major and minor step
    ChartContext4 w2 = axis.axisStyle;
    boolean guide_line_rendered = false;
    // Only the primary axis of a widget with guides shown reads the raw maximum, minimum, step and
    // offset, converting them itself on a log scale. Every other case uses the getScaled values
    // below.
    if (w2.showGuides &&
        axis == w2.primaryAxis) {

      double max_scaled;
      if (axis.logScale) {
        max_scaled = axis.applyLogScale(axis.maximum);
      } else {
        max_scaled = axis.maximum;
      }
      double min_scaled;
      if (axis.logScale) {
        min_scaled = axis.applyLogScale(axis.minimum);
      } else {
        min_scaled = axis.minimum;
      }
      double interval_scaled;
      if (axis.logScale) {
        interval_scaled = axis.applyLogScale(axis.tickStep);
      } else {
        interval_scaled = axis.tickStep;
      }
      double minor_interval_scaled;
      if (axis.logScale) {
        minor_interval_scaled = axis.applyLogScale(axis.tickOffset);
      } else {
        minor_interval_scaled = axis.tickOffset;
      }

      // Marks start one step beyond the minimum, so none is drawn at the centre. A step of zero or
      // less draws no marks.
      if (interval_scaled > 0) {
        for (double i = min_scaled + interval_scaled;
               i <= max_scaled;
               i = MathUtil2.nextTick(i, interval_scaled)) {
          double tdelta = Calculations.scaledOffset(
              i, min_scaled, outer_radius);
          double delta = tdelta / (max_scaled - min_scaled);
          double ta = Math.PI / 2;
          // ta starts at PI/2 and falls by inc per slice, matching the spoke angles drawn above.
          for (int j = 0; j < nSlices; j++) {
            double p1 = 0;
            double startAngle = ta;
            double endAngle = ta;
            // Major marks need non-empty minor tick and major grid styles, a label position other
            // than 2 and an enabled axis. Minor marks below use gridLength and tickPosition
            // instead.
            if (axis.minorTicks.hasMode()) {
              if ((axis.labelPosition != 2)
                  && (axis.majorTicks.hasMode())
                  && (axis.enabled)) {
                // The chord's ends lie p1 either side of the spoke; with a tick length of 4 at a
                // radius of 40, p1 is about 0.0997 radians.
                p1 = Math.atan(axis.tickLength / delta);
                double p2 = Math.pow(delta, 2);
                double dis2Sq = Calculations
                    .powerSqrtOffset(axis.tickLength, 2, p2);
                startAngle += p1;
                endAngle -= p1;
                double sx1 = Calculations.polarX(
                  startAngle, dis2Sq, cx);
                double sy1 = Calculations.polarY(
                  startAngle, dis2Sq, cy);
                double ex1 = Calculations.polarX(
                  endAngle, dis2Sq, cx);
                double ey1 = Calculations.polarY(
                  endAngle, dis2Sq, cy);
                SeriesStyle ds = axis.majorTicks;
                Path2 p = new Path2();
                p.addQuad((float) sx1, (float) sy1,
                  (float) ex1, (float) ey1);
                ds.drawPath(p);
              }
            }
            ta -= inc;
          }
        }
      }

      if (minor_interval_scaled > 0) {
        for (double i = min_scaled + minor_interval_scaled;
               i <= max_scaled;
               i = MathUtil2.nextTick(i, minor_interval_scaled)) {
          double tdelta = Calculations.scaledOffset(
              i, min_scaled, outer_radius);
          double delta = tdelta / (max_scaled - min_scaled);
          double ta = Math.PI / 2;
          for (int j = 0; j < nSlices; j++) {
            double p1 = 0;
            double startAngle = ta;
            double endAngle = ta;
            if ((axis.majorTicks.hasMode())
                && (axis.tickPosition != 2)
                && (axis.enabled)) {
              p1 = Math.atan(axis.gridLength / delta);
              double p2 = Math.pow(delta, 2);
              double dis2Sq = Calculations
                  .powerSqrtOffset(axis.gridLength, 2, p2);
              startAngle += p1;
              endAngle -= p1;
              double sx1 = Calculations.polarX(
                startAngle, dis2Sq, cx);
              double sy1 = Calculations.polarY(
                startAngle, dis2Sq, cy);
              double ex1 = Calculations.polarX(
                endAngle, dis2Sq, cx);
              double ey1 = Calculations.polarY(
                endAngle, dis2Sq, cy);
              SeriesStyle ds = axis.majorTicks;
              Path2 p = new Path2();
              p.addQuad((float) sx1, (float) sy1,
                (float) ex1, (float) ey1);
              ds.drawPath(p);
            }
            ta -= inc;
          }
        }
      }

      guide_line_rendered = true;
    } else guide_line_rendered = false;

    if (!guide_line_rendered) {

      // This draws the same major and minor marks as the guide branch, from the axis's scaled
      // values.
      double max_scaled = axis.getScaledMaximum();
      double min_scaled = axis.getScaledMinimum();
      double interval_scaled = axis.getScaledTickStep();
      double minor_interval_scaled = axis.getScaledTickOffset();

      if (interval_scaled > 0) {
        for (double i = min_scaled + interval_scaled;
               i <= max_scaled;
               i = MathUtil2.nextTick(i, interval_scaled)) {
          double tdelta = Calculations.scaledOffset(
              i, min_scaled, outer_radius);
          double delta = tdelta / (max_scaled - min_scaled);
          double ta = Math.PI / 2;
          for (int j = 0; j < nSlices; j++) {
            double p1 = 0;
            double startAngle = ta;
            double endAngle = ta;
            if (axis.minorTicks.hasMode()) {
              if ((axis.labelPosition != 2)
                  && (axis.majorTicks.hasMode())
                  && (axis.enabled)) {
                p1 = Math.atan(axis.tickLength / delta);
                double p2 = Math.pow(delta, 2);
                double dis2Sq = Calculations
                    .powerSqrtOffset(axis.tickLength, 2, p2);
                startAngle += p1;
                endAngle -= p1;
                double sx1 = Calculations.polarX(
                  startAngle, dis2Sq, cx);
                double sy1 = Calculations.polarY(
                  startAngle, dis2Sq, cy);
                double ex1 = Calculations.polarX(
                  endAngle, dis2Sq, cx);
                double ey1 = Calculations.polarY(
                  endAngle, dis2Sq, cy);
                SeriesStyle ds = axis.majorTicks;
                Path2 p = new Path2();
                p.addQuad((float) sx1, (float) sy1,
                  (float) ex1, (float) ey1);
                ds.drawPath(p);
              }
            }
            ta -= inc;
          }
        }
      }

      if (minor_interval_scaled > 0) {
        for (double i = min_scaled + minor_interval_scaled;
               i <= max_scaled;
               i = MathUtil2.nextTick(i, minor_interval_scaled)) {
          double tdelta = Calculations.scaledOffset(
              i, min_scaled, outer_radius);
          double delta = tdelta / (max_scaled - min_scaled);
          double ta = Math.PI / 2;
          for (int j = 0; j < nSlices; j++) {
            double p1 = 0;
            double startAngle = ta;
            double endAngle = ta;
            if ((axis.majorTicks.hasMode())
                && (axis.tickPosition != 2)
                && (axis.enabled)) {
              p1 = Math.atan(axis.gridLength / delta);
              double p2 = Math.pow(delta, 2);
              double dis2Sq = Calculations
                  .powerSqrtOffset(axis.gridLength, 2, p2);
              startAngle += p1;
              endAngle -= p1;
              double sx1 = Calculations.polarX(
                startAngle, dis2Sq, cx);
              double sy1 = Calculations.polarY(
                startAngle, dis2Sq, cy);
              double ex1 = Calculations.polarX(
                endAngle, dis2Sq, cx);
              double ey1 = Calculations.polarY(
                endAngle, dis2Sq, cy);
              SeriesStyle ds = axis.majorTicks;
              Path2 p = new Path2();
              p.addQuad((float) sx1, (float) sy1,
                (float) ex1, (float) ey1);
              ds.drawPath(p);
            }
            ta -= inc;
          }
        }
      }

    }
  }

    /**
     * Static helpers that place value-axis labels and draw tick marks, axis lines and gridlines. Every
     * line goes through axis.majorTicks.
     */

    /**
     * Places one label per qualifying tick value along the axis line, then draws the major and
     * minor tick marks. An empty header draws nothing, as in the other axis passes.
     */
    public static void drawLabels(AbstractGraphicsContext context, AxisModel axis) throws Exception {
        if (axis.axisStyle.header.isEmpty()) {
            return;
        }
        ChartContext4 chart = axis.axisStyle;
        int chartType = chart.chartType;
        PlotArea2 plotArea = chart.plotArea;
        FloatPoint[] corners = LabelLayout3.cornerPoints(chart);
        FloatPoint[] line = new FloatPoint[2];
        MathUtil2.initPoints(line);
        // labelPosition 2 uses corners 2 and 3 raised by the plot height; any other value uses
        // corners 0 and 1.
        if (axis.labelPosition == 2) {
            line[0].x = corners[2].x;
            FloatPoint first = line[0];
            float cornerY = corners[2].y;
            float height = plotArea.getHeight();
            first.y = cornerY - height;
            line[1].x = corners[3].x;
            line[1].y = corners[3].y - height;
        } else {
            line[0].x = corners[0].x;
            line[0].y = corners[0].y;
            line[1].x = corners[1].x;
            line[1].y = corners[1].y;
        }
        // The axis line; the ticks below are drawn along it with the same pen.
        axis.majorTicks.drawLine(line[0], line[1]);
        AxisLabelStyle style = axis.scaleState;
        // The format comes from the first point of series 0. Without that point, the format is
        // empty and sourceLinked is false, so formatLabel is used.
        SeriesPoint firstPoint = chart.itemList.getItem(0).dataSet.getPoint(0);
        String format;
        if (firstPoint != null) {
            format = firstPoint.label;
        } else {
            format = "";
        }
        boolean sourceLinked = style.visible && firstPoint != null;
        float lineY = line[0].y;
        int tickLength = axis.majorTickLength;
        float labelTop = lineY + tickLength;
        if (axis.labelPosition == 2) {
            labelTop = line[0].y - tickLength - axis.labelHeight;
        }
        float plotWidth = chart.plotArea.getWidth();
        double max = axis.rangeMax;
        ArrayList list = axis.tickValues;
        // On log axes, min, max and step are all taken to log space, so the offset below is linear
        // in log units. The label value is converted back with fromLog.
        if (axis.logScale) {
            max = axis.toLog(max);
        }
        double min;
        if (axis.logScale) {
            min = axis.toLog(axis.rangeMin);
        } else {
            min = axis.rangeMin;
        }
        double step;
        if (axis.logScale) {
            step = axis.toLog(axis.majorStep);
        } else {
            step = axis.majorStep;
        }
        for (int i = 0; i < axis.tickValues.size(); i++) {
            double value = (Double) axis.tickValues.get(i);
            double labelValue;
            if (axis.logScale) {
                labelValue = axis.fromLog(value);
            } else {
                labelValue = value;
            }
            // Only values spaced one major unit from their neighbour get a label
            int previous = i - 1;
            if (previous > 0) {
                if (CellsCalculations.absListCombined(list, previous, value) != step) {
                    continue;
                }
            } else {
                // Indices 0 and 1 compare with the following value instead, and a lone value is
                // always labelled.
                int next = i + 1;
                if (next < list.size() && CellsCalculations.absListCombined(list, next, value) != step) {
                    continue;
                }
            }
            // For example, min 0, max 100, extent 400 and value 25 give an offset of 100. A
            // reversed axis measures this back from line[1].
            float offset = (float) ((value - min) / (max - min) * chart.plotArea.getWidth());
            float centerX = !axis.reversed ? line[0].x + offset : line[1].x - offset;
            if (axis.labelVisibility != 3) {
                // "0%" overrides the point format. Display-unit scaling applies only to linear,
                // non-percent axes; for example, exponent -3 turns 25000 into 25.
                if (axis.percentLabels) {
                    format = "0%";
                } else if (!axis.logScale) {
                    labelValue *= Math.pow(10.0, axis.layout.getExponent());
                }
                Color2 fontColor = style.getColor();
                String text;
                Color2 textColor;
                // Source-linked text uses the point format and the workbook's 1904 date setting.
                // Otherwise formatLabel builds the text, and the style's numberFormat only picks
                // the colour.
                if (sourceLinked) {
                    text = LabelFormatter.formatValue(chart.textStyle, labelValue, format, chart.date1904);
                    textColor = LabelFormatter.colorFor(labelValue, format, fontColor);
                } else {
                    text = AxisLabelLayout.formatLabel(axis, labelValue);
                    textColor = LabelFormatter.colorFor(labelValue, style.text, fontColor);
                }
                float width = axis.labelWidth;
                float height = axis.labelHeight;
                // The label box is centred on the tick. For example, centerX 150 and width 40 give
                // left 130.
                int left = Math.round(centerX - width / 2.0F);
                int top = Math.round(labelTop);
                int roundedWidth = Math.round(width);
                int roundedHeight = Math.round(height);
                placeLabels(context, new IntRectangle(left, top, roundedWidth, roundedHeight), text, style.getRotation(), style.getFont(), textColor, 1, 9);
            }
        }
        ChartContext4 tickChart = axis.axisStyle;
        PlotArea2 tickArea = tickChart.plotArea;
        // Ticks are drawn only if at least one of the major or minor kinds is not 2 and majorTicks
        // is visible.
        if ((axis.tickMajor != 2 || axis.tickMinor != 2) && axis.majorTicks.isVisible()) {
            FloatPoint[] ends = LabelLayout3.cornerPoints(tickChart);
            int majorType = axis.tickMajor;
            boolean majorUp;
            boolean majorDown;
            // Type 0 draws on both sides, 1 only up, 3 only down, and any other type draws
            // nothing.
            if (majorType != 0) {
                if (majorType != 1) {
                    majorUp = false;
                    majorDown = majorType == 3;
                } else {
                    majorUp = true;
                    majorDown = false;
                }
            } else {
                majorUp = true;
                majorDown = true;
            }
            FloatPoint start;
            FloatPoint end;
            if (!axis.reversed) {
                start = ends[0];
                end = ends[1];
            } else {
                start = ends[1];
                end = ends[0];
            }
            float endX = end.x;
            float majorX = start.x;
            // Pixels per data unit; this is negative when end.x < start.x. For example, start 100,
            // end 500 and range 0..200 give 2, so a majorUnit of 50 steps 100 px.
            float scale = (float) ((endX - majorX) / (axis.rangeMax - axis.rangeMin));
            float majorY = start.y;
            // This loop ends only through the return inside the minor loop, so once this branch
            // runs, nothing after it in the method executes. With a scale or majorUnit of 0,
            // majorX never moves.
            while (true) {
                // Once past the axis end, draw the minor ticks and stop
                if (!(start.x <= majorX && majorX <= end.x) && !(start.x >= majorX && majorX >= end.x)) {
                    double majorPosition = majorX;
                    // A position just past the end that still rounds to an endpoint counts as on
                    // the axis, so float drift does not drop the last major tick.
                    if (MathUtil.roundCoordinate(majorPosition) != MathUtil.roundCoordinate(start.x)
                            && MathUtil.roundCoordinate(majorPosition) != MathUtil.roundCoordinate(end.x)) {
                        int minorType = axis.tickMinor;
                        boolean minorUp;
                        boolean minorDown;
                        if (minorType != 0) {
                            if (minorType != 1) {
                                if (minorType == 3) {
                                    minorUp = false;
                                    minorDown = true;
                                } else {
                                    minorUp = false;
                                    minorDown = false;
                                }
                            } else {
                                minorUp = true;
                                minorDown = false;
                            }
                        } else {
                            minorUp = true;
                            minorDown = true;
                        }
                        float minorX = start.x;
                        float minorY = start.y;
                        // The minor pass restarts at start.x and leaves only through the return
                        // below, using the same endpoint-rounding tolerance as the major pass.
                        while (true) {
                            if (!(start.x <= minorX && minorX <= end.x) && !(start.x >= minorX && minorX >= end.x)) {
                                double minorPosition = minorX;
                                if (MathUtil.roundCoordinate(minorPosition) != MathUtil.roundCoordinate(start.x)
                                        && MathUtil.roundCoordinate(minorPosition) != MathUtil.roundCoordinate(end.x)) {
                                    return;
                                }
                            }
                            if (minorUp) {
                                axis.majorTicks.drawLine(minorX, minorY - axis.minorTickLength, minorX, minorY);
                            }
                            if (minorDown) {
                                axis.majorTicks.drawLine(minorX, minorY, minorX, axis.minorTickLength + minorY);
                            }
                            minorX += (float) axis.minorUnit * scale;
                        }
                    }
                }
                if (majorUp) {
                    axis.majorTicks.drawLine(majorX, majorY - axis.majorTickLength, majorX, majorY);
                }
                if (majorDown) {
                    axis.majorTicks.drawLine(majorX, majorY, majorX, axis.majorTickLength + majorY);
                }
                majorX += (float) axis.majorStep * scale;
            }
        }
    }

    /**
     * Records how far the first and last labels stick out past the axis ends. With hidden labels
     * or no tick values, the existing overhangs are left unchanged.
     */
    public static void measureLabels(AbstractGraphicsContext context, AxisModel axis, ElementNode series, boolean horizontal) {
        if (axis.labelVisibility != 3 && axis.tickValues.size() != 0) {
            SeriesPoint firstPoint = series.dataSet.getPoint(0);
            AxisLabelStyle style = axis.scaleState;
            String format = firstPoint != null ? firstPoint.label : "";
            boolean sourceLinked = style.visible && firstPoint != null;
            // Tick values are rounded to the decimal count of the major unit (its log on log
            // axes), so float noise does not widen the measured text. Rounding is skipped at 15 or
            // more places.
            int decimals = MathUtil2.decimalPlaces(axis.logScale ? axis.toLog(axis.majorStep) : axis.majorStep);
            int lowOverhang = 0;
            int highOverhang = 0;
            for (int i = 0; i < axis.tickValues.size(); i++) {
                if (i == 0 || i == axis.tickValues.size() - 1) {
                    double value = ByteUtil.asDouble(axis.tickValues.get(i));
                    if (decimals < 15) {
                        value = MathUtil2.round(value, decimals);
                    }
                    ChartContext4 chart = axis.axisStyle;
                    if (axis.logScale) {
                        value = axis.fromLog(value);
                    }
                    String labelFormat;
                    if (axis.percentLabels) {
                        labelFormat = "0%";
                    } else {
                        if (!axis.logScale) {
                            value *= Math.pow(10.0, axis.layout.getExponent());
                        }
                        labelFormat = format;
                    }
                    String text = sourceLinked ? LabelFormatter.formatValue(axis.axisStyle.textStyle, value, labelFormat, chart.date1904) : AxisLabelLayout.formatLabel(axis, value);
                    IntDimension size = TextMeasurer.measureWrappedTextBounds(context, text, style.getRotation(), style.getFont(), new Vector2F(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1, 1, style.getLabelMode());
                    // With one tick value, both branches apply to the same label. Horizontally,
                    // the first label's half width goes to the high side and the last label's to
                    // the low side. Vertically, half heights go the other way. A reversed axis
                    // swaps both afterwards.
                    if (i == 0) {
                        if (horizontal) {
                            highOverhang = size.width / 2;
                        } else {
                            lowOverhang = size.height / 2;
                        }
                    }
                    if (i == axis.tickValues.size() - 1) {
                        if (horizontal) {
                            lowOverhang = size.width / 2;
                        } else {
                            highOverhang = size.height / 2;
                        }
                    }
                }
            }
            if (axis.reversed) {
                int swap = highOverhang;
                highOverhang = lowOverhang;
                lowOverhang = swap;
            }
            axis.lowLabelOverhang = lowOverhang;
            axis.highLabelOverhang = highOverhang;
        }
    }

    /**
     * Type 0 draws on both sides. Types 1 and 3 pick one side from the orientation and the label
     * axis side, and any other type draws nothing.
     */
    public static void drawMinorTickMark(AbstractGraphicsContext context, AxisModel axis, boolean horizontal, float x, float y) {
        AxisModel labelAxis = AxisLabelLayout.pickLabelStyle(axis);
        int type = axis.tickMinor;
        boolean drawBefore = false;
        boolean drawAfter = false;
        if (type == 0) {
            drawBefore = true;
            drawAfter = true;
        } else if (type == 1) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            } else {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            }
        } else if (type == 3) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            } else {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            }
        }
        if (drawBefore) {
            axis.majorTicks.drawLine(x, y - axis.minorTickLength, x, y);
        }
        if (drawAfter) {
            axis.majorTicks.drawLine(x, y, x, axis.minorTickLength + y);
        }
    }

    /**
     * Draws minor ticks at multiples of upper/base between base^lowerExponent and
     * base^upperExponent. For base 10 and exponents 1 and 2, lower is 10, upper 100 and step 10.
     * The test value > 14 skips 10, where the major tick sits, and value < 95 stops at 90, so
     * 20..90 are drawn. The half-step margins absorb drift in the summed value.
     */
    public static void drawLogMinorTicks(AbstractGraphicsContext context, AxisModel axis, boolean horizontal, float y, float start, float end, double upperExponent, double lowerExponent) {
        if (axis.tickMinor == 2) {
            return;
        }
        AxisModel labelAxis = AxisLabelLayout.pickLabelStyle(axis);
        int type = axis.tickMinor;
        boolean drawBefore = false;
        boolean drawAfter = false;
        if (type == 0) {
            drawBefore = true;
            drawAfter = true;
        } else if (type == 1) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            } else {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            }
        } else if (type == 3) {
            if (!labelAxis.onOppositeSide) {
                drawBefore = horizontal;
                drawAfter = !horizontal;
            } else {
                drawBefore = !horizontal;
                drawAfter = horizontal;
            }
        }
        double lower = Math.pow(axis.logBase, lowerExponent);
        double upper = Math.pow(axis.logBase, upperExponent);
        double step = upper / axis.logBase;
        if (!axis.reversed) {
            for (double value = step; value < upper - step * 0.5; value += step) {
                if (value > step * 0.4 + lower) {
                    // The log value is mapped linearly between start and end; the reversed branch
                    // measures back from end.
                    float x = (float) (start + (axis.toLog(value) - axis.scaledMin()) * (end - start) / (axis.scaledMax() - axis.scaledMin()));
                    if (drawBefore) {
                        axis.majorTicks.drawLine(x, y, x, y - axis.minorTickLength);
                    }
                    if (drawAfter) {
                        axis.majorTicks.drawLine(x, y, x, axis.minorTickLength + y);
                    }
                }
            }
        } else {
            for (double value = step; value < upper - step * 0.5; value += step) {
                if (value > step * 0.4 + lower) {
                    float x = (float) (end - (axis.toLog(value) - axis.scaledMin()) * (end - start) / (axis.scaledMax() - axis.scaledMin()));
                    if (drawBefore) {
                        axis.majorTicks.drawLine(x, y, x, y - axis.minorTickLength);
                    }
                    if (drawAfter) {
                        axis.majorTicks.drawLine(x, y, x, axis.minorTickLength + y);
                    }
                }
            }
        }
    }

    /**
     * drawMode 2 positions marks by counting base units between dates. Otherwise, tickCount marks
     * are spaced evenly. Empty bounds draw nothing.
     */
    public static void drawVerticalAxis(AbstractGraphicsContext context, AxisModel axis, boolean horizontal, float x, IntRectangle bounds, int tickCount) {
        if (MathUtil2.isEmpty(bounds)) {
            return;
        }
        if (axis.drawMode == 2) {
            ArrayList list = axis.tickValues;
            ChartContext4 chart = axis.axisStyle;
            axis.majorTicks.drawLine(x, bounds.y, x, bounds.getBottom());
            int max = (int) axis.rangeMax;
            int current = (int) axis.rangeMin;
            int baseUnit = axis.scaleFactor;
            int unitCount;
            // With marks on categories and no bars, the span is the units from min to max, at
            // least 1. Otherwise one extra slot is added; for example, days 1..10 give 9 or 10
            // units.
            if (!axis.crossBetween && !chart.barChart) {
                unitCount = unitsBetween2(baseUnit, max, current, axis.axisStyle.date1904);
                if (unitCount == 0) {
                    unitCount = 1;
                }
            } else {
                unitCount = unitsBetween2(baseUnit, max, current, axis.axisStyle.date1904) + 1;
            }
            int height = bounds.height;
            // For example, a height of 300 over 10 units gives 30 px per unit. position
            // accumulates offsets rather than starting again from the edge.
            double unitLength = (double) height / unitCount;
            float position = axis.reversed ? bounds.y : bounds.y + height;
            for (int i = 0; i < list.size(); i++) {
                int value = ByteUtil.asInt(axis.tickValues.get(i));
                float offset = (float) (unitsBetween2(baseUnit, measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorStep, value, axis.axisStyle.date1904), value, axis.axisStyle.date1904) * unitLength);
                if (axis.reversed) {
                    position += offset;
                } else {
                    position -= offset;
                }
                if (i == 0) {
                    drawAxisLine(context, axis, horizontal, x, axis.reversed ? bounds.y : bounds.getBottom());
                }
                // i % tickSkip throws ArithmeticException when tickSkip is 0. The 0.01 px slack
                // keeps marks that land on an edge.
                if (i % axis.tickSkip == 0) {
                    int top = bounds.y;
                    if (position + 0.01F >= top && position - 0.01F <= top + bounds.height) {
                        drawAxisLine(context, axis, horizontal, x, position);
                    }
                }
            }
            float minorPosition = axis.reversed ? bounds.y : bounds.y + bounds.height;
            int nextMajor = measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorStep, current, axis.axisStyle.date1904);
            // This loop leaves only through the return below, so with drawMode 2 the evenly spaced
            // category code after this block never runs.
            while (true) {
                int nextMinor = measureLabelWidth(axis.scaleFactor, axis.minorTimeUnit, (int) axis.minorUnit, current, axis.axisStyle.date1904);
                boolean drawMinor;
                // A minor step that lands on a major step gets no minor mark
                if (nextMinor == nextMajor) {
                    nextMajor = measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorStep, nextMajor, axis.axisStyle.date1904);
                    drawMinor = false;
                } else {
                    drawMinor = true;
                }
                // This keeps nextMajor ahead of nextMinor, so a later coinciding step is still
                // caught by the equality test above.
                if (nextMinor >= nextMajor) {
                    nextMajor = measureLabelWidth(axis.scaleFactor, axis.majorTimeUnit, (int) axis.majorStep, nextMajor, axis.axisStyle.date1904);
                }
                float offset = (float) (unitsBetween2(baseUnit, nextMinor, current, axis.axisStyle.date1904) * unitLength);
                if (axis.reversed) {
                    minorPosition += offset;
                } else {
                    minorPosition -= offset;
                }
                if (drawMinor) {
                    int top = bounds.y;
                    if (minorPosition >= top && minorPosition <= top + bounds.height) {
                        drawAxisLine(context, axis, horizontal, x, minorPosition);
                    }
                }
                int boundsTop = bounds.y;
                if (!(minorPosition >= boundsTop) || !(minorPosition <= boundsTop + bounds.height)) {
                    return;
                }
                current = nextMinor;
            }
        }
        axis.majorTicks.drawLine(x, bounds.y, x, bounds.getBottom());
        ChartContext4 chart = axis.axisStyle;
        int divisions;
        // With marks on categories and no bars, n ticks span n-1 gaps (at least 1). For example, 5
        // ticks over 400 px give 100 px, or 80 px in the other case.
        if (!axis.crossBetween && !chart.barChart) {
            int reduced = tickCount - 1;
            divisions = reduced == 0 ? 1 : reduced;
        } else {
            divisions = tickCount;
        }
        double spacing = (double) bounds.height / divisions;
        int i = 0;
        // position is computed for slot i+1 before i advances. Each tickSkip-th boundary gets a
        // border mark plus a mark half a skip away.
        while (i < tickCount) {
            float position;
            if (axis.reversed) {
                position = (float) ((i + 1) * spacing + bounds.y);
            } else {
                position = (float) (bounds.y + bounds.height - (i + 1) * spacing);
            }
            if (i == 0) {
                float first = axis.reversed ? bounds.y : bounds.getBottom();
                int top = bounds.y;
                if (first >= top && first <= top + bounds.height) {
                    drawAxisLine(context, axis, horizontal, x, first);
                }
                float middle;
                if (!axis.reversed) {
                    middle = first + (float) (axis.tickSkip * spacing / 2.0);
                } else {
                    middle = first - (float) (axis.tickSkip * spacing / 2.0);
                }
                int middleTop = bounds.y;
                if (middle >= middleTop && middle <= middleTop + bounds.height) {
                    drawAxisLine(context, axis, horizontal, x, middle);
                }
            }
            i++;
            if (i % axis.tickSkip == 0) {
                int top = bounds.y;
                if (position >= top && position <= top + bounds.height) {
                    drawAxisLine(context, axis, horizontal, x, position);
                }
                float middle;
                if (!axis.reversed) {
                    middle = position + (float) (axis.tickSkip * spacing / 2.0);
                } else {
                    middle = position - (float) (axis.tickSkip * spacing / 2.0);
                }
                int middleTop = bounds.y;
                if (middle >= middleTop && middle <= middleTop + bounds.height) {
                    drawAxisLine(context, axis, horizontal, x, middle);
                }
            }
        }
    }

    /**
     * True only for an enabled axis whose labels are not hidden, with orientation other than 1 or
     * 3, crossBetween set, zero rotation, and a series kind other than 12, 57, 59 or 60.
     */
    public static boolean isTickVisible2(AxisModel axis, ElementNode series) {
        if (axis.enabled && axis.labelVisibility != 3) {
            int orientation = axis.orientation;
            if (orientation != 1 && orientation != 3) {
                int kind = series.kind;
                if (kind != 60 && kind != 12 && axis.crossBetween && axis.scaleState.getRotation() == 0) {
                    int currentKind = series.kind;
                    if (currentKind != 57 && currentKind != 59) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Draws the axis line, then one tick per value spaced one major unit from its neighbour, and
     * finally the gridlines.
     */
    public static void drawHorizontalAxis(AbstractGraphicsContext context, AxisModel axis, boolean horizontal, float y, IntRectangle bounds) {
        if (MathUtil2.isEmpty(bounds)) {
            return;
        }
        axis.majorTicks.drawLine(bounds.x, y, bounds.getRight(), y);
        if (!axis.reversed) {
            for (int i = 0; i < axis.tickValues.size(); i++) {
                double value = (Double) axis.tickValues.get(i);
                int previous = i - 1;
                if (previous > 0) {
                    int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(previous));
                    // The exact != test compares against majorUnit rounded to the pair's decimal
                    // count, so both sides carry the same precision.
                    if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(previous)).doubleValue())) != MathUtil2.round(axis.majorStep, decimals)) {
                        continue;
                    }
                } else {
                    int next = i + 1;
                    if (next < axis.tickValues.size()) {
                        int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(next));
                        if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(next)).doubleValue())) != MathUtil2.round(axis.majorStep, decimals)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                double min = axis.rangeMin;
                // For example, min 0, max 50, width 200, left 10 and value 20 give x = 90.
                drawTickMark(context, axis, horizontal, (float) ((value - min) / (axis.rangeMax - min) * bounds.width + left), y);
            }
        } else {
            int previous;
            // Values are walked from last to first and measured from rangeMax, so higher values
            // sit further left.
            for (int index = axis.tickValues.size() - 1; index >= 0; index = previous) {
                double value = (Double) axis.tickValues.get(index);
                previous = index - 1;
                if (previous > 0) {
                    int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(previous));
                    if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(previous)).doubleValue())) != MathUtil2.round(axis.majorStep, decimals)) {
                        continue;
                    }
                } else {
                    // index now points at the following value for the comparison. The loop update
                    // reads previous, so this increment does not change the iteration.
                    index++;
                    if (index < axis.tickValues.size()) {
                        int decimals = MathUtil2.maxDecimals(value, (Double) axis.tickValues.get(index));
                        if (Math.abs(MathUtil2.subtract(value, ((Double) axis.tickValues.get(index)).doubleValue())) != MathUtil2.round(axis.majorStep, decimals)) {
                            continue;
                        }
                    }
                }
                double left = bounds.x;
                double max = axis.rangeMax;
                // For example, with the same numbers, (50 - 20) / 50 * 200 + 10 gives 130.
                drawTickMark(context, axis, horizontal, (float) ((max - value) / (max - axis.rangeMin) * bounds.width + left), y);
            }
        }
        drawGridLines(context, axis, horizontal, y, bounds.x, bounds.getRight());
    }

    /**
     * Draws the axis line and the category labels along a horizontal or slanted axis.
     */
    public static void drawAxisLabels(AbstractGraphicsContext gc, AxisModel axis) throws Exception {
        // An empty header skips everything, including the axis line and the hatch pass.
        if (axis.axisStyle.header.isEmpty()) {
            return;
        }
        ChartContext4 widget = axis.axisStyle;
        PlotArea2 plotArea = widget.plotArea;
        FloatPoint[] points = LabelLayout3.edgeEndpoints(widget);
        AxisModel ownAxis = widget.portIn;
        double minScaled = ownAxis.getMinimumScaled();
        double maxScaled = ownAxis.getMaximumScaled();
        double scaledMax = ownAxis.getScaledMax();
        int sameDir;
        if (ownAxis.rangeMax == ownAxis.edgeEnd) {
            sameDir = 1;
        } else {
            sameDir = 0;
        }
        int offset;
        if (ownAxis.reversed) {
            // Fraction of the plot height between the edge and the crossing value, truncated
            // toward zero. Example (not reversed): minScaled 0, maxScaled 100, scaledMax 25 and
            // height 200 give (25 - 100) / (0 - 100) * 200 = 150.
            offset = (int) (((minScaled - scaledMax) / (minScaled - maxScaled)) * widget.plotArea.getHeight());
        } else {
            offset = (int) (((scaledMax - maxScaled) / (minScaled - maxScaled)) * widget.plotArea.getHeight());
        }
        // An offset of 0 means the crossing line would overlap the edge line, so it is not drawn.
        if (offset != 0) {
            SeriesStyle painter = axis.majorTicks;
            painter.drawRect(points[0].x, points[0].y - (float) offset, points[1].x, points[1].y - (float) offset);
        }
        if (widget.seriesIndex >= 0) {
            axis.majorTicks.drawRect(points[0].x, points[0].y, points[1].x,
                    points[1].y);
        }
        // This changes the FloatPoint objects in points in place. It runs after both lines are
        // drawn, so the edge line keeps its position while the labels and steps follow the
        // crossing line.
        if (axis.labelMode == 2) {
            FloatPoint first = points[0];
            first.y = points[0].y - (float) offset;
            points[1].y -= (float) offset;
        }
        ItemCollection5 items = widget.itemList;
        AxisLabelStyle labelStyle = axis.scaleState;
        ArrayList selected = items.selectedItems;
        float labelSize = labelStyle.getWidth();
        // slope of the axis line, in radians
        double cellWidth;
        // A vertical axis uses pi / 2 directly. This also covers two equal endpoints, where the
        // quotient would not be a number.
        if (points[1].x == points[0].x) {
            cellWidth = 1.5707963267948966;
        } else {
            cellWidth = Math.atan(Math.abs((points[0].y - points[1].y) / (points[1].x - points[0].x)));
        }
        // With no labels the loop never runs, so the non-finite steps are never used.
        float stepX = (points[1].x - points[0].x) / axis.extraLabels.size();
        float stepY = (points[1].y - points[0].y) / axis.extraLabels.size();
        for (int i2 = 0; i2 < axis.extraLabels.size(); i2++) {
            int labelIndex;
            if (axis.reversed) {
                labelIndex = Calculations.sizeMinusTwo(axis.extraLabels, 1, i2);
            } else {
                labelIndex = i2;
            }
            String text = AxisLabelLayout.formatLabel(axis, axis.extraLabels.get(labelIndex));
            if (axis.labelMode != 3 && labelIndex % axis.labelInterval == 0) {
                int seriesIdx = widget.seriesIndex;
                float labelX;
                float labelY;
                if (seriesIdx >= 0) {
                    if (points[0].y == points[1].y) {
                        // On an axis running leftward, the cell's left edge is the far end of its
                        // step. Example: x 100 and stepX -20 give cell 0 a left edge at 80.
                        if (stepX < 0.0f) {
                            labelX = ((float) (i2 + 1)) * stepX + points[0].x;
                        } else {
                            labelX = ((float) i2) * stepX + points[0].x;
                        }
                        labelY = points[0].y + labelSize;
                        float str = Math.abs(axis.labelInterval * stepX);
                        float offE = axis.boxHeight;
                    } else if (cellWidth <= 0.7853981633974483) {
                        if (stepX < 0.0f) {
                            labelX = ((float) (i2 + 1)) * stepX + points[0].x;
                        } else {
                            labelX = ((float) i2) * stepX + points[0].x;
                        }
                        if (stepY > 0.0f) {
                            labelY = ((float) (i2 + 1)) * stepY + points[0].y;
                        } else {
                            labelY = ((float) i2) * stepY + points[0].y;
                        }
                        float offD = Math.abs(stepX);
                        float offE = axis.boxHeight;
                    } else {
                        float baseX;
                        if (stepY > 0.0f) {
                            baseX = ((float) i2) * stepX + points[0].x;
                        } else {
                            baseX = ((float) (i2 + 1)) * stepX + points[0].x;
                        }
                        // The sign of stepX * stepY chooses which side of the slanted line the
                        // label goes. On the left side the label is shifted by a further boxWidth
                        // so its box ends at the offset point.
                        if (stepX * stepY <= 0.0f) {
                            labelX = (float) Math.sin(cellWidth) * labelSize + baseX;
                        } else {
                            labelX = baseX - (float) Math.sin(cellWidth) * labelSize - axis.boxWidth;
                        }
                        float baseY;
                        if (stepY > 0.0f) {
                            baseY = ((float) i2) * stepY + points[0].y;
                        } else {
                            baseY = ((float) (i2 + 1)) * stepY + points[0].y;
                        }
                        labelY = Calculations.scaleDivideOffset(Math.abs(stepY) - axis.boxHeight,
                                (float) Math.sin(cellWidth), 2.0f, baseY);
                        float offD = axis.boxWidth;
                        float offE = axis.boxHeight;
                    }
                } else if (seriesIdx < 0 && sameDir == 0 && axis.labelMode == 2) {
                    if (points[0].y == points[1].y) {
                        if (stepX > 0.0f) {
                            labelX = points[0].x + ((float) i2) * stepX;
                        } else {
                            labelX = points[0].x + ((float) (i2 + 1)) * stepX;
                        }
                        labelY = points[0].y - axis.boxHeight - labelSize;
                        float offD = Math.abs(stepX);
                        float offE = axis.boxHeight;
                    } else if (!(cellWidth <= 0.7853981633974483)) {
                        float baseX;
                        if (stepY < 0.0f) {
                            baseX = ((float) i2) * stepX + points[0].x;
                        } else {
                            baseX = ((float) (i2 + 1)) * stepX + points[0].x;
                        }
                        float offA = (float) Math.sin(cellWidth) * labelSize;
                        labelX = stepX * stepY >= 0.0f ? offA + baseX : baseX - offA - axis.boxWidth;
                        float baseY;
                        if (stepY < 0.0f) {
                            baseY = ((float) i2) * stepY + points[0].y;
                        } else {
                            baseY = ((float) (i2 + 1)) * stepY + points[0].y;
                        }
                        labelY = Calculations.subtractQuotientProduct(Math.abs(stepY) - axis.boxHeight,
                                (float) Math.sin(cellWidth), 2.0f, baseY) - axis.boxHeight;
                        float offB = axis.boxWidth;
                    } else {
                        if (stepX < 0.0f) {
                            labelX = points[0].x + ((float) (i2 + 1)) * stepX;
                        } else {
                            labelX = points[0].x + ((float) i2) * stepX;
                        }
                        if (stepY < 0.0f) {
                            labelY = ((float) (i2 + 1)) * stepY + points[0].y - axis.boxHeight;
                        } else {
                            labelY = ((float) i2) * stepY + points[0].y - axis.boxHeight;
                        }
                        float offD2 = Math.abs(stepX);
                        float offE2 = axis.boxHeight;
                    }
                } else {
                    labelY = 0.0f;
                    labelX = 0.0f;
                }
                // The cell size is always boxWidth by boxHeight, whatever branch set the position.
                // Math.round rounds halves up.
                float offF = axis.boxWidth;
                float offG = axis.boxHeight;
                int roundX = Math.round(labelX);
                int roundY = Math.round(labelY);
                int roundW = Math.round(offF);
                int roundH = Math.round(offG);
                IntRectangle cellRect = new IntRectangle(roundX, roundY, roundW, roundH);
                int index = labelStyle.getIndex();
                Font layout = labelStyle.getLayout();
                Color2 fillColor = labelStyle.getFillColor();
                placeLabels(gc, cellRect, text, index, layout, fillColor, 1, 1);
            }
        }
        // This runs even when labelMode 3 suppresses every label.
        drawHatchPassB(gc, axis, offset, axis.extraLabels.size());
    }

    /**
     * Draws a tick mark on one or both sides of the axis, depending on the cross type.
     */
    public static void drawAxisLine(AbstractGraphicsContext gc, AxisModel axis, boolean flag, float x, float y) {
        AxisModel pick = AxisLabelLayout.pickLabelStyle(axis);
        int crossType = axis.crossType;
        int showFirst = 0;
        int showSecond = 1;
        // crossType 0 draws both ticks. Types 1 and 3 draw one tick on the side chosen by flag,
        // with the two types choosing opposite sides. flipOrder on the style from pickLabelStyle
        // swaps that side. Any other value draws none.
        if (crossType != 0) {
            int first;
            int second;
            if (crossType != 1) {
                if (crossType != 3) {
                    showFirst = 0;
                    showSecond = 0;
                } else {
                    if (flag) {
                        first = 1;
                        second = 0;
                    } else {
                        first = 0;
                        second = 1;
                    }
                    if (!pick.flipOrder) {
                        showFirst = first;
                        showSecond = second;
                    } else if (!flag) {
                        showFirst = 1;
                        showSecond = 0;
                    }
                }
            } else {
                if (flag) {
                    first = 0;
                    second = 1;
                } else {
                    first = 1;
                    second = 0;
                }
                if (!pick.flipOrder) {
                    showFirst = first;
                    showSecond = second;
                } else if (flag) {
                    showFirst = 1;
                    showSecond = 0;
                }
            }
        } else {
            showFirst = 1;
        }
        if (showFirst != 0) {
            axis.majorTicks.drawRect(x, y, x + axis.tickLength, y);
        }
        if (showSecond != 0) {
            axis.majorTicks.drawRect(x - axis.tickLength, y, x, y);
        }
    }

    /**
     * Draws the labels of a vertical axis, taking the text from the axis values or from linked cells.
     */
    public static void drawSeriesLabels(AbstractGraphicsContext gc, AxisModel axis, boolean flag, float pos, IntRectangle rect, int count) throws Exception {
        if (MathUtil2.isEmpty(rect)) {
            return;
        }
        int scaleType = axis.scaleType;
        int units = 1;
        if (scaleType == 2) {
            ArrayList labelList = axis.extraLabels;
            ChartContext4 widget = axis.axisStyle;
            float gap = axis.scaleState.getWidth();
            int side = axis.labelSide;
            float textX;
            int labelSep;
            // Labels left of their anchor use labelSep 8 and labels right of it use 7. An unknown
            // side places them at x 0.
            if (side != 1) {
                if (side == 2) {
                    textX = rect.getRight() + gap;
                    labelSep = 7;
                } else if (side != 3) {
                    textX = 0.0f;
                    labelSep = 8;
                } else if (!flag) {
                    textX = (pos - gap) - axis.boxWidth;
                    labelSep = 8;
                } else {
                    textX = pos + gap;
                    labelSep = 7;
                }
            } else {
                textX = (rect.x - axis.boxWidth) - gap;
                labelSep = 8;
            }
            AxisLabelStyle labelStyle = axis.scaleState;
            ArrayList[] groups;
            ArrayList selected;
            if (axis.orientation == 0) {
                ItemCollection5 items = widget.itemList;
                selected = items.selectedItems;
                groups = items.incomingLinks;
            } else {
                ItemCollection5 items = widget.itemList;
                selected = items.pendingItems;
                groups = items.outgoingLinks;
            }
            int useCellText = labelStyle.visible && selected.size() > 0 ? 1 : 0;
            // Linked text is used when groups and selected cells exist. Otherwise it falls back to
            // the cell-text condition.
            int useLinkedText = groups != null && groups.length > 0 && selected.size() > 0 ? 1 : useCellText;
            int rangeMin = (int) axis.rangeMin;
            int rangeMax = (int) axis.rangeMax;
            int unitMode = axis.unitMode;
            // When centred (port active or rendered), one extra unit is added so every label gets
            // its own slot. Otherwise the span is used as is, and a span of 0 keeps units at 1.
            // Example: a span of 2 units over 300 px gives d = 100 when centred and d = 150
            // otherwise.
            if (!widget.portIn.active && !widget.rendered) {
                int between = unitsBetween2(unitMode, rangeMin, rangeMax, axis.axisStyle.enabled);
                if (between != 0) {
                    units = between;
                }
            } else {
                units = 1 + unitsBetween2(unitMode, rangeMin, rangeMax, axis.axisStyle.enabled);
            }
            double d = (double) rect.height / units;
            for (int i = 0; i < labelList.size(); i++) {
                float shift = (float) (unitsBetween2(unitMode, ByteUtil.toInt(axis.extraLabels.get(i)), rangeMax,
                        axis.axisStyle.enabled) * d);
                if (axis.visible || widget.rendered) {
                    shift += (float) (d / 2.0);
                }
                // A reversed axis measures from the top, otherwise from the bottom. Subtracting
                // half of boxHeight centres the label box on the position.
                float textY = (axis.reversed ? rect.y + shift : rect.y + rect.height - shift) - axis.boxHeight / 2.0f;
                if (axis.labelSide != 0 && i % axis.labelInterval == 0) {
                    Color2 baseColor = labelStyle.getFillColor();
                    Color2 labelColor;
                    String labelText;
                    if (useLinkedText == 0) {
                        labelText = AxisLabelLayout.formatLabel(axis, axis.extraLabels.get(i));
                        labelColor = LabelFormatter.resolveColor(axis.extraLabels.get(i), labelStyle.text, baseColor);
                    } else {
                        // All labels take the first selected cell's formula.
                        String formula = ((Category2) selected.get(0)).formula;
                        boolean visible = ((Category2) selected.get(0)).visible;
                        labelText = LabelFormatter.formatValue(widget.textStyle, axis.extraLabels.get(i), formula, widget.enabled);
                        labelColor = LabelFormatter.resolveColor(axis.extraLabels.get(i), formula, baseColor);
                    }
                    Bounds bounds = new Bounds(textX, textY, axis.boxWidth, axis.boxHeight);
                    AxisLabelLayout.adjustLabelBounds(axis, labelText, bounds);
                    placeLabels(gc, IntRectangle.roundFrom(bounds), labelText, labelStyle.getIndex(),
                            labelStyle.getLayout(), labelColor, labelSep, 1);
                }
            }
            // Everything below handles every scale type other than 2.
            return;
        }
        ChartContext4 widget = axis.axisStyle;
        // The gap covers the box offset plus the tick length before the label style's width is
        // added.
        float groupGap = axis.boxTop + axis.tickLength;
        float labelWidth = axis.scaleState.getWidth() + groupGap;
        float halfH = axis.boxHeight / 2.0f;
        int side = axis.labelSide;
        int labelSep;
        float anchorX;
        float textX;
        if (side != 1) {
            if (side == 2) {
                textX = rect.getRight() + labelWidth;
                anchorX = rect.getRight() + labelWidth;
                labelSep = 7;
            } else if (side != 3) {
                anchorX = 0.0f;
                labelSep = 8;
                textX = 0.0f;
            } else if (!flag) {
                anchorX = pos - labelWidth;
                textX = anchorX - axis.textWidth;
                labelSep = 8;
            } else {
                textX = pos + labelWidth;
                anchorX = textX;
                labelSep = 7;
            }
        } else {
            float left = rect.x;
            textX = left - axis.textWidth - labelWidth;
            anchorX = left - labelWidth;
            labelSep = 8;
        }
        int divisions;
        // Labels sit on division lines here, so count labels need count - 1 gaps. A single label
        // still gets one division, which avoids dividing by zero. When labels are centred, each
        // label gets its own slot instead.
        if (!axis.visible && !widget.rendered) {
            divisions = count - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        } else {
            divisions = count;
        }
        double d = (double) rect.height / divisions;
        AxisLabelStyle labelStyle = axis.scaleState;
        ArrayList selected;
        ArrayList[] groups;
        if (axis.orientation == 0) {
            ItemCollection5 items = widget.itemList;
            selected = items.selectedItems;
            groups = items.incomingLinks;
        } else {
            ItemCollection5 items = widget.itemList;
            selected = items.pendingItems;
            groups = items.outgoingLinks;
        }
        int useCellText = labelStyle.visible && selected.size() > 0 ? 1 : 0;
        int next;
        for (int i = 0; i < count; i = next) {
            next = i + 1;
            double shift = next * d;
            if (axis.visible || axis.axisStyle.rendered) {
                shift = d / 2.0 + shift;
            }
            float anchorY;
            // shift is (i + 1) * d, so subtracting d puts label i at i * d from the start edge,
            // plus d / 2 when centred. Example: height 300 and count 4. On lines, d = 100 and the
            // labels land at 0, 100, 200 and 300 from the bottom. Centred, d = 75 and the first
            // label lands at 37.5.
            float textY = anchorY = (float) (axis.reversed ? rect.y + shift - d : rect.y + rect.height - shift + d);
            // The index check allows count to exceed the number of labels. Positions beyond the
            // last label stay empty.
            if (axis.labelSide != 0 && i % axis.labelInterval == 0 && i < axis.extraLabels.size()) {
                Color2 baseColor = labelStyle.getFillColor();
                Color2 labelColor;
                String labelText;
                if (useCellText == 0) {
                    labelText = AxisLabelLayout.formatLabel(axis, axis.extraLabels.get(i));
                    labelColor = LabelFormatter.resolveColor(axis.extraLabels.get(i), labelStyle.text, baseColor);
                } else {
                    // A label without a matching selected cell gets an empty formula.
                    String formula = i < selected.size() ? ((Category2) selected.get(i)).formula : "";
                    if (i < selected.size()) {
                        boolean visible = ((Category2) selected.get(i)).visible;
                    }
                    labelText = LabelFormatter.formatValue(widget.textStyle, axis.extraLabels.get(i), formula, widget.enabled);
                    labelColor = LabelFormatter.resolveColor(axis.extraLabels.get(i), formula, baseColor);
                }
                IntDimension[] cellSizes = axis.tickArray;
                // A non-null tickArray must hold an entry for every drawn index i.
                Vector2F cellSize = cellSizes == null ? new Vector2F(axis.boxWidth, axis.boxHeight)
                        : new Vector2F(cellSizes[i].width, cellSizes[i].height);
                // Only rotations of 0 and ±90 yield a height. Every other angle gives 0, so
                // placement stays labelSep.
                float labelHeight = labelStyle.getIndex() == 0 ? cellSize.y
                        : Math.abs(labelStyle.getIndex()) == 90 ? cellSize.x : 0.0f;
                // tall labels on the near side are anchored differently
                int placement = labelHeight > labelStyle.getLayout().getSize() * 1.5f && labelSep == 8 ? 1 : labelSep;
                Bounds bounds = new Bounds(textX, textY - halfH, axis.textWidth, axis.textHeight);
                boolean isSeparatorByte = TextUtil.isRightToLeft(labelText);
                ArrayList formattedEntries = MathUtil.parseRuns(labelText, labelStyle.alignment, labelStyle.format, false);
                if (formattedEntries.size() > 0 && (Math.abs(labelStyle.getIndex()) == 90 || labelStyle.getIndex() == 0)) {
                    // The save/restore pair keeps the rotation from leaking into later labels.
                    gc.saveState();
                    if (labelStyle.getIndex() != 0) {
                        float x = bounds.x;
                        float dx = bounds.width;
                        float y = bounds.y;
                        float dy = bounds.height;
                        // For ±90 the box is swapped and centred on the origin, then the origin
                        // moves to the box centre before rotating. Example: x 10, y 20, w 40, h 12
                        // gives bounds (-6, -20, 12, 40) and a translation to (30, 26).
                        bounds = new Bounds((-dy) / 2.0f, (-dx) / 2.0f, dy, dx);
                        gc.translateTo(dx / 2.0f + x, dy / 2.0f + y, 0);
                        gc.rotateTransform(-labelStyle.getIndex(), 0);
                    }
                    NameList lines = new NameList();
                    MathUtil.appendRuns(formattedEntries, lines, labelStyle.getLayout(), labelStyle.getFillColor(),
                            new FlagSet2());
                    Size margins = new Size();
                    margins.width = TextMeasurer.toAnchorFromAlign(1);
                    margins.height = TextMeasurer.toAnchorFromAlign(1);
                    new TextFlow(bounds, margins, lines, labelStyle.getLayout(), isSeparatorByte).draw(gc,
                            widget.highlighted);
                    gc.restoreState();
                } else if (labelStyle.getIndex() != 0 && labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90) {
                    if (formattedEntries.size() == 0) {
                        drawRotatedLabel(gc, labelText, new FloatPoint(anchorX, anchorY),
                                new Vector2F(axis.textWidth, axis.textHeight), labelStyle.getIndex(),
                                labelStyle.getLayout(), labelColor, axis.labelAlignment);
                    } else {
                        drawRotatedRichLabel(gc, labelText, new FloatPoint(anchorX, anchorY),
                                new Vector2F(axis.textWidth, axis.textHeight), labelStyle.getIndex(),
                                labelStyle.getLayout(), labelColor, axis.labelAlignment, labelStyle);
                    }
                } else {
                    AxisLabelLayout.adjustLabelBounds(axis, labelText, bounds);
                    placeLabels(gc, IntRectangle.roundFrom(bounds), labelText, labelStyle.getIndex(),
                            labelStyle.getLayout(), labelColor, placement, 1);
                }
            }
        }
        if (groups != null && groups.length > 0 && selected.size() > 0) {
            int groupSide = axis.labelSide;
            if (groupSide != 0) {
                int groupCount = groups.length;
                boolean labelsBefore = true;
                // One labelWidth per group plus one. Example: 2 groups with labelWidth 10 reserve
                // 30.
                float span = (groupCount + 1) * labelWidth;
                float edge = rect.x;
                if (groupSide == 1) {
                    textX = edge - axis.boxWidth - span;
                } else if (groupSide == 2) {
                    textX = rect.getRight() + span + axis.boxWidth;
                    edge = rect.getRight();
                    labelsBefore = false;
                } else if (groupSide == 3) {
                    if (flag) {
                        textX = pos + span + axis.boxWidth;
                        labelsBefore = false;
                    } else {
                        textX = pos - span - axis.boxWidth;
                        labelsBefore = true;
                    }
                    edge = pos;
                } else {
                    labelsBefore = false;
                }
                // The group baseline is the bottom edge, or the top edge on a reversed axis.
                layoutVerticalLabels(gc, groups, labelsBefore, axis, labelStyle, d, rect, labelWidth, edge, textX,
                        !axis.reversed ? rect.getBottom() : rect.y);
            }
        }
    }

    /**
     * Determine if a label value should be rotated.
     */
    public static boolean shouldRotateLabel(AxisModel axis, ElementNode node) {
        // Returns true only when labels are enabled, labelMode is not 3, the tick is not visible,
        // orientation is 0 or 2, typeCode is neither 57 nor 59, and the rotation is neither 0 nor
        // ±90.
        if (axis.labelsEnabled && axis.labelMode != 3) {
            if (isTickVisible(axis, node)) {
                return false;
            }
            int orient = axis.orientation;
            if (orient == 0 || orient == 2) {
                int typeCode = node.typeCode;
                if (typeCode != 57
                        && typeCode != 59
                        && Math.abs(axis.scaleState.getIndex()) != 90
                        && axis.scaleState.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The serial date moved on by count units, as measureLabelWidth. */
    public static int advance(int scaleType, int labelMode, int count, int serial, boolean is1900) {
        return measureLabelWidth(scaleType, labelMode, count, serial, is1900);
    }

    public static int addInterval(int scaleType, double labelMode, int count, int serial, boolean is1900) {
        return measureLabelWidth(scaleType, (int) labelMode, count, serial, is1900);
    }

    /**
     * Shifts the date of the given serial by formatCode units, the unit depending on scale type and label mode,
     * and returns the result as a serial again.
     */
    public static int measureLabelWidth(int scaleType, int labelMode, int formatCode, int serialOffset, boolean is1900) {
        DateValue dateValue = MathUtil2.dateFrom(serialOffset, is1900);
        DateValue formatted;
        if (scaleType == 1) {
            if (labelMode == 1) {
                formatted = dateValue.plusMonths(formatCode);
            } else if (labelMode != 2) {
                formatted = dateValue.plusDays(formatCode);
            } else {
                formatted = dateValue.plusYears(formatCode);
            }
        } else if (scaleType != 2 || (labelMode != 2 && labelMode != 1 && labelMode != 2)) {
            formatted = dateValue.plusDays(formatCode);
        } else {
            formatted = dateValue.plusYears(formatCode);
        }
        return measureExtent(formatted, is1900);
    }

    /**
     * Draws the value axis line, its tick marks and, on a logarithmic axis, the minor ticks.
     */
    public static void drawGridLines(AbstractGraphicsContext gc, AxisModel axis, boolean flag, float x, IntRectangle rect) {
        if (MathUtil2.isEmpty(rect)) {
            return;
        }
        // The full-height axis line is drawn even when there are no labels.
        axis.majorTicks.drawRect(x, rect.getBottom(), x, rect.y);
        ArrayList labels = axis.extraLabels;
        // On a log axis, range and step are mapped through applyLogScale so positions stay linear
        // in that space.
        double min = axis.logScale ? axis.applyLogScale(axis.rangeMin) : axis.rangeMin;
        double max = axis.logScale ? axis.applyLogScale(axis.rangeMax) : axis.rangeMax;
        double step = axis.logScale ? axis.applyLogScale(axis.tickStep) : axis.tickStep;
        int precision = MathUtil2.decimalPlaces(step);
        int showBottom = 0;
        if (!axis.reversed) {
            for (int i = labels.size() - 1; i >= 0; i--) {
                double val = Calculations.sizeMinusTwo(labels, 1, i) * step + max;
                // From 15 decimal places on, the neighbour check is skipped and every label gets a
                // tick.
                if (precision < 15) {
                    int prev = i - 1;
                    if (prev > 0) {
                        // A label whose CellsCalculations.absCombinedRatio against its neighbour
                        // exceeds 1e-10 gets no tick. The neighbour is the previous label from
                        // index 2 on, and the next label for indices 0 and 1.
                        if (CellsCalculations.absCombinedRatio(labels, prev, ByteUtil.toDouble(labels.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    } else {
                        int following = i + 1;
                        if (following < labels.size()
                                && CellsCalculations.absCombinedRatio(labels, following, ByteUtil.toDouble(labels.get(i)), step, step) > 1e-10) {
                            continue;
                        }
                    }
                }
                int top = rect.y;
                // Example: min 0, max 100, val 25, height 200 and top 10 give 0.25 * 200 + 10 =
                // 60.
                float y = (float) ((min - val) / (min - max) * rect.height + top);
                // Minor log ticks between this label and the previous one are drawn before the
                // major tick.
                if (axis.logScale && i > 0) {
                    drawLogMinorTicks(gc, axis, flag, x, top, rect.getBottom(), ByteUtil.toDouble(labels.get(i - 1)),
                            ByteUtil.toDouble(labels.get(i)));
                }
                drawAxisLine(gc, axis, flag, x, y);
            }
        } else {
            for (int k = 0; k < labels.size(); k++) {
                double val = ByteUtil.toDouble(labels.get(k));
                if (axis.logScale) {
                    axis.logPow(val);
                }
                int prev = k - 1;
                if (prev > 0) {
                    if (CellsCalculations.absCombinedRatio(labels, prev, val, step, step) > 1e-10) {
                        continue;
                    }
                } else {
                    int next = k + 1;
                    if (next < labels.size() && CellsCalculations.absCombinedRatio(labels, next, val, step, step) > 1e-10) {
                        continue;
                    }
                }
                double top = rect.y;
                // Example: min 0, max 100, val 25 and height 200 give (25 - 100) / (0 - 100) * 200
                // = 150 below the top.
                float y2 = (float) ((val - max) / (min - max) * rect.height + top);
                if (axis.logScale && k < labels.size() - 1) {
                    drawLogMinorTicks(gc, axis, flag, x, rect.y, rect.getBottom(), ByteUtil.toDouble(labels.get(k)),
                            ByteUtil.toDouble(labels.get(k + 1)));
                }
                drawAxisLine(gc, axis, flag, x, y2);
            }
        }
        // Log-scale axes and crossType 2 end here without unit ticks.
        if (!axis.logScale) {
            float top = rect.y;
            float bottom = rect.getBottom();
            if (axis.crossType != 2) {
                AxisModel pick = AxisLabelLayout.pickLabelStyle(axis);
                // crossType 0 ticks both sides. Types 1 and 3 tick one side chosen by flag, with
                // the two types choosing opposite sides. flipOrder on the picked style swaps that
                // side. Any other value ticks neither side, but the walk below still runs.
                int crossType = axis.crossType;
                int showTop;
                if (crossType != 0) {
                    int other;
                    if (crossType != 1) {
                        if (crossType != 3) {
                            showTop = 0;
                        } else {
                            if (flag) {
                                showTop = 1;
                                other = 0;
                            } else {
                                showTop = 0;
                                other = 1;
                            }
                            if (!pick.flipOrder) {
                                showBottom = other;
                            } else if (flag) {
                                showTop = 0;
                                showBottom = 1;
                            } else {
                                showTop = 1;
                            }
                        }
                    } else {
                        if (flag) {
                            showTop = 0;
                            other = 1;
                        } else {
                            showTop = 1;
                            other = 0;
                        }
                        if (!pick.flipOrder) {
                            showBottom = other;
                        } else if (!flag) {
                            showTop = 0;
                            showBottom = 1;
                        } else {
                            showTop = 1;
                        }
                    }
                } else {
                    showTop = 1;
                    showBottom = 1;
                }
                // Pixels per unitSize step, with its sign taken from rangeMin - rangeMax. It is
                // negated on a non-reversed axis so the walk starts from the bottom edge instead
                // of the top.
                float unitLen = (float) (axis.unitSize / (axis.rangeMin - axis.rangeMax) * (bottom - top));
                float pos;
                if (!axis.reversed) {
                    unitLen = -unitLen;
                    pos = bottom;
                } else {
                    pos = top;
                }
                // The do-while always draws one tick at the starting edge. It continues only while
                // pos stays within top..bottom.
                do {
                    if (showTop != 0) {
                        axis.majorTicks.drawRect(x, pos, x + axis.tickLength, pos);
                    }
                    if (showBottom != 0) {
                        axis.majorTicks.drawRect(x - axis.tickLength, pos, x, pos);
                    }
                    pos += unitLen;
                } while (top <= pos && pos <= bottom);
                return;
            }
        }
    }

    private static final double POSITION_EPSILON = 1e-10;

    /** Whole date units (1 days, 2 months, else years) from earlier up to later. */
    public static int countIntervals(int unitLevel, int later, int earlier, boolean usePeriod) {
        return unitsBetween2(unitLevel, later, earlier, usePeriod);
    }

    public static int countUnits(int unitLevel, int later, int earlier, boolean usePeriod) {
        return unitsBetween2(unitLevel, later, earlier, usePeriod);
    }

    /**
     * Counts whole units from endStamp up to startStamp, so the result is positive when start is
     * later. Level 1 is the raw stamp difference, level 2 is months and any other level is years.
     * For March of one year against November of the year before, level 2 gives 1 * 12 + 3 - 11 =
     * 4.
     */
    public static int unitsBetween2(int unitLevel, int startStamp, int endStamp, boolean usePeriod) {
        DateValue s = MathUtil.toDate(startStamp, usePeriod);
        DateValue e = MathUtil.toDate(endStamp, usePeriod);
        int diff;
        if (unitLevel == 1) {
            diff = startStamp - endStamp;
        } else if (unitLevel == 2) {
            int yearMonths = (s.getYear() - e.getYear()) * 12;
            diff = s.getMonth() + yearMonths - e.getMonth();
        } else {
            diff = s.getYear() - e.getYear();
        }
        return diff;
    }

    /**
     * Draws the axis line and the category labels placed along it.
     */
    public static void drawAxisTicks(AbstractGraphicsContext canvas, AxisModel self) {
        ChartContext4 ctx = self.axisStyle;
        PlotArea2 box = ctx.plotArea;
        FloatPoint[] corners = LabelLayout3.cornerPoints(ctx);

        double spanTop;
        double spanBottom;
        if (ctx.portD.reversed) {
            spanTop = ctx.portD.upperBound;
            spanBottom = ctx.portD.lowerBound;
        } else {
            spanTop = ctx.portD.lowerBound;
            spanBottom = ctx.portD.lowerLimit;
        }
        double span = spanTop - spanBottom;
        // The span's share of the full bound range, scaled to the box height and truncated toward
        // zero. For example, span 2 of a range of 10 at height 200 gives 40 pixels.
        int scroll = (int) (span / (ctx.portD.upperBound - ctx.portD.lowerLimit) * box.getHeight());

        // A nonzero scroll draws a second copy of the axis rectangle raised by scroll.
        if (scroll != 0) {
            self.majorTicks.drawRect(corners[0].x, corners[0].y - scroll, corners[1].x, corners[1].y - scroll);
        }
        if (ctx.seriesIndex >= 0) {
            self.majorTicks.drawRect(corners[0].x, corners[0].y, corners[1].x, corners[1].y);
        }
        // Shifting the corners after drawing moves only the labels for placement 2. The rectangles
        // above have already used the unshifted corners.
        if (self.placement == 2) {
            corners[0].y -= scroll;
            corners[1].y -= scroll;
        }

        ItemCollection5 h = ctx.itemList;
        AxisLabelStyle fontDef = self.scaleState;
        ArrayList<Category2> xspan = h.selectedItems;

        float maxOff = fontDef.getWidth();
        if (self.placement != 3) maxOff += self.padStart + self.padEnd;

        double degrees;
        // A vertical axis would divide by zero width, so its angle is set to π/2 directly.
        // Otherwise the angle is the absolute slope in radians, between 0 and π/2.
        if (corners[1].x == corners[0].x) {
            degrees = Math.PI / 2;
        } else {
            degrees = Math.atan(Math.abs((corners[0].y - corners[1].y) / (corners[1].x - corners[0].x)));
        }

        int maxVal = (int) self.upperBound;
        int minVal = (int) self.lowerLimit;
        int unitLevel = self.unitType;

        boolean isColumn = !self.visible && !ctx.rendered ? false : true;

        // Column mode gives every unit its own slot, so the count is inclusive. For January to
        // April in months that is 3 + 1 = 4 slots. Otherwise the count is the gaps between units,
        // kept at least 1 so dx and dy never divide by zero.
        int nUnits;
        if (isColumn) {
            nUnits = unitsBetween2(unitLevel, maxVal, minVal, ctx.enabled) + 1;
        } else {
            nUnits = unitsBetween2(unitLevel, maxVal, minVal, ctx.enabled);
            if (nUnits == 0) nUnits = 1;
        }

        // These are the step per slot along the axis. Their signs follow the direction from corner
        // 0 to corner 1.
        float dx = (corners[1].x - corners[0].x) / nUnits;
        float dy = (corners[1].y - corners[0].y) / nUnits;

        ArrayList labels = self.extraLabels;
        int i = 0;
        while (i < labels.size()) {
            int labelIndex = i;
            if (self.reversed) {
                labelIndex = Calculations.sizeOffsetDiff(labels, -1, labelIndex);
            }

            int stamp = ByteUtil.asInt(self.extraLabels.get(i));
            unitsBetween2(unitLevel, stamp, minVal, ctx.enabled);
            String labelText = "";
            String labelFormat = null;
            Color2 fillColor = fontDef.getFillColor();

            // An index past the end keeps the empty text and the font's own colour.
            if (labelIndex < self.extraLabels.size()) {
                labelText = AxisLabelLayout.formatLabel(self, self.extraLabels.get(labelIndex));
                fillColor = LabelFormatter.styledColor(self.extraLabels.get(labelIndex), fontDef.text, fillColor);

                // The first selected item's formula replaces the label format and colour when the
                // font is visible.
                if (fontDef.visible && xspan.size() > 0) {
                    String styleText = xspan.get(0).formula;
                    boolean styleVisible = xspan.get(0).visible;
                    labelFormat = styleText;
                    labelText = LabelFormatter.formatText(ctx.textStyle, self.extraLabels.get(labelIndex), labelFormat, ctx.enabled);
                    fillColor = LabelFormatter.styledColor(self.extraLabels.get(labelIndex), labelFormat, fillColor);
                }
            }

            if (self.placement != 3) {
                float px = 0.0f;
                float py = 0.0f;
                float pw = 0.0f;
                float pht = 0.0f;

                // In column mode each label fills the slot between i and i + 1. A negative step
                // uses i + 1, so the box origin is always the smaller coordinate.
                if (isColumn) {
                    if (ctx.seriesIndex >= 0) {
                        if (corners[0].y != corners[1].y) {
                            // Axes at or below 45 degrees stack boxes along the slot. Steeper axes
                            // push boxes sideways by sin(angle) * maxOff, and the side follows the
                            // sign of dx * dy.
                            if (degrees <= Math.PI / 4) {
                                if (dx < 0.0f) {
                                    px = corners[0].x + (i + 1) * dx;
                                } else {
                                    px = corners[0].x + i * dx;
                                }
                                if (dy > 0.0f) {
                                    py = corners[0].y + (i + 1) * dy;
                                } else {
                                    py = corners[0].y + i * dy;
                                }
                                pw = self.offset;
                                pht = self.thickness;
                            } else {
                                if (dy > 0.0f) {
                                    px = corners[0].x + i * dx;
                                } else {
                                    px = corners[0].x + (i + 1) * dx;
                                }
                                if (dx * dy <= 0.0f) {
                                    px += (float) Math.sin(degrees) * maxOff;
                                } else {
                                    px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                                }
                                if (dy > 0.0f) {
                                    py = Calculations.scaleDivideOffset(
                                            Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                            corners[0].y + i * dy);
                                } else {
                                    py = Calculations.scaleDivideOffset(
                                            Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                            corners[0].y + (i + 1) * dy);
                                }
                                pw = self.offset;
                                pht = self.thickness;
                            }
                        } else {
                            if (dx < 0.0f) {
                                px = corners[0].x + (i + 1) * dx;
                            } else {
                                px = corners[0].x + i * dx;
                            }
                            py = corners[0].y + maxOff;
                            pw = Math.abs(dx);
                            pht = self.thickness;
                        }
                    } else {
                        // Without a series index, labels are drawn only for a nonzero span at
                        // placement 2. They sit above the line, raised by the thickness.
                        if (ctx.seriesIndex < 0 && span != 0.0 && self.placement == 2) {
                            if (corners[0].y != corners[1].y) {
                                if (degrees <= Math.PI / 4) {
                                    if (dx < 0.0f) {
                                        px = corners[0].x + (i + 1) * dx;
                                    } else {
                                        px = corners[0].x + i * dx;
                                    }
                                    if (dy < 0.0f) {
                                        py = corners[0].y + (i + 1) * dy;
                                    } else {
                                        py = corners[0].y + i * dy;
                                    }
                                    py -= self.thickness;
                                    pw = self.offset;
                                    pht = self.thickness;
                                } else {
                                    if (dy < 0.0f) {
                                        px = corners[0].x + i * dx;
                                    } else {
                                        px = corners[0].x + (i + 1) * dx;
                                    }
                                    if (dx * dy >= 0.0f) {
                                        px += (float) Math.sin(degrees) * maxOff;
                                    } else {
                                        px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                                    }
                                    if (dy < 0.0f) {
                                        py = Calculations.subtractQuotientProduct(
                                                Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                                corners[0].y + i * dy);
                                    } else {
                                        py = Calculations.subtractQuotientProduct(
                                                Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                                corners[0].y + (i + 1) * dy);
                                    }
                                    py -= self.thickness;
                                    pw = self.offset;
                                    pht = self.thickness;
                                }
                            } else {
                                if (dx > 0.0f) {
                                    px = corners[0].x + i * dx;
                                } else {
                                    px = corners[0].x + (i + 1) * dx;
                                }
                                py = corners[0].y - self.thickness - maxOff;
                                pw = self.offset;
                                pht = self.thickness;
                            }
                        } else {
                            // The zero-size box is still passed to placeLabels.
                            py = 0.0f;
                            pw = 0.0f;
                            pht = 0.0f;
                        }
                    }
                } else if (ctx.seriesIndex < 0) {
                    // Outside column mode labels are centred on tick i, so the box starts half a
                    // step back. For x 100, dx 40 and i 2, that is 160 to 200, centred on 180.
                    if (span != 0.0 && self.placement == 2) {
                        if (corners[0].y == corners[1].y) {
                            if (dx > 0.0f) {
                                px = corners[0].x + i * dx - dx / 2.0f;
                            } else {
                                px = corners[0].x + i * dx + dx / 2.0f;
                            }
                            py = corners[0].y - self.thickness - maxOff;
                            pw = Math.abs(dx);
                            pht = self.thickness;
                        } else if (degrees <= Math.PI / 4) {
                            px = corners[0].x + i * dx - Math.abs(dx) / 2.0f;
                            py = corners[0].y + i * dy - (self.thickness + maxOff);
                            pw = Math.abs(dx);
                            pht = self.thickness;
                        } else {
                            px = corners[0].x + i * dx;
                            if (dx * dy >= 0.0f) {
                                px += (float) Math.sin(degrees) * maxOff;
                            } else {
                                px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                            }
                            py = corners[0].y + i * dy - self.thickness / 2.0f;
                            pw = self.offset;
                            pht = self.thickness;
                        }
                    } else {
                        py = 0.0f;
                        pw = 0.0f;
                        pht = 0.0f;
                    }
                } else {
                    if (corners[0].y == corners[1].y) {
                        if (dx < 0.0f) {
                            px = corners[0].x + i * dx + dx / 2.0f;
                        } else {
                            px = corners[0].x + i * dx - dx / 2.0f;
                        }
                        py = corners[0].y + maxOff;
                        pw = Math.abs(dx);
                        pht = self.thickness;
                    } else if (degrees <= Math.PI / 4) {
                        px = corners[0].x + i * dx - Math.abs(dx) / 2.0f;
                        py = Calculations.productSumTwo(i, dy, corners[0].y, maxOff);
                        pw = Math.abs(dx);
                        pht = self.thickness;
                    } else {
                        px = corners[0].x + i * dx;
                        if (dx * dy <= 0.0f) {
                            px += (float) Math.sin(degrees) * maxOff;
                        } else {
                            px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                        }
                        py = corners[0].y + i * dy - self.thickness / 2.0f;
                        pw = self.offset;
                        pht = self.thickness;
                    }
                }

                // Positions round to whole pixels only here, after all offsets are summed.
                int x2 = Math.round(px);
                int y2 = Math.round(py);
                int w2 = Math.round(pw);
                int h2 = Math.round(pht);
                IntRectangle clip = new IntRectangle(x2, y2, w2, h2);
                placeLabels(canvas, clip, labelText, fontDef.getIndex(), fontDef.getLayout(), fillColor, 1, 1);
            }

            i++;
        }

        drawHatchPassA(canvas, self, scroll);
    }

    /**
     * Level 1 returns the stamp unchanged. Level 2 moves the date to the first of its month and
     * higher levels to the first of January, before measureSize converts it back.
     */
    public static int scaleUnits(int unitLevel, int stamp, boolean usePeriod) {
        DateValue d;
        if (unitLevel == 1) {
            return stamp;
        } else if (unitLevel == 2) {
            DateValue tmp = MathUtil.toDate(stamp, usePeriod);
            d = new DateValue(tmp.getYear(), tmp.getMonth(), 1);
        } else {
            DateValue tmp = MathUtil.toDate(stamp, usePeriod);
            d = new DateValue(tmp.getYear(), 1, 1);
        }
        return measureExtent(d, usePeriod);
    }

    /**
     * Draws the value labels beside the axis and positions the axis title frame.
     */
    public static void drawAxisLabels(AbstractGraphicsContext canvas, AxisModel self, boolean reversed,
                                      float axisPos, IntRectangle plotArea, ElementNode axisData) throws Exception {
        // Returns before the title frame is moved or finished.
        if (MathUtil.isEmptyRect(plotArea)) return;

        ChartContext4 ctx = self.axisStyle;
        AxisLabelStyle fontDef = self.scaleState;
        String fontData = "";
        // Throws if children is empty; a null first child is allowed. In mode 1 that child's label
        // is the number format.
        SeriesPoint elem = axisData.dataSet.get(0);

        if (elem != null) {
            fontData = elem.label;
        }

        int mode = (fontDef.visible && elem != null) ? 1 : 0;

        DrawContext dc = self.layout;
        float px = 0.0f;
        // The padding is the label count plus padStart on both sides.
        int padDouble = self.padStart * 2;
        float pad = self.computeLabelCount() + padDouble;
        float offs = self.thickness / 2.0f;

        int almode = 8;

        // Position 1 puts labels left of the plot area, right-aligned (8), with the title frame
        // further left. Position 2 puts them right of the plot plus padding, left-aligned (7).
        // Position 3 follows axisPos, and the side depends on reversed. Any other value leaves px
        // at 0 and alignment 8.
        switch (self.labelPosition) {
            case 1:
                px = plotArea.x - self.offset;
                dc.labelModel.originalRect.x = (int) px - dc.labelModel.originalRect.width;
                almode = 8;
                break;
            case 2:
                px = plotArea.getRight() + pad;
                dc.labelModel.originalRect.x = (int) (px + self.offset);
                almode = 7;
                break;
            case 3:
                if (!reversed) {
                    px = axisPos - self.offset;
                    dc.labelModel.originalRect.x = (int) px - dc.labelModel.originalRect.width;
                    almode = 8;
                } else {
                    px = axisPos + pad;
                    dc.labelModel.originalRect.x = (int) (px + self.offset);
                    almode = 7;
                }
                break;
        }
        dc.labelModel.originalRect.y = plotArea.y;

        ArrayList labels = self.extraLabels;

        double high = self.upperBound;
        double low = self.lowerLimit;
        double step = self.stepSize;

        // Bounds and step move into log space before rounding and positioning. Values are
        // converted back with logPow just before formatting.
        if (self.logScale) {
            high = self.applyLogScale(high);
            low = self.applyLogScale(low);
            step = self.applyLogScale(step);
        }

        // fx1 ends up at least the rounded step and at least the rounded low. It is then used as
        // the digit count for roundToDigits.
        int fx1 = MathUtil2.roundToInt(high);
        int fx2 = MathUtil2.roundToInt(low);
        int stepInt = MathUtil2.roundToInt(step);
        if (fx1 <= stepInt) fx1 = stepInt;
        if (fx2 > fx1) fx1 = fx2;

        if (!self.reversed) {
            int k = labels.size() - 1;
            while (k >= 0) {
                // Labels are visited from last to first. The value comes from the label's index
                // times step plus low, not from the stored entry.
                double value = Calculations.sizeOffsetDiff(labels, -1, k) * step + low;

                // with few decimals, skip labels whose spacing to a neighbour is not one step
                if (fx1 < 15) {
                    // Labels from index 2 on are checked against the previous label. Indexes 0 and
                    // 1 are checked against the next label. A last remaining label with no next
                    // one is never skipped.
                    int prev = k - 1;
                    if (prev > 0) {
                        if (CellsCalculations.absCombinedRatio(labels, prev, ByteUtil.toDouble(labels.get(k)), step, step) > POSITION_EPSILON) {
                            k--;
                            continue;
                        }
                    } else {
                        int next = k + 1;
                        if (next < labels.size()
                                && CellsCalculations.absCombinedRatio(labels, next, ByteUtil.toDouble(labels.get(k)), step, step) > POSITION_EPSILON) {
                            k--;
                            continue;
                        }
                    }
                }

                // Maps the value so that high sits at the top of the plot area. With high 100, low
                // 0, value 25, height 200 and top 10, y is 10 + 0.75 * 200 = 160. High must differ
                // from low or the position is not finite.
                float py2 = (float) (plotArea.y + ((high - value) / (high - low)) * plotArea.height);

                // Position 0 draws nothing, but the skip checks and positions are still computed.
                if (self.labelPosition != 0) {
                    if (fx1 < 15) {
                        value = MathUtil.roundToDigits(value, fx1);
                    }
                    if (self.logScale) {
                        value = self.logPow(value);
                    }
                    // A percent axis swaps the format for "0%" and skips the scale factor. The
                    // assignment persists for every later label in this call.
                    if (self.percent) {
                        fontData = "0%";
                    } else if (!self.logScale) {
                        // The value is multiplied by 10 to the power of the layout's scale factor.
                        // For example, factor 3 turns 2.5 into 2500.
                        value *= Math.pow(10.0, self.layout.getExponent());
                    }

                    Color2 baseColor = fontDef.getFillColor();
                    Color2 fillColor;
                    String drawText;
                    if (mode != 0) {
                        drawText = LabelFormatter.formatText(ctx.textStyle, value, fontData, ctx.enabled);
                        fillColor = LabelFormatter.styledColor(value, fontData, baseColor);
                    } else {
                        drawText = AxisLabelLayout.formatLabel(self, value);
                        fillColor = LabelFormatter.styledColor(value, fontDef.text, baseColor);
                    }

                    // The box starts at px and is centred on the tick, because offs is half the
                    // thickness. Its width is offset minus pad.
                    Bounds tRect = new Bounds(px, py2 - offs, self.offset - pad, self.thickness);
                    AxisLabelLayout.adjustLabelBounds(self, drawText, tRect);

                    // For positions other than 3 the box grows by one pixel. A right-aligned box
                    // (mode 8) also moves left by one, so its right edge stays where it was and
                    // only the left side grows.
                    if (self.labelPosition != 3) {
                        if (almode == 8) {
                            tRect.x -= 1.0f;
                            tRect.width += 1.0f;
                        }
                        if (almode == 7) {
                            tRect.width += 1.0f;
                        }
                    }

                    IntRectangle clip = IntRectangle.roundFrom(tRect);
                    drawRotatedText(canvas, clip, drawText, fontDef.getIndex(), fontDef.getLayout(), fillColor, almode,
                            1, RenderFlags.createDefault());
                }

                k--;
            }
        } else {
            int j = 0;
            while (j < labels.size()) {
                double value = ByteUtil.toDouble(labels.get(j));

                if (fx1 < 15) {
                    int prev = j - 1;
                    if (prev > 0) {
                        if (CellsCalculations.absCombinedRatio(labels, prev, value, step, step) > POSITION_EPSILON) {
                            j++;
                            continue;
                        }
                    } else {
                        int next = j + 1;
                        if (next < labels.size()
                                && CellsCalculations.absCombinedRatio(labels, next, value, step, step) > POSITION_EPSILON) {
                            j++;
                            continue;
                        }
                    }
                }

                // With reversed order, low sits at the top. The same numbers as in the other
                // branch give 10 + 0.25 * 200 = 60.
                float py2 = (float) (plotArea.y + ((value - low) / (high - low)) * plotArea.height);

                if (self.labelPosition != 0) {
                    if (fx1 < 15) {
                        value = MathUtil.roundToDigits(value, fx1);
                    }
                    if (self.logScale) {
                        value = self.logPow(value);
                    }
                    if (self.percent) {
                        fontData = "0%";
                    } else if (!self.logScale) {
                        value *= Math.pow(10.0, self.layout.getExponent());
                    }

                    Color2 baseColor = fontDef.getFillColor();
                    String drawText;
                    Color2 fillColor;
                    if (mode != 0) {
                        drawText = LabelFormatter.formatText(ctx.textStyle, value, fontData, ctx.enabled);
                        fillColor = LabelFormatter.styledColor(value, fontData, baseColor);
                    } else {
                        drawText = AxisLabelLayout.formatLabel(self, value);
                        fillColor = LabelFormatter.styledColor(value, fontDef.text, baseColor);
                    }

                    Bounds tRect = new Bounds(px, py2 - offs, self.offset - pad, self.thickness);
                    AxisLabelLayout.adjustLabelBounds(self, drawText, tRect);

                    if (self.labelPosition != 3) {
                        if (almode == 8) {
                            tRect.x -= 1.0f;
                            tRect.width += 1.0f;
                        }
                        if (almode == 7) {
                            tRect.width += 1.0f;
                        }
                    }

                    drawRotatedText(canvas, IntRectangle.roundFrom(tRect), drawText, fontDef.getIndex(), fontDef.getLayout(),
                            fillColor, almode, 1, RenderFlags.createDefault());
                }

                j++;
            }
        }

        // Runs only after the label loop; the early return above never reaches it.
        dc.finish();
    }

    /**
     * Lays out and measures axis tick labels from axis.extraLabels. Measuring fills maxLabelWidth and
     * maxLabelHeight, and drawing reads them.
     */
    /**
     * Draws value labels along a horizontal axis from low to high, or mirrored when the axis is
     * reversed. It also places the label model's box beside the label row and finishes the draw
     * context at the end.
     */
    public static void drawAxisLabels2(AbstractGraphicsContext graphics, AxisModel axis, boolean invert, float baseY, IntRectangle rect, ElementNode node) throws Exception
    {
        if (MathUtil2.isEmpty(rect)) return;
        int idx = node.index;
        ChartContext4 renderer = axis.axisStyle;
        AxisLabelStyle scale = axis.scaleState;
        SeriesPoint point = node.dataSet.getItem(0);
        String unit = point != null ? point.label : "";
        boolean showValue = scale.visible && point != null;
        DrawContext drawContext = axis.layout;
        // Stays 0 when labelPosition is 0. No label is drawn then, because every draw is guarded
        // by labelPosition != 0.
        float stackBaseY = 0.0F;
        float startX;
        // Space between the rectangle or baseline and the label row, at twice the axis gap.
        float tickStep = (axis.gap * 2);
        startX = axis.maxLabelWidth / 2.0F;

        // label position: 1 below the rectangle, 2 above it, 3 next to baseY, 0 hidden
        if (axis.labelPosition == 1)
        {
            stackBaseY = rect.getBottom() + tickStep;
            drawContext.labelModel.originalRect.y = (int) (stackBaseY + axis.maxLabelHeight);
        }
        else if (axis.labelPosition == 2)
        {
            stackBaseY = rect.y - axis.maxLabelHeight;
            drawContext.labelModel.originalRect.y = (int) stackBaseY - drawContext.labelModel.getClampedHeight();
        }
        else if (axis.labelPosition == 3)
        {
            if (!invert)
            {
                stackBaseY = baseY + tickStep;
                drawContext.labelModel.originalRect.y = (int) (stackBaseY + axis.maxLabelHeight);
            }
            else
            {
                stackBaseY = baseY - axis.maxLabelHeight;
                drawContext.labelModel.originalRect.y = (int) stackBaseY - drawContext.labelModel.getClampedHeight();
            }
        }
        // Right-aligns the label model's box with the right edge of rect.
        drawContext.labelModel.originalRect.x = rect.getRight() - drawContext.labelModel.originalRect.width;
    
        ArrayList values = axis.extraLabels;
        double maxVal = axis.maxRaw;
        if (axis.logScale)
        {
            maxVal = axis.applyLogScale(maxVal);
        }
        double minVal = axis.minRaw;
        if (axis.logScale)
        {
            minVal = axis.applyLogScale(minVal);
        }
        double interval = axis.interval;
        if (axis.logScale)
        {
            interval = axis.applyLogScale(interval);
        }
        int decPlaces = MathUtil2.decimalPlaces(interval);
        double val;
        if (!axis.reversed)
        {
            for (int i = 0; i < values.size(); i++)
            {
                var valObj = values.get(i);
                Double raw = ByteUtil.toDouble(valObj);
                val = raw;
                // only values spaced one rounded interval from their neighbour get a label
                boolean draw = true;
                // Indices 0 and 1 are both checked against the following value, and only from
                // index 2 on is the previous value used. A value with no neighbour at all is
                // always drawn.
                if (i - 1 > 0)
                {
                    Double lowVal = (Double) values.get(i - 1);
                    int signifPlaces = MathUtil2.commonPrecision(val, lowVal);
                    double rounding = MathUtil.roundTo(interval, signifPlaces);
                    // This is an exact double comparison: the gap must equal the interval rounded
                    // to the precision both values share, or the label is dropped.
                    if (Math.abs(MathUtil2.difference(val, lowVal)) != rounding)
                        draw = false;
                } 
                else
                {
                    Double highVal = null;
                    if (i + 1 < values.size())
                    {
                        highVal = (Double) values.get(i + 1);
                        int signifPlaces = MathUtil2.commonPrecision(val, highVal);
                        double rounding = MathUtil.roundTo(interval, signifPlaces);
                        if (Math.abs(MathUtil2.difference(val, highVal)) != rounding)
                            draw = false;
                    }
                }
                if (draw)
                {
                    // Linear map from axis space to pixels. Example: rect.x 10, width 200, min 0,
                    // max 100 and value 25 give 10 + 0.25 * 200 = 60.
                    double valPos = rect.x + ((val - minVal) / (maxVal - minVal)) * rect.width;
                    float pos;
                    pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        // Rounding happens in axis space, before logPow, so on a log axis it
                        // rounds the exponent and not the shown value.
                        if (decPlaces < 15)
                            val = MathUtil.roundTo(val, decPlaces);
                        if (axis.logScale)
                        {
                            val = axis.logPow(val);
                        }
                        if (axis.percentFormat)
                        {
                            // unit is not reset per value, so it stays "0%" for every later label
                            // in this call.
                            unit = "0%";
                        }
                        else
                        {
                            // Percent and log axes keep the value unscaled. Only linear axes
                            // multiply by 10 to the layout's scale exponent: exponent 3 turns 2.5
                            // into 2500.
                            if (!axis.logScale)
                                val = val * (Math.pow(10, axis.layout.getExponent()));
                        }
                        Color2 source = scale.getColor();
                        String labelText2;
                        Color2 labelColor;
                        if (showValue)
                        {
                            labelText2 = LabelFormatter.formatValue(renderer.textStyle, val, unit, renderer.enabled);
                            labelColor = LabelFormatter.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText2 = AxisLabelLayout.formatLabel(axis, val);
                            labelColor = LabelFormatter.resolveColor(val, scale.text, source);
                        }
                    
                        // The box is as wide as the widest label and centred on pos. Its height is
                        // the tallest label minus tickStep.
                        Bounds bounds = new Bounds(pos - startX, stackBaseY, axis.maxLabelWidth, axis.maxLabelHeight - tickStep);
                        AxisLabelLayout.adjustLabelBounds(axis, labelText2, bounds);
                        IntRectangle bounds2 = IntRectangle.roundFrom(bounds);
                        placeLabels(graphics, bounds2, labelText2, scale.getRotation(), scale.getFont(), labelColor, 1, 1);
                    }
                }
            }
        }
        else
        {
            for (int i = values.size() - 1; i >= 0; i--)
            {
                var valObj = values.get(i);
                Double vald = ByteUtil.toDouble(valObj);
                val = vald;
                boolean draw = true;
                if (i - 1 > 0)
                {
                    Double lowVal = (Double) values.get(i - 1);
                    int signifPlaces = MathUtil2.commonPrecision(val, lowVal);
                    double rounding = MathUtil.roundTo(interval, signifPlaces);
                    if (Math.abs(MathUtil2.difference(val, lowVal)) != rounding)
                        draw = false;
                } 
                else if (i + 1 < values.size())
                {
                    Double highVal = (Double) values.get(i + 1);
                    int signifPlaces = MathUtil2.commonPrecision(val, highVal);
                    double rounding = MathUtil.roundTo(interval, signifPlaces);
                    if (Math.abs(MathUtil2.difference(val, highVal)) != rounding)
                        draw = false;
                }
                if (draw)
                {
                    // Mirrored map. With the same numbers, value 25 gives 10 + 0.75 * 200 = 160.
                    double valPos = rect.x + ((maxVal - val) / (maxVal - minVal)) * rect.width;
                    float pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        if (decPlaces < 15)
                            val = MathUtil.roundTo(val, decPlaces);
                        if (axis.logScale)
                        {
                            val = axis.logPow(val);
                        }
                        if (axis.percentFormat)
                        {
                            unit = "0%";
                        } 
                        else
                        {
                            if (!axis.logScale)
                                val = val * (Math.pow(10, axis.layout.getExponent()));
                        }
                        Color2 source = scale.getColor();
                        String labelText2;
                        Color2 labelColor;
                        if (showValue)
                        {
                            labelText2 = LabelFormatter.formatValue(renderer.textStyle, val, unit, renderer.enabled);
                            labelColor = LabelFormatter.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText2 = AxisLabelLayout.formatLabel(axis, val);
                            labelColor = LabelFormatter.resolveColor(val, scale.text, source);
                        }
                    
                        Bounds bounds = new Bounds(pos - startX, stackBaseY, axis.maxLabelWidth, axis.maxLabelHeight - tickStep);
                        AxisLabelLayout.adjustLabelBounds(axis, labelText2, bounds);
                        IntRectangle bounds2 = IntRectangle.roundFrom(bounds);
                        placeLabels(graphics, bounds2, labelText2, scale.getRotation(), scale.getFont(), labelColor, 1, 1);
                    }
                }
            }
        }
        drawContext.finish();
    }

    /**
     * Draws axis labels with rotation support: 0 and ±90 go into clip boxes, and any other angle
     * is drawn at the tick point. Labels sit margin away from rect or from y, shifted further when
     * a parent axis has a title.
     */
    public static void drawRotatedAxisLabels(AbstractGraphicsContext graphics, AxisModel axis, boolean invert, float y, IntRectangle rect, ElementNode node) throws Exception
    {
        if (MathUtil2.isEmpty(rect)) return;
        if (axis.parentAxis != null)
        {
            if (axis.labelPosition == 1) 
                y = y + (axis.parentAxis.titleText.height + axis.gap);
            else if (axis.labelPosition == 2) 
                y = y - (axis.parentAxis.titleText.height + axis.gap);
        }

        float margin, startX;
        ChartContext4 renderer = axis.axisStyle;
        DrawContext drawContext = axis.layout;
        float labelY = 0.0F;
                
        margin = axis.scaleState.getWidth();
        // Positions 1 and 2 receive the parent title offset through margin only. Position 3
        // receives it through both y and margin.
        if (axis.parentAxis != null) 
            margin += axis.parentAxis.titleText.height + axis.gap;

        // label position: 1 below the rectangle, 2 above it, 3 next to y, 0 hidden
        if (axis.labelPosition == 1)
        {
            labelY = rect.getBottom() + margin;
            drawContext.labelModel.originalRect.y = (int) (labelY + axis.maxLabelHeight);
        }
        else if (axis.labelPosition == 2)
        {
            labelY = rect.y - margin - axis.maxLabelHeight;
            drawContext.labelModel.originalRect.y = (int) labelY - drawContext.labelModel.originalRect.height;
        }
        else if (axis.labelPosition == 3)
        {
            if (!invert)
            {
                labelY = y + margin;
                drawContext.labelModel.originalRect.y = (int) (labelY + axis.maxLabelHeight);
            }
            else
            {
                labelY = y - margin - axis.maxLabelHeight;
                drawContext.labelModel.originalRect.y = (int) labelY - drawContext.labelModel.originalRect.height;
            }
        }
        drawContext.labelModel.originalRect.x = rect.getRight() - drawContext.labelModel.originalRect.width;
        
        AxisLabelStyle label = axis.scaleState;
        SeriesPoint p = node.dataSet.getItem(0);
        String unit = "";
        if (p != null) 
            unit = p.text;
        boolean showValue = label.visible && p != null;

        ArrayList values = axis.extraLabels;
        double val;
        double maxVal = axis.maxRaw;
        if (axis.logScale) 
        {
            maxVal = axis.applyLogScale(maxVal);
        }
        double minVal = axis.minRaw;
        if (axis.logScale) minVal = axis.applyLogScale(minVal);
        double interval = axis.interval;
        if (axis.logScale) interval = axis.applyLogScale(interval);
        if (!axis.reversed)
        {
            for (int i = 0; i < values.size(); i++)
            {
                double raw = ByteUtil.toDouble(values.get(i));
                // val holds the display value after logPow, while raw stays in axis space and
                // drives both the neighbour check and the position.
                if (axis.logScale) val = axis.logPow(raw);
                else val = raw;

                // skip values closer than almost one interval to their neighbour
                boolean draw = true;
                if (i - 1 > 0)
                {
                    // This allows 2% tolerance. With interval 10, a gap of 9.8 or more gets a
                    // label and a gap of 9.7 does not.
                    if (CellsCalculations.absListCombined(values, i - 1, raw) < (0.98) * (interval)) draw = false;
                } 
                else if (i + 1 < values.size())
                {
                    if (CellsCalculations.absListCombined(values, i + 1, raw) < (0.98) * (interval)) draw = false;
                }
                if (draw)
                {
                    double valPos = rect.x + ((raw - minVal) / (maxVal - minVal)) * rect.width;
                    float pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        Color2 source = label.getColor();
                        if (!axis.logScale) val = val * (Math.pow(10, axis.layout.getExponent()));

                        String labelText;
                        Color2 labelColor;
                        if (showValue)
                        {
                            labelText = LabelFormatter.formatValue(renderer.textStyle, val, unit, renderer.enabled);
                            labelColor = LabelFormatter.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText = AxisLabelLayout.formatLabel(axis, val);
                            labelColor = LabelFormatter.resolveColor(val, label.text, source);
                        }
                        // Measured against a 10000 by 10000 box rather than the axis rectangle.
                        Vector2F labelSize = new Vector2F(10000, 10000);
                        IntDimension dim = TextMeasurer.measureWrappedTextBounds(graphics, labelText, 0, label.getFont(), labelSize, 1, 1, 0);
                        IntRectangle clipRect;
                        if (label.getRotation() == 0)
                        {
                            float widthTmp = axis.maxLabelWidth;
                            float heightTmp = axis.maxLabelHeight;
                            startX = pos - widthTmp / 2.0F;
                            clipRect = new IntRectangle(Math.round(startX), Math.round(labelY), Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, 1, 1);
                        }
                        else if (label.getRotation() == 90)
                        {
                            // At a quarter turn the text's height runs along the axis, so the
                            // measured height is what centres it on pos.
                            startX = pos - dim.height / 2.0F;
                            float widthTmp = axis.maxLabelWidth;
                            float heightTmp = axis.maxLabelHeight;
                            int lrange;
                            // At -90 the mapping of anchors 0 and 3 is swapped. Every other anchor
                            // uses 1.
                            if (axis.anchor == 0)
                                lrange = 8;
                            else if (axis.anchor == 3)
                                lrange = 7;
                            else
                                lrange = 1;
                            clipRect = new IntRectangle(Math.round(startX), Math.round(labelY), Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else if (label.getRotation() == -90)
                        {
                            startX = pos - dim.height / 2.0F;
                            float widthTmp = axis.maxLabelWidth;
                            float heightTmp = axis.maxLabelHeight;
                            int lrange;
                            if (axis.anchor == 0)
                                lrange = 7;
                            else if (axis.anchor == 3)
                                lrange = 8;
                            else
                                lrange = 1;
                            clipRect = new IntRectangle(Math.round(startX), Math.round(labelY), Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else
                        {
                            // Any other angle is drawn at the tick point with the measured size
                            // and the axis anchor, without a clip box.
                            drawRotatedLabel(renderer.canvas, labelText, new FloatPoint(pos, labelY), new Vector2F(dim.width, dim.height), label.getRotation(), label.getFont(), labelColor, axis.anchor);
                        }
                    }
                }
            }
        }
        else
        {
            for (int i = values.size() - 1; i >= 0; i--)
            {
                double raw = ByteUtil.toDouble(values.get(i));
                if (axis.logScale) val = axis.logPow(raw);
                else val = raw;

                // only values exactly one interval from their neighbour get a label
                boolean draw = true;
                if (i - 1 > 0)
                {
                    if (CellsCalculations.absListCombined(values, i - 1, raw) != interval) draw = false;
                } 
                else if (i + 1 < values.size())
                {
                    if (CellsCalculations.absListCombined(values, i + 1, raw) != interval) draw = false;
                }
                if (draw)
                {
                    double valPos = rect.x + ((maxVal - raw) / (maxVal - minVal)) * rect.width;
                    float pos = (float) valPos;
                    if (axis.labelPosition != 0)
                    {
                        Color2 source;
                        Color2 labelColor;
                        String labelText;
                        source = label.getColor();
                        if (!axis.logScale) val = val * (Math.pow(10, axis.layout.getExponent()));
                        if (showValue)
                        {
                            labelText = LabelFormatter.formatValue(renderer.textStyle, val, unit, renderer.enabled);
                            labelColor = LabelFormatter.resolveColor(val, unit, source);
                        }
                        else
                        {
                            labelText = AxisLabelLayout.formatLabel(axis, val);
                            labelColor = LabelFormatter.resolveColor(val, label.text, source);
                        }
                        Vector2F labelSize = new Vector2F(10000, 10000);
                        IntDimension dim = TextMeasurer.measureWrappedTextBounds(graphics, labelText, 0, label.getFont(), labelSize, 1, 1, 0);
                        
                        if (label.getRotation() == 0)
                        {
                            float heightTmp = axis.maxLabelHeight;
                            float widthTmp = axis.maxLabelWidth;
                            startX = pos - widthTmp / 2.0F;
                            IntRectangle clipRect = new IntRectangle(Math.round(startX), Math.round(labelY),
                                                        Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, 1, 1);
                        }
                        else if (label.getRotation() == 90)
                        {
                            startX = pos - dim.height / 2.0F;
                            float heightTmp = axis.maxLabelHeight;
                            float widthTmp = axis.maxLabelWidth;
                            int lrange;
                            if (axis.anchor == 0)
                                lrange = 8;
                            else if (axis.anchor == 3)
                                lrange = 7;
                            else
                                lrange = 1;
                            IntRectangle clipRect = new IntRectangle(Math.round(startX), Math.round(labelY),
                                                        Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else if (label.getRotation() == -90)
                        {
                            startX = pos - dim.height / 2.0F;
                            float heightTmp = axis.maxLabelHeight;
                            float widthTmp = axis.maxLabelWidth;
                            int lrange;
                            if (axis.anchor == 0)
                                lrange = 7;
                            else if (axis.anchor == 3)
                                lrange = 8;
                            else
                                lrange = 1;
                            IntRectangle clipRect = new IntRectangle(Math.round(startX), Math.round(labelY),
                                                        Math.round(widthTmp), Math.round(heightTmp));
                            placeLabels(graphics, clipRect, labelText, label.getRotation(), label.getFont(), labelColor, lrange, 1);
                        }
                        else
                            drawRotatedLabel(renderer.canvas, labelText, new FloatPoint(pos, labelY), new Vector2F(dim.width, dim.height), label.getRotation(), label.getFont(), labelColor, axis.anchor);
                    }
                }
            }
        }
        drawContext.finish();
    }

    /**
     * Returns how often a category label is shown. The step comes from the shortest run of empty
     * items around the labelled ones and is never below 1.
     */
    public static int computeLabelStep(AxisModel axis, int fallback)
    {
        ChartContext4 renderer = axis.axisStyle;
        ArrayList items;
        boolean itemsEnabled;
        // Type 0 reads the selected items and the dirty flag. Every other type reads the pending
        // items and the locked flag.
        if (axis.type == 0)
        {
            items = renderer.itemList.selectedItems;
            itemsEnabled = renderer.itemList.dirty;
        }
        else
        {
            items = renderer.itemList.pendingItems;
            itemsEnabled = renderer.itemList.locked; 
        }
        // When the flag is off the step is always 1. A list of exactly one item returns the
        // caller's fallback.
        if (!itemsEnabled) 
            return 1;
        
        if (items.size() == 1)
            return fallback;
            
        // Integer.MAX_VALUE means no pair of labelled items has been seen yet, and it becomes 1 at
        // the end.
        int labelRate = Integer.MAX_VALUE;
        // Used as the leading gap when the very first item is labelled, so that gap never lowers
        // the step.
        float minGap = 100;
        float start = 0;
        float end = 0;
        // true until the first non-empty item has been seen
        boolean position = true;
        
        for (int i = 0; i < items.size(); i++)
        {
            // Items must be Category2. A null or "" value counts as a gap, not as a label.
            Category2 valN = (Category2) items.get(i);
            Object valTxt = valN.value;
            
            if (valTxt != null && !valTxt.equals(""))
            {
                if (!position)
                {
                    if (i == items.size()) end = minGap;
                    float newVal = end / 2;
                    if (!(start < newVal)) start = newVal;
                    // start becomes the smaller of the leading gap and half of the current gap,
                    // and the step is 1 + 2 * start. Example: items A, "", "", B give start 100 at
                    // A and end 2 at B, so start becomes 1 and the step is 3.
                    int labelRateTmp = MathUtil2.toInt(1 + start + start);
                    // A step of 1 cannot get any smaller, so the scan stops.
                    if (labelRateTmp <= 1)
                    {
                        labelRate = 1;
                        break;
                    }
                    if (labelRateTmp < labelRate) labelRate = labelRateTmp;
                    // The next gap count begins at the halved value rather than at zero.
                    end = start;
                }
                else
                {
                    // first labelled item: empty items counted before it form the leading gap
                    if (i == 0) start = minGap;
                    position = false;
                    if (!(start > 0))
                    {
                        labelRate = 1;
                        break;
                    }
                }
            }
            else if (position) 
            {
                ++start;
            }
            else 
            {
                ++end;
            }
        }
        
        if (labelRate == Integer.MAX_VALUE) 
            labelRate = 1;

        return labelRate;
    }
    
    
    /**
     * Finds the largest size of any formatted label within a slot derived from the axis length. It
     * may raise axis.labelStep so that a column label fits.
     */
    public static IntDimension measureLabels(AbstractGraphicsContext graphics, AxisModel axis, IntRectangle rect)
    {
        ArrayList values = axis.extraLabels;
        // Nothing is measured for axis type 3, for an empty label list or for a negative label
        // mode.
        if (axis.axisType == 3 || values.size() == 0 || axis.axisStyle.labelMode < 0)
        {
            return new IntDimension(0, 0);
        }
        ChartContext4 renderer = axis.axisStyle;
        AxisLabelStyle scale = axis.scaleState;
        
        IntDimension dim = TextMeasurer.measureWrappedTextBounds(renderer.canvas, "a", scale.getRotation(), scale.getFont(), new Vector2F(rect.width, rect.height), 1, 1, scale.getLabelMode());
        // Example: "a" measuring 8 wide with size 100 gives an offset of 3.2.
        scale.offset = ((float) dim.width) * scale.size / 250;
        Vector2F size = new Vector2F(0, 0);
        
        int maxValues = values.size();

        FloatPoint[] rp = LabelLayout3.edgeEndpoints(renderer);
        // Endpoints at equal y mean the labels run in a single row.
        if (rp[0].y == rp[1].y)
        {
            // Labels laid out in one row
            size.x = Math.abs((rp[1].x - rp[0].x) / (maxValues));
            if (renderer.labelMode == 0)
            {
                if (size.x < 40)
                    size.x = 40;
            }
            size.y = rect.height * 0.5f;
        }
        else
        {
            // Labels laid out in one column
            float dheight = Math.abs(rp[1].y - rp[0].y) / values.size();
            size.x = rect.width * 0.5f;
            size.y = axis.labelStep * dheight;
            if (axis.autoSpacing)
            {
                // Raise the label step until a label fits
                while (size.y < dim.height && scale.getRotation() == 0 && axis.labelStep < values.size())
                {
                    int nextStep = axis.labelStep + 1;
                    if (nextStep > 0)
                        axis.labelStep = nextStep;
                    size.y = axis.labelStep * dheight;
                }
            }
        }
        // At ±90 the text runs across the slot, so width and height swap unless the orientation is
        // fixed.
        if (!scale.fixedOrientation && Math.abs(scale.getRotation()) == 90)
        {
            float h = size.x;
            size.x = size.y;
            size.y = h;
        }
        
        int width = 0, height = 0, i = 0;
        while (i < values.size())
        {
            String itemText = AxisLabelLayout.formatLabel(axis, axis.extraLabels.get(i));
            IntDimension dimLabel = TextMeasurer.measureWrappedTextBounds(graphics, itemText, scale.getRotation(), scale.getFont(), size,
                                                             1, 1, scale.getLabelMode());
            if (dimLabel.width > width)
                width = dimLabel.width;
            if (dimLabel.height > height)
                height = dimLabel.height;
            i++;
        }
        // The draw methods size and centre each label box from these two fields.
        axis.maxLabelWidth = width;
        axis.maxLabelHeight = height;
        
        var textSize = new IntDimension(width, height);
        return textSize;
    }

    /**
     * Finds the largest value label size plus padding and the axis gap, and stores the result as
     * the axis's label size.
     */
    public static IntDimension measureValueLabels(AbstractGraphicsContext graphics, AxisModel axis, ElementNode node, boolean invert) throws Exception
    {
        if (!axis.labelsEnabled || axis.axisType == 3 
                || axis.axisStyle.header.isEmpty())
        {
            return new IntDimension(0, 0);
        }
        ChartContext4 renderer = axis.axisStyle;
        SeriesPoint point = node.dataSet.getItem(0);
        AxisLabelStyle scale = axis.scaleState;
        String label = "";
        if (point != null)
            label = point.label;
        
        boolean showValue = scale.visible && point != null;
        ArrayList values = axis.extraLabels;
        double val;
        
        double maxVal = axis.maxRaw;
        if (axis.logScale)
        {
            maxVal = axis.applyLogScale(maxVal);
        }
        double minVal = axis.minRaw;
        if (axis.logScale)
        {
            minVal = axis.applyLogScale(minVal);
        }
        double interval = axis.interval;
        if (axis.logScale)
        {
            interval = axis.applyLogScale(interval);
        }
        int scrollWidth = 0, width = 0, height = 0, maxValues;

        maxValues = axis.extraLabels.size();
        
        for (int i = 0; i < maxValues; i++)
        {
            double raw = ByteUtil.toDouble(values.get(i));
            if (axis.logScale) val = axis.logPow(raw);
            else val = raw;

            boolean draw = true;
            // As in drawing, indices 0 and 1 are compared with the following value, and later
            // indices with the previous one.
            if (i - 1 > 0)
            {
                if (CellsCalculations.absCombinedRatio(values, i - 1, raw, interval, interval) > 1E10) draw = false;
            } 
            else
            {
                if (i + 1 < values.size() && CellsCalculations.absCombinedRatio(values, i + 1, raw, interval, 1E-10) > 1E10) 
                    draw = false;
            }

            if (draw)
            {
                if (axis.percentFormat)
                {
                    label = "0%";
                }
                else
                {
                    if (!axis.logScale) val = val * (Math.pow(10, axis.layout.getExponent()));
                }
                Color2 source = scale.getColor();
                String labelText;
                Color2 labelColor;
                if (showValue)
                {
                    labelText = LabelFormatter.formatValue(renderer.textStyle, val, label, renderer.enabled);
                    labelColor = LabelFormatter.resolveColor(val, label, source);
                }
                else
                {
                    labelText = AxisLabelLayout.formatLabel(axis, val);
                    labelColor = LabelFormatter.resolveColor(val, scale.text, source);
                }
                IntDimension dim = TextMeasurer.measureRotatedText(axis.axisStyle.canvas, labelText, scale.getRotation(), scale.getFont(), renderer.header.originalRect.getSize(), 1, 1);
                width = dim.width;
                // Each measured width is padded by twice the label count.
                width += axis.computeLabelCount() * 2;
                dim.width = width;
                
                if (width > scrollWidth)
                    scrollWidth = width;
                if (dim.height > height)
                    height = dim.height;
            }
        }
        int valueGap;
        
        if (invert)
        {
            // The gap is rounded to the nearest pixel: gap 3.3 gives 7.1, stored as 7. It goes to
            // height when inverted and to width otherwise.
            valueGap = (int) (axis.gap * 2 + 0.5);
            height += valueGap;
        }
        else
        {
            valueGap = (int) (axis.gap * 2 + 0.5);
            scrollWidth += valueGap;
        }
        // This replaces whatever measureLabels stored in these fields.
        axis.maxLabelWidth = scrollWidth;
        axis.maxLabelHeight = height;
        return new IntDimension(scrollWidth, height);
    }

    /**
     * Draws tick marks along an axis segment between two corner points. When an offset applies, both
     * passes move corners[0] and corners[1] in place.
     */

    /**
     * Major ticks come first and use outerTickLength. Minor ticks follow, use innerTickLength and
     * start again from the segment start. With a positive offset everything is drawn twice, the
     * second time shifted by offset toward smaller y. A negative context direction is the
     * exception: the shift is applied up front and the repeat is skipped.
     */
    public static void drawHatchPassA(AbstractGraphicsContext canvas, AxisModel axis, int offset) {

        ChartContext4 context = axis.axisStyle;
        PlotArea2 plotArea = context.plotArea;
        // && binds tighter than ||, so this exit needs placement and alignment both equal to 2, or
        // disabled major ticks. Both at 2 would reach the default cases below, which turn every
        // tick side off.
        if (axis.placement == 2 && axis.alignment == 2 || !axis.majorTicks.isEnabled()) {
            return;
        }
        FloatPoint[] corners = LabelLayout3.cornerPoints(context);
        // Equal x values are taken as vertical (pi/2), which avoids a division by zero. Otherwise
        // the angle comes from the absolute slope and lies in [0, pi/2]. Because equal x forces
        // pi/2, the horizontal branch always has distinct end x values.
        double angle = corners[1].x == corners[0].x ? 1.5707963267948966D : Math.atan(Math.abs((corners[0].y - corners[1].y) / (corners[1].x - corners[0].x)));
        int minVal = (int) (axis.rangeStart);
        int maxVal = (int) (axis.rangeEnd);
        int logical = axis.stepCount;
        boolean visibilityOverride = axis.visible || context.rendered;
        int value;
        // When the axis is visible or the context was rendered, the segment gets one division more
        // than the unit count. Example: 4 units give value 5, and corners from x 0 to 200 then
        // give deltaX 40.
        if (visibilityOverride) {
            value = unitsBetween2(logical, minVal, maxVal, axis.axisStyle.enabled) + 1;
        } else {
            value = unitsBetween2(logical, minVal, maxVal, axis.axisStyle.enabled);
            // The divisor is kept at least 1 so deltaX and deltaY stay finite when the range
            // yields no units.
            if (value == 0) {
                value = 1;
            }
        }

        // With a negative direction the shift is applied once before drawing and offset is
        // cleared, so the loop below makes a single pass on the shifted corners.
        if ((context.direction < 0) && (offset > 0)) {
            corners[0].y = corners[0].y - offset;
            corners[1].y = corners[1].y - offset;
            offset = 0;
        }
        boolean tickInside;
        boolean tickOutside;
        // A remaining offset shifts the corners down once and the ticks are drawn again.
        while (true) {
            // The axis runs closer to horizontal than to vertical.
            if (angle <= 0.7853981633974483D) {
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    // For the same direction, placement 1 and placement 3 choose opposite sides.
                    // Placement 0 draws on both sides, and any other value draws on neither.
                    if (context.direction < 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                case 3:
                    if (context.direction >= 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }
                // reversed swaps the start corner, so stepping then runs from corners[1] back to
                // corners[0].
                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float tickX = point.x;
                float tickY = point.y;
                // This is one unit along the segment. Example: x from 10 to 110 with value 5 gives
                // deltaX 20.
                float deltaX = (point1.x - point.x) / (float) value;
                float deltaY = (point1.y - point.y) / (float) value;
                while (true) {
                    // The range test works in either direction along x. A position past the end
                    // still counts when roundValue maps it to the same value as an endpoint, so
                    // float drift on the last step does not drop the end tick.
                    if (!(point.x <= tickX && tickX <= point1.x || point.x >= tickX && tickX >= point1.x)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point.x)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point1.x)) {
                        // Control reaches here at the first major position outside the segment.
                        // The alignment then replaces the placement in choosing sides for the
                        // minor ticks, which restart at the segment start. The break after them
                        // ends the major loop.
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.direction < 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        case 3:
                            if (context.direction >= 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        float minorX = point.x;
                        float minorY = point.y;
                        while (true) {
                            if (!(point.x <= minorX && minorX <= point1.x || point.x >= minorX && minorX >= point1.x)
                                    && MathUtil.roundValue(minorX) != MathUtil.roundValue(point.x)
                                    && MathUtil.roundValue(minorX) != MathUtil.roundValue(point1.x)) {
                                break;
                            }
                            if (tickInside) {
                                // Inside ticks run toward smaller y and outside ticks toward
                                // larger y.
                                axis.majorTicks.drawLine(minorX, minorY - axis.innerTickLength, minorX, minorY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(minorX, minorY, minorX, axis.innerTickLength + minorY);
                            }
                            // The multiplier depends only on axis fields, never on the loop, so
                            // every minor step has the same length. It is built from secondaryStep
                            // and secondaryOffset, while the major step uses primarySpacing and
                            // secondarySpacing.
                            minorX += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaX;
                            minorY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY - axis.outerTickLength, tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX, tickY, tickX, axis.outerTickLength + tickY);
                    }
                    // Example: a multiplier of 2 with deltaX 20 starting at x 10 gives ticks at
                    // 10, 50 and 90. The next position, 130, lies past 110 and does not round to
                    // it, so the major loop stops there.
                    tickX = unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaX + tickX;
                    tickY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaY;
                }
            } else {
                // The axis runs closer to vertical here, so ticks are horizontal and every range
                // test uses y.
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    // The side follows context.borderWidth. Placement 1 draws inside below 90 or within
                    // [225, 270), and placement 3 tests exactly the complement, so the two never
                    // pick the same side.
                    if (context.borderWidth < 90 || context.borderWidth >= 225 && context.borderWidth < 270) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                case 3:
                    if (context.borderWidth >= 90 && (context.borderWidth < 225 || context.borderWidth >= 270)) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }

                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float tickX = point.x;
                float tickY = point.y;
                float deltaX = (point1.x - point.x) / (float) value;
                float deltaY = (point1.y - point.y) / (float) value;
                while (true) {
                    // This is the same tolerant range test as in the horizontal branch, applied to
                    // y.
                    if (!(point.y <= tickY && tickY <= point1.y || point.y >= tickY && tickY >= point1.y)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point.y)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point1.y)) {
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.borderWidth < 90 || context.borderWidth >= 225 && context.borderWidth < 270) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        case 3:
                            if (context.borderWidth >= 90 && (context.borderWidth < 225 || context.borderWidth >= 270)) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        float minorX = point.x;
                        float minorY = point.y;
                        while (true) {
                            if (!(point.y <= minorY && minorY <= point1.y || point.y >= minorY && minorY >= point1.y)
                                    && MathUtil.roundValue(minorY) != MathUtil.roundValue(point.y)
                                    && MathUtil.roundValue(minorY) != MathUtil.roundValue(point1.y)) {
                                break;
                            }
                            if (tickInside) {
                                // In this branch inside ticks run toward larger x and outside
                                // ticks toward smaller x.
                                axis.majorTicks.drawLine(minorX, minorY, axis.innerTickLength + minorX, minorY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(minorX - axis.innerTickLength, minorY, minorX, minorY);
                            }
                            boolean enabled = axis.axisStyle.enabled;
                            minorX += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset,
                                    (int) axis.rangeEnd, enabled), (int) axis.rangeEnd, enabled) * deltaX;
                            minorY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.secondaryStep, (int) axis.secondaryOffset,
                                    (int) axis.rangeEnd, enabled), (int) axis.rangeEnd, enabled) * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY, axis.outerTickLength + tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX - axis.outerTickLength, tickY, tickX, tickY);
                    }
                    tickX += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaX;
                    tickY += unitsBetween2(logical, measureLabelWidth(axis.stepCount, axis.primarySpacing, (int) axis.secondarySpacing, (int) axis.rangeEnd, axis.axisStyle.enabled), (int) axis.rangeEnd, axis.axisStyle.enabled) * deltaY;
                }
            }
            // A positive offset can only remain here when the direction was not negative. The
            // corners are shifted toward smaller y, and with offset now 0 the loop draws
            // everything once more and then ends.
            if (offset <= 0) {
                return;
            }
            corners[0].y = corners[0].y - offset;
            corners[1].y = corners[1].y - offset;
            offset = 0;
        }
    }

    /**
     * This works like drawHatchPassA, except that the segment is split into spacing parts and both
     * major ticks and hatches advance by hatchStep units.
     */
    public static void drawHatchPassB(AbstractGraphicsContext canvas, AxisModel axis, int offset, int spacing) {
        ChartContext4 context = axis.axisStyle;
        PlotArea2 plotArea = context.plotArea;
        if (axis.placement == 2 && axis.alignment == 2 || !axis.majorTicks.isEnabled()) {
            return;
        }

        boolean tickMarkLabelBetween = (axis.visible || axis.axisStyle.rendered);

        FloatPoint[] corners;
        // Orientation 4 takes its endpoints from edgeEndpoints and always uses the full spacing as
        // the division count.
        if (axis.orientation == 4) {
            corners = LabelLayout3.edgeEndpoints(context);
            tickMarkLabelBetween = true;
        } else {
            corners = LabelLayout3.cornerPoints(context);
        }
        double angle = corners[1].x == corners[0].x ? 1.5707963267948966D : Math.atan(Math.abs((corners[0].y - corners[1].y) / (corners[1].x - corners[0].x)));

        int tickCount = spacing;
        // Without between-labeling there is one division fewer, but never less than 1. Example:
        // spacing 5 gives 4 divisions, while spacing 1 stays at 1.
        if (!tickMarkLabelBetween) {
            tickCount--;
            if (tickCount == 0) {
                tickCount = 1;
            }
        }

        // With a negative direction the shift happens once before drawing, and clearing offset
        // prevents the repeat pass.
        if ((context.direction < 0) && (offset > 0)) {
            corners[0].y = corners[0].y - offset;
            corners[1].y = corners[1].y - offset;
            offset = 0;
        }
        boolean tickInside;
        boolean tickOutside;
        // A remaining offset shifts the corners down once and the hatches are drawn again.
        while (true) {
            // The axis runs closer to horizontal than to vertical.
            if (angle <= 0.7853981633974483D) {
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    if (context.direction < 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                case 3:
                    if (context.direction >= 0) {
                        tickInside = false;
                        tickOutside = true;
                    } else {
                        tickInside = true;
                        tickOutside = false;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }
                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float deltaX = (point1.x - point.x) / (float) tickCount;
                float deltaY = (point1.y - point.y) / (float) tickCount;
                // Both deltas are zero when the two points coincide. No step would then move the
                // position, so the loops below could never leave the range.
                if (deltaX == 0.0F && deltaY == 0.0F) {
                    return;
                }
                float tickX = point.x;
                float tickY = point.y;
                while (true) {
                    if (!(point.x <= tickX && tickX <= point1.x || point.x >= tickX && tickX >= point1.x)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point.x)
                            && MathUtil.roundValue(tickX) != MathUtil.roundValue(point1.x)) {
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.direction < 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        case 3:
                            if (context.direction >= 0) {
                                tickInside = false;
                                tickOutside = true;
                            } else {
                                tickInside = true;
                                tickOutside = false;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        // The first hatch is not at the segment start. Its position comes from
                        // scaleDivideOffset applied to hatchStep, the delta, 2.0 and the start
                        // point.
                        float startX = point.x;
                        float startStep = axis.hatchStep;
                        float hatchX = Calculations.scaleDivideOffset(startStep, deltaX, 2.0F, startX);
                        float hatchY = Calculations.scaleDivideOffset(startStep, deltaY, 2.0F, point.y);
                        while (true) {
                            if (!(point.x <= hatchX && hatchX <= point1.x || point.x >= hatchX && hatchX >= point1.x)
                                    && MathUtil.roundValue(hatchX) != MathUtil.roundValue(point.x)
                                    && MathUtil.roundValue(hatchX) != MathUtil.roundValue(point1.x)) {
                                break;
                            }
                            if (tickInside) {
                                axis.majorTicks.drawLine(hatchX, hatchY - axis.innerTickLength, hatchX, hatchY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(hatchX, hatchY, hatchX, axis.innerTickLength + hatchY);
                            }
                            // Placement 2 adds a mid hatch derived from the current hatch. It is
                            // drawn only when its y lies within the segment's y range or rounds to
                            // an end y. The next hatch is then taken back from the mid point
                            // through subtractQuotientProduct, and the regular hatchStep advance
                            // is added on top of that.
                            if (axis.placement == 2) {
                                float midStep = axis.hatchStep;
                                float midX = Calculations.scaleDivideOffset(midStep, deltaX, 2.0F, hatchX);
                                float midY = Calculations.scaleDivideOffset(midStep, deltaY, 2.0F, hatchY);
                                if (point.y <= midY && midY <= point1.y || point.y >= midY && midY >= point1.y
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point.y)
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point1.y)) {
                                    if (tickInside) {
                                        axis.majorTicks.drawLine(midX, midY - axis.innerTickLength, midX, midY);
                                    }
                                    if (tickOutside) {
                                        axis.majorTicks.drawLine(midX, midY, midX, axis.innerTickLength + midY);
                                    }
                                }
                                float backStep = axis.hatchStep;
                                hatchX = Calculations.subtractQuotientProduct(backStep, deltaX, 2.0F, midX);
                                hatchY = Calculations.subtractQuotientProduct(backStep, deltaY, 2.0F, midY);
                            }
                            float hatchStep = axis.hatchStep;
                            hatchX += hatchStep * deltaX;
                            hatchY += hatchStep * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY - axis.outerTickLength, tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX, tickY, tickX, axis.outerTickLength + tickY);
                    }
                    // Major ticks advance by hatchStep deltas. Example: hatchStep 1 with tickCount
                    // 4 over x 0 to 200 gives ticks at 0, 50, 100, 150 and 200.
                    float tickStep = axis.hatchStep;
                    tickX += tickStep * deltaX;
                    tickY += tickStep * deltaY;
                }
            } else {
                switch (axis.placement) {
                case 0:
                    tickInside = true;
                    tickOutside = true;
                    break;

                case 1:
                    if (context.borderWidth < 90 || context.borderWidth >= 225 && context.borderWidth < 270) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                case 3:
                    if (context.borderWidth >= 90 && (context.borderWidth < 225 || context.borderWidth >= 270)) {
                        tickInside = true;
                        tickOutside = false;
                    } else {
                        tickInside = false;
                        tickOutside = true;
                    }
                    break;

                default:
                    tickInside = false;
                    tickOutside = false;
                    break;
                }

                FloatPoint point = !axis.reversed ? corners[0] : corners[1];
                FloatPoint point1 = !axis.reversed ? corners[1] : corners[0];
                float deltaX = (point1.x - point.x) / (float) tickCount;
                float deltaY = (point1.y - point.y) / (float) tickCount;
                // This is the same guard as in the horizontal branch. Coinciding points would
                // otherwise keep tickY inside the range forever.
                if (deltaX == 0.0F && deltaY == 0.0F) {
                    return;
                }
                float tickX = point.x;
                float tickY = point.y;
                while (true) {
                    if (!(point.y <= tickY && tickY <= point1.y || point.y >= tickY && tickY >= point1.y)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point.y)
                            && MathUtil.roundValue(tickY) != MathUtil.roundValue(point1.y)) {
                        switch (axis.alignment) {
                        case 0:
                            tickInside = true;
                            tickOutside = true;
                            break;

                        case 1:
                            if (context.borderWidth < 90 || context.borderWidth >= 225 && context.borderWidth < 270) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        case 3:
                            if (context.borderWidth >= 90 && (context.borderWidth < 225 || context.borderWidth >= 270)) {
                                tickInside = true;
                                tickOutside = false;
                            } else {
                                tickInside = false;
                                tickOutside = true;
                            }
                            break;

                        default:
                            tickInside = false;
                            tickOutside = false;
                            break;
                        }

                        float startX = point.x;
                        float startStep = axis.hatchStep;
                        float hatchX = Calculations.scaleDivideOffset(startStep, deltaX, 2.0F, startX);
                        float hatchY = Calculations.scaleDivideOffset(startStep, deltaY, 2.0F, point.y);
                        while (true) {
                            if (!(point.y <= hatchY && hatchY <= point1.y || point.y >= hatchY && hatchY >= point1.y)
                                    && MathUtil.roundValue(hatchY) != MathUtil.roundValue(point.y)
                                    && MathUtil.roundValue(hatchY) != MathUtil.roundValue(point1.y)) {
                                break;
                            }
                            if (tickInside) {
                                axis.majorTicks.drawLine(hatchX, hatchY, axis.innerTickLength + hatchX, hatchY);
                            }
                            if (tickOutside) {
                                axis.majorTicks.drawLine(hatchX - axis.innerTickLength, hatchY, hatchX, hatchY);
                            }
                            if (axis.placement == 2) {
                                float midStep = axis.hatchStep;
                                float midX = Calculations.scaleDivideOffset(midStep, deltaX, 2.0F, hatchX);
                                float midY = Calculations.scaleDivideOffset(midStep, deltaY, 2.0F, hatchY);
                                if (point.y <= midY && midY <= point1.y || point.y >= midY && midY >= point1.y
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point.y)
                                        || MathUtil.roundValue(midY) == MathUtil.roundValue(point1.y)) {
                                    if (tickInside) {
                                        axis.majorTicks.drawLine(midX, midY, axis.innerTickLength + midX, midY);
                                    }
                                    if (tickOutside) {
                                        axis.majorTicks.drawLine(midX - axis.innerTickLength, midY, midX, midY);
                                    }
                                }
                                float backStep = axis.hatchStep;
                                hatchX = Calculations.subtractQuotientProduct(backStep, deltaX, 2.0F, midX);
                                hatchY = Calculations.subtractQuotientProduct(backStep, deltaY, 2.0F, midY);
                            }
                            float hatchStep = axis.hatchStep;
                            hatchX += hatchStep * deltaX;
                            hatchY += hatchStep * deltaY;
                        }
                        break;
                    }
                    if (tickInside) {
                        axis.majorTicks.drawLine(tickX, tickY, axis.outerTickLength + tickX, tickY);
                    }
                    if (tickOutside) {
                        axis.majorTicks.drawLine(tickX - axis.outerTickLength, tickY, tickX, tickY);
                    }
                    float tickStep = axis.hatchStep;
                    tickX += tickStep * deltaX;
                    tickY += tickStep * deltaY;
                }
            }
            // As in drawHatchPassA, a remaining offset triggers exactly one more shifted pass.
            if (offset <= 0) {
                return;
            }
            corners[0].y = corners[0].y - offset;
            corners[1].y = corners[1].y - offset;
            offset = 0;
        }
    }

    /**
     * The serial day number of a category value (the inverse of MathUtil.toDate): a date
     * (java.util.Date or DateValue) counted in whole days from 30 December 1899, or from 1 January
     * 1904 when date1904, with the 1900 system's phantom 29 February 1900 counted; a number is
     * taken as a serial already (its whole part). Anything else gives 0.
     */
    public static int toIntValue(Object value, boolean date1904)
    {
        if (value instanceof java.util.Date) {
            value = new DateValue((java.util.Date) value);
        }
        if (value instanceof DateValue) {
            long days = java.time.temporal.ChronoUnit.DAYS.between(DateValue.SERIAL_BASE.toLocalDate(), ((DateValue) value).value.toLocalDate());
            if (date1904) {
                return (int) (days - 1462);
            }
            return (int) (days <= 60 ? days - 1 : days);
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return 0;
    }

    /**
     * The axis of a group whose first series is hidden (Geometry2.layoutSeries skips its tick
     * pass): the whole axis (line, labels, ticks) is drawn in one go for the group's category
     * count, when the axis shows.
     */
    public static void drawHiddenAxis(AbstractGraphicsContext gc, ItemCollection5 items, AxisModel axis, IntRectangle frame) throws Exception
    {
        if (!axis.enabled) return;
        drawAxisLabels(gc, axis, Geometry2.maxValueCount(items.items), frame);
    }

    /**
     * Holds the static drawing for a chart axis; it keeps no state between calls.
     */

    /**
     * Draws the axis lines, the axis labels and the major and minor tick marks of the given axis.
     * In the standard layout it also draws the category group labels.
     */
    public static void drawAxisLabels(AbstractGraphicsContext gc, AxisModel renderer, int markCount, IntRectangle renderManager) throws Exception
    {
        // This single painter draws the axis lines as well as both major and minor ticks.
        SeriesStyle majorTicks = renderer.majorTicks;

        // A hidden header suppresses everything, including the axis lines.
        if (renderer.axisStyle.header.isEmpty()) return;

        // Unit based labels
        if (renderer.labelMode == 2)
        {
            ChartContext4 context = renderer.axisStyle;
            PlotArea2 plotArea = context.plotArea;
            FloatPoint[] plotPoints = LabelLayout3.cornerPoints(context);
            LabelLayout3.anchorPoint(context);
            //line used as basis

            int translation = (int)(((context.defaultAxis.reversed?context.defaultAxis.maxValue-context.defaultAxis.midValue:context.defaultAxis.midValue-context.defaultAxis.minValue)/(context.defaultAxis.maxValue-context.defaultAxis.minValue))*plotArea.getWidth());
            // translation is the crossing point's share of the axis range, counted from the
            // minimum, or from the maximum when reversed, in pixels. With min 0, max 100, mid 25
            // and width 400 it is 100, or 300 when reversed. Zero means the crossing line is the
            // left edge, so no second line is drawn.
            if (translation!=0)
                //draw axis
                majorTicks.drawRect(plotPoints[0].x+translation,plotPoints[0].y,plotPoints[0].x+translation,plotPoints[0].y - plotArea.getHeight());
            // A non-negative elevation (headerHeight) also draws the axis on the plot's left edge.
            if (context.headerHeight>=0)
                majorTicks.drawRect(plotPoints[0].x,plotPoints[0].y,plotPoints[0].x,plotPoints[0].y - context.plotArea.getHeight());

            // Only the labels and group labels use the shifted x. The tick loops read the corner
            // points again through cornerPoints and reach the shift only through translation.
            if(renderer.placement == 2){
                // shift whole scale by the amount that zero should be on
                plotPoints[0].x  +=  translation;
            }
            ArrayList labelItems = renderer.extraLabels;
            float labelWidth = renderer.scaleState.getWidth();
            float labelNudge = renderer.labelBoxHeight / 2.0F;
            float labelX = plotPoints[0].x - renderer.labelBoxWidth - labelWidth;

            AxisLabelStyle labelStyle = renderer.scaleState;
            ArrayList itemCategories = renderer.axisStyle.itemList.selectedItems;
            boolean useCategoryLabels = false;
            if(labelStyle.visible && itemCategories.size()>0){
                useCategoryLabels = true;
            }

            int maxValue = (int) renderer.maxValue;
            int minValue = (int) renderer.minValue;
            int unitCount = renderer.unitCount;
            // Height of one unit row
            float pointHeight = plotArea.getHeight() / (unitsBetween2(unitCount, maxValue, minValue, renderer.axisStyle.enabled) + 1);

            // Labels sit in the middle of their unit row. With pointHeight 50 and a label 2 units
            // above the minimum, labelPos is 25 + 100 = 125 px from the start edge.
            for (int aUnused = 0 ; aUnused < labelItems.size() ; aUnused++)
            {
                float labelPos = pointHeight / 2.0F + unitsBetween2(unitCount, ByteUtil.toInt(renderer.extraLabels.get(aUnused)), minValue, renderer.axisStyle.enabled) * pointHeight;
                float labelY;
                // A reversed axis measures from the top edge downward; otherwise it measures from
                // the bottom edge upward.
                if (renderer.reversed)
                    labelY = plotPoints[0].y - context.plotArea.getHeight() + labelPos;
                else
                    labelY = plotPoints[0].y - labelPos;

                // Placement 3 shows no labels. Only every labelStep-th label is drawn, and
                // labelStep must not be 0 because integer modulo by zero throws.
                if (renderer.placement != 3 && (aUnused % renderer.labelStep) == 0 && aUnused < renderer.extraLabels.size()) {
                    Color2 fillColor = labelStyle.getFillColor();
                    String labelText;
                    Color2 aTextColor;
                    if(!useCategoryLabels){
                        labelText = AxisLabelLayout.formatLabel(renderer, renderer.extraLabels.get(aUnused));
                        aTextColor = LabelFormatter.textColor(renderer.extraLabels.get(aUnused),labelStyle.text,fillColor);
                    }else{
                        // In unit mode every label uses the first category's formula.
                        String categoryName = ((Category2) itemCategories.get(0)).formula;
                        boolean categoryVisible = ((Category2) itemCategories.get(0)).visible;
                        labelText = LabelFormatter.formatText(context.textStyle,renderer.extraLabels.get(aUnused),categoryName,context.enabled);
                        aTextColor = LabelFormatter.textColor(renderer.extraLabels.get(aUnused),categoryName,fillColor);
                    }

                    // Subtracting half the box height centres the box on labelY.
                    placeLabels(gc, new IntRectangle(Math.round(labelX), Math.round(labelY - labelNudge), Math.round(renderer.labelBoxWidth),
                            Math.round(renderer.labelBoxHeight)),
                            labelText, labelStyle.getIndex(), labelStyle.getLayout(),aTextColor, 8, 1);
                }
            }

            plotArea = renderer.axisStyle.plotArea;
            // Draw major and minor tick marks.
            if ((renderer.majorTickMode != 2 || renderer.minorTickMode != 2) && majorTicks.hasMode())
            {
                FloatPoint[] chartLines = LabelLayout3.cornerPoints(renderer.axisStyle);
                // This outer loop runs at most twice: once on the plot's left edge and, when
                // translation is positive, once more on the line shifted to the crossing point.
                // Clearing translation stops a third pass, and a negative translation never gets a
                // second one.
                ticks:
                while (true)
                {
                    // Configure drawing for major ticks on either side of the axis.
                    boolean majorLeft = false,
                            majorRight = false;
                    // Tick modes are 0 for both sides, 1 for right only and 3 for left only. Any
                    // other value, 2 included, leaves both flags false.
                    switch (renderer.majorTickMode) {
                        case 0:
                            majorLeft = true;
                            majorRight = true;
                            break;
                        case 1:
                            majorRight = true;
                            break;
                        case 3:
                            majorLeft = true;
                            break;
                    }

                    FloatPoint leftline, rightline;
                    // leftline is where the tick walk starts, and rightline is where it must stop.
                    if (renderer.reversed) {
                        leftline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.getHeight());
                        rightline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                    }else {
                        leftline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                        rightline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.getHeight());
                    }

                    int tickUnitCount = renderer.unitCount;
                    // Our step size in data units.
                    double dist = renderer.orientation == 0 && renderer.labelMode == 2
                            ? unitsBetween2(tickUnitCount, (int) renderer.maxValue, (int) renderer.minValue, renderer.axisStyle.enabled) + 1
                            : renderer.maxValue - renderer.minValue;
                    float rightY = rightline.y;
                    float j0 = leftline.y;
                    // Step size in pixels.
                    float ml = (float) ((rightY - j0) / dist);
                    float d = leftline.x;

                    // Draw major ticks
                    while (true)
                    {
                        // The major walk ends once j0 leaves the span between the two ends and
                        // does not round to either end. A tick that overshoots an end only by
                        // float error is still drawn. The step must be non-zero for the walk to
                        // ever leave.
                        if (!(leftline.y <= j0 && j0 <= rightline.y || leftline.y >= j0 && j0 >= rightline.y)
                                && MathUtil.round(j0) != MathUtil.round(leftline.y)
                                && MathUtil.round(j0) != MathUtil.round(rightline.y)) {
                            // Configure drawing for minor ticks on either side of the axis.
                            boolean minorLeft = false,
                                    minorRight = false;
                            switch (renderer.minorTickMode) {
                                case 0:
                                    minorLeft = true;
                                    minorRight = true;
                                    break;
                                case 1:
                                    minorRight = true;
                                    break;
                                case 3:
                                    minorLeft = true;
                                    break;
                            }

                            float d1 = leftline.x;
                            float j1 = leftline.y;
                            // Draw minor ticks
                            while (true) {
                                if (!(leftline.y <= j1 && j1 <= rightline.y || leftline.y >= j1 && j1 >= rightline.y)
                                        && MathUtil.round(j1) != MathUtil.round(leftline.y)
                                        && MathUtil.round(j1) != MathUtil.round(rightline.y)) {
                                    if (translation > 0) {
                                        // Repeat the ticks on the line shifted to the zero point.
                                        chartLines[0].x = chartLines[0].x + translation;
                                        translation = 0;
                                        continue ticks;
                                    }
                                    // This return ends the whole method, not only the tick
                                    // drawing, which matches the unit branch returning anyway.
                                    return;
                                }
                                if (minorRight)
                                    majorTicks.drawRect(d1, j1, renderer.minorTickLength + d1, j1);//right
                                if (minorLeft)
                                    majorTicks.drawRect(d1 - renderer.minorTickLength, j1, d1, j1);//left
                                j1 += unitsBetween2(tickUnitCount, measureLabelWidth(renderer.unitCount, renderer.minorCount, (int) renderer.minorBase, (int) renderer.minValue, renderer.axisStyle.enabled), (int) renderer.minValue, renderer.axisStyle.enabled) * ml;
                            }
                        }
                        if (majorRight)
                            majorTicks.drawRect(d, j0, renderer.majorTickLength + d, j0);//right
                        if (majorLeft)
                            majorTicks.drawRect(d - renderer.majorTickLength, j0, d, j0);//left
                        j0 += unitsBetween2(tickUnitCount, measureLabelWidth(renderer.unitCount, renderer.majorCount, (int) renderer.majorBase, (int) renderer.minValue, renderer.axisStyle.enabled), (int) renderer.minValue, renderer.axisStyle.enabled) * ml;
                    }
                }
            }
            return;
        }

        ChartContext4 context = renderer.axisStyle;
        PlotArea2 plotArea = context.plotArea;
        FloatPoint[] plotPoints = LabelLayout3.cornerPoints(context);
        LabelLayout3.anchorPoint(context);
        //line used as basis

        int translation = (int)(((context.defaultAxis.reversed?context.defaultAxis.maxValue-context.defaultAxis.midValue:context.defaultAxis.midValue-context.defaultAxis.minValue)/(context.defaultAxis.maxValue-context.defaultAxis.minValue))*plotArea.getWidth());
        if (translation!=0)
            //draw axis
            majorTicks.drawRect(plotPoints[0].x+translation,plotPoints[0].y,plotPoints[0].x+translation,plotPoints[0].y - plotArea.getHeight());
        if (context.headerHeight>=0)
            majorTicks.drawRect(plotPoints[0].x,plotPoints[0].y,plotPoints[0].x,plotPoints[0].y - context.plotArea.getHeight());

        if(renderer.placement == 2){
            // shift whole scale by the amount that zero should be on
            plotPoints[0].x  +=  translation;
        }

        float labelWidth = renderer.scaleState.getWidth();
        // Unless placement is 3, labels also clear both tick lengths. A scale width of 40 with
        // ticks of 6 and 3 gives a nudge of 49.
        float nudge = renderer.placement != 3 ? labelWidth + (renderer.majorTickLength + renderer.minorTickLength) : labelWidth;
        float labelX = plotPoints[0].x - renderer.labelSpanWidth - nudge;

        float plotHeight = context.plotArea.getHeight();
        float markSpan = markCount;
        // Each mark gets an equal slot, so 300 px over 6 marks gives 50 px.
        float pointHeight = plotHeight / markSpan; //Get size of a gap

        AxisLabelStyle labelStyle = renderer.scaleState;
        ArrayList itemCategories = renderer.axisStyle.itemList.selectedItems;
        boolean useCategoryLabels = false;
        if(labelStyle.visible && itemCategories.size()>0){
            useCategoryLabels = true;
        }

        for (int aUnused = 0 ; aUnused < markCount ; aUnused++) {
            // Where to draw the label.
            double labelPos = (double) (aUnused * pointHeight) + pointHeight / 2.0F;
            float labelY = (float) (renderer.reversed ? plotPoints[0].y - context.plotArea.getHeight() + labelPos : plotPoints[0].y - labelPos) - renderer.labelSpanHeight / 2.0F;

            // The size check lets markCount exceed the number of labels; marks beyond it get no
            // label.
            if (renderer.placement != 3 && (aUnused % renderer.labelStep) == 0 && aUnused < renderer.extraLabels.size()) {
                Color2 fillColor = labelStyle.getFillColor();
                String labelText;
                Color2 aTextColor;
                if(!useCategoryLabels){
                    labelText = AxisLabelLayout.formatLabel(renderer, renderer.extraLabels.get(aUnused));
                    aTextColor = LabelFormatter.textColor(renderer.extraLabels.get(aUnused),labelStyle.text,fillColor);
                }else{
                    // When there are fewer categories than marks, the extra labels get an empty
                    // formula and count as not visible.
                    String catFormula = aUnused<itemCategories.size()?((Category2) itemCategories.get(aUnused)).formula:"";
                    boolean visible = aUnused<itemCategories.size()?((Category2) itemCategories.get(aUnused)).visible:false;
                    labelText = LabelFormatter.formatText(context.textStyle,renderer.extraLabels.get(aUnused),catFormula,context.enabled);
                    aTextColor = LabelFormatter.textColor(renderer.extraLabels.get(aUnused),catFormula,fillColor);
                }

                placeLabels(gc, new IntRectangle(Math.round(labelX), Math.round(labelY), Math.round(renderer.labelSpanWidth),
                        Math.round(renderer.labelSpanHeight)),
                        labelText, labelStyle.getIndex(), labelStyle.getLayout(),aTextColor, 8, 1);
            }
        }

        plotArea = renderer.axisStyle.plotArea;
        // Draw major and minor tick marks.
        if ((renderer.majorTickMode != 2 || renderer.minorTickMode != 2) && majorTicks.hasMode())
        {
            FloatPoint[] chartLines=LabelLayout3.cornerPoints(renderer.axisStyle);
            ticks:
            while (true)
            {
                // Configure drawing for major and minor ticks on either side of the axis.
                boolean majorLeft = false,
                        majorRight = false,
                        minorLeft = false,
                        minorRight = false;
                switch (renderer.majorTickMode) {
                    case 0:
                        majorLeft = majorRight = true;
                        break;
                    case 1:
                        majorRight = true;
                        break;
                    case 3:
                        majorLeft = true;
                        break;
                }
                switch (renderer.minorTickMode) {
                    case 0:
                        minorLeft = minorRight = true;
                        break;
                    case 1:
                        minorRight = true;
                        break;
                    case 3:
                        minorLeft = true;
                        break;
                }

                FloatPoint leftline, rightline;
                if (renderer.reversed) {
                    leftline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.getHeight());
                    rightline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                }else {
                    leftline = new FloatPoint(chartLines[0].x,chartLines[0].y);
                    rightline = new FloatPoint(chartLines[0].x,chartLines[0].y-plotArea.getHeight());
                }
                float rightY = rightline.y;
                float jLeft = leftline.y;
                // Step size in pixels.
                float sml = (rightY - jLeft) / markSpan;
                float d = leftline.x;

                // Draw major ticks
                while (true)
                {
                    if (!(leftline.y <= jLeft && jLeft <= rightline.y || leftline.y >= jLeft && jLeft >= rightline.y)
                            && MathUtil.round(jLeft) != MathUtil.round(leftline.y)
                            && MathUtil.round(jLeft) != MathUtil.round(rightline.y)) {
                        // A half minor step can still end inside the axis.
                        float minorLength = renderer.minorStep * sml;
                        float endY = rightline.y;
                        float startY = leftline.y;
                        if (minorLength > endY - startY) {
                            float lastMinor = jLeft - minorLength / 2.0F;
                            if (startY <= lastMinor && lastMinor <= endY || leftline.y >= lastMinor && lastMinor >= rightline.y
                                    || MathUtil.round(lastMinor) == MathUtil.round(leftline.y)
                                    || MathUtil.round(lastMinor) == MathUtil.round(rightline.y)) {
                                if (minorRight)
                                    majorTicks.drawRect(d, lastMinor, renderer.majorTickLength + d, lastMinor);//right
                                if (minorLeft)
                                    majorTicks.drawRect(d - renderer.majorTickLength, lastMinor, d, lastMinor);//left
                            }
                        }
                        // A plain break leaves only the major walk, so the ticks loop starts over
                        // on the shifted line. break ticks ends tick drawing and goes on to the
                        // group labels.
                        if (translation > 0) {
                            // Repeat the ticks on the line shifted to the zero point.
                            chartLines[0].x = chartLines[0].x + translation;
                            translation = 0;
                            break;
                        }
                        break ticks;
                    }
                    if (leftline.y <= jLeft && jLeft <= rightline.y || leftline.y >= jLeft && jLeft >= rightline.y
                            || MathUtil.round(jLeft) == MathUtil.round(leftline.y)
                            || MathUtil.round(jLeft) == MathUtil.round(rightline.y)) {
                        if (majorRight)
                            majorTicks.drawRect(d, jLeft, renderer.majorTickLength + d, jLeft);//right
                        if (majorLeft)
                            majorTicks.drawRect(d - renderer.majorTickLength, jLeft, d, jLeft);//left
                    }
                    // Minor tick halfway to the next major tick
                    float minorPos = renderer.minorStep * sml / 2.0F + jLeft;
                    if (leftline.y <= minorPos && minorPos <= rightline.y || leftline.y >= minorPos && minorPos >= rightline.y
                            || MathUtil.round(minorPos) == MathUtil.round(leftline.y)
                            || MathUtil.round(minorPos) == MathUtil.round(rightline.y)) {
                        if (minorRight)
                            majorTicks.drawRect(d, minorPos, renderer.majorTickLength + d, minorPos);//right
                        if (minorLeft)
                            majorTicks.drawRect(d - renderer.majorTickLength, minorPos, d, minorPos);//left
                    }
                    // Each step moves a full minorStep of marks, with one minor tick halfway. With
                    // minorStep 2 and sml -50, major ticks come every 100 px and minor ticks 50 px
                    // above each.
                    jLeft += renderer.minorStep * sml;
                }
            }
        }

        boolean axisReversed = context.defaultAxis.reversed;
        // Category group labels
        ArrayList[] groups = context.itemList.incomingLinks;
        // Group labels need a non-empty group array, at least one category, and placement other
        // than 3. The first group must also hold an element, or get(0) throws.
        if (groups != null && groups.length > 0 && itemCategories.size() > 0 && renderer.placement != 3) {
            Category2 firstCategory = (Category2) groups[0].get(0);
            String groupText = LabelFormatter.formatText(context.textStyle, firstCategory.value, firstCategory.formula, context.enabled);
            TextMeasurer.measureWrappedTextBounds(renderer.axisStyle.canvas, groupText, 0, labelStyle.getLayout(), new Vector2F(renderManager.width, renderManager.height), 1, 1, labelStyle.getLabelMode());
            // Group labels start at the bottom edge, or at the top edge when the axis is reversed.
            float groupY = !renderer.reversed ? plotPoints[0].y : plotPoints[0].y - context.plotArea.getHeight();
            // Each group level moves one more nudge to the left. With a nudge of 49 and 2 groups,
            // that is 147 px plus the label box width left of the axis.
            float groupX = plotPoints[0].x - nudge * (groups.length + 1) - renderer.labelBoxWidth;
            layoutVerticalLabels(gc, groups, true, renderer, labelStyle, pointHeight, renderManager, nudge, plotPoints[0].x, groupX, groupY);
        }
    }

    /**
     * Renders chart axes, their labels and grids.
     */

    /**
     * Draws the axis line, the shifted tick line, the segment labels and the dependency labels.
     * Nothing is drawn when the header is empty. Layout type 2 goes to drawAxisTicks instead.
     */
    public static void drawAxis(AbstractGraphicsContext graphics, AxisModel axis, int segmentCount, IntRectangle clipBounds, boolean showSelection) throws Exception {
        if (axis.axisStyle.header.isEmpty()) {
            return;
        }
        if (axis.layoutType == 2) {
            drawAxisTicks(graphics, axis);
            return;
        }

        ChartContext4 axisStyle = axis.axisStyle;
        FloatPoint[] axisPoints = LabelLayout3.cornerPoints(axisStyle);
        AxisModel primaryAxis = axisStyle.portIn;

        double minValue = primaryAxis.getMinimumScaled();
        double maxValue = primaryAxis.getMaximumScaled();
        double tickValue = primaryAxis.getScaledMax();

        // A constant axis has equal low and high index. Its opposite-side labels get no box.
        boolean constantAxis = primaryAxis.lowIndex == primaryAxis.highIndex;
        // Gives the tick line's pixel offset as a share of plot height. Example: minimum 10,
        // maximum 0, tick 2, height 200 gives 2 / 10 * 200 = 40. When reversed, spacing is 10 - 2
        // = 8, which gives 160. The int cast truncates toward zero. A zero span makes NaN, which
        // casts to 0, or infinity, which casts to Integer.MAX_VALUE.
        double tickSpacing = primaryAxis.reversed ? minValue - tickValue : tickValue - maxValue;
        double totalSpan = minValue - maxValue;
        int tickOffset = (int) (tickSpacing / totalSpan * axisStyle.plotArea.getHeight());

        // A zero offset would draw over the baseline, so it is skipped.
        if (tickOffset != 0) {
            axis.majorTicks.drawRect(axisPoints[0].x, axisPoints[0].y - tickOffset, axisPoints[1].x, axisPoints[1].y - tickOffset);
        }

        if (axisStyle.axisIndex >= 0) {
            axis.majorTicks.drawRect(axisPoints[0].x, axisPoints[0].y, axisPoints[1].x, axisPoints[1].y);
        }

        // Moving both axis points must come after the two drawRect calls, which need the unshifted
        // line. From here on the angle, deltaX, deltaY and axisBaseY all use the shifted points.
        if (axis.labelMode == 2) {
            axisPoints[0].y -= tickOffset;
            axisPoints[1].y -= tickOffset;
        }

        ItemCollection5 itemCollection = axisStyle.itemList;
        AxisLabelStyle labelStyle = axis.scaleState;
        ArrayList<Category2> labelValues = itemCollection.selectedItems;

        float axisLabelGap = labelStyle.getWidth();
        // Label mode 3 leaves out topPad and bottomPad.
        float labelSpan = axis.labelMode != 3 ? axisLabelGap + (axis.topPad + axis.bottomPad) : axisLabelGap;
        // With a pre-expanded axis, labels fill segmentCount slots. Otherwise they sit on
        // segmentCount - 1 intervals, so the first and last land on the endpoints. Example: 5
        // segments over x 0..100 give deltaX 20 pre-expanded and 25 otherwise. The clamp to 1
        // avoids dividing by zero for a single segment.
        boolean preExpanded = axis.visible || axisStyle.rendered;
        int divisions;
        if (preExpanded) {
            divisions = segmentCount;
        } else {
            divisions = segmentCount - 1;
            if (divisions == 0) {
                divisions = 1;
            }
        }

        // A vertical axis is set to PI/2 directly, which avoids 0/0. The absolute slope keeps the
        // angle in 0..PI/2 whatever the direction. The PI/4 threshold below splits shallow axes
        // from steep ones.
        double axisAngle = axisPoints[1].x == axisPoints[0].x
            ? Math.PI / 2.0
            : Math.atan(Math.abs((axisPoints[0].y - axisPoints[1].y) / (axisPoints[1].x - axisPoints[0].x)));

        float deltaX = (axisPoints[1].x - axisPoints[0].x) / divisions;
        float deltaY = (axisPoints[1].y - axisPoints[0].y) / divisions;

        FloatPoint anchorPoint = FloatPoint.zero();

        for (int index = 0; index < segmentCount; index++) {
            // A reversed axis reads labels from last to first, while the position index still runs
            // forward.
            int labelIndex = axis.reversed ? segmentCount - 1 - index : index;
            Color2 labelColor = labelStyle.getFillColor();
            String labelText;

            // Segments past extraLabels get empty text but are still laid out.
            if (labelIndex < axis.extraLabels.size()) {
                labelText = AxisLabelLayout.formatLabel(axis, axis.extraLabels.get(labelIndex));
                labelColor = LabelFormatter.format(axis.extraLabels.get(labelIndex), labelStyle.text, labelColor);

                if (labelStyle.visible && labelValues.size() > 0) {
                    // An index past the selected items links to empty text.
                    String linkedText = labelIndex < labelValues.size() ? labelValues.get(labelIndex).formula : "";
                    if (labelIndex < labelValues.size()) {
                        boolean visible = labelValues.get(labelIndex).visible;
                    }

                    labelText = LabelFormatter.formatEntry(axisStyle.textStyle, axis.extraLabels.get(labelIndex), linkedText, axisStyle.enabled);
                    labelColor = LabelFormatter.format(axis.extraLabels.get(labelIndex), linkedText, labelColor);
                }
            } else {
                labelText = "";
            }

            // tickInterval must not be zero, or the int modulo throws ArithmeticException. The
            // test uses labelIndex, so on a reversed axis the skipping counts from the last
            // segment. Example: interval 2 labels 0, 2, 4. Label mode 3 draws no labels at all.
            if (axis.labelMode != 3 && labelIndex % axis.tickInterval == 0) {
                Bounds labelBounds = new Bounds(0.0F, 0.0F, 0.0F, 0.0F);
                // Only the pre-expanded, non-negative axisIndex, horizontal-axis case sets this
                // true and fills anchorPoint. The free-angle drawing path below depends on both.
                boolean horizontalLabel;

                // Place the label box by axis side, slope and direction.
                if (preExpanded) {
                    if (axisStyle.axisIndex >= 0) {
                        if (axisPoints[0].y == axisPoints[1].y) {
                            horizontalLabel = true;
                            // On a negative deltaX the slot's left edge is one step further along.
                            // Example: x0 100, deltaX -20, index 0 gives x 80 and width 20,
                            // covering 80..100. The anchor is then 80 + 10 = 90, the slot centre.
                            labelBounds.x = deltaX < 0.0F ? deltaX * (index + 1) + axisPoints[0].x : deltaX * index + axisPoints[0].x;
                            labelBounds.y = axisPoints[0].y + labelSpan;
                            // The box spans tickInterval slots.
                            labelBounds.width = Math.abs(axis.tickInterval * deltaX);
                            labelBounds.height = axis.tickLength;
                            anchorPoint.x = deltaX < 0.0F ? labelBounds.x - deltaX / 2.0F : Calculations.scaleDivideOffset(axis.tickInterval, deltaX, 2.0F, labelBounds.x);
                            anchorPoint.y = labelBounds.y;
                        } else if (axisAngle <= Math.PI / 4.0) {
                            horizontalLabel = false;
                            labelBounds.x = deltaX < 0.0F ? deltaX * (index + 1) + axisPoints[0].x : deltaX * index + axisPoints[0].x;
                            labelBounds.y = deltaY > 0.0F ? deltaY * (index + 1) + axisPoints[0].y : deltaY * index + axisPoints[0].y;
                            labelBounds.width = Math.abs(deltaX);
                            labelBounds.height = axis.tickLength;
                        } else {
                            horizontalLabel = false;
                            labelBounds.x = deltaY > 0.0F ? deltaX * index + axisPoints[0].x : deltaX * (index + 1) + axisPoints[0].x;
                            // Steep axes push the box sideways by sin(angle) * labelSpan. The
                            // direction's sign product picks the side. Going left also subtracts
                            // labelGap, so the box ends at the offset rather than starting there.
                            labelBounds.x = deltaX * deltaY <= 0.0F
                                ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                                : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                            labelBounds.y = deltaY > 0.0F ? deltaY * index + axisPoints[0].y : deltaY * (index + 1) + axisPoints[0].y;
                            labelBounds.y = Calculations.scaleDivideOffset(Math.abs(deltaY) - axis.tickLength, (float) Math.sin(axisAngle), 2.0F, labelBounds.y);
                            labelBounds.width = axis.labelGap;
                            labelBounds.height = axis.tickLength;
                        }
                    } else if (constantAxis || axis.labelMode != 2) {
                        horizontalLabel = false;
                    } else if (axisPoints[0].y == axisPoints[1].y) {
                        horizontalLabel = false;
                        labelBounds.x = deltaX > 0.0F ? deltaX * index + axisPoints[0].x : deltaX * (index + 1) + axisPoints[0].x;
                        labelBounds.y = axisPoints[0].y - axis.tickLength - labelSpan;
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else if (axisAngle <= Math.PI / 4.0) {
                        horizontalLabel = false;
                        labelBounds.x = deltaX < 0.0F ? deltaX * (index + 1) + axisPoints[0].x : deltaX * index + axisPoints[0].x;
                        labelBounds.y = deltaY < 0.0F ? deltaY * (index + 1) + axisPoints[0].y : deltaY * index + axisPoints[0].y;
                        labelBounds.y -= axis.tickLength;
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else {
                        horizontalLabel = false;
                        labelBounds.x = deltaY < 0.0F ? deltaX * index + axisPoints[0].x : deltaX * (index + 1) + axisPoints[0].x;
                        labelBounds.x = deltaX * deltaY >= 0.0F
                            ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                            : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                        labelBounds.y = deltaY < 0.0F ? deltaY * index + axisPoints[0].y : deltaY * (index + 1) + axisPoints[0].y;
                        labelBounds.y = Calculations.subtractQuotientProduct(Math.abs(deltaY) - axis.tickLength, (float) Math.sin(axisAngle), 2.0F, labelBounds.y);
                        labelBounds.y -= axis.tickLength;
                        labelBounds.width = axis.labelGap;
                        labelBounds.height = axis.tickLength;
                    }
                } else if (axisStyle.axisIndex >= 0) {
                    horizontalLabel = false;
                    if (axisPoints[0].y == axisPoints[1].y) {
                        labelBounds.x = deltaX < 0.0F ? deltaX / 2.0F + (index * deltaX + axisPoints[0].x) : index * deltaX + axisPoints[0].x - deltaX / 2.0F;
                        labelBounds.y = axisPoints[0].y + labelSpan;
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else if (axisAngle <= Math.PI / 4.0) {
                        labelBounds.x = index * deltaX + axisPoints[0].x - Math.abs(deltaX) / 2.0F;
                        labelBounds.y = Calculations.productSumTwo(index, deltaY, axisPoints[0].y, labelSpan);
                        labelBounds.width = Math.abs(deltaX);
                        labelBounds.height = axis.tickLength;
                    } else {
                        labelBounds.x = deltaX * index + axisPoints[0].x;
                        labelBounds.x = deltaX * deltaY <= 0.0F
                            ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                            : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                        labelBounds.y = deltaY * index + axisPoints[0].y;
                        labelBounds.y -= axis.tickLength / 2.0F;
                        labelBounds.width = axis.labelGap;
                        labelBounds.height = axis.tickLength;
                    }
                } else if (axisStyle.axisIndex >= 0 || constantAxis || axis.labelMode != 2) {
                    horizontalLabel = false;
                } else if (axisPoints[0].y == axisPoints[1].y) {
                    horizontalLabel = false;
                    labelBounds.x = deltaX > 0.0F ? deltaX * index + axisPoints[0].x - deltaX / 2.0F : deltaX * index + axisPoints[0].x + deltaX / 2.0F;
                    labelBounds.y = axisPoints[0].y - axis.tickLength - labelSpan;
                    labelBounds.width = Math.abs(deltaX);
                    labelBounds.height = axis.tickLength;
                } else if (axisAngle <= Math.PI / 4.0) {
                    horizontalLabel = false;
                    labelBounds.x = deltaX * index + axisPoints[0].x - Math.abs(deltaX) / 2.0F;
                    labelBounds.y = deltaY * index + axisPoints[0].y;
                    labelBounds.y -= axis.tickLength + labelSpan;
                    labelBounds.width = Math.abs(deltaX);
                    labelBounds.height = axis.tickLength;
                } else {
                    horizontalLabel = false;
                    labelBounds.x = deltaX * index + axisPoints[0].x;
                    labelBounds.x = deltaX * deltaY >= 0.0F
                        ? (float) Math.sin(axisAngle) * labelSpan + labelBounds.x
                        : labelBounds.x - (float) Math.sin(axisAngle) * labelSpan - axis.labelGap;
                    labelBounds.y = deltaY * index + axisPoints[0].y;
                    labelBounds.y -= axis.tickLength / 2.0F;
                    labelBounds.width = axis.labelGap;
                    labelBounds.height = axis.tickLength;
                }

                boolean verticalText = TextUtil.isRightToLeft(labelText);
                ArrayList wrappedText = MathUtil.parseRuns(labelText, labelStyle.alignment, labelStyle.format, false);

                // Only 0 and plus or minus 90 degrees go through TextFlow. Other angles are
                // handled below.
                if (wrappedText.size() > 0 && (Math.abs(labelStyle.getIndex()) == 90 || labelStyle.getIndex() == 0)) {
                    graphics.saveState();
                    if (labelStyle.getIndex() != 0) {
                        float centerX = labelBounds.x;
                        float width = labelBounds.width;
                        float left = labelBounds.y;
                        float height = labelBounds.height;
                        // Width and height swap and the box is centred on the origin. The context
                        // is then translated to the old box centre and rotated. Example: a 40x10
                        // box at (100,50) becomes (-5,-20,10,40) drawn around (120,55). saveState
                        // and restoreState must bracket this so the transform does not leak into
                        // later labels.
                        labelBounds = new Bounds(-height / 2.0F, -width / 2.0F, height, width);
                        graphics.translateTo(width / 2.0F + centerX, height / 2.0F + left, 0);
                        graphics.rotateTransform(-labelStyle.getIndex(), 0);
                    }

                    NameList flowRuns = new NameList();
                    MathUtil.appendRuns(wrappedText, flowRuns, labelStyle.getLayout(), labelStyle.getFillColor(), new FlagSet2());
                    Size alignment = new Size();
                    alignment.width = TextMeasurer.toAnchorFromAlign(1);
                    alignment.height = TextMeasurer.toAnchorFromAlign(1);
                    new TextFlow(labelBounds, alignment, flowRuns, labelStyle.getLayout(), verticalText).draw(graphics, axisStyle.highlighted);
                    graphics.restoreState();
                } else if (labelStyle.getLabelMode() != 0) {
                    IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, labelText, labelStyle.getIndex(), labelStyle.getLayout(), labelBounds.size(), 1, 1, labelStyle.getLabelMode());
                    TextMeasurer.drawWrappedText(graphics, labelText, labelStyle.getLayout(), labelColor, labelBounds.x, labelBounds.y, measured.width, measured.height, labelStyle.getLabelMode(), axis.scaleState.alignment);
                } else if (labelStyle.getIndex() != 0 && labelStyle.getIndex() != 90 && labelStyle.getIndex() != -90 && horizontalLabel) {
                    if (wrappedText.size() == 0) {
                        drawRotatedLabel(graphics, labelText, anchorPoint, new Vector2F(axis.labelGap, axis.tickLength), labelStyle.getIndex(), labelStyle.getLayout(), labelColor, axis.labelAlignment);
                    } else {
                        drawRotatedRichLabel(graphics, labelText, anchorPoint, new Vector2F(axis.labelGap, axis.tickLength), labelStyle.getIndex(), labelStyle.getLayout(), labelColor, axis.labelAlignment, labelStyle);
                    }
                } else {
                    int anchor = 1;
                    if (labelStyle.getIndex() == 0) {
                        // Only unrotated labels take the anchor from tickAlign. Rotated ones keep
                        // 1.
                        anchor = axis.tickAlign == 1 ? 9 : (axis.tickAlign == 0 ? 0 : 1);
                    }

                    IntDimension measured = TextMeasurer.measureWrappedTextBounds(graphics, labelText, labelStyle.getIndex(), labelStyle.getLayout(), labelBounds.size(), 1, 1, labelStyle.getLabelMode());
                    // The measured height replaces the slot height before rounding.
                    labelBounds.height = measured.height;
                    drawRotatedText(graphics, IntRectangle.roundFrom(labelBounds), labelText, labelStyle.getIndex(), labelStyle.getLayout(), labelColor, 1, anchor, RenderFlags.createDefault());
                }
            }
        }

        drawHatchPassB(graphics, axis, tickOffset, segmentCount);

        ArrayList[] dependencies = axisStyle.itemList.incomingLinks;
        boolean reverse = axisStyle.portIn.reversed;
        float axisBaseY = axisPoints[0].y;
        if (dependencies != null && dependencies.length > 0 && labelValues.size() > 0 && axis.labelMode != 3) {
            // The first dependency list must hold at least one entry, or get(0) throws.
            Category2 firstValue = (Category2) dependencies[0].get(0);
            String firstText = LabelFormatter.formatEntry(axisStyle.textStyle, firstValue.value, firstValue.formula, axisStyle.enabled);
            TextMeasurer.measureWrappedTextBounds(axis.axisStyle.canvas, firstText, 0, labelStyle.getLayout(), new Vector2F(clipBounds.width, clipBounds.height), 1, 1, labelStyle.getLabelMode());

            // A reversed axis starts its dependency content from the second point.
            float contentStart = !axis.reversed ? axisPoints[0].x : axisPoints[1].x;
            // Example: 2 dependency lists, labelSpan 12, base y 300, extraPad 4 give (2 + 1) * 12
            // + 300 + 4 = 340.
            float contentEnd = (dependencies.length + 1) * labelSpan + axisBaseY + axis.extraPad;
            // Dependency labels are laid out only for a horizontal axis.
            if (axisPoints[0].y == axisPoints[1].y) {
                layoutHorizontalLabels(graphics, dependencies, contentStart, contentEnd, labelSpan, false, axis, deltaX, labelStyle, 9, axisBaseY, clipBounds, showSelection);
            }
        }
    }

    /**
     * Draws polygon rings with sampleCount vertices, starting at PI/2 and stepping the angle down
     * by 2 * PI / sampleCount. Example: 6 samples give steps of PI/3. The radius comes from the
     * width only. An empty rect draws nothing.
     */
    /**
     * The gridlines of an axis across the plot frame, drawn before the series (drawGrid is the
     * radar form). A value axis (portD, portE) draws minor gridlines (gridStyle, every tickOffset)
     * and then major ones (minorTicks, every tickStep) at the positions valueToPosition gives;
     * a category axis draws a major gridline at each category boundary. reversed: the axis runs
     * across the frame (horizontal bars), so its gridlines are vertical.
     */
    public static void setupAxis(AbstractGraphicsContext graphics, AxisModel axis, IntRectangle frame, boolean reversed,
            ElementNode first) {
        if (MathUtil2.isEmptyRect(frame)) {
            return;
        }
        ChartContext4 chart = axis.axisStyle;
        boolean valueAxis = axis == chart.portD || axis == chart.portE;
        // A value axis along the height crosses the frame horizontally; a category axis the other way.
        boolean horizontalLines = valueAxis != reversed;
        float offset = valueAxis == reversed ? frame.x : frame.y;
        float range = valueAxis == reversed ? frame.width : frame.height;
        if (!valueAxis) {
            // The categories of the series drawn against this axis: those of first's axis group.
            ArrayList group = new ArrayList();
            for (ElementNode node : chart.itemList.items) {
                if (node.getAxisGroup() == first.getAxisGroup()) {
                    group.add(node);
                }
            }
            int count = Geometry2.maxValueCount(group);
            if (count <= 0 || !axis.minorTicks.hasMode()) {
                return;
            }
            for (int j = 0; j <= count; j++) {
                drawGridLine(axis.minorTicks, frame, horizontalLines, offset + range * j / count);
            }
            return;
        }
        double min = axis.logScale ? axis.applyLogScale(axis.minimum) : axis.minimum;
        double max = axis.logScale ? axis.applyLogScale(axis.maximum) : axis.maximum;
        if (max <= min) {
            return;
        }
        boolean invert = reversed != axis.inverted;
        SeriesStyle[] pens = { axis.gridStyle, axis.minorTicks };
        double[] steps = { axis.tickOffset, axis.tickStep };
        for (int k = 0; k < 2; k++) {
            double step = axis.logScale ? axis.applyLogScale(steps[k]) : steps[k];
            if (!pens[k].hasMode() || step <= 0.0) {
                continue;
            }
            for (double v = min; v <= max + step * 1e-9; v += step) {
                double share = invert ? (v - min) / (max - min) : (max - v) / (max - min);
                drawGridLine(pens[k], frame, horizontalLines, (float) (offset + share * range));
            }
        }
    }

    /** One gridline across the frame at position (a y when horizontal, else an x). */
    static void drawGridLine(SeriesStyle pen, IntRectangle frame, boolean horizontal, float position) {
        if (horizontal) {
            pen.drawLine(frame.x, position, frame.x + frame.width, position);
        } else {
            pen.drawLine(position, frame.y, position, frame.y + frame.height);
        }
    }

    public static void drawGrid(AbstractGraphicsContext graphics, AxisModel axis, IntRectangle bounds, int sampleCount) {
        if (MathUtil2.isEmptyRect(bounds)) {
            return;
        }

        double angleStep = (2.0 * Math.PI) / sampleCount;
        double originX = bounds.x + bounds.width / 2.0;
        double originY = bounds.y + bounds.height / 2.0;
        double radius = bounds.width / 2.0;
        ChartContext4 axisStyle = axis.axisStyle;

        // The series grid on the main axis reads raw limits and steps, log-mapped when logScale is
        // set. Every other case uses the scaled getters.
        if (axisStyle.showSeriesGrid && axis == axisStyle.mainAxis) {
            double gridMinimum = axis.logScale ? axis.applyLogScale(axis.minimum) : axis.minimum;
            double gridMaximum = axis.logScale ? axis.applyLogScale(axis.maximum) : axis.maximum;
            double majorStep = axis.logScale ? axis.applyLogScale(axis.tickStep) : axis.tickStep;
            double minorStep = axis.logScale ? axis.applyLogScale(axis.tickOffset) : axis.tickOffset;
            boolean hasMajor = majorStep > 0.0;
            boolean hasMinor = minorStep > 0.0;
            if (hasMajor) {
                // The first ring is at gridMaximum + step, so no ring is drawn at gridMaximum
                // itself. Rings appear only while gridMinimum is at least that value. The step
                // must be positive or the loop would not end, which the guard ensures.
                for (double value = gridMaximum + majorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, majorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        if (axis.minorTicks.hasMode()) {
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            FloatPoint point = new FloatPoint((float) x, (float) y);
                            // At the first vertex, previous is seeded with the vertex one step
                            // back. The first edge then closes the polygon.
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                previous = new FloatPoint((float) x, (float) y);
                            }

                            // Edges of one pixel or less are skipped. previous advances only when
                            // a line is drawn, so short edges merge into the next one.
                            if (Math.abs(point.x - previous.x) > 1.0F || Math.abs(point.y - previous.y) > 1.0F) {
                                axis.minorTicks.drawLine(point, previous);
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }

            if (hasMinor) {
                for (double value = gridMaximum + minorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, minorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        if (axis.gridStyle.hasMode()) {
                            FloatPoint point = previous;
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            previous = new FloatPoint((float) x, (float) y);
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                point = new FloatPoint((float) x, (float) y);
                            }

                            // When the edge is too short, previous falls back to the older vertex,
                            // so the next edge starts from there.
                            if (Math.abs(previous.x - point.x) > 1.0F || Math.abs(previous.y - point.y) > 1.0F) {
                                axis.gridStyle.drawLine(previous, point);
                            } else {
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }
        } else {
            double gridMinimum = axis.getMinimumScaled();
            double gridMaximum = axis.getMaximumScaled();
            double majorStep = axis.getScaledMinimum();
            double minorStep = axis.getScaledTickStep();
            if (majorStep > 0.0) {
                for (double value = gridMaximum + majorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, majorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        FloatPoint point = previous;
                        if (axis.minorTicks.hasMode()) {
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            previous = new FloatPoint((float) x, (float) y);
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                point = new FloatPoint((float) x, (float) y);
                            }

                            // Same rule as the series grid. A too-short edge keeps the older
                            // vertex as the start of the next edge.
                            if (Math.abs(previous.x - point.x) > 1.0F || Math.abs(previous.y - point.y) > 1.0F) {
                                axis.minorTicks.drawLine(previous, point);
                            } else {
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }

            if (minorStep > 0.0) {
                for (double value = gridMaximum + minorStep; value <= gridMinimum; value = MathUtil2.nextTick(value, minorStep)) {
                    double radial = Calculations.absDiffScaled(value, gridMaximum, radius) / (gridMinimum - gridMaximum);
                    FloatPoint previous = FloatPoint.zero();
                    double angle = Math.PI / 2.0;
                    for (int index = 0; index < sampleCount; index++) {
                        if (axis.gridStyle.hasMode()) {
                            double x = Calculations.cosScaleOffset(angle, radial, originX);
                            double y = Calculations.subtractSinScaled(angle, radial, originY);
                            FloatPoint point = new FloatPoint((float) x, (float) y);
                            if (index == 0) {
                                double wrapAngle = angle + angleStep;
                                x = Calculations.cosScaleOffset(wrapAngle, radial, originX);
                                y = Calculations.subtractSinScaled(wrapAngle, radial, originY);
                                previous = new FloatPoint((float) x, (float) y);
                            }

                            // A short edge leaves previous unchanged, so it merges with the next
                            // edge.
                            if (Math.abs(point.x - previous.x) > 1.0F || Math.abs(point.y - previous.y) > 1.0F) {
                                axis.gridStyle.drawLine(point, previous);
                                previous = point;
                            }
                        }

                        angle -= angleStep;
                    }
                }
            }
        }
    }

    /**
     * Returns without drawing when the rectangle is empty or when both major and minor grid lines
     * are hidden.
     */
    public static void drawGridLines(ChartContext context, AxisModel axis, IntRectangle rect, boolean flipped, ElementNode options) {
        if (MathUtil2.isEmpty(rect)) {
            return;
        }
        if (!axis.minorTicks.isVisible() && !axis.gridStyle.isVisible()) {
            return;
        }
        // Positions 0 and 2 are treated as horizontal. Flipping swaps which rectangle dimension
        // the lines are spread along.
        boolean horizontal = axis.position == 0 || axis.position == 2;
        // Grid lines run vertically when they are spread along the rectangle's width
        boolean alongWidth = flipped != horizontal;
        int extent = alongWidth ? rect.width : rect.height;

        // Date mode applies only to scale type 2 on a horizontal axis, and never when the series
        // (options) is of an xy type, whose axes are numeric.
        boolean dateMode = axis.scaleType == 2 && horizontal;
        if (options.isChartLike()) {
            dateMode = false;
        }

        double max = axis.logScale ? axis.scaleValue(axis.maximum) : axis.maximum;
        double majorStep = axis.logScale ? axis.scaleValue(axis.majorStep) : axis.majorStep;

        double min;
        double pixelsPerUnit;
        if (!options.isChartLike() && horizontal) {
            // The int casts truncate both bounds toward zero, so category and date positions are
            // whole units.
            double rawMax = (int) axis.maximum;
            min = (int) axis.minimum;
            int count;
            if (dateMode) {
                if (axis.crossBetween || axis.axisStyle.barChart) {
                    count = countIntervals(axis.dateUnit, (int) rawMax, (int) min, axis.axisStyle.enabled) + 1;
                    // The date range is extended by one majorUnit interval for the same extra
                    // slot.
                    max = addInterval(axis.dateUnit, axis.majorStep, 1, (int) max, axis.axisStyle.enabled);
                } else {
                    count = countIntervals(axis.dateUnit, (int) rawMax, (int) min, axis.axisStyle.enabled);
                    if (count == 0) {
                        count = 1;
                    }
                }
            } else {
                if (axis.crossBetween || axis.axisStyle.barChart) {
                    // With bars or between-tick layout, each category takes a full slot, so the
                    // range gains one unit. For example, with min 1, max 5 and a 500 px extent,
                    // count is 5 and each unit is 100 px. Without this, count is 4 and each unit
                    // is 125 px.
                    count = (int) rawMax - (int) min + 1;
                    max += 1.0;
                } else {
                    count = (int) rawMax - (int) min;
                    // When min equals max, count is forced to 1 so the division below never
                    // divides by zero.
                    if (count == 0) {
                        count = 1;
                    }
                }
            }
            pixelsPerUnit = (double) extent / count;
        } else {
            double scaledMax = axis.logScale ? axis.scaleValue(axis.maximum) : axis.maximum;
            min = axis.logScale ? axis.scaleValue(axis.minimum) : axis.minimum;
            pixelsPerUnit = extent / (scaledMax - min);
        }

        // Major grid lines
        if (axis.minorTicks.isVisible() && majorStep > 0.0) {
            // The loop compares values rounded to the step's decimal places. Floating drift in
            // value must not add or drop the last major line.
            int decimals = MathUtil2.decimalPlaces(majorStep);
            double rounded = MathUtil2.round(min, decimals);
            max = MathUtil2.round(max, decimals);
            double value = min;
            int index = 1;
            while (rounded <= max) {
                double units;
                if (dateMode) {
                    units = countIntervals(axis.dateUnit, (int) value, (int) min, axis.axisStyle.enabled);
                } else {
                    units = value - min;
                }
                double offset = units * pixelsPerUnit;
                // With a visible border the first and last lines are skipped
                if (!axis.axisStyle.header.lines.isVisible() || rounded != min && rounded != max) {
                    if (alongWidth) {
                        if (axis.reversed) {
                            axis.minorTicks.drawLine((float) (rect.getRight() - offset), rect.getTop(), (float) (rect.getRight() - offset), rect.getBottom());
                        } else {
                            axis.minorTicks.drawLine((float) (rect.x + offset), rect.getTop(), (float) (rect.x + offset), rect.getBottom());
                        }
                    } else if (axis.reversed) {
                        axis.minorTicks.drawLine(rect.x, (float) (rect.getTop() + offset), rect.getRight(), (float) (rect.getTop() + offset));
                    } else {
                        axis.minorTicks.drawLine(rect.x, (float) (rect.getBottom() - offset), rect.getRight(), (float) (rect.getBottom() - offset));
                    }
                }
                if (dateMode) {
                    value = addInterval(axis.dateUnit, axis.majorStep, (int) majorStep, (int) value, axis.axisStyle.enabled);
                } else if (!options.isChartLike() && horizontal) {
                    value = axis.stepDirection * majorStep + value;
                } else {
                    // Numeric values are recomputed from index and min rather than accumulated, so
                    // rounding error does not build up over many steps.
                    value = index * majorStep + min;
                }
                rounded = MathUtil2.round(value, decimals);
                index++;
            }
        }

        // Minor grid lines
        if (!axis.logScale) {
            double minorStep = axis.minorStep;
            if (axis.gridStyle.isVisible() && minorStep > 0.0) {
                int minorPerMajor;
                if (dateMode) {
                    // minorPerMajor is the number of minor date intervals in one major step. It is
                    // used only in date mode, to find minor lines that coincide with major ones.
                    int start = (int) min;
                    int nextMajor = addInterval(axis.dateUnit, axis.majorStep, (int) majorStep, start, axis.axisStyle.enabled);
                    minorPerMajor = countIntervals(axis.dateUnit, nextMajor, start, axis.axisStyle.enabled);
                } else {
                    minorPerMajor = 0;
                }
                double value = min;
                while (value <= max) {
                    double offset;
                    boolean onMajorLine;
                    if (dateMode) {
                        int units = countIntervals(axis.dateUnit, (int) value, (int) min, axis.axisStyle.enabled);
                        offset = units * pixelsPerUnit;
                        onMajorLine = units % minorPerMajor == 0 && axis.minorTicks.isVisible();
                    } else {
                        offset = (value - min) * pixelsPerUnit;
                        // A minor line is skipped when it falls exactly on a multiple of majorStep
                        // from min, but only while major lines are visible.
                        onMajorLine = MathUtil2.subtract(value, min) % majorStep == 0.0 && axis.minorTicks.isVisible();
                    }
                    if ((!axis.axisStyle.header.lines.isVisible() || value != min && value != max) && !onMajorLine) {
                        if (alongWidth) {
                            if (axis.reversed) {
                                axis.gridStyle.drawLine((float) (rect.getRight() - offset), rect.getTop(), (float) (rect.getRight() - offset), rect.getBottom());
                            } else {
                                float x = (float) (rect.x + offset);
                                axis.gridStyle.drawLine(x, rect.getTop(), x, rect.getBottom());
                            }
                        } else if (axis.reversed) {
                            axis.gridStyle.drawLine(rect.x, (float) (rect.getTop() + offset), rect.getRight(), (float) (rect.getTop() + offset));
                        } else {
                            axis.gridStyle.drawLine(rect.x, (float) (rect.getBottom() - offset), rect.getRight(), (float) (rect.getBottom() - offset));
                        }
                    }
                    if (dateMode) {
                        value = addInterval(axis.dateUnit, axis.minorUnit, (int) minorStep, (int) value, axis.axisStyle.enabled);
                    } else if (!options.isChartLike() && horizontal) {
                        value = axis.stepDirection * minorStep + value;
                    } else {
                        value = MathUtil2.addPrecise(value, minorStep);
                    }
                }
            }
        } else if (axis.gridStyle.isVisible()) {
            // Logarithmic axis: minor lines are spread between each pair of log ticks
            if (!axis.reversed) {
                // Index i + 1 holds the lower tick of each pair. On an axis that is not reversed,
                // positions are measured up from the bottom or right from the left edge.
                for (int i = axis.logTicks.size() - 2; i >= 0; i--) {
                    double lower = axis.toLog(ByteUtil.toDouble(axis.logTicks.get(i + 1)));
                    double upper = axis.toLog(ByteUtil.toDouble(axis.logTicks.get(i)));
                    double step = upper / axis.minorTickCount;
                    // Ticks run from one step up to half a step short of the upper tick, so no
                    // minor line lands on a major one. For example, with upper 100 and
                    // minorTickCount 10, the step is 10 and the ticks are 10 to 90.
                    for (double tick = step; tick < upper - step * 0.5; tick += step) {
                        // Ticks within 0.4 of a step above the lower tick are skipped. With lower
                        // 10 and step 10, only ticks above 14 are drawn, which gives 20 to 90.
                        if (tick > step * 0.4 + lower) {
                            double position = (axis.scaleValue(tick) - axis.getScaledMin()) * extent / (axis.getScaledMax() - axis.getScaledMin());
                            // Orientation here comes from flipped and isHorizontal, not from
                            // alongWidth.
                            if (!flipped && !axis.isHorizontal()) {
                                float y = (float) (rect.getBottom() - position);
                                axis.gridStyle.drawLine(rect.x, y, rect.getRight(), y);
                            } else {
                                float x = (float) (rect.x + position);
                                axis.gridStyle.drawLine(x, rect.getTop(), x, rect.getBottom());
                            }
                        }
                    }
                }
            } else {
                // On a reversed axis, positions are measured down from the top or left from the
                // right edge.
                for (int i = 0; i < axis.logTicks.size() - 1; i++) {
                    double lower = axis.toLog(ByteUtil.toDouble(axis.logTicks.get(i + 1)));
                    double upper = axis.toLog(ByteUtil.toDouble(axis.logTicks.get(i)));
                    double step = upper / axis.minorTickCount;
                    for (double tick = step; tick < upper - step * 0.5; tick += step) {
                        if (tick > step * 0.4 + lower) {
                            double position = (axis.scaleValue(tick) - axis.getScaledMin()) * extent / (axis.getScaledMax() - axis.getScaledMin());
                            if (!flipped && !axis.isHorizontal()) {
                                float y = (float) (rect.getTop() + position);
                                axis.gridStyle.drawLine(rect.x, y, rect.getRight(), y);
                            } else {
                                float x = (float) (rect.getRight() - position);
                                axis.gridStyle.drawLine(x, rect.getTop(), x, rect.getBottom());
                            }
                        }
                    }
                }
            }
        }
    }

    public static void drawTickMark(ChartContext context, AxisModel axis, boolean flipped, float x, float y) {
        AxisModel crossAxis = AxisLabelLayout.pickLabelStyle(axis);
        boolean drawAfter;
        boolean drawBefore;
        // Type 0 draws on both sides of the point. Types 1 and 3 draw on one side, picked by
        // comparing flipped with the cross axis's flipTicks (as drawLogTickMarks). Any other type draws nothing.
        switch (axis.tickMarkType) {
            case 0:
                drawAfter = true;
                drawBefore = true;
                break;
            case 1:
                drawAfter = flipped == crossAxis.flipTicks;
                drawBefore = !drawAfter;
                break;
            case 3:
                drawAfter = flipped != crossAxis.flipTicks;
                drawBefore = !drawAfter;
                break;
            default:
                drawAfter = false;
                drawBefore = false;
                break;
        }
        if (drawAfter) {
            // The tick is always horizontal: after extends tickLength to the right of x, and
            // before extends it to the left.
            axis.majorTicks.drawLine(x, y, axis.tickLength + x, y);
        }
        if (drawBefore) {
            axis.majorTicks.drawLine(x - axis.tickLength, y, x, y);
        }
    }

    /** The date's serial number, as measureExtent gives it (the same conversion under another name). */
    public static int getLabelExtent(DateValue element, boolean flipped) {
        return measureExtent(element, flipped);
    }

    /** Counts the leaf nodes below the given node; a node without children counts as one. */
    public static int countLeaves(Measure node) {
        // A node whose children list is null or has no entries counts as one leaf.
        if (node.getTarget() != null && ((ChildList) node.getTarget()).getCount() != 0) {
            int total = 0;
            for (int i = 0; i < ((ChildList) node.getTarget()).getCount(); i++) {
                total += countLeaves((Measure) node.getTarget().get(i));
            }
            return total;
        }
        return 1;
    }

    /** countLeaves for a category cell: its children are the cells of its layout list. */
    public static int countLeaves(Category2 node) {
        if (node.layout != null && node.layout.getCount() != 0) {
            int total = 0;
            for (int i = 0; i < node.layout.getCount(); i++) {
                total += countLeaves((Category2) node.layout.get(i));
            }
            return total;
        }
        return 1;
    }

    /**
     * Measures the labels of one axis and returns the space they need. Along the way it sets the
     * label interval, rotation, offset, tick bounds, label sizes and end padding on the axis. rect
     * is the axis area and rect2 the outer bounds used for clamping.
     */
    public static IntDimension layoutAxis(AbstractGraphicsContext g, AxisModel axis, IntRectangle rect, IntRectangle rect2, int mode, boolean vertical, ElementNode element) throws Exception {
        int x = rect.getX();
        int y = rect.getY();
        int width = rect.getWidth();
        int height = rect.getHeight();
        // Only a ratio above 1 scales, and it scales only x and width. y and height stay as given.
        // For example, width 600 with ratio 1.5 becomes 400. Scaling can bring width to 0, which
        // the next check treats as nothing to lay out.
        if (axis.getOwner().getScaleRatio() > 1.0f) {
            width = (int) (((float) width) / axis.getOwner().getScaleRatio());
            x = (int) (((float) x) / axis.getOwner().getScaleRatio());
        }
        // Returns a zero size, and touches no axis state, for non-primary axes, layout mode 3, or
        // an empty rectangle.
        if (!axis.isPrimary() || axis.getLayoutMode() == 3 || width <= 0 || height <= 0) {
            return new IntDimension(0, 0);
        }
        boolean forcedSingle;
        // Tick mode 2 pins the axis to every label. forcedSingle also stops the slot decrement,
        // skips fill shrinking in the 0/±90 branch, and enables cell matching in the stacked
        // branch.
        if (axis.getTickMode() == 2) {
            axis.setAutoInterval(false);
            axis.setLabelCount(1);
            forcedSingle = true;
        } else {
            forcedSingle = false;
        }
        // Works on a copy so the log transform below replaces elements in the copy, not in
        // axis.extraLabels. ArrayList.clone is shallow, so the element objects themselves are
        // shared.
        ArrayList values = (ArrayList) axis.extraLabels.clone();
        if (axis.isLogScale()) {
            for (int k = 0; k < values.size(); k++) {
                values.set(k, axis.logPow(ByteUtil.toDouble(values.get(k))));
            }
        }
        // tickArray always gets one entry per value. The rotation 0/±90 branch only visits every
        // labelCount-th index, and the stacked branch writes none, so unvisited entries stay null.
        axis.tickArray = new IntDimension[values.size()];
        ChartContext4 owner = axis.getOwner();
        boolean customPaint = owner.usesCustomPaint();
        boolean grouped;
        ArrayList cells;
        ArrayList[] groups;
        if (axis.getOrientation() == 0) {
            cells = owner.getItemList().getSelectedItems();
            groups = owner.getItemList().getIncomingLinks();
            grouped = owner.getItemList().dirty;
        } else {
            cells = owner.getItemList().getPendingItems();
            groups = owner.getItemList().getOutgoingLinks();
            grouped = owner.getItemList().locked;
        }
        boolean hasGroups = groups != null && groups.length > 0;
        int labelStep = computeLabelStep(axis, mode);
        AxisLabelStyle scaleStyle = axis.getScaleState();
        String formatCode = element.dataSet.getPoint(0).label;
        boolean useCellFormat;
        // Kinds 60 and 12 use cell formats whenever the scale style is enabled, even with no
        // cells. Past the end of cells the format is then "". Other kinds need cells, and category
        // groups with cells force cell formats on.
        if (element.getKind() != 60 && element.getKind() != 12) {
            useCellFormat = scaleStyle.isVisible() && cells.size() > 0;
            if (groups != null && groups.length > 0 && cells.size() > 0) {
                useCellFormat = true;
            }
        } else {
            useCellFormat = scaleStyle.isVisible();
        }
        Vector2F labelArea = new Vector2F(0.0f, 0.0f);
        int size = values.size();
        // Only String entries can count as blank, and other value types always count as labels.
        for (int k = 0; k < values.size(); k++) {
            if ((values.get(k) instanceof String) && StringUtil.isBlank((String) values.get(k))) {
                size--;
            }
        }
        int slotCount;
        // When more than half the labels are blank strings, only half the slots are used (integer
        // division). For example, 10 values with 6 blank leave 4 < 5, so slotCount is 5.
        if (size < values.size() / 2) {
            slotCount = values.size() / 2;
        } else {
            slotCount = values.size();
        }
        // The pre-decrement runs only when the three earlier tests pass, because &&
        // short-circuits. So slotCount loses one only for an axis that is neither forced to a
        // single label, nor visible, nor on a rendered owner. If that leaves it at 0 or below, it
        // is reset to 1, since every later per-slot size divides by slotCount.
        if (!forcedSingle && !axis.isVisible() && !owner.isRendered() && --slotCount <= 0) {
            slotCount = 1;
        }
        int step;
        // Value axes always grow and shrink the interval by 1.
        if (!element.isValueType()) {
            if (vertical) {
                float perSlot = ((float) height) / slotCount;
                if (perSlot < 1.0f) {
                    // The interval step scales with crowding. With height 50 and 200 slots,
                    // perSlot is 0.25, and 0.25 × 10 = 2.5 ≥ 1 gives step 10. With perSlot 0.05,
                    // 0.5 < 1 gives step 100. A perSlot of at least one pixel keeps step 1.
                    step = perSlot * 10.0f < 1.0f ? 100 : 10;
                } else {
                    step = 1;
                }
            } else {
                float perSlot = ((float) width) / slotCount;
                if (perSlot < 1.0f) {
                    step = perSlot * 10.0f < 1.0f ? 100 : 10;
                } else {
                    step = 1;
                }
            }
        } else {
            step = 1;
        }
        // When set, the label area may grow into the space between rect and rect2, but never past
        // half of rect2.
        boolean clampToBounds = !owner.getPointerTarget().isSizeFixed() && owner.isHighlighted();
        float longestAdvance = 0.0f;
        // longestAdvance covers every value, not just the sampled ones. It is only read by the
        // vertical clamp in the auto-rotate branch.
        for (int k = 0; k < values.size(); k++) {
            String text;
            if (useCellFormat) {
                String cellFormat = k < cells.size() ? ((Category2) cells.get(k)).formula : "";
                if (k < cells.size()) {
                    ((Category2) cells.get(k)).isEnabled();
                }
                if (element.isValueType() && !axis.alreadyScaled) {
                    Document context = owner.getTextStyle();
                    double value = ByteUtil.toDouble(values.get(k));
                    // Value labels not yet scaled are multiplied by 10^exponent and use the column
                    // format, not the cell format. For example, exponent 3 and value 2.5 give
                    // 2500.
                    text = LabelFormatter.format(context, Math.pow(10.0d, axis.getLayout().getExponent()) * value, formatCode, owner.getLocaleId());
                } else {
                    text = LabelFormatter.format(owner.getTextStyle(), values.get(k), cellFormat, owner.getLocaleId());
                }
            } else {
                text = AxisLabelLayout.formatLabel(axis, values.get(k));
            }
            float advance = TextMeasurer.measureAdvance(g, text, scaleStyle.getFont(), !customPaint);
            if (advance > longestAdvance) {
                longestAdvance = advance;
            }
        }
        boolean useMargins;
        int startMargin;
        int maxWidth;
        int endMargin;
        int maxHeight;
        // Four layouts follow: auto-rotate, fixed 0 or ±90, any other angle except 255, and
        // stacked.
        if (scaleStyle.isAutomatic()) {
            IntDimension charSize = TextMeasurer.measureTextSize(g, "a", scaleStyle.getFont());
            Vector2F charExtent = TextMeasurer.measureTextNoWrap(g, "a", scaleStyle.getFont());
            float[][] measured = new float[values.size()][2];
            IntDimension[] cachedBounds = new IntDimension[values.size()];
            String[] texts = new String[values.size()];
            float fillRatio = 0.55f;
            boolean shrinking = false;
            int pass = 0;
            float lastExtent = 0.0f;
            int lastWidth = 0;
            int lastHeight = 0;
            int reverseMargin;
            // Adjusts the label interval, fill ratio and rotation until the labels fit.
            while (true) {
                // Every continue either widens the interval, shrinks fillRatio down to a floor,
                // moves the rotation toward 90, or sets shrinking. shrinking forces a break on the
                // next pass.
                float available;
                if (!element.isValueType()) {
                    if (!vertical) {
                        float slot = ((float) width) / slotCount;
                        float count;
                        // The horizontal area spans max(labelStep, labelCount) slots. For example,
                        // width 600 with 12 slots gives 50 per slot, and a count of 3 gives 150.
                        if (labelStep > axis.getLabelCount()) {
                            count = labelStep;
                        } else {
                            count = axis.getLabelCount();
                        }
                        labelArea.setX(slot * count);
                        labelArea.setY(((float) height) * fillRatio);
                        if (clampToBounds) {
                            int position = axis.labelPosition;
                            if (position == 2) {
                                // Position 2 gets at least the room above the axis and position 1
                                // at least the room below it. Either way, the area is capped at
                                // half of rect2's height.
                                if (labelArea.getY() < y - rect2.getTop()) {
                                    labelArea.setY(y - rect2.getTop());
                                }
                            } else if (position == 1) {
                                int bottomEdge = y + height;
                                if (labelArea.getY() < rect2.getBottom() - bottomEdge) {
                                    labelArea.setY(rect2.getBottom() - bottomEdge);
                                }
                            }
                            if (labelArea.getY() > rect2.getHeight() * 0.5f) {
                                labelArea.setY(rect2.getHeight() * 0.5f);
                            }
                        }
                        if (axis.isAutoFit()) {
                            // At 0 degrees, an area narrower than one character widens the
                            // interval and measures again.
                            if (Math.abs(scaleStyle.getRotation()) == 0) {
                                if (labelArea.getX() < charSize.getWidth()) {
                                    axis.setLabelCount(axis.getLabelCount() + step);
                                    continue;
                                }
                                available = labelArea.getX();
                            } else {
                                // At 90 degrees the limit is the character height, minus 2 px
                                // without custom paint. Too narrow widens the interval, and
                                // without groups also tilts labels to 45.
                                if (Math.abs(scaleStyle.getRotation()) == 90
                                        && (!owner.usesCustomPaint() && labelArea.getX() < charExtent.getY() - 2.0f
                                        || owner.usesCustomPaint() && labelArea.getX() < charExtent.getY())) {
                                    axis.setLabelCount(axis.getLabelCount() + step);
                                    if (!hasGroups) {
                                        scaleStyle.setRotation(45);
                                    }
                                    continue;
                                }
                                available = labelArea.getX();
                            }
                        } else {
                            available = labelArea.getX();
                        }
                    } else {
                        float slot = ((float) height) / slotCount;
                        float count;
                        if (labelStep > axis.getLabelCount()) {
                            count = labelStep;
                        } else {
                            count = axis.getLabelCount();
                        }
                        labelArea.setY(slot * count);
                        labelArea.setX(((float) width) * fillRatio);
                        if (clampToBounds) {
                            int position = axis.labelPosition;
                            if (position == 2) {
                                int rightEdge = x + width;
                                // The vertical clamp compares the longest label width, not the
                                // area, to the room. Position 1 also needs an area taller than 1.5
                                // font sizes.
                                if (longestAdvance < rect2.getRight() - rightEdge) {
                                    labelArea.setX(rect2.getRight() - rightEdge);
                                }
                            } else if (position == 1 && longestAdvance < x - rect2.getX() && labelArea.getY() > scaleStyle.getFont().getSize() * 1.5d) {
                                labelArea.setX(x - rect2.getX());
                            }
                            if (labelArea.getX() > rect2.getWidth() * 0.5f) {
                                labelArea.setX(rect2.getWidth() * 0.5f);
                            }
                        }
                        // At 0 degrees with labelCount below slotCount, an area shorter than one
                        // character widens the interval. Otherwise only 90 degrees with labelCount
                        // below slotCount does, against the character width.
                        if (axis.isAutoFit() && (Math.abs(scaleStyle.getRotation()) == 0 && axis.getLabelCount() < slotCount
                                ? labelArea.getY() < charSize.getHeight()
                                : Math.abs(scaleStyle.getRotation()) == 90 && labelArea.getY() < charSize.getWidth() && axis.getLabelCount() < slotCount)) {
                            axis.setLabelCount(axis.getLabelCount() + step);
                            continue;
                        }
                        available = labelArea.getY();
                    }
                } else {
                    // Value axes place a label per interval between values, with at least one
                    // interval, plus one digit's size. For example, 6 values on height 250 give 50
                    // plus the digit height.
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Vector2F digitSize = TextMeasurer.measureTextNoWrap(g, "3", scaleStyle.getFont());
                    if (vertical) {
                        labelArea.setY(((float) height) / intervals);
                        labelArea.setX(((float) width) * fillRatio);
                        labelArea.setY(labelArea.getY() + MathUtil2.toInt(digitSize.getY()));
                        available = labelArea.getY();
                    } else {
                        labelArea.setX(((float) width) / intervals);
                        labelArea.setY(((float) height) * fillRatio);
                        labelArea.setX(labelArea.getX() + MathUtil2.toInt(digitSize.getX()));
                        available = labelArea.getX();
                    }
                }
                float slotSize;
                // slotSize is only computed at 45 degrees. For any other slanted angle it stays 0,
                // so a margin becomes the whole running extent.
                if (scaleStyle.getRotation() == 45) {
                    if (element.isValueType()) {
                        int intervals = values.size() - 1;
                        if (intervals <= 0) {
                            intervals = 1;
                        }
                        slotSize = (vertical ? (float) height : width) / intervals;
                    } else {
                        slotSize = (vertical ? (float) height : width) / slotCount;
                    }
                } else {
                    slotSize = 0.0f;
                }
                float widestAdvance = 0.0f;
                float widestExtent = 0.0f;
                endMargin = 0;
                maxWidth = 0;
                reverseMargin = 0;
                maxHeight = 0;
                for (int k = 0; k < values.size(); k++) {
                    int reversedIndex = Calculations.sizeOffsetDiff(values, -1, k);
                    if (scaleStyle.getRotation() == 45) {
                        boolean reversed = axis.isReversed();
                        if (vertical) {
                            float position;
                            if (reversed) {
                                if (scaleStyle.getRotation() > 0) {
                                    if (!clampToBounds) {
                                        labelArea.setX(((float) width) * fillRatio);
                                    }
                                    position = k;
                                } else {
                                    if (!clampToBounds) {
                                        labelArea.setX(((float) width) * fillRatio);
                                    }
                                    position = reversedIndex;
                                }
                            } else if (scaleStyle.getRotation() <= 0) {
                                if (!clampToBounds) {
                                    labelArea.setX(((float) width) * fillRatio);
                                }
                                position = k;
                            } else {
                                if (!clampToBounds) {
                                    labelArea.setX(((float) width) * fillRatio);
                                }
                                position = reversedIndex;
                            }
                            // Labels are centred in their slot counted from the bottom. For
                            // example, height 400, slotSize 40 and position 2 give 400 − 80 − 20 =
                            // 300.
                            labelArea.setY(((float) height) - position * slotSize - slotSize / 2.0f);
                        } else if (reversed) {
                            if (scaleStyle.getRotation() > 0) {
                                labelArea.setX(width - k * slotSize - slotSize / 2.0f);
                                if (!clampToBounds) {
                                    labelArea.setY(((float) height) * fillRatio);
                                }
                            } else {
                                labelArea.setX(width - reversedIndex * slotSize - slotSize / 2.0f);
                                if (!clampToBounds) {
                                    labelArea.setY(((float) height) * fillRatio);
                                }
                            }
                        } else if (scaleStyle.getRotation() > 0) {
                            labelArea.setX(width - reversedIndex * slotSize - slotSize / 2.0f);
                            if (!clampToBounds) {
                                labelArea.setY(((float) height) * fillRatio);
                            }
                        } else {
                            labelArea.setX(width - k * slotSize - slotSize / 2.0f);
                            if (!clampToBounds) {
                                labelArea.setY(((float) height) * fillRatio);
                            }
                        }
                        // The area never drops below the fillRatio share of the axis size.
                        if (labelArea.getX() < ((float) width) * fillRatio) {
                            labelArea.setX(((float) width) * fillRatio);
                        }
                        if (labelArea.getY() < ((float) height) * fillRatio) {
                            labelArea.setY(((float) height) * fillRatio);
                        }
                    }
                    if (k == 0 && pass <= 0) {
                        // The offset comes from the width of "a" scaled by resolution / 300, and
                        // it is set on the first label of the first pass only. For example, width
                        // 8 at resolution 600 gives 16.
                        axis.getScaleState().setOffset(((float) charSize.getWidth()) * axis.getScaleState().getSize() / 300);
                    }
                    String text;
                    // Values and formats do not change between passes, so text and measurements
                    // from pass 0 are reused.
                    if (pass > 0 && texts[k] != null) {
                        text = texts[k];
                    } else {
                        if (useCellFormat) {
                            String cellFormat = k < cells.size() ? ((Category2) cells.get(k)).formula : "";
                            if (k < cells.size()) {
                                ((Category2) cells.get(k)).isEnabled();
                            }
                            if (element.isValueType() && !axis.alreadyScaled) {
                                Document context = owner.getTextStyle();
                                double value = ByteUtil.toDouble(values.get(k));
                                text = LabelFormatter.format(context, Math.pow(10.0d, axis.getLayout().getExponent()) * value, formatCode, owner.getLocaleId());
                            } else {
                                text = LabelFormatter.format(owner.getTextStyle(), values.get(k), cellFormat, owner.getLocaleId());
                            }
                        } else {
                            text = AxisLabelLayout.formatLabel(axis, values.get(k));
                        }
                        texts[k] = text;
                    }
                    float advance;
                    float extent;
                    if (pass <= 0) {
                        advance = TextMeasurer.measureAdvance(g, text, scaleStyle.getFont(), !customPaint);
                        extent = TextMeasurer.measureTextNoWrap(g, text, scaleStyle.getFont()).getX();
                        measured[k][0] = advance;
                        measured[k][1] = extent;
                    } else {
                        advance = measured[k][0];
                        extent = measured[k][1];
                    }
                    if (advance > widestAdvance) {
                        widestAdvance = advance;
                    }
                    if (extent > widestExtent) {
                        widestExtent = extent;
                    }
                    IntDimension bounds;
                    // Unrotated ungrouped labels with an empty format pattern use plain text
                    // bounds, measured once. All others are laid out in the current area.
                    if (!grouped && scaleStyle.getRotation() == 0 && "".equals(axis.getScaleState().getText())) {
                        if (pass <= 0) {
                            bounds = TextMeasurer.measureTextSize(g, text, scaleStyle.getFont());
                            cachedBounds[k] = bounds;
                        } else {
                            bounds = cachedBounds[k];
                        }
                    } else {
                        bounds = TextMeasurer.measureWrappedTextBounds(g, text, scaleStyle.getRotation(), scaleStyle.getFont(), labelArea, 1, 1, scaleStyle.getLabelMode());
                    }
                    axis.tickArray[k] = bounds;
                    float lineRatio = ((float) bounds.getHeight()) / scaleStyle.getFont().getSize();
                    if (scaleStyle.getRotation() == 0 && lineRatio > 1.5f && lineRatio < 3.0f && !vertical) {
                        Vector2F textSize = TextMeasurer.measureTextNoWrap(g, text, scaleStyle.getFont());
                        // The cached bounds object is the one adjusted here, so later passes reuse
                        // the single-line size without measuring again. lineRatio between 1.5 and
                        // 3 means wrapping made the label about two lines tall. For example, font
                        // size 10 and height 20 give 2.0. The single-line size replaces it only if
                        // it fits the area width and is at least as wide.
                        if (textSize.getX() <= MathUtil2.toInt(labelArea.getX()) && textSize.getX() >= bounds.getWidth()) {
                            bounds.setWidth(MathUtil2.toInt(textSize.getX()));
                            bounds.setHeight(MathUtil2.toInt(textSize.getY()));
                        }
                    }
                    if (bounds.getWidth() > maxWidth) {
                        maxWidth = bounds.getWidth();
                    }
                    if (bounds.getHeight() > maxHeight) {
                        maxHeight = bounds.getHeight();
                    }
                    // This uses the running maximum over the labels seen so far, not only the
                    // current label's size.
                    int extentAlongAxis = vertical ? maxHeight : maxWidth;
                    // Margins are only collected for slanted rotations. A slanted label can hang
                    // past the end of the axis by its extent minus its distance from that end,
                    // which is half a slot plus index × slotSize. For example, slotSize 40 and
                    // index 2 give an offset of 100, so an extent of 130 needs a margin of 30.
                    // Sides 0 and 1 choose the end from a positive rotation, and sides 2 and 3
                    // from a negative one.
                    if (scaleStyle.getRotation() != 0 && Math.abs(scaleStyle.getRotation()) != 90) {
                        int side = axis.getOrientation();
                        if (side == 0) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() > 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() > 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        } else if (side == 1) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() > 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() > 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        } else if (side == 2) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() < 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() < 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        } else if (side == 3) {
                            if (axis.isReversed()) {
                                if (scaleStyle.getRotation() < 0) {
                                    float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                        reverseMargin = (int) (extentAlongAxis - offset);
                                    }
                                } else {
                                    float offset = slotSize / 2.0f + k * slotSize;
                                    if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                        endMargin = (int) (extentAlongAxis - offset);
                                    }
                                }
                            } else if (scaleStyle.getRotation() < 0) {
                                float offset = slotSize / 2.0f + k * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > reverseMargin) {
                                    reverseMargin = (int) (extentAlongAxis - offset);
                                }
                            } else {
                                float offset = slotSize / 2.0f + reversedIndex * slotSize;
                                if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                    endMargin = (int) (extentAlongAxis - offset);
                                }
                            }
                        }
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                axis.maxLabelHeight = labelHeight;
                float labelWidth = maxWidth;
                axis.maxLabelWidth = labelWidth;
                // The label area shrinks by 20% per pass while it is much larger than the labels.
                // For example, 0.55 becomes 0.44 and then 0.352. Vertical stops once fillRatio is
                // at or below 0.2, or when 80% of the width would no longer hold the widest label.
                // Horizontal stops at or below 0.3.
                if (!grouped || !(widestAdvance > available)) {
                    if (vertical) {
                        if (labelArea.getY() / labelHeight > 2.5d && (fillRatio > 0.2d && labelArea.getX() * 4.0f / 5.0f > widestAdvance)) {
                            fillRatio = fillRatio * 4.0f / 5.0f;
                            continue;
                        }
                    } else if (labelArea.getX() / labelWidth > 2.0f && fillRatio > 0.3d) {
                        fillRatio = fillRatio * 4.0f / 5.0f;
                        continue;
                    }
                } else if (!vertical) {
                    if (!hasGroups) {
                        if (scaleStyle.getRotation() == 0 && labelHeight > charExtent.getY() * 1.6f) {
                            if (!(available <= charExtent.getY() * 1.25f)) {
                                scaleStyle.setRotation(45);
                                if (!owner.allowVerticalLabels() || scaleStyle.getRotation() == 90) {
                                    continue;
                                }
                            }
                            scaleStyle.setRotation(90);
                            continue;
                        }
                        if (scaleStyle.getRotation() == 45 && available <= charExtent.getY() * 1.25f) {
                            scaleStyle.setRotation(90);
                            continue;
                        }
                    } else if (scaleStyle.getRotation() != 90) {
                        scaleStyle.setRotation(90);
                        continue;
                    }
                }
                // Once shrinking is set, the next pass always breaks. The interval is therefore
                // reduced by at most one step after growing, and that final pass re-measures the
                // labels at the reduced interval.
                if (!axis.isAutoFit() || shrinking) {
                    break;
                }
                if (vertical) {
                    // Growing stops when a pass changes neither size nor area, when the labels
                    // already fit the area, or when labelCount reaches slotCount. The interval
                    // then steps back by one step, never below 1, for a last measuring pass.
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == labelArea.getY()
                            || !(labelHeight > labelArea.getY()) || axis.getLabelCount() >= slotCount) {
                        if (axis.getLabelCount() <= 1) {
                            break;
                        }
                        axis.setLabelCount(axis.getLabelCount() - step);
                        if (axis.getLabelCount() < 1) {
                            axis.setLabelCount(1);
                        }
                        shrinking = true;
                        continue;
                    }
                    lastExtent = labelArea.getY();
                } else {
                    if (maxWidth == lastWidth && maxHeight == lastHeight && lastExtent == labelArea.getX()
                            || (owner.usesCustomPaint() || !(labelWidth > labelArea.getX() - 5.0f) || maxWidth >= charSize.getWidth() * 4)
                            && (!owner.usesCustomPaint() || !(labelWidth > labelArea.getX()))
                            || axis.getLabelCount() >= slotCount) {
                        if (axis.getLabelCount() <= 1) {
                            break;
                        }
                        axis.setLabelCount(axis.getLabelCount() - step);
                        if (axis.getLabelCount() < 1) {
                            axis.setLabelCount(1);
                        }
                        shrinking = true;
                        continue;
                    }
                    lastExtent = labelArea.getX();
                }
                // Otherwise the interval grows and the sizes are kept, so the next pass can tell
                // whether growing still changes anything.
                axis.setLabelCount(axis.getLabelCount() + step);
                lastHeight = maxHeight;
                lastWidth = maxWidth;
            }
            // On a reversed axis the margins swap ends, so startMargin always belongs to the start
            // of the axis.
            if (axis.isReversed()) {
                startMargin = endMargin;
                endMargin = reverseMargin;
            } else {
                startMargin = reverseMargin;
            }
            // This branch never forces margins, so padding uses them only when shouldRotateLabel
            // holds.
            useMargins = false;
        } else if (scaleStyle.getRotation() == 0 || scaleStyle.getRotation() == 90 || scaleStyle.getRotation() == -90) {
            IntDimension charSize = TextMeasurer.measureTextSize(g, "a", scaleStyle.getFont());
            float[][] measured = new float[values.size()][2];
            String[] texts = new String[values.size()];
            String findWidestLabel = AxisLabelLayout.findWidestLabel(axis, values, useCellFormat, cells, element, scaleStyle);
            int lastHeight = 0;
            int lastWidth = 0;
            // This branch starts from half the axis size, where auto-rotate starts from 0.55.
            float fillRatio = 0.5f;
            int pass = 0;
            useMargins = false;
            boolean shrinking = false;
            int reverseMargin;
            // Adjusts the label interval and fill ratio until the labels fit.
            while (true) {
                if (element.isValueType()) {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Vector2F digitSize = TextMeasurer.measureTextNoWrap(g, "3", scaleStyle.getFont());
                    if (vertical) {
                        labelArea.setY(((float) height) / intervals);
                        labelArea.setX(((float) width) * fillRatio);
                        labelArea.setY(labelArea.getY() + MathUtil2.toInt(digitSize.getY()));
                    } else {
                        labelArea.setX(((float) width) / intervals);
                        labelArea.setY(((float) height) * fillRatio);
                        labelArea.setX(labelArea.getX() + MathUtil2.toInt(digitSize.getX()));
                    }
                } else if (vertical) {
                    // The vertical area spans labelCount slots.
                    labelArea.setY(((float) height) / slotCount * axis.getLabelCount());
                    labelArea.setX(((float) width) * fillRatio);
                    if (clampToBounds) {
                        int position = axis.labelPosition;
                        if (position == 2) {
                            int rightEdge = x + width;
                            if (labelArea.getX() < rect2.getRight() - rightEdge) {
                                labelArea.setX(rect2.getRight() - rightEdge);
                            }
                        } else if (position == 1 && labelArea.getX() < x - rect2.getX()) {
                            labelArea.setX(x - rect2.getX());
                        }
                        if (labelArea.getX() > rect2.getWidth() * 0.5f) {
                            labelArea.setX(rect2.getWidth() * 0.5f);
                        }
                    }
                    if (axis.isAutoFit() && (Math.abs(scaleStyle.getRotation()) == 0 && axis.getLabelCount() < slotCount
                            ? labelArea.getY() < charSize.getHeight()
                            : Math.abs(scaleStyle.getRotation()) == 90 && labelArea.getY() < charSize.getWidth() && axis.getLabelCount() < slotCount)) {
                        axis.setLabelCount(axis.getLabelCount() + step);
                        continue;
                    }
                } else {
                    // This probe lays out the widest label at the current width with a height of
                    // about Integer.MAX_VALUE, so only wrapping decides its height. Past 2.5
                    // character heights, labelStep is raised to 5 × labelCount and useMargins is
                    // turned on. For example, labelCount 2 makes labelStep 10.
                    if (Math.abs(scaleStyle.getRotation()) == 0 && !axis.isAutoFit()) {
                        float probeWidth = labelStep > axis.getLabelCount()
                                ? ((float) width) / slotCount * labelStep
                                : ((float) width) / slotCount * axis.getLabelCount() + 3.0f;
                        if (TextMeasurer.measureWrappedTextBounds(g, findWidestLabel, scaleStyle.getRotation(), scaleStyle.getFont(), new Vector2F(probeWidth, 2.1474836E09F), 1, 1, scaleStyle.getLabelMode())
                                .getHeight() > charSize.getHeight() * 2.5f) {
                            if (labelStep < axis.getLabelCount() * 5) {
                                labelStep = axis.getLabelCount() * 5;
                            }
                            useMargins = true;
                        }
                    }
                    float areaWidth;
                    if (labelStep > axis.getLabelCount()) {
                        areaWidth = ((float) width) / slotCount * labelStep;
                    } else {
                        // The area width gains 3 px when the interval, not labelStep, decides it.
                        labelArea.setX(((float) width) / slotCount * axis.getLabelCount());
                        areaWidth = labelArea.getX() + 3.0f;
                    }
                    labelArea.setX(areaWidth);
                    // The space left below the axis inside rect2 is the gap minus the rounded tick
                    // length minus 4. If that is smaller than the area height, it wins, with a
                    // floor of 28% of the axis height. For example, bottom 500, axis bottom 440
                    // and tick 5.4 give 500 − 440 − 5 − 4 = 51. An axis reaching past rect2's
                    // bottom gets no height.
                    if (!owner.getPointerTarget().isSizeFixed() && owner.isHighlighted() && !owner.usesCustomPaint()) {
                        int bottomEdge = y + height;
                        if (bottomEdge <= rect2.getBottom()) {
                            labelArea.setY(rect2.getHeight() * fillRatio);
                            MathUtil2.roundToInt(((float) charSize.getWidth()) * axis.getScaleState().getSize() / 300);
                            int tickLength = (int) (axis.getTickLength() + 0.5d);
                            int space = rect2.getBottom() - bottomEdge - tickLength - 4;
                            if (labelArea.getY() > space) {
                                labelArea.setY(space);
                                if (labelArea.getY() < height * 0.28f) {
                                    labelArea.setY(height * 0.28f);
                                }
                            }
                        } else {
                            labelArea.setY(0.0f);
                        }
                    } else {
                        labelArea.setY(((float) height) * fillRatio);
                    }
                    if (axis.isAutoFit() && (Math.abs(scaleStyle.getRotation()) == 0
                            ? labelArea.getX() < charSize.getWidth()
                            : Math.abs(scaleStyle.getRotation()) == 90 && labelArea.getX() < charSize.getHeight())) {
                        axis.setLabelCount(axis.getLabelCount() + step);
                        continue;
                    }
                }
                float widestAdvance = 0.0f;
                float widestExtent = 0.0f;
                maxHeight = 0;
                maxWidth = 0;
                reverseMargin = 0;
                endMargin = 0;
                // Only every labelCount-th value is measured here, so a larger interval means
                // fewer labels drive the size. texts and measured are indexed by the value index
                // k.
                for (int k = 0; k < values.size(); k = axis.getLabelCount() + k) {
                    if (k == 0 && pass <= 0) {
                        AxisLabelStyle style = axis.getScaleState();
                        int charWidth = charSize.getWidth();
                        style.setOffset(MathUtil2.roundToInt(axis.getScaleState().getSize() * charWidth / 300));
                    }
                    String text;
                    if (pass > 0 && texts[k] != null) {
                        text = texts[k];
                    } else {
                        if (useCellFormat) {
                            String cellFormat = k < cells.size() ? ((Category2) cells.get(k)).formula : "";
                            if (k < cells.size()) {
                                ((Category2) cells.get(k)).isEnabled();
                            }
                            if (element.isValueType() && !axis.alreadyScaled) {
                                Document context = owner.getTextStyle();
                                double value = ByteUtil.toDouble(values.get(k));
                                text = LabelFormatter.format(context, Math.pow(10.0d, axis.getLayout().getExponent()) * value, formatCode, owner.getLocaleId());
                            } else {
                                text = LabelFormatter.format(owner.getTextStyle(), values.get(k), cellFormat, owner.getLocaleId());
                            }
                        } else {
                            text = AxisLabelLayout.formatLabel(axis, values.get(k));
                        }
                        texts[k] = text;
                    }
                    float advance;
                    float extent;
                    if (pass <= 0) {
                        advance = TextMeasurer.measureAdvance(g, text, scaleStyle.getFont(), !customPaint);
                        extent = TextMeasurer.measureTextNoWrap(g, text, scaleStyle.getFont()).getX();
                        measured[k][0] = advance;
                        measured[k][1] = extent;
                    } else {
                        advance = measured[k][0];
                        extent = measured[k][1];
                    }
                    widestAdvance = advance > widestAdvance ? advance : widestAdvance;
                    widestExtent = extent > widestExtent ? extent : widestExtent;
                    IntDimension bounds = TextMeasurer.measureWrappedTextBounds(g, text, scaleStyle.getRotation(), scaleStyle.getFont(), labelArea, 1, 1, scaleStyle.getLabelMode());
                    axis.tickArray[k] = bounds;
                    // Rotated labels get the same two-line check on width, with the single-line
                    // size applied crosswise.
                    if (scaleStyle.getRotation() == 0) {
                        float lineRatio = ((float) bounds.getHeight()) / scaleStyle.getFont().getSize();
                        if (lineRatio > 1.5f && lineRatio < 3.0f) {
                            Vector2F textSize = TextMeasurer.measureTextNoWrap(g, text, scaleStyle.getFont());
                            if (textSize.getX() < labelArea.getX() && textSize.getX() >= bounds.getWidth()) {
                                bounds.setWidth(MathUtil2.toInt(textSize.getX()));
                                bounds.setHeight(MathUtil2.toInt(textSize.getY()));
                            }
                        }
                    } else {
                        float lineRatio = ((float) bounds.getWidth()) / scaleStyle.getFont().getSize();
                        if (lineRatio > 1.4f && lineRatio < 3.0f) {
                            Vector2F textSize = TextMeasurer.measureTextNoWrap(g, text, scaleStyle.getFont());
                            if (textSize.getX() < labelArea.getY() && textSize.getX() >= bounds.getWidth()) {
                                bounds.setHeight(MathUtil2.toInt(textSize.getX()));
                                bounds.setWidth(MathUtil2.toInt(textSize.getY()));
                            }
                        }
                    }
                    if (bounds.getWidth() > maxWidth) {
                        maxWidth = bounds.getWidth();
                    }
                    if (bounds.getHeight() > maxHeight) {
                        maxHeight = bounds.getHeight();
                    }
                    // The first and last labels hang past the axis ends by half their size. With
                    // useMargins set, one slot width is subtracted when the half is larger. For
                    // example, width 120 gives 60, and a slot of 40 leaves 20. The last label
                    // counts only if the interval lands on it.
                    if (k == 0) {
                        if (vertical) {
                            reverseMargin = bounds.getHeight() / 2;
                        } else {
                            reverseMargin = bounds.getWidth() / 2;
                            if (useMargins) {
                                int slotWidth = width / slotCount;
                                if (reverseMargin > slotWidth) {
                                    reverseMargin -= slotWidth;
                                }
                            }
                        }
                    }
                    if (k == values.size() - 1) {
                        if (vertical) {
                            endMargin = bounds.getHeight() / 2;
                        } else {
                            endMargin = bounds.getWidth() / 2;
                            if (useMargins) {
                                int slotWidth = width / slotCount;
                                if (endMargin > slotWidth) {
                                    endMargin -= slotWidth;
                                }
                            }
                        }
                    }
                }
                pass++;
                float labelHeight = maxHeight;
                axis.maxLabelHeight = labelHeight;
                float labelWidth = maxWidth;
                axis.maxLabelWidth = labelWidth;
                // Horizontally, shrinking needs a compact plot area and a fillRatio of at least
                // 0.5. 0.5 × 0.8 = 0.4 fails that, so it shrinks at most once.
                if (!forcedSingle) {
                    if (vertical) {
                        if (labelArea.getY() / labelHeight > 2.5d && fillRatio > 0.3d) {
                            fillRatio = fillRatio * 4.0f / 5.0f;
                            continue;
                        }
                    } else if (labelArea.getX() / labelWidth > 2.0f && fillRatio >= 0.5d && owner.getPlotArea().isCompact()) {
                        fillRatio = fillRatio * 4.0f / 5.0f;
                        continue;
                    }
                }
                if (!axis.isAutoFit() || shrinking) {
                    break;
                }
                if (vertical) {
                    // Vertical labels count as fitting with 5 px to spare.
                    if (maxWidth == lastWidth && maxHeight == lastHeight || !(labelHeight > labelArea.getY() - 5.0f) || axis.getLabelCount() >= slotCount) {
                        if (axis.getLabelCount() <= 1) {
                            break;
                        }
                        axis.setLabelCount(axis.getLabelCount() - step);
                        if (axis.getLabelCount() < 1) {
                            axis.setLabelCount(1);
                        }
                        shrinking = true;
                        continue;
                    }
                } else if (maxWidth == lastWidth && maxHeight == lastHeight || !(labelWidth > labelArea.getX() - 5.0f)
                        || !(labelWidth < widestAdvance * 2.0f) || scaleStyle.getLabelMode() != 0
                        || axis.getLabelCount() >= slotCount) {
                    // Horizontal growth also stops when labels already fit with 5 px to spare,
                    // when a wrapped label is at least twice the widest text, or whenever a wrap
                    // mode is set.
                    if (axis.getLabelCount() <= 1) {
                        break;
                    }
                    axis.setLabelCount(axis.getLabelCount() - step);
                    if (axis.getLabelCount() < 1) {
                        axis.setLabelCount(1);
                    }
                    shrinking = true;
                    continue;
                }
                axis.setLabelCount(axis.getLabelCount() + step);
                lastWidth = maxWidth;
                lastHeight = maxHeight;
            }
            if (axis.isReversed()) {
                startMargin = endMargin;
                endMargin = reverseMargin;
            } else {
                startMargin = reverseMargin;
            }
        } else if (scaleStyle.getRotation() != 255) {
            IntDimension charSize = TextMeasurer.measureTextSize(g, "a", scaleStyle.getFont());
            float slotSize;
            // Value axes take one interval plus a digit's size, with no loop. Category axes widen
            // the interval until a slot holds 1.325 character heights, for example 15.9 px for a
            // 12 px character, or until labelCount reaches slotCount.
            while (true) {
                if (element.isValueType()) {
                    int intervals = values.size() - 1;
                    if (intervals <= 0) {
                        intervals = 1;
                    }
                    Vector2F digitSize = TextMeasurer.measureTextNoWrap(g, "3", scaleStyle.getFont());
                    if (vertical) {
                        slotSize = digitSize.getY() + ((float) height) / intervals;
                    } else {
                        slotSize = digitSize.getX() + ((float) width) / intervals;
                    }
                    break;
                }
                slotSize = (vertical ? (float) height : width) / slotCount * axis.getLabelCount();
                if (!axis.isAutoFit() || axis.getLabelCount() >= slotCount || !(slotSize < charSize.getHeight() * 1.325d)) {
                    break;
                }
                axis.setLabelCount(axis.getLabelCount() + step);
            }
            maxHeight = 0;
            endMargin = 0;
            maxWidth = 0;
            startMargin = 0;
            // Every value is laid out here, whatever the interval.
            for (int k = 0; k < values.size(); k++) {
                int reversedIndex = Calculations.sizeOffsetDiff(values, -1, k);
                float labelY;
                if (vertical) {
                    float position;
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() > 0) {
                            labelArea.setX(((float) width) * 0.5f);
                            position = k;
                        } else {
                            labelArea.setX(((float) width) * 0.5f);
                            position = reversedIndex;
                        }
                    } else if (scaleStyle.getRotation() <= 0) {
                        labelArea.setX(((float) width) * 0.5f);
                        position = k;
                    } else {
                        labelArea.setX(((float) width) * 0.5f);
                        position = reversedIndex;
                    }
                    labelY = ((float) height) - position * slotSize - slotSize / 2.0f;
                } else {
                    float position;
                    if (axis.isReversed() ? scaleStyle.getRotation() <= 0 : scaleStyle.getRotation() > 0) {
                        position = reversedIndex;
                    } else {
                        position = k;
                    }
                    labelArea.setX(((float) width) - position * slotSize - slotSize / 2.0f);
                    labelY = ((float) height) * 0.5f;
                }
                labelArea.setY(labelY);
                if (labelArea.getX() < ((float) width) * 0.5f) {
                    labelArea.setX(((float) width) * 0.5f);
                }
                if (labelArea.getY() < ((float) height) * 0.5f) {
                    labelArea.setY(((float) height) * 0.5f);
                }
                // The offset is twice the one used elsewhere. For example, "a" 8 px wide at
                // resolution 300 gives 16.
                if (k == 0) {
                    IntDimension sample = TextMeasurer.measureTextSize(g, "a", scaleStyle.getFont());
                    axis.getScaleState().setOffset(((float) sample.getWidth()) * axis.getScaleState().getSize() / 300);
                    axis.getScaleState().setOffset(axis.getScaleState().getOffset() * 2.0f);
                }
                String text;
                if (useCellFormat) {
                    String cellFormat = k < cells.size() ? ((Category2) cells.get(k)).formula : "";
                    if (k < cells.size()) {
                        ((Category2) cells.get(k)).isEnabled();
                    }
                    if (element.isValueType() && !axis.alreadyScaled) {
                        Document context = owner.getTextStyle();
                        double value = ByteUtil.toDouble(values.get(k));
                        text = LabelFormatter.format(context, Math.pow(10.0d, axis.getLayout().getExponent()) * value, formatCode, owner.getLocaleId());
                    } else {
                        text = LabelFormatter.format(owner.getTextStyle(), values.get(k), cellFormat, owner.getLocaleId());
                    }
                } else {
                    text = AxisLabelLayout.formatLabel(axis, values.get(k));
                }
                IntDimension bounds = TextMeasurer.measureWrappedTextBounds(g, text, scaleStyle.getRotation(), scaleStyle.getFont(), labelArea, 1, 1, scaleStyle.getLabelMode());
                if (bounds.getWidth() > maxWidth) {
                    maxWidth = bounds.getWidth();
                }
                if (bounds.getHeight() > maxHeight) {
                    maxHeight = bounds.getHeight();
                }
                axis.tickArray[k] = bounds;
                int extentAlongAxis = vertical ? maxHeight : maxWidth;
                int side = axis.getOrientation();
                if (side == 0) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() > 0) {
                            float offset = reversedIndex * slotSize;
                            // The half-slot is added only on a visible axis, so a hidden axis
                            // measures overhang from the slot edge.
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() > 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                } else if (side == 1) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() > 0) {
                            float offset = reversedIndex * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() > 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                } else if (side == 2) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() < 0) {
                            float offset = reversedIndex * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() < 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                } else if (side == 3) {
                    if (axis.isReversed()) {
                        if (scaleStyle.getRotation() < 0) {
                            float offset = reversedIndex * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                                startMargin = (int) (extentAlongAxis - offset);
                            }
                        } else {
                            float offset = k * slotSize;
                            if (axis.isVisible()) {
                                offset += slotSize / 2.0f;
                            }
                            if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                                endMargin = (int) (extentAlongAxis - offset);
                            }
                        }
                    } else if (scaleStyle.getRotation() < 0) {
                        float offset = k * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > startMargin) {
                            startMargin = (int) (extentAlongAxis - offset);
                        }
                    } else {
                        float offset = reversedIndex * slotSize;
                        if (axis.isVisible()) {
                            offset += slotSize / 2.0f;
                        }
                        if (extentAlongAxis > offset && extentAlongAxis - offset > endMargin) {
                            endMargin = (int) (extentAlongAxis - offset);
                        }
                    }
                }
            }
            axis.maxLabelWidth = maxWidth;
            axis.maxLabelHeight = maxHeight;
            useMargins = false;
        } else {
            // Stacked labels: size follows the longest label, one character per line.
            IntDimension charSize = TextMeasurer.measureTextSize(g, "H", scaleStyle.getFont());
            // The label count is the longest text in characters, not in measured width. Height is
            // character height × length, capped at half the axis height. For example, 10
            // characters of 12 px give 120, and a height of 200 caps it at 100.
            String longest = "";
            for (int k = 0; k < values.size(); k += axis.getLabelCount()) {
                if (k == 0) {
                    AxisLabelStyle style = axis.getScaleState();
                    int charWidth = charSize.getWidth();
                    style.setOffset(MathUtil2.roundToInt(axis.getScaleState().getSize() * charWidth / 300));
                }
                String text;
                if (forcedSingle) {
                    matchCell:
                    {
                        // When grouped cell formats apply, the first matching cell's format is
                        // used. If no cell matches, the plain formatLabel text is kept.
                        if (useCellFormat && grouped) {
                            text = AxisLabelLayout.formatLabel(axis, values.get(k));
                            Iterator iterator = cells.iterator();
                            Category2 cell;
                            boolean matched;
                            do {
                                if (!iterator.hasNext()) {
                                    break matchCell;
                                }
                                cell = (Category2) iterator.next();
                                int[] result = {0};
                                matched = Geometry2.readValue(cell.value, owner.date1904, result) && ByteUtil.toInt(values.get(k)) == 0;
                                int matchIndex = result[0];
                            } while (!matched);
                            String cellFormat = cell.formula;
                            text = LabelFormatter.format(axis.getOwner().getTextStyle(), values.get(k), cellFormat, owner.getLocaleId());
                        } else {
                            text = AxisLabelLayout.formatLabel(axis, values.get(k));
                        }
                    }
                } else if (useCellFormat) {
                    String cellFormat = k < cells.size() ? ((Category2) cells.get(k)).formula : "";
                    if (k < cells.size()) {
                        ((Category2) cells.get(k)).isEnabled();
                    }
                    if (element.isValueType() && !axis.alreadyScaled) {
                        Document context = axis.getOwner().getTextStyle();
                        double value = ByteUtil.toDouble(values.get(k));
                        text = LabelFormatter.format(context, Math.pow(10.0d, axis.getLayout().getExponent()) * value, formatCode, owner.getLocaleId());
                    } else {
                        text = LabelFormatter.format(axis.getOwner().getTextStyle(), values.get(k), cellFormat, owner.getLocaleId());
                    }
                } else {
                    text = AxisLabelLayout.formatLabel(axis, values.get(k));
                }
                if (text.length() > longest.length()) {
                    longest = text;
                }
            }
            maxWidth = charSize.getWidth();
            int length = longest.length();
            maxHeight = charSize.getHeight() * length;
            int halfHeight = height / 2;
            if (maxHeight > halfHeight) {
                maxHeight = halfHeight;
            }
            axis.maxLabelHeight = maxHeight;
            axis.maxLabelWidth = maxWidth;
            endMargin = 0;
            startMargin = 0;
            useMargins = false;
        }
        // Each category group row adds its block to the label thickness. The width grows for a
        // vertical axis, the height otherwise. Rows are spaced by the same slot or interval size
        // as the labels.
        if (groups != null && (groups.length > 0 && cells.size() > 0)) {
            float span;
            float divisor;
            if (element.isValueType()) {
                int intervals = values.size() - 1;
                span = vertical ? (float) height : width;
                divisor = intervals <= 0 ? 1 : intervals;
            } else {
                span = vertical ? (float) height : width;
                divisor = slotCount;
            }
            float groupSlot = span / divisor;
            int groupRotation = vertical ? 90 : 0;
            for (int k = 0; k < groups.length; k++) {
                List group = groups[k];
                if (vertical) {
                    labelArea.setY(((float) height) / group.size());
                    labelArea.setX(((float) width) * 0.5f);
                } else {
                    labelArea.setX(((float) width) / group.size());
                    labelArea.setY(((float) height) * 0.5f);
                }
                IntDimension measureLabelBlock = AxisLabelLayout.measureLabelBlock(g, group, groupRotation, scaleStyle, labelArea, groupSlot);
                if (vertical) {
                    maxWidth = measureLabelBlock.getWidth() + maxWidth;
                } else {
                    maxHeight = measureLabelBlock.getHeight() + maxHeight;
                }
            }
        }
        float totalWidth = maxWidth;
        axis.labelsWidth = totalWidth;
        float totalHeight = maxHeight;
        axis.labelsHeight = totalHeight;
        // These checks run in order, and only the first that applies sets the padding. If none
        // applies, startPadding and endPadding keep whatever values they already had.
        if (isTickVisible(axis, element)) {
            if (vertical) {
                axis.startPadding = totalHeight / 2.0f;
            } else {
                axis.startPadding = totalWidth / 2.0f;
            }
            axis.endPadding = axis.startPadding;
        } else if (isTickVisible2(axis, element)) {
            // Padding is the half of the label size that spills past one slot, plus 2. For
            // example, totalWidth 80 and a slot of 50 give (80 − 50) / 2 = 15, so the padding is
            // 17. No overflow leaves the padding unchanged.
            float slot = (vertical ? (float) height : width) / slotCount;
            float overflow;
            if (vertical) {
                overflow = (totalHeight - slot) / 2.0f;
            } else {
                overflow = (totalWidth - slot) / 2.0f;
            }
            if (overflow > 0.0f) {
                axis.endPadding = axis.startPadding = overflow + 2.0f;
            }
        } else if (shouldRotateLabel(axis, element) || useMargins) {
            axis.startPadding = startMargin;
            axis.endPadding = endMargin;
        }
        // Returns the label thickness including group rows, after updating the label sizes and
        // padding on the axis.
        return new IntDimension(maxWidth, maxHeight);
    }

    /**
     * Draws the text with drawRotatedText, passing null as its last argument.
     */
    public static void placeLabels(AbstractGraphicsContext g, IntRectangle rect, String text, int alignment, Font font, Color2 color, int x, int y) {
        drawRotatedText(g, rect, text, alignment, font, color, x, y, null);
    }
    /**
     * Draws the series (depth) axis of a 3-D chart: its line along the floor's depth edge (the
     * label edge of LabelLayout3.edgeEndpoints) in its major tick pen, then, unless its labels are
     * hidden (labelVisibility 3), one label per series (extraLabels, as LabelLayout3.collectItems
     * fills them) at the middle of the series' stretch of the edge, a tick length outside the plot,
     * in the label style's font, colour and rotation. A reversed axis runs from the far end.
     */
    public static void drawSeriesAxisLabels(AbstractGraphicsContext g, AxisModel axis) throws Exception {
        ChartContext4 chart = axis.axisStyle;
        FloatPoint[] line = LabelLayout3.edgeEndpoints(chart);
        axis.majorTicks.drawLine(line[0], line[1]);
        ArrayList labels = axis.extraLabels;
        if (axis.labelVisibility == 3 || labels == null || labels.size() == 0) {
            return;
        }
        AxisLabelStyle style = axis.scaleState;
        boolean outsideRight = (line[0].x + line[1].x) / 2.0F >= chart.plotArea.getCenterX();
        int count = labels.size();
        for (int i = 0; i < count; i++) {
            float share = (i + 0.5F) / count;
            if (axis.reversed) {
                share = 1.0F - share;
            }
            float x = line[0].x + (line[1].x - line[0].x) * share;
            float y = line[0].y + (line[1].y - line[0].y) * share;
            float left = outsideRight ? x + axis.majorTickLength : x - axis.majorTickLength - axis.labelWidth;
            placeLabels(g, new IntRectangle(Math.round(left), Math.round(y - axis.labelHeight / 2.0F),
                    Math.round(axis.labelWidth), Math.round(axis.labelHeight)), String.valueOf(labels.get(i)),
                    style.getRotation(), style.getFont(), style.getColor(), 1, 1);
        }
    }
}
