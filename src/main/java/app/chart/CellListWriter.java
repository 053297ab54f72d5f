package app.chart;

public class CellListWriter
    extends AbstractStreamTask
{
    public CellEntryList cells;

    @Override
    public void prepare()
        throws Exception
    {
        // Markers 341 and 342 enclose the whole list. Each entry writes the same fixed record
        // sequence and ends with four markers in this order.
        BaseRecord.writeMarker( 341, stream );

        for( DimensionContext entry : (Iterable<DimensionContext>) cells )
        {
            (new CryptoHeaderRecord( entry )).write( stream );
            BaseRecord.writeValue( 345, 1, 4, stream );
            (new RowRecord( entry )).write( stream );
            (new WindowInfoRecord( entry.styles.index )).write( stream );
            BaseRecord.writeMarker( 350, stream );
            BaseRecord.writeMarker( 348, stream );
            BaseRecord.writeMarker( 346, stream );
            BaseRecord.writeMarker( 344, stream );
        }

        BaseRecord.writeMarker( 342, stream );
    }

    public CellListWriter(CellEntryList cells)
    {
        this.cells = cells;
    }
}
