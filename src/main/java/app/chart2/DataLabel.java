/*
 * Lays out a three-part label for a series renderer. measure creates three text shapes, then
 * measures, arranges and paints each, and sets the label's size from them. arrange then places the
 * parts side by side, so measure must run first.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class DataLabel extends AxisElement
{
    public SeriesRenderer source;
    public ResizableArray<TextShapeBase> items = new ResizableArray<TextShapeBase>();

    public DataLabel(SeriesRenderer source)
    {
        this.source = source;
    }

    @Override
    public void measure(Size2F dimensions)
    {
        // With displayRSquared, the three texts are "R", "2", and " = " followed by the formatted
        // curveParam.
        ResizableArray<String> messagesToDraw = new ResizableArray<String>();
        if (source.seriesInfo.series.displayRSquared)
        {
            messagesToDraw.appendItem(StringUtils.concatNonNull("", "R"));
            messagesToDraw.appendItem("2");

            String format;
            String num;
            // An empty or General format code uses "0.0000" with trailing zeros stripped. Any
            // other code formats curveParam with that code unchanged.
            if ("".equals(source.seriesInfo.series.formatCode)
                    || StringUtils.equalsNullSafe("General", source.seriesInfo.series.formatCode))
            {
                format = "0.0000";
                num = ValueConverter.formatDoubleWithFormat(source.curveParam, "0.0000");
                // When the text parses to zero, only the part before E is stripped, then E and the
                // rest are rejoined so the exponent is kept.
                if (ValueConverter.parseDoubleInvariant(num) == 0.0)
                {
                    String[] expSplit = StringUtils.splitByChar(num, 'E');
                    if (expSplit.length > 1)
                    {
                        num = StringUtils.concatStrings(SeriesLayout2.stripTrailingZeros(expSplit[0]), "E");
                        for (int i = 1; i < expSplit.length; i++)
                            num = StringUtils.concatNonNull(num, expSplit[i]);
                    }
                }
                else
                    num = SeriesLayout2.stripTrailingZeros(num);
            }
            else
            {
                format = source.seriesInfo.series.formatCode;
                num = ValueConverter.formatDoubleWithFormat(source.curveParam, format);
            }

            num = StringUtils.concatNonNull(" = ", num);
            messagesToDraw.appendItem(num);
        }

        // The first and third parts are TableCellStyle and the middle one is LabelLayout2.
        items.appendItem(new TableCellStyle(source, messagesToDraw.getAt(0)));
        items.appendItem(new LabelLayout2(source, messagesToDraw.getAt(1)));
        items.appendItem(new TableCellStyle(source, messagesToDraw.getAt(2)));

        addChild(items.getAt(0));
        addChild(items.getAt(1));
        addChild(items.getAt(2));

        TextShapeBase item;

        item = items.getAt(0);
        item.measure(dimensions);
        item.arrange(dimensions);
        item.paint(dimensions);

        item = items.getAt(1);
        item.measure(dimensions);
        item.arrange(dimensions);
        item.paint(dimensions);

        item = items.getAt(2);
        item.measure(dimensions);
        item.arrange(dimensions);
        item.paint(dimensions);

        // Height is the taller of the first and third parts, and width sums all three. Widths 10,
        // 4 and 30 give 44.
        height = ValueConverter.maxFloat(items.getAt(0).height, items.getAt(2).height);
        width = items.getAt(0).width + items.getAt(1).width + items.getAt(2).width;
    }

    @Override
    public void place(Size2F dimensions)
    {
    }

    @Override
    public void arrange(Size2F dimensions)
    {
        // Parts are placed left to right: widths 10 and 4 put the second part at x 10 and the
        // third at 14.
        items.getAt(1).x = items.getAt(0).width;
        items.getAt(2).x = items.getAt(1).x + items.getAt(1).width;

        // every child must be present
        for (AxisElement e : toArray())
            if (e == null)
                throw new NullPointerException();
    }
}
