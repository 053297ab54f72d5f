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
        // Every chart built with this evaluator gets its axis option flag set, border weight 2 and
        // a white color.
        chart.axisSettings.getOptions().setFlag(true);
        chart.axisSettings.getFormat().getBorder().setWeight(2);
        chart.axisSettings.getFormat().setColor(Color2.white());
    }

    /**
     * Reads a length and skips the data it covers.
     * @param arg1 receives the resulting kind
     * @throws Exception if the read fails.
     */
    @Override
    public void evaluate(ChartTypeInfo arg1) throws Exception
    {
        // Only the low 16 bits give the skip count; lastValue keeps the full value read.
        int count = (lastValue = reader.readShort(buffer)) & 0xffff;

        if ( count != 0 )
            reader.skip(count);

        // kind is set to 63 even when nothing was skipped.
        arg1.kind = 63;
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
