/*
 * Describes one scan: blockIndices lists the frame components it covers, ScanDecoder fills
 * coeffOrder and the two predictor fields with the per-MCU block order and the largest sampling
 * factors, and componentId, selector and packedTables become the last three SOS header bytes.
 * packedTables keeps tableClass in its high nibble and tableId in its low nibble.
 */
package imaging.jpeg;

import app.registry.ObjectConverter;

public class ComponentInfo {
    public byte componentId;

    public byte selector = 63;

    public byte packedTables;


    public int[] coeffOrder = new int[10];

    public int[] blockIndices;

    public int quantIndex;

    public int predictorDc;
    public int predictorAc;

    public ComponentInfo(byte componentId, byte selector, int tableClass,
                         int tableId,
                         int n) {
        this(componentId, selector, tableClass, tableId, new int[n]);
    }

    public int getTableClass() {
        // The high nibble is shifted down, so packedTables 0x21 gives 2 here and 1 from
        // getTableId.
        return ObjectConverter.toInt32(ObjectConverter.toByte(ObjectConverter.toInt32(packedTables, 6) >> 4, 9), 6);
    }

    public int getTableId() {
        return ObjectConverter.toInt32(ObjectConverter.toByte(ObjectConverter.toInt32(packedTables, 6) & 15, 9), 6);
    }

    public ComponentInfo(byte componentId, byte selector, int tableClass, int tableId, int[] blocks) {


        // tableClass goes to the high nibble, tableId to the low nibble
        packedTables  =  ObjectConverter.toByte(tableClass << 4 | ObjectConverter.toInt32(packedTables, 6), 9);

        packedTables  = ObjectConverter.toByte(ObjectConverter.toInt32(packedTables, 6) & 0xF0 | tableId, 9);
        this.componentId = componentId;
        this.selector = selector;
        blockIndices = blocks;

    }

    public ComponentInfo() {
    }
}
