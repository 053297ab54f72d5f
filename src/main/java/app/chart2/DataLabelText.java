/*
 * Builds the label text for one box-plot point. It collects the category name, the formatted
 * value, and a box statistic chosen by position, each only when the label format enables it. The
 * parts are joined with the current culture's list separator, passed through localizeSeparator,
 * followed by a space.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;
import globalization.CultureInfo;

public class DataLabelText
    extends TextElement2
{
    public BoxStats point;
    /**
     * Values 0 to 5 select lowerWhisker, q1, median, q3, upperWhisker and mean. Any other value
     * throws NotImplementedException when the statistic is shown.
     */
    public int position;
    public DataLabelFormatter parent;

    public DataLabelText(BoxStats point,
        DataLabelFormatter parent,
        int position)
    {
        super(parent);
        this.parent = parent;
        this.point = point;
        this.position = position;
    }

    @Override public String computeText()
    {
        ResizableArray<String> displayTexts = new ResizableArray<String>();
        DataLabelFormat labelFmt = this.parent.owner.shape;
        final String culture = CultureInfo.getCurrentCulture().getTextInfo().listSeparator;

        if (labelFmt.isShowCategoryName())
            displayTexts.appendItem(this.point.name.toString());
        if (labelFmt.isShowValue())
        {
            // The header is looked up by the point's index within its own series' points list.
            TextGroup header = this.parent.chartData.seriesHeaders
                .getAt(this.point.source.points.indexOf(this.point));
            String labelPattern = this.parent.owner.shape.getNumberFormat();

            // Built-in or empty number formats go through FormatCodeFormatter using the lead axis
            // owner's label. Any other pattern is applied through formatValue.
            if (
                    FormatCodeFormatter.builtinNames.contains(labelPattern)
                    || StringUtils.isNullOrEmpty(labelPattern)
            )
                displayTexts.appendItem(FormatCodeFormatter.formatValue(
                        header.value,
                        this.parent.chartData.leadAxis.owner.label, false
                ));
            else
                displayTexts.appendItem(formatValue(header.value, labelPattern));
        }
        // The percent flag shows the chosen box statistic, not a percentage.
        if (labelFmt.isShowPercent())
        {
            final int stat = this.position;
            double value;

            // The position selects which box statistic is shown.
            if (stat == 0)
                value = this.point.lowerWhisker;
            else if (stat == 1)
                value = this.point.q1;
            else if (stat == 2)
                value = this.point.median;
            else if (stat == 3)
                value = this.point.q3;
            else if (stat == 4)
                value = this.point.upperWhisker;
            else if (stat == 5)
                value = this.point.mean;
            else
                throw new NotImplementedException(
                        StringUtils.concatStrings(
                                "Unsupported value: ",
                                EnumFormatter.formatEnum(
                                        StatisticType.class,
                                        this.position
                                )
                        )
                );

            // Formatted invariantly, so the decimal mark does not follow the current culture.
            displayTexts.appendItem(ValueConverter.formatDoubleInvariant(value));
        }
        // For example, with a "," separator the parts A and 3.5 become "A, 3.5".
        return StringUtils.join(
                StringUtils.concatStrings(localizeSeparator(culture), " "),
                displayTexts.<String>toArray(
                        new String[0]
                )
        );
    }
}
