package app.chart;

import java.util.ArrayList;

public class ArgFunctionEval extends EvalBase
{

    /**
     * Creates a new instance of the class.
     * @param reader the stream to use
     */
    public ArgFunctionEval(ParseContext context, BinaryReader reader, WorksheetCollection parts,
                           Worksheet sheetX, Chart chart)
    {
        super(context, reader, parts, sheetX, chart);
        // Every chart built with this evaluator gets its default text style's flag set, a chart
        // area border of weight 2 and a white fill.
        chart.axisSettings.buildStyle().setFlag(true);
        chart.axisSettings.getLayoutHelper().setLineWidth(2);
        chart.axisSettings.getPaintHelper().setColor(Color2.white());
    }

    /**
     * Reads a length and skips the data it covers.
     * @param arg1 receives the chart type (63)
     * @throws Exception if the read fails.
     */
    @Override
    public void evaluate(ChartTypeInfo arg1) throws Exception
    {
        // Only the low 16 bits give the skip count; lastValue keeps the full value read.
        int count = (lastValue = reader.readShort(buffer)) & 0xffff;

        if ( count != 0 )
            reader.skip(count);

        // The type (63, one of the scatter types 60-64) is set even when nothing was skipped.
        arg1.typeId = 63;
    }


    /**
     * Reads a length and skips the data it covers.
     * @param arg1 unused
     * @throws Exception if the read fails.
     */
    @Override
    public void evaluateAll(ArrayList arg1) throws Exception
    {
        // Unlike evaluate, this leaves arg1 untouched and sets no kind.
        int sz = lastValue = reader.readShort(buffer);
        reader.skip(sz & 0xffff);
    }

}
