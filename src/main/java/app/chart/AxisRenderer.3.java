package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import java.util.ArrayList;

/**
 * Draws chart axes: axis lines, value labels and tick marks.
 */
public final class AxisRenderer
{

  /**
   * Draws the axis line and the axis labels in a diagram-node.
   * 
   * @param graphics
   *          the graphics context
   * @param state
   *          the axis state context
   */
  public static void drawAxis(final AbstractGraphicsContext graphics, final ChartState state) throws Exception
  {
    // 1st check if there are axes to be drawn:
    if (state.host.secondaryGeometry.isEmpty())
    {
      return;
    }

    // 2nd draw the axis line, possibly displaced by a certain distance:
    int scaledDisplace = 0;
    DiagramNode host = state.host;
    LayoutState disState = state.host.drawState;

    FloatPoint[] displacedAxisLine = LabelLayout2.getEdgePoints(state.host);
    // 2nd.1 read the value range of the left axis:
    final ChartState vAxisState = state.host.leftPort;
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
      ByteUtil.drawLine(graphics, displacedAxisLine[0].x, displacedAxisLine[0].y - scaledDisplace, displacedAxisLine[1].x, displacedAxisLine[1].y - scaledDisplace, state.primaryRow);
    }

    // A negative text size leaves the undisplaced base line undrawn.
    if (host.textSize >= 0)
    {
      ByteUtil.drawLine(graphics, displacedAxisLine[0].x, displacedAxisLine[0].y, displacedAxisLine[1].x, displacedAxisLine[1].y, state.primaryRow);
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
    ItemList22 axisTitle = host.childList;
    Sheet sheet = state.tracker;
    final ArrayList labels = axisTitle.extras;
    final float labelSep = sheet.outlineLevel;
    // 3rd.2 angle of the axis line, and whether it is flat enough for labels centered under it:
    final double acrossDeg = displacedAxisLine[1].x == displacedAxisLine[0].x ? Math.PI / 2 : Math.atan(Math.abs((displacedAxisLine[0].y - displacedAxisLine[1].y) / (displacedAxisLine[1].x - displacedAxisLine[0].x)));
    // The check is true when the angle, rounded to whole degrees, is 34 or less. For example, a
    // slope of 0.6 gives about 30.96 degrees, which rounds to 31.
    final boolean cond1 = 34 >= MathUtil2.roundToInt(180 * acrossDeg / Math.PI);
    // 3rd.3 the step between two labels:
    final float lbStepX = (float) (displacedAxisLine[1].x - displacedAxisLine[0].x) / state.items.size();
    final float lbStepY = (float) (displacedAxisLine[1].y - displacedAxisLine[0].y) / state.items.size();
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
              layoutWithin.y = (float) (displacedAxisLine[0].y - (state.offsetY / 2.0f));
            }
            else
            {
              // This centers the label in the k-th slot along the line. For example, a line from x
              // 0 to 300 with 3 items gives a step of 100, so for k 1 the center is 150, minus
              // half the label width.
              layoutWithin.x = lbStepX / 2.0f + (k * lbStepX + displacedAxisLine[0].x) - state.offsetX / 2.0f;
              layoutWithin.y = (float) (displacedAxisLine[0].y + labelSep);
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
          drawLabelText(graphics, IntRectangle.fromBounds(layoutWithin), nextItem, sheet.getFontStyle(), sheet.getFont(), sheet.value, hAlign, vAlign);
        }
      }
    }

    // 5th draw the grid lines:
    drawAxisGridLines(graphics, state, scaledDisplace, state.items.size());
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
  public static void drawBaseline(final AbstractGraphicsContext graphics, final ChartState state, final boolean isSecondAxis, final float posH, final float posV)
  {
    int showLeft = 0;
    int showRight = 0;

    ChartState vAxisState = getAxisByType(state);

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
      ByteUtil.drawLine(graphics, posH, posV, posH + state.rows, posV, state.primaryRow);
    }

    if (showRight != 0)
    {
      ByteUtil.drawLine(graphics, posH - state.rows, posV, posH, posV, state.primaryRow);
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
  public static void drawLabels(final AbstractGraphicsContext graphics, final ChartState state, final boolean isSecondAxis, final float posV, final IntRectangle region, final SceneNode tagRenderer) throws Exception
  {
    // An empty region returns before anything is drawn, including the axis line and the indicator
    // label.
    if (MathUtil2.isEmpty(region))
    {
      return;
    }

    DiagramNode host = state.host;
    // 0st draw a line where the labels are going to be drawn:
    ByteUtil.drawLine(graphics, region.x, posV, region.getRight(), posV, state.primaryRow);

    // 1st place the indicator and find the top of the labels:
    final Indicator indicator = state.renderer;
    final float vdist = state.tracker.outlineLevel;
    float labelTop;
    switch (state.mode)
    {
      case 1 : // 1: draw all labels below the axis
        labelTop = region.getBottom() + vdist;
        // In mode 1 the indicator starts one label height below the top of the labels. In mode 2
        // it sits a full indicator height above them.
        indicator.label.bounds.y = (int) (state.offsetY + labelTop);
        break;
      case 2 : // 2: draw all labels above the axis
        labelTop = region.y - vdist - state.offsetY;
        indicator.label.bounds.y = (int) labelTop - indicator.label.bounds.height;
        break;
      case 3 : // 3: the side depends on the axis
        if (!isSecondAxis)
        {
          labelTop = posV + vdist;
          indicator.label.bounds.y = (int) (state.offsetY + labelTop);
        }
        else
        {
          labelTop = posV - vdist - state.offsetY;
          indicator.label.bounds.y = (int) labelTop - indicator.label.bounds.height;
        }
        break;
      // Mode 0 never uses this labelTop, since labels are only drawn when mode is not 0. The
      // indicator's y position is left unchanged.
      default : // other modes, including 0 where no labels are drawn
        labelTop = 0.0f;
        break;
    }

    // The indicator is right-aligned with the region.
    indicator.label.bounds.x = region.getRight() - indicator.label.bounds.width;

    Sheet sheet = state.tracker;
    final DataPoint2 pt = tagRenderer.links.getItem(0);
    final String label = pt != null ? pt.formatCode : "";
    // The source format is used only when a first item exists. Without one, the format code is
    // empty.
    final boolean bUseFormat = sheet.useSourceFormat && pt != null;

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
        final float v_2 = (float) ((in_val_next - val_low) / (val_high - val_low) * region.width + region.x);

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
            exp = ValueFormatter.getExpression(host.graphicsRoot, dPw, label, host.visible);
            format_values = ValueFormatter.getExpFString(dPw, label, color);
          }
          else
          {
            exp = formatLabelValue(state, dPw);
            format_values = ValueFormatter.getExpFString(dPw, sheet.name, color);
          }

          // draw the label:
          final float w1 = state.offsetX;
          final float w_val_sh1 = state.offsetY;
          // The label box is centered horizontally on the tick position. Each coordinate is
          // rounded to the nearest integer.
          drawLabelText(graphics, new IntRectangle(Math.round(v_2 - (w1 / 2.0f)), Math.round(labelTop), Math.round(w1), Math.round(w_val_sh1)), exp, sheet.getFontStyle(), sheet.getFont(), format_values, 1, 1);
        }

        // draw a small tick mark at the axis:
        drawTickMarks(graphics, state, isSecondAxis, v_2, posV);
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
        final float v_2 = (float) ((val_high - in_val_next) / (val_high - val_low) * region.width + region.x);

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
            exp = ValueFormatter.getExpression(host.graphicsRoot, dPw, label, host.visible);
            format_values = ValueFormatter.getExpFString(dPw, label, color);
          }
          else
          {
            exp = formatLabelValue(state, dPw);
            format_values = ValueFormatter.getExpFString(dPw, sheet.name, color);
          }

          // draw the label:
          final float w1 = state.offsetX;
          final float w_val_sh1 = state.offsetY;
          drawLabelText(graphics, new IntRectangle(Math.round(v_2 - (w1 / 2.0f)), Math.round(labelTop), Math.round(w1), Math.round(w_val_sh1)), exp, sheet.getFontStyle(), sheet.getFont(), format_values, 1, 1);
        }

        // draw a small tick mark at the axis:
        drawTickMarks(graphics, state, isSecondAxis, v_2, posV);
      }
    }

    // 3rd draw the grid lines across the region:
    drawGridLines(graphics, state, isSecondAxis, posV, region.x, region.getRight());

    // 4th draw the indicator label of the axis:
    AxisTitleRenderer.drawValueAxisLabel(state.host, indicator);
  }
}
