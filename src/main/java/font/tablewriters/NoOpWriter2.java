/*
 * Accepts any record, writes nothing to the sink, and reports success by returning true.
 */
package font.tablewriters;

import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;

public class NoOpWriter2 extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        return true;
    }
}
