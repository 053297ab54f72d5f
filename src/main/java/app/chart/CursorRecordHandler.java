package app.chart;

/** The chart substream reader of the BIFF8 format. */
public class CursorRecordHandler extends EvalBase
{
    public CursorRecordHandler(ParseContext context, BinaryReader reader, WorksheetCollection book,
                               Worksheet sheet, Chart chart)
    {
        super(context, reader, book, sheet, chart);
    }
}
