/*
 * Formats a chart axis label value and measures it. For date axes, getDisplayText works out a date
 * format. It starts from the axis label format, then falls back to the worksheet's category format
 * code, then to a default chosen by the owner's segmentCount. It turns the value from a
 * spreadsheet serial into a date and formats it. Value axes are scaled and formatted as numbers in
 * measureNumeric. computeSize picks one of these measurements and stores the result in width and
 * height. serialToDate and dateToSerial convert between serial numbers and dates in both the 1900
 * and 1904 systems.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import globalization.CultureInfo;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.ValueConverter;

public class FormattedCell extends TextShapeBase
{
   /**
    * Holds the format that getDisplayText swaps for the current culture's short date pattern.
    */
   public String[] dateFormats = new String[] { "m/d/yyyy" };
   public boolean skipFormat;
   public int dateStyleIndex;
   public FlowNode context;
   public Object value;
   public Object displayValue;
   /**
    * NaN means no fixed value is set, and getRotation then falls back to the owner's lineWidth.
    */
   public float fixedWidth = Float.NaN;

   public FormattedCell(Object value, FlowNode context)
   {
      this.context = context;
      this.value = value;
      displayValue = value;
   }

   @Override
   public void applyShape(ShapeFrame frame)
   {
      // Text properties come from the renderer first; the run fill and the paragraph alignment
      // below then override them.
      applyTextProps(context.owner.owner.getRenderer());
      // A solid run fill on the axis text (fill kind 1) colours the frame's default run; an unset
      // fill leaves the frame's default as it is.
      ActorState axisFill = context.owner.owner.getRenderer().fields.getCache().paraLevel;
      if (axisFill != null && axisFill.getTransparency() == 1)
      {
         FillFormat runFill = (FillFormat) ((ShapeProxy) frame.textBody.paragraphs.getParagraph(0).getParagraphFormat().getColorModel()).getBorder();
         runFill.setFillType((byte) 1);
         ((ColorFormat3) runFill.getFillBase()).setColorValue(axisFill.getSnapshot().copy());
      }
      // The cast assumes the paragraphs enumerator is an array iterator.
      ObjectIterator<Paragraph> iterator = frame.textBody.paragraphs.enumerator();
      ResizableArray.ArrayIterator<Paragraph> items = (ResizableArray.ArrayIterator<Paragraph>)iterator;
      try
      {
         while (items.hasNext())
         {
            ColorDescriptor props = items.next().getParagraphFormat();
            // Every paragraph takes the axis text's paragraph alignment (setTint is the alignment
            // setter); -1 means unset, and the paragraph formats are then left as they are.
            if (context.owner.owner.getRenderer().runs.getAlignment() != -1)
               props.setTint(context.owner.owner.getRenderer().runs.getAlignment());
         }
      }
      finally
      {
         // the iterator is released only when it is disposable
         if (ObjectConverter.canCastTo(iterator, Disposable.class))
            iterator.dispose();
      }
   }

   @Override
   public Font getTextBody()
   {
      return context.owner.fontStyle;
   }

   @Override
   public Color2 getTextStyle()
   {
      return ColorResolver.resolve(value, context.owner.owner.label, context.owner.getLayoutBounds());
   }

   @Override
   public float getRotation()
   {
      if (!app.wmf.math.ValueConverter.isFloatNaN(fixedWidth))
         return fixedWidth;
      
      return context.owner.lineWidth;
   }

   public final String measureText(Size2F sz)
   {
      String result = super.truncateToFit(sz.width, sz.height);
      return result;
   }

   public final String getDisplayText()
   {
      // Date formatting runs only for date axes and only when skipFormat is false; every other
      // label goes through the plain formatting at the end.
      if (ObjectConverter.isInstanceOfType(context, DateAxisBase.class) && !skipFormat)
      {
         // An empty or "General" axis format is replaced by the worksheet's category format code,
         // but only when that code is itself specific.
         String format = context.owner.owner.label;
         if ("".equals(format) || "General".equals(format))
         {
            ChartDataWorksheet worksheet;
            // A linked chart takes the category worksheet of its external source; an unlinked one
            // uses its own (the data source's listener).
            if (context.owner.context.chart.seriesCollection.linked)
               worksheet = (ChartDataWorksheet)context.owner.context.chart.seriesCollection.getExternalSource();
            else
               worksheet = context.owner.context.chart.seriesCollection.listener;
            if (!"".equals(worksheet.changeTracker.formatCode) && !"General".equals(worksheet.changeTracker.formatCode))
               format = worksheet.changeTracker.formatCode;
         }
         
         // The value is truncated to an int before conversion, so any time of day is dropped, and
         // the serial is always read in the 1900 system.
         DateTimeValue dt = serialToDate(ValueConverter.toInt32(value), false).getDatePart();
         if (!"".equals(format))
         {
            // the default date format is replaced by the culture's short date pattern
            if (SystemArray.indexOfMatch(dateFormats, new StringMatcher((this), format)) != -1)
               format = CultureInfo.getCurrentCulture().getDateTimeFormat().shortDatePattern;
               
            // The format call is only a probe and its result is discarded. A format that throws is
            // replaced, after the error is cleared, by a default chosen from segmentCount: 0 gives
            // m/d/yyyy, 1 gives MMM-yy and anything else gives yyyy.
            try
            {
               dt.format(format, null);
            }
            catch (RuntimeException e)
            {
               ArrayHelper.clearError();
               switch (context.owner.owner.segmentCount)
               {
                  case 0:
                     format = "m/d/yyyy";
                     break;
                     
                  case 1:
                     format = "MMM-yy";
                     break;
                     
                  default:
                     format = "yyyy";
                     break;
               }
            }
         }
         else
         {
            // An empty format takes the same segmentCount defaults, except that case 0 here uses
            // "M/d/yyyy" with a capital M.
            switch (context.owner.owner.segmentCount)
            {
               case 0:
                  format = "M/d/yyyy";
                  break;
                  
               case 1:
                  format = "MMM-yy";
                  break;
                  
               default:
                  format = "yyyy";
                  break;
            }
         }
         
         // A format that is still "General" at this point yields the raw value's toString, with no
         // date formatting.
         if ("General".equals(format))
            return value.toString();
         return FormatCodeFormatter.formatValue(dt.getDatePart(), format, false);
      }
      
      // Non-string values on other axes are formatted with the axis label format, and strings are
      // returned as they are.
      if (!ObjectConverter.isInstanceOfType(value, String.class))
         return FormatCodeFormatter.formatValue(value, context.owner.owner.label, false);
      return (String)value;
   }

   /**
    * Returns the size of the widest word and of the tallest word, each found separately, so for
    * "Jan 2020" the two words are measured one at a time. Reversed tick layouts also split at
    * hyphens.
    */
   public final FloatSize measureWords(Size2F max)
   {
      String text = getDisplayText();
      String[] words;
      if (ObjectConverter.isInstanceOfType(context, AxisTickLayout.class) && ((AxisTickLayout)context).reversed)
         words = StringUtils.splitChars(text, ' ', '-');
      else
         words = StringUtils.splitChars(text, ' ');
      float width = 0.0F;
      float height = 0.0F;
      for (int i = 0; i < words.length; i++)
      {
         FloatSize maxTextSize = measureText(words[i], max.width, max.height).copy();
         if (maxTextSize.width > width)
            width = maxTextSize.width;

         if (maxTextSize.height > height)
            height = maxTextSize.height;
      }
      
      return new FloatSize(width, height);
   }

   /**
    * Value-axis numbers are multiplied by the owner's precision factor, and they are divided by
    * 100 when the first child line's series type is in code group C. A tick scale for such a
    * series with an empty or General format uses "0%"; for example, 25 becomes 0.25, which shows
    * as "25%".
    */
   public final FloatSize measureNumeric(Size2F max)
   {
      String formattedText;
      if (ObjectConverter.isInstanceOfType(this.context, AxisScaleBase.class))
      {
         ObjectConverter.requireNotNull(this.value);
         Double d = (Double)this.value;
         d *= this.context.owner.getPrecisionFactor();
         if (CssValues.isCodeGroupC(this.context.childLines.getItem(0).series.type))
            d = Double.valueOf(d / 100);
         
         FlowNode node = this.context;
         if (ObjectConverter.isInstanceOfType(node, TickScale.class) && CssValues.isCodeGroupC(node.childLines.getAt(0).series.type) && ("".equals(node.owner.owner.label) || "General".equals(node.owner.owner.label)))
            formattedText = FormatCodeFormatter.formatValue(d, "0%", false);
         else
            formattedText = FormatCodeFormatter.formatValue(d, node.owner.owner.label, false);
      }
      else
         formattedText = FormatCodeFormatter.formatValue(displayValue, context.owner.owner.label, false);
      
      return measureText(formattedText, max.width, max.height);
   }

   public void computeSize(Size2F maxSize)
   {
      FloatSize size = new FloatSize();
      // When the text is empty and no space is offered, the width is zero and the height is kept
      // from textShape if there is one, otherwise it is zero.
      if (StringUtils.isNullOrEmpty(getDisplayText()) && maxSize.width == 0.0F && maxSize.height == 0.0F)
      {
         float height = 0.0F;
         if (textShape != null)
            height = textShape.getHeight();
         size = new FloatSize(0.0F, height);
      }
      else 
      {
         FloatSize measuredSize;
         if (ObjectConverter.isInstanceOfType(context, AxisScaleBase.class))
            measuredSize = measureNumeric(maxSize);
         else 
            measuredSize = measureText(getDisplayText(), maxSize.width, maxSize.height);
         
         size.width = measuredSize.width;
         size.height = measuredSize.height;
      }

      width = size.width;
      height = size.height;
   }

   /**
    * Serials above 2958465.99 map to DateTimeValue.MaxValue. The 1904 system adds 1462 days.
    * Serials below 60 move forward one day, so serial 59 is read as day 60 of the day count.
    */
   public static DateTimeValue serialToDate(double serialDate, boolean use1904Based)
   {
      if (serialDate > 2958465.99D)
         return DateTimeValue.MaxValue;

      if (use1904Based)
         serialDate += 1462.0D;

      if (serialDate < 60.0D)
         ++serialDate;

      return MathUtil.toDateValue(serialDate);
   }

   /**
    * The inverse of serialToDate for a date given in ticks: days since 30 December 1899, one day
    * less below serial 60 (March 1900), and 1462 days less in the 1904 system.
    */
   public static double dateToSerial(long ticks, boolean use1904Based)
   {
      // 864,000,000,000 is the number of 100-nanosecond ticks in a day, and the fractional part
      // keeps the time of day. The threshold is 61, not 60, so the round trip holds: serial 59
      // becomes 60 in serialToDate and goes back to 59 here, while serial 61 is unchanged both
      // ways.
      double serialDate = (ticks - 599264352000000000L) / 864000000000.0D;
      if (serialDate < 61.0D)
         --serialDate;

      if (use1904Based)
         serialDate -= 1462.0D;

      return serialDate;
   }

   public int getCellType()
   {
      return 5;
   }

   public void measureContent(Size2F availableSize)
   {
   }

   public void arrangeContent(Size2F availableSize)
   {
   }
}
