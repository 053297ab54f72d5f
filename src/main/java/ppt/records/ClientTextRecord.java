package ppt.records;

import app.util.CastingMethods;

public class ClientTextRecord extends EscherContainerBase {
    public ClientTextRecord() {
        // 61757 sits one past the RT_Time range that RecordType registers.
        super(CastingMethods.toUInt16(Integer.valueOf(61757), 9));
    }
}
