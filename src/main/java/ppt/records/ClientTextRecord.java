package ppt.records;

import app.registry.ObjectConverter;

public class ClientTextRecord extends EscherContainerBase {
    public ClientTextRecord() {
        // 61757 sits one past the RT_Time range that RecordType registers.
        super(ObjectConverter.toUInt16(Integer.valueOf(61757), 9));
    }

    /**
     * The time property with the given id: the time variant child (0xF142) whose instance is the
     * id, as writeTimeNodeContainer stores it; null when absent.
     */
    public final Record getProperty(int id) {
        return findChild(0xF142, (short) id);
    }
}
