package app.chart;

import java.util.ArrayList;

/**
 * Reads the chart substream of a chart sheet or an embedded chart, from its BOF record to the
 * matching EOF record. Records the chart model has no reader for yet are passed over by their
 * length; evaluate and evaluateAll read a length and skip the data it covers, and the
 * version-specific readers override them.
 */
public class EvalBase
{
    public final ParseContext context;
    public final BinaryReader reader;
    public final WorksheetCollection book;
    public final Worksheet sheet;
    public final Chart chart;
    /** The last 16-bit value read: a record type or a record length. */
    public int lastValue;
    public final byte[] buffer = new byte[2];

    public EvalBase(ParseContext context, BinaryReader reader, WorksheetCollection book,
                    Worksheet sheet, Chart chart)
    {
        this.context = context;
        this.reader = reader;
        this.book = book;
        this.sheet = sheet;
        this.chart = chart;
    }

    /** Reads a length and skips the data it covers. */
    public void evaluate(ChartTypeInfo group) throws Exception
    {
        reader.skip((lastValue = reader.readShort(buffer)) & 0xffff);
    }

    /** Reads a length and skips the data it covers. */
    public void evaluateAll(ArrayList list) throws Exception
    {
        reader.skip((lastValue = reader.readShort(buffer)) & 0xffff);
    }

    /**
     * Walks the substream from its BOF record to the EOF record that closes it; BOF/EOF pairs
     * nested inside are passed over whole. Stops early at the end of the stream.
     */
    public void run() throws Exception
    {
        int depth = 0;
        while (!reader.atEnd && !reader.corrupted) {
            int type = (lastValue = reader.readShort(buffer)) & 0xffff;
            int length = (lastValue = reader.readShort(buffer)) & 0xffff;
            if (length != 0) {
                reader.skip(length);
            }
            if (type == 0x0809) {
                depth++;
            } else if (type == 0x000A) {
                depth--;
                if (depth <= 0) {
                    return;
                }
            }
        }
    }
}
