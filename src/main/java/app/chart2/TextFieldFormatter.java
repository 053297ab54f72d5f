/*
 * Builds a data label's text from the parts its label format turns on, in a fixed order: series
 * name, category name, value, then percentage. The value and percentage are formatted with a
 * number format taken from the label, the source cell or the value axis. The parts are then joined
 * with the resolved separator followed by a space.
 */
package app.chart2;

import app.collections2.ResizableArray;
import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class TextFieldFormatter extends SheetAwareBase {
    public TextFieldFormatter(TextPortionState state) {
        super(state);
    }

    @Override
    public String computeText() {
        ResizableArray<String> parts = new ResizableArray<String>();
        ShapeTextFrame owner = sheet.textBox.owner;
        DataLabelFormat labelFormat = owner.shape;

        // The culture's list separator is the default, as DataLabelText takes it.
        String locale = CultureInfo.getCurrentCulture().getTextInfo().listSeparator;
        if (labelFormat.isShowSeriesName()) {
            // With a loaded external data source, the name comes from the owner's fillStyle value
            // after ensureUpdated; otherwise the owner's stored text is used.
            boolean hasSource = ObjectConverter
                    .castOrNull(((Chart) owner.getFormat2()).seriesCollection, ExternalDataSource.class).loaded;
            String part;
            if (hasSource) {
                owner.ensureUpdated();
                part = owner.fillStyle.getValue().toString();
            } else {
                part = owner.text;
            }
            parts.appendItem(part);
        }

        if (labelFormat.isShowCategoryName()) {
            parts.appendItem(getSheetName());
        }

        if (labelFormat.isShowValue()) {
            SeriesBuilder seriesBuilder = sheet.props;
            ChartSeriesImpl series = seriesBuilder.series;
            ChartContext chart = seriesBuilder.chart;

            // Stacked series read the alternate headers and the cross axis, and other series read
            // the main headers and the lead axis. A point index past the headers gives empty text.
            ResizableArray<TextGroup> headers = (series.isStacked() ? chart.seriesHeadersAlt : chart.seriesHeaders);
            String value;
            if (sheet.getIndex() >= headers.size) {
                value = StringUtils.EMPTY;
            } else {
                TextGroup group = headers.getAt(sheet.getIndex());
                String format = sheet.textBox.owner.shape.getNumberFormat();
                // A built-in or empty format uses the axis format code (as LabelFormatter2 does).
                if (FormatCodeFormatter.builtinNames.containsItem(format) || StringUtils.isNullOrEmpty(format)) {
                    ElementRenderer axis = (series.isStacked() ? chart.crossAxis : chart.leadAxis);
                    value = FormatCodeFormatter.formatValue(group.value, axis.owner.label, false);
                } else {
                    value = formatValue(group.value, format);
                }
            }

            parts.appendItem(value);
        }

        if (labelFormat.isShowPercent()) {
            ShapeTextFrame source = sheet.textBox.owner;
            boolean useSourceFormat = source.shape.isCustomFormat() || source.shape.isSourceLinked();
            // The label sits in its WrapperLayout, which sits in the series layout. The value axis
            // is the group's secondary axis for horizontal bars (as ClusteredLayout reads it) and
            // its primary axis otherwise.
            ChartSeries3 chartSeries = ObjectConverter.castOrNull(this.parent != null ? this.parent.parent : null,
                    ChartSeries3.class);
            ElementRenderer axis = (CssValues.isBarFamily(chartSeries.model.series.type)
                    ? chartSeries.chart.secondaryAxis
                    : chartSeries.chart.primaryAxis).renderer;
            // This is the point's number scaled by the value axis's precision factor.
            double percent = sheet.getNumericOrDefault() * axis.getPrecisionFactor();

            // trim the fraction digits when the number text would grow beyond 11 characters
            if (ValueConverter.formatDoubleInvariant(ValueConverter.absDouble(percent)).length() > 11) {
                int length = ValueConverter.formatDoubleInvariant(ValueConverter.absDouble(percent)).length();
                double fraction;
                if (ValueConverter.absDouble(percent % 1.0D) > 0.0D) {
                    // The fraction's text length minus 2 drops the leading "0.", so "0.125" counts
                    // as 3 digits.
                    fraction = ValueConverter
                            .formatDoubleInvariant(ValueConverter.absDouble(percent % 1.0D)).length() - 2;
                } else {
                    fraction = 0.0D;
                }

                if (fraction > 0.0D) {
                    double diff = length - 11;
                    percent = ValueConverter.roundDoubleToDecimals(percent,
                            diff <= fraction ? ObjectConverter.toInt32(Double.valueOf(fraction - diff), 14) : 0);
                }
            }

            String formatted;
            // A custom or source-linked format uses the source cell's format; otherwise the
            // label's own format is used.
            if (useSourceFormat) {
                String format = getSourceFormat();
                // An empty or built-in source format falls back to the value axis format.
                if ("".equals(format) || FormatCodeFormatter.builtinNames.containsItem(format)) {
                    format = axis.owner.label;
                }
                formatted = formatValue(percent, format);
            } else {
                String format = source.shape.getNumberFormat();
                // Unlike in the value part, an empty label format is not replaced here and goes
                // straight to formatValue.
                if (FormatCodeFormatter.builtinNames.containsItem(format)) {
                    formatted = FormatCodeFormatter.formatValue(percent, axis.owner.label, false);
                } else {
                    formatted = formatValue(percent, format);
                }
            }

            parts.appendItem(formatted);
        }

        // The separator is whatever resolveText makes of the culture's list separator, followed by
        // a space. If no part is turned on, the array is empty.
        return StringUtils.join(StringUtils.concatStrings(resolveText(locale), " "),
                parts.toArray(new String[0]));
    }

    /**
     * The number format of the worksheet cell the point's value comes from (the reflection source
     * for the 22/23/52 types, as TextPortionState.getNumericOrDefault reads it); empty for a
     * literal value.
     */
    private String getSourceFormat() {
        Scalable value = CssValues.isCode22Or23Or52Alt(sheet.props.series.type)
                ? sheet.owner.getReflectionFormat() : sheet.owner.getValue();
        ChartDataValue data = ObjectConverter.castOrNull(value, ChartDataValue.class);
        StyledCell cell = data == null ? null : ObjectConverter.castOrNull(data.getHandler(), StyledCell.class);
        // A value that is not a ChartDataValue, or whose handler is not a StyledCell, also gives
        // empty text, which computeText replaces with the axis format.
        return cell == null ? "" : cell.getFormatCode(false);
    }
}
