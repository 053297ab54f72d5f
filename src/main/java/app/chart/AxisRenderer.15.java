package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Draws axis tick marks, grid lines and labels, lays out the labels of horizontal and
// vertical category axes and draws the spokes and labels of radial charts.
public final class AxisRenderer {
  public static void layoutHorizontalLabels(
      AbstractGraphicsContext g,
      ArrayList[] cellLevels,
      float labelTop,
      float baseLine,
      float pad,
      boolean labelsBelow,
      Axis axis,
      double scale,
      LabelStyle style,
      int shift,
      float tickLow,
      IntRectangle bounds,
      boolean stacked) {
    Widget w = style.context.widget;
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
          measureLabelBlock(g, line, 0, style, spRatio, scale);
      float cursor = labelTop;
      for (int i = 0; i < line.size(); i++) {
        Cell8 cell = (Cell8) line.get(i);
        String labelText = LabelFormatter2.formatValue(
            w.formatFlags, cell.value, cell.format, w.formatLocale);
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
        if (cellSize < TextLayoutUtil.measureWidth(g, labelText, style.getFont(), true)) {
          // The wider box takes the equal share computed into spRatio.x.
          cellWidth = spRatio.x;
          tx = Calculations.centerOffset(cellWidth, cellSize, 2.0F, tx);
        }
        drawRotatedRect(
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
          CellList child = cell.children;
          float cc = cursor;
          for (int k = 0; k < child.getCount(); k++) {
            float cs = (float) (countLeaves((Cell8) child.get(k)) * scale);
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
      Axis axis,
      LabelStyle style,
      double scale,
      IntRectangle bounds,
      float hStart,
      float baseX,
      float pad,
      float baseY) {
    IntDimension labelSize = new IntDimension(0, 0);
    Widget w = axis.axisStyle;
    for (int level = 0; level < cellLevels.length; level++) {
      labelSize = new IntDimension(0, 0);
      List line = cellLevels[level];
      float cursor = baseY;
      for (int i = 0; i < line.size(); i++) {
        Cell8 cell = (Cell8) line.get(i);
        float cellSize = (float) (countLeaves(cell) * scale);
        String labelText = LabelFormatter2
            .formatValue(w.formatFlags, cell.value, cell.format, w.formatLocale);
        labelSize = TextLayoutUtil.layoutRotatedText(axis.axisStyle.renderContext, labelText, 90,
            style.getFont(),
            new Vector2F(bounds.getSize().width, cellSize), 1, 1,
            style.getLayoutFlags());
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
          CellList child = cell.children;
          float cc = cursor;
          for (int k = 0; k < child.getCount(); k++) {
            float cs = (float) (countLeaves(
                (Cell8) child.get(k)) * scale);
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
  public static void adjustAxisVisibility(Widget item) throws Exception {
    if (item.header.isClosed()) return;
    Axis primaryAxis = item.primaryAxis;
    boolean b = primaryAxis.rangeMin == primaryAxis.dataMax;
    // With a negative offset both axes get state 3, which isTickVisible treats as hidden. When
    // rangeMin equals dataMax they are also disabled; otherwise the state changes only if
    // firstAxis is in state 1 or the primary axis is not reversed.
    if (item.offset < 0) {
      if (b) {
        item.firstAxis.state = 3;
        item.secondAxis.state = 3;
        item.firstAxis.enabled = false;
        item.secondAxis.enabled = false;
      } else if (item.firstAxis.state == 1 ||
          (!item.primaryAxis.reversed)) {
        item.firstAxis.state = 3;
        item.secondAxis.state = 3;
      }
    }
  }
  public static boolean isTickVisible(Axis axis, ElementNode group0) {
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
      Axis axis,
      boolean draw_for_chart_location,
      float value,
      float base) {
    Axis labelAxis = AxisRenderer.pickLabelStyle(axis);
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
      Axis axis,
      boolean draw_for_chart_location,
      float value,
      float start,
      float stop) {

    // Position 2 returns before anything is computed; other values pick sides as in drawTickMark.
    if (axis.tickPosition == 2) return;

    Axis labelAxis = AxisRenderer.pickLabelStyle(axis);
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
      Axis axis,
      boolean draw_for_chart_location,
      float value,
      IntRectangle bounds) {

    if (MathUtil2.isEmpty(bounds)) return;

    Axis parentAxis = axis.parentAxis;
    if (parentAxis != null) {
      // With a parent axis, the line moves past the parent's title plus one tick length: value
      // increases for titleSide 1 and decreases for titleSide 2.
      if (axis.titleSide == 1) {
        value += (float) (parentAxis.titleText.height
            + axis.tickLength);
      } else if (axis.titleSide == 2) {
        value -= (float) (parentAxis.titleText.height
            + axis.tickLength);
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
          drawMinorTicks(g, axis, draw_for_chart_location,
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
          drawMinorTicks(g, axis, draw_for_chart_location,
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
    drawRotatedRect(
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
      Axis axis,
      IntRectangle bounds) throws Exception {
    if (MathUtil2.isEmpty(bounds))
      return;

    if (!axis.enabled)
      return;

    ElementNode group = dataSeries0.getItemAt(0);
    Widget w = axis.axisStyle;
    LabelStyle itemState = axis.scaleState;
    DataPoint3 item = group.children.getItem(0);
    boolean labelsRequested =
        ((itemState.visible) && (item != null));


    int nSlices = AxisTicks.sliceCount(dataSeries0.series);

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
              local_tick * (Math.pow(10, axis.displayUnits.getExponent()));
        }
        String label_text = AxisRenderer
            .formatLabel(axis, scale_inverse);

        Color2 text_color = axis.scaleState.getFillColor();
        Color2 textBoost = LabelFormatter2.resolveColor(scale_inverse, axis.scaleState.text, text_color);

        // When the scale labels are visible and the first point of the first series exists, that
        // point's label format and colour override the axis's own.
        if (labelsRequested) {
          label_text = LabelFormatter2.formatValue(
              w.formatFlags, scale_inverse, item.label, w.formatLocale);
          textBoost = LabelFormatter2.resolveColor(scale_inverse, item.label, textBoost);

        }
        Font labelFont = axis.scaleState.getFont();
        int labelAngle = axis.scaleState.getIndex();

        IntDimension tsize = TextLayoutUtil.measureRotatedText(
            axis.axisStyle.renderContext,
            label_text, labelAngle, labelFont, bounds.getSize(),
            1, 1);
        // The margin is added on both sides. The box then ends left of the spoke point by 1.1% of
        // the axis style width and is centred vertically on it.
        tsize.width += axis.getLabelMargin() * 2;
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
    Widget w2 = axis.axisStyle;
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
            if (!axis.minorTicks.isEmpty()) {
              if ((axis.labelPosition != 2)
                  && (!axis.majorGrid.isEmpty())
                  && (axis.enabled)) {
                // The chord's ends lie p1 either side of the spoke; with a tick length of 4 at a
                // radius of 40, p1 is about 0.0997 radians.
                p1 = Math.atan(axis.tickLength / delta);
                double p2 = Math.pow(delta, 2);
                double dis2Sq = Calculations
                    .radialDistance(axis.tickLength, 2, p2);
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
            if ((!axis.majorGrid.isEmpty())
                && (axis.tickPosition != 2)
                && (axis.enabled)) {
              p1 = Math.atan(axis.gridLength / delta);
              double p2 = Math.pow(delta, 2);
              double dis2Sq = Calculations
                  .radialDistance(axis.gridLength, 2, p2);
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
            if (!axis.minorTicks.isEmpty()) {
              if ((axis.labelPosition != 2)
                  && (!axis.majorGrid.isEmpty())
                  && (axis.enabled)) {
                p1 = Math.atan(axis.tickLength / delta);
                double p2 = Math.pow(delta, 2);
                double dis2Sq = Calculations
                    .radialDistance(axis.tickLength, 2, p2);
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
            if ((!axis.majorGrid.isEmpty())
                && (axis.tickPosition != 2)
                && (axis.enabled)) {
              p1 = Math.atan(axis.gridLength / delta);
              double p2 = Math.pow(delta, 2);
              double dis2Sq = Calculations
                  .radialDistance(axis.gridLength, 2, p2);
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
}
