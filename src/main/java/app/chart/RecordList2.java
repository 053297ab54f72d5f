/*
 * Keeps an ordered list of records for an owner and walks it to remap stored strings. addRecord
 * adds through ByteUtil and returns the last index. remapStrings acts by record type: type 1 font
 * data is replaced from the source, and type 2 function entries remap each of their two values
 * that holds kind 5. Types 8 and 11 recurse into their nested lists, and every other type is
 * skipped.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

public class RecordList2 extends ItemList {
    @Override
    public Object get(int index) {
        return (RecordBase) this.items.get(index);
    }

    public Object owner;

    public RecordList2(Object owner) {
        this.owner = owner;
    }

    public int addRecord(RecordBase record) {
        ByteUtil.add(this.items, record);
        // The returned index is size - 1, so a list that holds 3 after adding returns 2.
        return this.items.size() - 1;
    }

    public void remapStrings(BinarySource source) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            RecordBase recordBase = (RecordBase) iterator.next();
            int recordType = recordBase.getRecordType();
            if (recordType != 1) {
                if (recordType != 2) {
                    RecordList2 recordList2;
                    if (recordType != 8) {
                        if (recordType != 11) {
                            continue;
                        }
                        TypedNode typedNode = (TypedNode) recordBase;
                        recordList2 = typedNode.info;
                        if (recordList2 == null) {
                            continue;
                        }
                    } else {
                        ShapeNode2 shapeNode2 = (ShapeNode2) recordBase;
                        recordList2 = shapeNode2.styleNode;
                        if (recordList2 == null) {
                            continue;
                        }
                    }
                    // Nested lists are remapped with the same source, however deeply they nest.
                    recordList2.remapStrings(source);
                } else {
                    FunctionEntry functionEntry = (FunctionEntry) recordBase;
                    CellValue2 cellValue2 = functionEntry.primaryValue;
                    if (cellValue2 != null && cellValue2.type == 5) {
                        ((ByteValue) cellValue2.value).remap(source);
                    }
                    CellValue2 cellValue22 = functionEntry.secondaryValue;
                    if (cellValue22 != null && cellValue22.type == 5) {
                        ((ByteValue) cellValue22.value).remap(source);
                    }
                }
            } else {
                FontDescriptor fontDescriptor = (FontDescriptor) recordBase;
                byte[] bArr = fontDescriptor.data;
                // Data is replaced by source.getBytes() only when data is present and readBytes
                // reports true.
                if (bArr != null && source.readBytes(bArr, 0, -1)) {
                    fontDescriptor.data = source.getBytes();
                }
            }
        }
    }
}
