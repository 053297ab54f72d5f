/*
 * Holds one chart data value, taken either from a worksheet cell or from a stored double, as
 * selected by getSize(). The instance accessors for one source throw InvalidOperationException
 * when the value uses the other source. The static helpers read a value as blank, as a number or
 * as a string. For worksheet values they read the cell's value, converting numbers and parsing
 * strings with the invariant culture. For literals they treat NaN as empty. Any source type other
 * than 0 or 2 makes these helpers throw.
 */
package app.chart2;

import app.text.StringUtils;
import app.registry.ObjectConverter;
import globalization.CultureInfo;
import app.text.Decimal;
import com.aspose.slides.exceptions.InvalidOperationException;

// Data source type 0 is a worksheet, 2 is double literals.
public class ChartDataValue extends BaseChartValue implements Scalable {

    /**
     * The worksheet cell that is read when the source type is 0. Null counts as blank.
     */
    public StyledCell workbookData = null;

    /**
     * The stored number used when the source type is 2. NaN marks a blank value.
     */
    public double doubleLiteral = Double.NaN;

    public final double getDoubleLiteral() {
        if(getSize() != 2)
            throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        return doubleLiteral;
    }

    @Override
    final public double getScale() {
        // Unlike the setter, this works for both source types. Blank or unparseable values give
        // NaN.
        return getNumericValue(this, Double.NaN);
    }

    @Override
    final public void setScale(double value) {
        if(getSize() != 2)
            throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.DoubleLiterals. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        // Only allowed for double-literal sources; any other type throws before the field changes.
        doubleLiteral = value;
    }

    @Override
    final public Indexed2 getHandler() {
        if(getSize() != 0)
            throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        notifyParent();
        return workbookData;
    }

    @Override
    final public void setHandler(Indexed2 value) {
        if(getSize() != 0)
            throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));

        // Requires the cache's seriesCollection to be an ExternalDataSource and the value to be a
        // StyledCell. The cell is checked against the workbook before it is stored.
        ExternalDataSource dataSource = ObjectConverter.castOrNull(getCache().seriesCollection, ExternalDataSource.class);
        StyledCell cell = (StyledCell) value;
        dataSource.checkWorkbook(cell);
        workbookData = cell;
    }

    public static boolean isBlank(HandlerHolder cell) {
        // The strict form of the check: a cell holding null or an empty string counts as blank.
        return isBlankValue(cell, true);
    }

    /**
     * Anything that is not a ChartDataValue is never blank. For a worksheet value, a missing cell
     * or a null value is blank, and an empty string is blank only when nullOrEmptyStringIsBlank is
     * true. For a literal, only NaN is blank.
     */
    public static boolean isBlankValue(HandlerHolder cell, boolean nullOrEmptyStringIsBlank) {
        ChartDataValue value = ObjectConverter.castOrNull(cell, ChartDataValue.class);
        if(value == null)
            return false;

        switch(value.getSize()) {
            case 0:
                ObjectConverter.castOrNull(value.getCache().seriesCollection, ExternalDataSource.class).getWorkbook();
                if((value.workbookData == null) || (value.workbookData.getValue() == null))
                    return true;

                return nullOrEmptyStringIsBlank && StringUtils.isNullOrEmpty(value.workbookData.getValue().toString());

            case 2:
                return Double.isNaN(value.doubleLiteral);

            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    public static double getDoubleValue(Scalable cell) {
        // Blank or unparseable values read as 0 here.
        return getNumericValue(cell, 0);
    }

    /**
     * The cell must be a ChartDataValue, or the cast throws. For a worksheet value, boxed numbers
     * are converted directly. Any other value is turned into text and parsed. For example, "3.5"
     * gives 3.5, "abc" gives defaultValue, and "" gives 0.
     */
    public static double getNumericValue(Scalable cell, double defaultValue) {
        ChartDataValue value = (ChartDataValue) cell;
        switch(value.getSize()) {
            case 0:
                ObjectConverter.castOrNull(value.getCache().seriesCollection, ExternalDataSource.class).getWorkbook();
                if((value.workbookData == null) || (value.workbookData.getValue() == null))
                    return defaultValue;

                Object data = value.workbookData.getValue();
                if(ObjectConverter.isInstanceOfType(data, Byte.class)
                        || ObjectConverter.isInstanceOfType(data, Byte.class)
                        || ObjectConverter.isInstanceOfType(data, Integer.class)
                        || ObjectConverter.isInstanceOfType(data, Long.class)
                        || ObjectConverter.isInstanceOfType(data, Long.class)
                        || ObjectConverter.isInstanceOfType(data, Short.class)
                        || ObjectConverter.isInstanceOfType(data, Integer.class)
                        || ObjectConverter.isInstanceOfType(data, Long.class)
                        || ObjectConverter.isInstanceOfType(data, Decimal.class)
                        || ObjectConverter.isInstanceOfType(data, Double.class)
                        || ObjectConverter.isInstanceOfType(data, Float.class))
                    return app.text.ValueConverter.toDouble(value.workbookData.getValue(), CultureInfo.invariantCulture);

                // Values that are not strings are parsed from their toString() text.
                String number = ObjectConverter.castOrNull(value.workbookData.getValue(), String.class);
                if(number == null)
                    number = value.workbookData.getValue().toString();

                // An empty string gives 0, not defaultValue. Only text that fails to parse falls
                // back to the default.
                if((StringUtils.equalsNullSafe(number, StringUtils.EMPTY)))
                    return 0;

                // The single-element array receives the parsed number from the try-parse call.
                double[] output = new double[]{0};
                if(app.wmf.math.ValueConverter.tryParseDoubleWithStyle(number, 511, CultureInfo.invariantCulture, output))
                    return output[0];

                return defaultValue;

            case 2:
                if(Double.isNaN(value.doubleLiteral))
                    return defaultValue;

                return value.doubleLiteral;

            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    /**
     * A missing worksheet cell or a NaN literal gives an empty string. Other values are formatted
     * with the invariant culture.
     */
    public static String getStringValue(Scalable cell) {
        ChartDataValue value = (ChartDataValue) cell;
        switch(value.getSize()) {
            case 0:
                if(value.workbookData == null) {
                    return StringUtils.EMPTY;
                }
                else {
                    return app.text.ValueConverter.toStringValue(value.workbookData.getValue(), CultureInfo.invariantCulture);
                }

            case 2:
                return Double.isNaN(value.doubleLiteral) ? StringUtils.EMPTY : app.text.ValueConverter.toStringValue(Double.valueOf(value.doubleLiteral), CultureInfo.invariantCulture);

            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    public ChartDataValue(ParentProvider parent, Counter settings, boolean isDataCacheRequired) {
        super(parent, settings, isDataCacheRequired);
    }
}
