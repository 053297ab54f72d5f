package wmf.escape;

import app.draw.constants.MetafileEscape;
import app.emf.records2.OffsetRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.wmf.model.IntPairRecordM;

public class QueryEscSupportEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        // The typed record replaces record[0] only if the query is accepted.
        OffsetRecord offsetRecord = new OffsetRecord(record[0]);
        int query = reader.readInt16() & 0xFFFF;
        // The 16-bit value must be a defined MetafileEscape.
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(MetafileEscape.class), query)) {
            // Stores the 16-bit query value.
            offsetRecord.offset = query & 0xFFFF;
            record[0] = offsetRecord;
            return true;
        } else {
            DebugLog.debug("Warning: Invalid Query value for WmfQueryEscSupportEscape.");
            // Returns false with record[0] untouched.
            return false;
        }
    }
}
