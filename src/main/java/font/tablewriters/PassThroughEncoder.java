/*
 * Writes nothing and returns true for any record; no cast is made, so the record's type is never
 * checked.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;

public class PassThroughEncoder extends OperatorBase
{
    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        return true;
    }
}
