/*
 * Accepts any record and returns true without inspecting the record or writing anything to the
 * stream.
 */
package font.tablewriters;

import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;

public class NoOpWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        return true;
    }
}
