/*
 * Writes a cell list to the stream as one group: marker 341 first, then for each entry a
 * CryptoHeaderRecord, a 345 value record, a RowRecord and a WindowInfoRecord built from the
 * entry's style index, followed by four closing markers, and marker 342 last.
 */
package app.chart;

public class CellListWriter
    extends AbstractStreamTask
{
    public CellEntryList cells;

    @Override
    public void prepare()
        throws Exception
    {
        BiffRecord.writeMarker( 341, stream );

        for( DimensionContext entry : (Iterable<DimensionContext>) cells )
        {
            (new CryptoHeaderRecord( entry )).write( stream );
            BiffRecord.writeRecordValue( 345, 1, 4, stream );
            (new RowRecord( entry )).write( stream );
            (new WindowInfoRecord( entry.styles.index )).write( stream );
            BiffRecord.writeMarker( 350, stream );
            BiffRecord.writeMarker( 348, stream );
            BiffRecord.writeMarker( 346, stream );
            BiffRecord.writeMarker( 344, stream );
        }

        BiffRecord.writeMarker( 342, stream );
    }

    public CellListWriter(CellEntryList cells)
    {
        this.cells = cells;
    }
}
