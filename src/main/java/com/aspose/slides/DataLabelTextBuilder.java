/*
 * Builds a data label's text from the parts its IDataLabelFormat switches on, in a fixed order:
 * cell value, series name, category, value, and then bubble size for bubble chart types only.
 * for__9 collects these parts into a list and passes them to q.do__34 together with a string built
 * from pl. The two private formatters share one rule for choosing a number format.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.e6.if_;
import com.aspose.slides.internal.lo.for_;
import com.aspose.slides.ms.System.q;

class DataLabelTextBuilder extends i9 {

    public DataLabelTextBuilder(ja pointFormatter) {
        super(pointFormatter);
    }

    private String formatBubbleSize() {
        else__3().break__2().if__3();
        return do__9(else__3().int__3(),
                else__3().case__2());

    }

    private String formatCategoryName() {
        IDataLabelFormat format = else__3().break__2().if__3().getDataLabelFormat();

        // Despite its name, isPercent is also true when the number format is linked to source; in
        // that case the point's own format from byte__3() is used and the format string is
        // ignored.
        boolean isPercent = format.isNumberFormatLinkedToSource() ||
                format.getShowPercentage();

        ae context = ((aiz) for_
                .do__14(this.import__2().import__2(), aiz.class))
                .this__2().for__4.do__7();
        double value = else__3().for__3();

        if (isPercent)
            return do__9(value, else__3().byte__3());

        String numberFormat = format.getNumberFormat();

        // A format found in dq.if__3 is formatted through aa.do__20 with the for__4 axis context;
        // any other format string goes to do__9 directly.
        if (dq.if__3.containsItem(numberFormat))

            return aa.do__20(value, context);

        return do__9(value, numberFormat);
    }

    private String formatValue() {
        IDataLabelFormat format = else__3().break__2().if__3().getDataLabelFormat();

        boolean isPercent = format.isNumberFormatLinkedToSource() ||
                format.getShowPercentage();

        // Follows the same rule as formatCategoryName, but takes the context from the if__4 axis,
        // the value from else__3().if__3(), and the point format from new__2().
        ae context = ((aiz) for_
                .do__14(this.import__2().import__2(), aiz.class))
                .this__2().if__4.do__7();
        double value = else__3().if__3();

        if (isPercent)
            return do__9(value, else__3().new__2());

        String numberFormat = format.getNumberFormat();

        if (dq.if__3.containsItem(numberFormat))

            return aa.do__20(value, context);

        return do__9(value, numberFormat);
    }

    @Override
    protected String for__9() {
        List<String> values = new List<String>();
        DataLabel label = else__3().break__2().if__3();
        IDataLabelFormat dataLabelFormat = label.getDataLabelFormat();

        String pl = if_.if__5().long__2().final__2();

        if (dataLabelFormat.getShowLabelValueFromCell()) {
            values.addItem(
                    ((ChartData) for_
                            .do__14(label.getChart()
                                    .getChartData(), ChartData.class))
                            .new__2()
                            ? label.getValueFromCell().getValue().toString()
                            : label.do__5());
        }

        if (dataLabelFormat.getShowSeriesName())
            values.addItem(byte__3());

        if (dataLabelFormat.getShowCategoryName())
            values.addItem(formatCategoryName());

        if (dataLabelFormat.getShowValue())
            values.addItem(formatValue());

        if (ChartTypeCharacterizer.isChartTypeBubble(else__3().this__2().try__3().getType()) &&
                dataLabelFormat.getShowBubbleSize())
            values.addItem(formatBubbleSize());

        return q.do__34(q.do__39(do__13(pl), " "),
                values.toArray(new String[0]));
    }
}
