package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Font;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.List;

/**
 * Axis label layout and drawing helpers.
 */
public final class AxisRenderer
{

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
   public static IntRectangle computeLabelBounds(AbstractGraphicsContext gdi, ChartState axis,
         int itemAmount, boolean asYColumn) 
   {
      // The loop works on a shallow copy of the item list.
      ArrayList items = (ArrayList)axis.items.clone();
      DiagramNode node = axis.host;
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
      ChartState vAxis = node.leftPort;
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
      ItemList22 listGroup = node.childList;
      ArrayList listMain = listGroup.extras;
      ArrayList[] listSub = listGroup.columns;
      Sheet sheetMain = axis.tracker;
      float ivSub = sheetMain.outlineLevel;
      boolean visibleLine = axis.active || node.flipped;
      int itemCount = itemAmount;
      if (asXColumn) {
         if (isRepeatable) {
            ChartState linkHeapAxis = node.topPort;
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
            boundsTemps.size();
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
   public static IntDimension measureLabels2(AbstractGraphicsContext gdi, ChartState axis,
         SceneNode link, boolean isTrimming) throws Exception
   {
      // Hidden or spacing-3 axes report 0 by 0 and leave offsetX and offsetY unchanged.
      if (! axis.running || axis.spacing==3) {
         return new IntDimension(0,0);
      }
      DiagramNode node = axis.host;
      if (node.secondaryGeometry.isEmpty()) {
         return new IntDimension(0, 0);
      }
      DataPoint2 itemHeader = link.links.getItem(0);
      Sheet sheetMain = axis.tracker;
      String fmtItem = "";
      if (itemHeader != null)
      {
         fmtItem = itemHeader.text;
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
            item_val =  item_val* Math.pow(10, axis.renderer.getDecimalPlaces());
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
         IntDimension sizeItem = TextLayoutUtil.measureRotatedTextRef(node.canvas,
               strValue, sheetMain.getEffectiveIndex(), sheetMain.getFormat(), node.secondaryGeometry.textLayout.getSize(), 1, 1);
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
      DiagramNode node = sheet.book.node;
      SettingNode brScale;
      // The caller's size is changed: x grows by 4 on every call.
      size.x += 4;
      int maxAmount = 0;
      int maxFGamount = 0;

      for (int ix = 0; ix < branches.size() ; ++ix) {
         brScale = (SettingNode)branches.get(ix);
         String stringMember = LabelFormatter.formatWith(node.styleSet,
               brScale.value, brScale.label, node.visible);

         IntDimension szcell = TextLayoutUtil.measureTextWithPaddingDefault(gdi, stringMember,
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
   public static  ChartState getAxisByType(ChartState axis){
      DiagramNode node = axis.host;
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
   public static String formatLabelValue(ChartState axis, Object value_) {
      String text = axis.tracker.name;
      DiagramNode node = axis.host;
      if (axis.type==0 || axis.type==2)
      {
         if (axis.level==2) {         // date labels
            String newgStr = "";

            int values = ByteUtil.toSerial(ByteUtil.unwrap(value_));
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
               newgStr = SpreadsheetFunctions.formatValue(node.styleSet, value_, text);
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
      sf.fillStyle = TextLayoutUtil.toAnchorCode(alignH);
      sf.lineStyle = TextLayoutUtil.toAnchorCode(alignV);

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
         Vector2F size = gdi.textMeasurer.measureTextWithSpacing(text, font, (int)dDiagonal, sf);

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


}
