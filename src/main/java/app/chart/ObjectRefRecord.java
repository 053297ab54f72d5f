/*
 * Builds a fixed 18-byte record of type 0x1b2, into whose last eight bytes callers write a list
 * index and an object id.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Запись ссылки на объект (тип 0x1b2).
 */
public class ObjectRefRecord extends RecordHeader4
{
    public ObjectRefRecord()
    {
        recordType = 0x1b2;
        dataLength = 0x12;
        data = new byte[dataLength];
        data[0] = 0x4;
        // Bytes 10 to 13 hold 0xFF until setIdentifiers overwrites them with list.cachedIndex.
        for (int i = 0xa; i < 0xe; i++) {
            data[i] = -1;
        }
    }
    
    public void setIdentifiers(EditableList list, int objectId)
    {
        System.arraycopy(ByteUtil.toBytes(list.cachedIndex), 0, data, 0xa, 4);
        System.arraycopy(ByteUtil.toBytes(objectId), 0, data, 0xe, 4);
    }
}
