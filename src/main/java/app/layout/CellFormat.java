/*
 * Holds one chart data label's settings together with its chart context and point index, and turns
 * series data into label text. The settings are read by numeric property id through props; several
 * getters read a property once and cache the result in a field. resolveText formats the point's
 * value, formatCell formats its category (as a date when needed), and computeRoundedPercent works
 * out every point's share of the series total. computeRoundedPercent rounds those shares, spreads
 * part of the rounding difference back over the points and stores all shares on the SeriesData, so
 * later calls for other points reuse them. copy gives a new label its own props and format, but
 * the other cached fields stay shared.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.DateTime;
import app.codec2.DoubleFormatter;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import java.util.Arrays;

public class CellFormat implements Cloneable {
  /**
   * Chart context; it supplies the chart type for separator choice and, when it is a TwinProvider,
   * the 1904 date flag for category dates.
   */
  public PlotModel context;
  
  /**
   * Label settings read by property id; getDefaultValue falls back to inherited values, while
   * getOwnValue returns only values set on this bag.
   */
  public DataLabelSettings props;
  
  /**
   * Point index used to pick the value, category and cached share of this label.
   */
  public int columnIndex;
  
  /**
   * Cache filled by getFormat from property 16.
   */
  public AxisTitleText format;
  
  /**
   * Cache filled by getValues from property 15, or an empty ElementProperties when that is null.
   */
  public ElementProperties values;
  
  public static final NameTable ARG_TYPES = new NameTable(new String[] { "CELLRANGE", "VALUE", "CATEGORYNAME", "SERIESNAME", "PERCENTAGE" });
  
  /**
   * Cache filled by getSeries; it is not refreshed when props changes later.
   */
  public ValueFormat series;
  
  /**
   * Cache filled by getLayout; resolveText may replace it with a copy before setting a fill on it.
   */
  public DocumentMeta layout;
  
  /**
   * props is a new DataLabelSettings built from settings, not the caller's object itself.
   */
  public CellFormat(DataLabelSettings settings, PlotModel context) {
    this.props = new DataLabelSettings(settings);
    this.context = context;
  }
  
  /**
   * With a general format, a null value gives "" and any other value gives its own text; otherwise
   * the number (0.0 for null) goes to NumberValue4.formatValue with 1.0 as its second argument.
   */
  public static String formatValue(NumericValue value, String format) {
    if (LanguageTag.isGeneral(format)) {
      if (value == null)
        return ""; 
      return value.toText();
    } 
    return NumberValue4.formatValue((value != null) ? value.toDouble() : 0.0D, 1.0, format);
  }
  
  public int getNumberFormatId() {
    return ((Integer)this.props.getDefaultValue(3)).intValue();
  }
  
  public boolean isHidden() {
    return ((Boolean)this.props.getDefaultValue(14)).booleanValue();
  }
  
  public boolean isFlagged() {
    return ((Boolean)this.props.getDefaultValue(10)).booleanValue();
  }
  
  /**
   * Reads only the value set on this label, so an inherited value is ignored; a missing value
   * counts as false.
   */
  public boolean hasOverride() {
    Object value = this.props.getOwnValue(1);
    return (value != null && ((Boolean)value).booleanValue());
  }
  
  public final void setNumberFormatId(int id) {
    this.props.set(3, id);
  }
  
  /**
   * Appends text, putting a separator and then a space in front when the builder already holds
   * something; with "A" and separator "," the result is "A, text". A null separator is skipped but
   * the space is still added, and a null text adds nothing.
   */
  public final void appendWithPrefix(StringBuilder builder, String text) {
    if (builder.length() != 0) {
      DataLabelSettings settings = this.props;
      int chartType = this.context.getChartType();
      String separator;
      // For chart types 7 and 8 with this exact mix of flags and no separator of its own, CRLF is
      // used unless the settings are not default and the parent bag defines property 6.
      if ((chartType == 8 || this.context.getChartType() == 7) && 
        ((Boolean)settings.getDefaultValue(8)).booleanValue() && 
        ((Boolean)settings.getDefaultValue(10)).booleanValue() && 
        !((Boolean)settings.getDefaultValue(7)).booleanValue() && 
        !((Boolean)settings.getDefaultValue(11)).booleanValue() && 
        !((Boolean)settings.getDefaultValue(12)).booleanValue() && 
        !settings.has(6)) {
        TreeNode parent = ((LayeredDictionary)settings.store).parentProvider;
        if (parent == null || settings.isDefault || 
          !((LayeredDictionary)parent.getPropertyBag()).containsKey(6)) {
          separator = ControlChars2.crlfChars;
        } else {
          separator = (String)settings.getDefaultValue(6);
        } 
      } else {
        separator = (String)settings.getDefaultValue(6);
      } 
      if (separator != null)
        builder.append(separator); 
      builder.append(" ");
    } 
    if (text != null)
      builder.append(text); 
  }
  
  /**
   * Picks a format for the point's value only to choose a font colour; the returned text comes
   * from formatDisplay, which uses the custom format code alone.
   */
  public final String resolveText(Series chartSeries) {
    NumericValue value = chartSeries.getValues().getItem(this.columnIndex);
    String format = chartSeries.getValues().resolveSource().name;
    NumberValue4 number = NumberValue4.class.isInstance(value) ? (NumberValue4)value : null;
    if (number != null) {
      if (hasCustomText()) {
        // Custom text wins; otherwise the number's own normalized format replaces the source name
        // when the number carries a format.
        format = getCustomFormat().displayName;
      } else if (number.format != null) {
        format = number.normalizedFormat;
      } 
      if (!LanguageTag.isGeneral(format)) {
        Color2 color = ColorTable.pickColor(value.toDouble(), format);
        if (!color.isTransparent()) {
          // When hasLayout holds, getLayout would return the DocumentMeta taken from props, so a
          // copy is stored in layout first and the fill is set on that copy.
          if (hasLayout())
            this.layout = getLayout().copy(); 
          getLayout().getRunProperties().setProperty(19, new ModelNode(FillTransform.fromColor(color)));
        } 
      } 
    } 
    return formatDisplay(value);
  }
  
  public final String formatCell(Series chartSeries) {
    // Indexed category sources (the locked ones a chartex data dimension reads) are looked up by
    // number format id rather than by column index.
    NumericValue value = chartSeries.getCategories().resolveSource().getActiveList().get(chartSeries.getCategories().resolveSource().locked ? getNumberFormatId() : this.columnIndex);
    // Null, NaN and "#N/A" categories give an empty label.
    if (NumericValue.isNullOrNaN(value) || "#N/A".equals(value.toText()))
      return ""; 
    NumberValue4 number = NumberValue4.class.isInstance(value) ? (NumberValue4)value : null;
    String format;
    // Custom text first, then the number's normalized format, then the category source name when
    // the number has none.
    if (hasCustomText()) {
      format = getCustomFormat().code;
    } else if (number != null) {
      format = number.normalizedFormat;
      if (format == null)
        format = chartSeries.getCategories().resolveSource().name; 
    } else {
      format = chartSeries.getCategories().resolveSource().name;
    } 
    // Non-numeric categories are shown by their own text without any format.
    if (number == null)
      return value.toText(); 
    // When isEmpty() holds, the number is formatted as a date, adjusted to the chart's 1904 date
    // system when the context is a TwinProvider.
    if (value.isEmpty()) {
      DateTime dateTime = DateTime.fromOADate(value.toDouble());
      TwinProvider twinProvider = TwinProvider.class.isInstance(this.context) ? (TwinProvider)this.context : null;
      if (twinProvider != null)
        dateTime = ChartUtil.adjustDate(dateTime, twinProvider.getSecondary().context.context.dataTable.date1904); 
      return ChartUtil.formatDate(dateTime, format);
    } 
    return formatValue(value, format);
  }
  
  /**
   * Returns this point's share of the series total, formatted with the custom format code or "0%".
   */
  public final String computeRoundedPercent(Series chartSeries) {
    String format;
    if (getCustomFormat() != null) {
      format = getCustomFormat().code;
    } else {
      format = "0%";
    } 
    SeriesData seriesData = chartSeries.getValues();
    int index = this.columnIndex;
    // Shares are worked out only while seriesData.values is null; every later call, for any point,
    // reads the cached array.
    if (seriesData.values == null) {
      seriesData.values = new double[seriesData.resolveSource().getCount()];
      int count = seriesData.resolveSource().getCount();
      RtfNumber[] remainders = new RtfNumber[count];
      // The total is of absolute values, so a negative point still adds to it.
      double total = seriesData.sumAbsolute();
      char separator = NumberFormats.signChar();
      // Formats one third with the chosen format to learn its precision: "0.0%" gives "33.3%", so
      // the digits are "33.3" and there is one percent sign.
      String sample = DoubleFormatter.format(1.0D / 3.0D, format);
      StringBuilder digits = new StringBuilder();
      int adjusted = 0;
      int percentSigns = 0;
      for (int i = 0; i < sample.length(); i++) {
        char ch = sample.charAt(i);
        if (ch == '%')
          percentSigns++; 
        if (Character.isDigit(ch) || ch == separator)
          digits.append(ch); 
      } 
      String digitText = digits.toString();
      // each percent sign shifts the value by two decimal places
      int decimals = percentSigns * 2;
      int separatorIndex = digitText.indexOf(separator);
      if (separatorIndex > 0)
        decimals += digitText.length() - (separatorIndex + 1); 
      decimals = Math.min(decimals, 15);
      double roundedSum = 0.0D;
      for (int i = 0; i < seriesData.resolveSource().getCount(); i++) {
        NumericValue value = seriesData.getItem(i);
        // Null or NaN points count as zero; when the total is nearly 1 the values are used as they
        // are, otherwise each is divided by the total.
        double share = NumericValue.isNullOrNaN(value) ? 0.0D : (MathUtil2.nearlyEqual(1.0D, total) ? value.toDouble() : (value.toDouble() / total));
        seriesData.values[i] = share;
        double rounded = MathUtil.roundWithMode(share, decimals, 1);
        double error = Math.abs(share - rounded);
        double scale = Math.pow(10.0D, 15.0D);
        // Keeps each point's rounding error, truncated to 15 decimal places, paired with its index
        // so it can be sorted.
        remainders[i] = new RtfNumber(i, MathUtil.truncate(error * scale) / scale);
        roundedSum = Math.abs(rounded) + roundedSum;
      } 
      // Difference between 1 and the sum of the rounded absolute shares.
      double difference = 1.0D - roundedSum;
      double magnitude = Math.abs(difference);
      if (!MathUtil2.isZero(difference)) {
        double steps = 100.0D * magnitude;
        // Adjusts only when the difference is at least 0.01 and the format is a percentage.
        if (!(steps < 1.0D) && ChartUtil.isPercentFormat(format)) {
          Arrays.sort(remainders);
          // Each step is 10^-decimals with the sign of the difference, applied round(100 *
          // |difference|) times. If three equal shares each round to 0.33 under "0%", the sum is
          // 0.99, so one step of +0.01 goes to the last entry in sorted order.
          double step = difference / magnitude * (1.0D / Math.pow(10.0D, decimals));
          int stepCount = (int)Math.round(steps);
          // spread the rounding difference over the last points in sorted order
          while (adjusted < stepCount) {
            adjusted++;
            RtfNumber remainder = remainders[count - adjusted];
            seriesData.values[remainder.start] += step;
          } 
        } 
      } 
    } 
    double[] shares = seriesData.values;
    // A point index past the end of the array gives 0.
    return DoubleFormatter.format((index >= shares.length) ? 0.0D : shares[index], format);
  }
  
  /**
   * Null gives "", while a NaN value gives its own text; the format is the custom code or "".
   */
  public final String formatDisplay(NumericValue value) {
    if (NumericValue.isNullOrNaN(value))
      return (value != null && Double.isNaN(value.toDouble())) ? value.toText() : ""; 
    String format = "";
    if (hasCustomText())
      format = getCustomFormat().code; 
    // A flagged label with a percent custom code drops the code and is formatted with a null
    // format.
    if (isFlagged() && 
      ChartUtil.isPercentFormat(format))
      format = null; 
    return formatValue(value, format);
  }
  
  /**
   * When property 4 is set both here and on the parent, the parent's format is copied and only its
   * minorStep and majorStep are taken from this label's own value.
   */
  public final ValueFormat getSeries() {
    if (this.series == null) {
      ValueFormat parentFormat = (ValueFormat)this.props.getParentValue(4);
      ValueFormat ownFormat = (ValueFormat)this.props.getOwnValue(4);
      if (parentFormat != null && ownFormat != null) {
        this.series = parentFormat.copy();
        this.series.minorStep = ownFormat.minorStep;
        this.series.majorStep = ownFormat.majorStep;
      } else {
        this.series = (ValueFormat)this.props.getDefaultValue(4);
      } 
    } 
    return this.series;
  }
  
  public final int getOutlineLevel() {
    return ((Integer)this.props.getDefaultValue(2)).intValue();
  }
  
  /**
   * clone copies fields shallowly; only props and format are then replaced by their own copies, so
   * series, layout, values and context stay shared with the source.
   */
  public final CellFormat copy() {
    CellFormat cellFormat;
    try {
      cellFormat = (CellFormat)clone();
    } catch (CloneNotSupportedException cloneNotSupportedException) {
      throw new IllegalStateException(cloneNotSupportedException);
    } 
    if (this.props != null)
      cellFormat.props = this.props.copy(); 
    if (this.format != null)
      cellFormat.format = this.format.copy(); 
    return cellFormat;
  }
  
  /**
   * True only when a custom format exists and its enabled flag is false.
   */
  public final boolean hasCustomText() {
    return !(getCustomFormat() == null || 
      getCustomFormat().enabled);
  }
  
  public final boolean isMerged() {
    return this.props.needsCustomLabels();
  }
  
  /**
   * True when property 17 is set and needsTextRun holds.
   */
  public final boolean hasLayout() {
    return !(this.props.getDefaultValue(17) == null || 
      !needsTextRun());
  }
  
  /**
   * False only when properties 15 and 16 are both set and getValues is not empty.
   */
  public final boolean needsTextRun() {
    return (!this.props.has(15) || 
      getValues().isEmpty() || 
      !this.props.has(16));
  }
  
  public final AxisTitleText getFormat() {
    if (this.format == null)
      this.format = (AxisTitleText)this.props.getDefaultValue(16); 
    return this.format;
  }
  
  /**
   * Falls back to a fresh DocumentMeta when hasLayout is false; the result is cached.
   */
  public final DocumentMeta getLayout() {
    if (this.layout == null)
      this.layout = hasLayout() ? (DocumentMeta)this.props.getDefaultValue(17) : new DocumentMeta(); 
    return this.layout;
  }
  
  /**
   * Read from property 5 on every call; unlike the other getters it is not cached.
   */
  public final LanguageTag getCustomFormat() {
    return (LanguageTag)this.props.getDefaultValue(5);
  }
  
  public final ElementProperties getValues() {
    if (this.values == null)
      this.values = (this.props.getDefaultValue(15) == null) ? new ElementProperties() : (ElementProperties)this.props.getDefaultValue(15); 
    return this.values;
  }
}
