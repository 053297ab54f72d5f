/*
 * Record of type 0x854 whose initHeader builds a 12-byte payload carrying the given type code.
 */
package app.chart;

public class PropertyRecord extends RecordHeader4
{
    public PropertyRecord() {
        recordType = 0x854;
    }

    public void initHeader(int type) {
        dataLength = 12;
        data = new byte[12];
        // Bytes 0 and 1 repeat 0x854, low byte first.
        data[0] = 0x54;
        data[1] = 0x08;
        data[4] = (byte)type;
        if(type == 17) {
            data[8] = 9;
        }

    }
}
