package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.Precision;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws axis lines, ticks and labels.
 */
public final class AxisRenderer {

      // ── Render steps ----------------------------------------------------------
      public static void drawLabels(final AbstractGraphicsContext gc, final AxisScale s) throws Exception{
            // This method draws the axis line, and the shifted line when the cross axis meets away
            // from its start. It then draws one label per item and finally the major and minor
            // ticks. The corner points fetched here are changed in place.
            PlotContext ctx = s.context;
            final FloatPoint []lnPts = AxisGeometry.getCornerPoints(ctx);
            // This is true when the cross axis crosses at its own minimum. It blocks the
            // above-line label placement.
            final boolean crossAtMinimum = ctx.crossAxis.minimum == ctx.crossAxis.origin;

            // distance of the crossing value from the start of the cross axis, scaled to the plot height
            double axisH = (ctx.crossAxis.reversed ? ctx.crossAxis.maximum - ctx.crossAxis.origin :
                  ctx.crossAxis.origin - ctx.crossAxis.minimum)
                  / (ctx.crossAxis.maximum - ctx.crossAxis.minimum);
            // The cast truncates toward zero. For example, origin 20 on a 0..100 cross axis with
            // innerHeight 300 gives axisH 0.2 and offY 60. When reversed it gives (100 - 20) / 100
            // = 0.8 and offY 240.
            int offY = (int)(axisH * ctx.style.innerHeight);
            // The second axis line is drawn only when the crossing is away from the start. With
            // offY 0 it would lie on the base line.
            if(offY != 0)
                  ByteUtil.drawLine(gc,
                        lnPts[0].x, lnPts[0].y - offY,
                        lnPts[1].x, lnPts[1].y - offY,
                        s.lineStyle);

            if(ctx.crossPosition >= 0)
                  ByteUtil.drawLine(gc,
                        lnPts[0].x, lnPts[0].y,
                        lnPts[1].x, lnPts[1].y,
                        s.lineStyle);
            // Labels for position 2 follow the shifted line. The tick section reads the corner
            // points again and does not start from these.
            if(s.labelPosition == 2) {
                  lnPts[0].y = lnPts[0].y - offY;
                  lnPts[1].y = lnPts[1].y - offY;
            }
            final AxisData data = ctx.data;
            final LabelStyle3 lbl = s.labelStyle;
            final Iterable <SVPErrorBar> sources = data.entries;
            final float h4 = lbl.spacing;
            // alpha is the slope of the axis line in radians, from 0 to pi/2. A vertical line gets
            // pi/2 directly instead of dividing by a zero width.
            final double alpha = lnPts[1].x == lnPts[0].x ? Math.PI / 2 : 
                  Math.atan(Math.abs((lnPts[0].y - lnPts[1].y) / 
                  (lnPts[1].x - lnPts[0].x) ));
            // Lines sloped up to 34 degrees are placed like horizontal ones. For example, equal
            // rise and run give 45 degrees, which is not horizontal.
            final boolean horizontal = MathUtil.roundAngle(180 * alpha / Math.PI) <= 34;         

            int off0 = (int)s.maximum;
            int off1 = (int)s.minimum;
            final int capacity = s.baseUnit;
            boolean isDate = s.centerLabels || ctx.centerLabels;
            final int gap;
            // Centered labels take one extra slot so each label sits in the middle of a slot. For
            // example, a count of 4 gives 5 slots when centered and 4 otherwise.
            if(isDate)
                  gap = dateDiff(capacity, off0, off1, s.context.dateFlag) + 1;
            else {
                  final int count = dateDiff(capacity, off0, off1, s.context.dateFlag);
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

                  Color2 defaultColour = lbl.color;
                  String content = formatLabelValue(s, c);
                  Color2 txtClr = TextFormatter.resolveColor(c, lbl.formatCode, defaultColour);
                  // The text and colour of an entry replace the defaults only when source
                  // formatting is on and the data is linked. The first matching entry wins.
                  if(lbl.useSourceFormat && ctx.data.linked) {
                        for(final Iterator iterator = sources.iterator(); iterator.hasNext();) {
                              final SVPErrorBar cInfo = (SVPErrorBar)iterator.next();
                              int col[] = new int[]{0};
                              if(ChartUtil.tryGetValue(cInfo.reference, ctx.dateFlag, col) && ByteUtil.getFlags(c) == 0) {
                                    String extra = cInfo.formatCode;
                                    content = TextFormatter.formatText(s.context.numberFormat, c, extra, ctx.dateFlag);
                                    txtClr = TextFormatter.resolveColor(c, extra, txtClr);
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
                  if(ctx.crossPosition >= 0) {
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
                  } else if(ctx.crossPosition < 0 && !crossAtMinimum && s.labelPosition == 2) {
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
                        layoutLabels(gc, IntRectangle.roundFrom(b), content, lbl.getEffectiveIndex(), lbl.getFormat(), txtClr, halign, valign);
            }
            
            // The default branches below treat mark 2 as no tick, so the whole section is skipped
            // when both marks are 2. It also needs an enabled line style.
            if(s.majorTickMark != 2 || s.minorTickMark != 2) {
                  if(s.lineStyle.isEnabled()) {
                        final FloatPoint lnPoints[] = AxisGeometry.getCornerPoints(s.context);
                        boolean horizontal_ = MathUtil.roundAngle((
                              (lnPoints[1].x == lnPoints[0].x) ? Math.PI / 2 : 
                                    Math.atan(Math.abs((lnPoints[0].y - lnPoints[1].y) / 
                                    (lnPoints[1].x - lnPoints[0].x) ))) * 180 / Math.PI) <= 34;            
                        off0 = (int)s.maximum;
                        off1 = (int)s.minimum;
                        final int capacity2 = s.baseUnit;
                        isDate = s.centerLabels || s.context.centerLabels;

                        final int gap2;
                        if(isDate)
                              gap2 = dateDiff(capacity2, off0, off1, s.context.dateFlag) + 1;
                        else {
                              final int count = dateDiff(capacity2, off0, off1, s.context.dateFlag);
                              gap2 = count == 0 ? 1 : count;
                        }

                        // With a negative crossPosition the ticks belong only on the shifted line.
                        // Resetting offY to zero makes the loop below run a single pass.
                        if(s.context.crossPosition < 0 && offY > 0) {
                              lnPoints[0].y = lnPoints[0].y - offY;
                              lnPoints[1].y = lnPoints[1].y - offY;
                              offY = 0;
                        }
                        // ticks are drawn once more on the shifted line when it is offset
                        while(true) {
                              if(horizontal_) {
                                    boolean bottom_;
                                    boolean top_;
                                    switch(s.majorTickMark) {
                                    case 0:
                                          bottom_ = true;
                                          top_ = true;
                                          break;

                                    case 1:
                                          // Cases 1 and 3 mirror each other, and the sign of
                                          // crossPosition picks the side.
                                          bottom_ = s.context.crossPosition >= 0;
                                          top_ = s.context.crossPosition < 0;
                                          break;

                                    case 3:
                                          bottom_ = s.context.crossPosition < 0;
                                          top_ = s.context.crossPosition >= 0;
                                          break;

                                    default:
                                          bottom_ = false;
                                          top_ = false;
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
                                          if(x1 <= xc && xc <= x2 || x1 >= xc && xc >= x2 || Precision.roundValue(xc) == Precision.roundValue(x1) || Precision.roundValue(xc) == Precision.roundValue(x2)) {
                                                if(bottom_)
                                                      ByteUtil.drawLine(gc, xc, yc - s.majorTickLength, xc, yc, s.lineStyle);
                                                if(top_)
                                                      ByteUtil.drawLine(gc, xc, yc, xc, yc + s.majorTickLength, s.lineStyle);
                                                xc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * xx3;
                                                yc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * yy3;
                                          } else {
                                                boolean bottom_2;
                                                boolean top_2;
                                                switch(s.minorTickMark) {
                                                case 0:
                                                      bottom_2 = true;
                                                      top_2 = true;
                                                      break;

                                                case 1:
                                                      bottom_2 = s.context.crossPosition >= 0;
                                                      top_2 = s.context.crossPosition < 0;
                                                      break;

                                                case 3:
                                                      bottom_2 = s.context.crossPosition < 0;
                                                      top_2 = s.context.crossPosition >= 0;
                                                      break;

                                                default:
                                                      bottom_2 = false;
                                                      top_2 = false;
                                                      break;
                                                }
                                                float xm = x1;
                                                float ym = y1;
                                                while(x1 <= xm && xm <= x2 || x1 >= xm && xm >= x2 || Precision.roundValue(xm) == Precision.roundValue(x1) || Precision.roundValue(xm) == Precision.roundValue(x2)) {
                                                      if(bottom_2)
                                                            ByteUtil.drawLine(gc, xm, ym - s.minorTickLength, xm, ym, s.lineStyle);
                                                      if(top_2)
                                                            ByteUtil.drawLine(gc, xm, ym, xm, ym + s.minorTickLength, s.lineStyle);
                                                      xm += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * xx3;
                                                      ym += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * yy3;
                                                }
                                                break;
                                          }
                                    } while(true);
                              } else {
                                    boolean left_;
                                    boolean right_;
                                    switch(s.majorTickMark) {
                                    case 0:
                                          left_ = true;
                                          right_ = true;
                                          break;

                                    case 1: {
                                          // Java's % keeps the sign, so a negative rotation stays
                                          // negative and falls under angle < 90, which puts the
                                          // tick on the left.
                                          int angle = s.context.rotation % 360;
                                          left_ = angle < 90 || angle >= 225 && angle < 270;
                                          right_ = !left_;
                                          break;
                                    }

                                    case 3: {
                                          int angle = s.context.rotation % 360;
                                          right_ = angle < 90 || angle >= 225 && angle < 270;
                                          left_ = !right_;
                                          break;
                                    }

                                    default:
                                          left_ = false;
                                          right_ = false;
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
                                          if(y1 <= yc && yc <= y2 || y1 >= yc && yc >= y2 || Precision.roundValue(yc) == Precision.roundValue(y1) || Precision.roundValue(yc) == Precision.roundValue(y2)) {
                                                if(left_)
                                                      ByteUtil.drawLine(gc, xc, yc, xc + s.majorTickLength, yc, s.lineStyle);
                                                if(right_)
                                                      ByteUtil.drawLine(gc, xc - s.majorTickLength, yc, xc, yc, s.lineStyle);
                                                xc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * xx3;
                                                yc += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.majorUnitScale, (int)s.majorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * yy3;
                                          } else {
                                                boolean left_2;
                                                boolean right_2;
                                                switch(s.minorTickMark) {
                                                case 0:
                                                      left_2 = true;
                                                      right_2 = true;
                                                      break;

                                                case 1: {
                                                      int angle2 = s.context.rotation % 360;
                                                      left_2 = angle2 < 90 || angle2 >= 225 && angle2 < 270;
                                                      right_2 = !left_2;
                                                      break;
                                                }

                                                case 3: {
                                                      int angle2 = s.context.rotation % 360;
                                                      right_2 = angle2 < 90 || angle2 >= 225 && angle2 < 270;
                                                      left_2 = !right_2;
                                                      break;
                                                }

                                                default:
                                                      left_2 = false;
                                                      right_2 = false;
                                                      break;
                                                }
                                                float xm = x1;
                                                float ym = y1;
                                                while(y1 <= ym && ym <= y2 || y1 >= ym && ym >= y2 || Precision.roundValue(ym) == Precision.roundValue(y1) || Precision.roundValue(ym) == Precision.roundValue(y2)) {
                                                      if(left_2)
                                                            ByteUtil.drawLine(gc, xm, ym, xm + s.minorTickLength, ym, s.lineStyle);
                                                      if(right_2)
                                                            ByteUtil.drawLine(gc, xm - s.minorTickLength, ym, xm, ym, s.lineStyle);
                                                      xm += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * xx3;
                                                      ym += dateDiff(capacity2, glyphAdvance(s.baseUnit, s.minorUnitScale, (int)s.minorUnit, (int)s.minimum, s.context.dateFlag), (int)s.minimum, s.context.dateFlag) * yy3;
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
            PlotContext ctx = s.context;
            float width = 0;
            final ArrayList items = s.items;
            final LabelStyle3 lbl = s.labelStyle;
            final AxisData data = ctx.data;
            final ArrayList cInfoContent = data.entries;
            final ArrayList extra[] = data.groups;
            // Entry formats apply when source formatting is on or groups exist, and in both cases
            // only if there is at least one entry.
            boolean cInfo = false;
            if(lbl.useSourceFormat && cInfoContent.size() > 0)
                  cInfo = true;
            if(extra != null && extra.length > 0 && cInfoContent.size() > 0)
                  cInfo = true;
            for(int index = 0; index < items.size(); ++index) {
                  String content = "";
                  if(s.labelMode == 0 && cInfo) {
                        // The entry is picked by the same index as the item. Items past the last
                        // entry get an empty format string.
                        content = index < cInfoContent.size() ? ((SVPErrorBar)cInfoContent.get(index)).formatCode : "";
                        content = TextFormatter.formatText(s.context.numberFormat, items.get(index), content, ctx.dateFlag);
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
            DateValue date = MathUtil.calendarOf(var_date_max, glyph_advance);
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
            return (int)measureExtent(c, glyph_advance);
      }
}
