package ppt.records;

import app.registry.ObjectConverter;

public class ClientTextRecord extends EscherContainerBase {
    public ClientTextRecord() {
        // 61757 sits one past the RT_Time range that RecordType registers.
        super(ObjectConverter.toUInt16(Integer.valueOf(61757), 9));
    }
}
