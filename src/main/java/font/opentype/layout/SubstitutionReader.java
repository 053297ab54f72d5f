/*
 * Loads the subtables of a lookup: for each 16-bit offset relative to this table, it reads the
 * subtable's first 16-bit value as its type, picks a subtable class from the lookup's format and
 * that type, loads it, and appends it to children in offset order.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class SubstitutionReader extends Table {
    @Override
    public void collect(ResizableArray<Integer> tableOffsets, FontDataReader rd) {
        for (int i = 0; i < tableOffsets.size; i++) {
            int tableOffset = tableOffsets.getAt(i);
            // Offsets are relative to this table's start and masked to 16 bits, and the sum is
            // kept to unsigned 32 bits; e.g. offset 0x100 plus 0x1A seeks to 0x11A.
            long subtableOffset = (offset & 0xffffffffL) + (tableOffset & 0xffff) & 0xffffffffL;
            rd.seek(subtableOffset);
            // The type is passed on as each record's second constructor argument.
            int tableType = rd.readUInt16() & 0xffff;
            SizedTableEntry record;
            // Format 1 with type 1, format 2 with type 2 and format 8 with type 2 get their own
            // classes, format 4 always gets MarkToBaseSubtable, and every other combination falls
            // back to ContextFormat1Subtable.
            switch (this.format) {
                case 1:
                    if (tableType == 1) {
                        record = new TableRecord(subtableOffset, tableType);
                    }
                    else {
                        record = new ContextFormat1Subtable(subtableOffset, tableType);
                    }
                    break;

                case 2:
                    if (tableType == 2) {
                        record = new ContextFormat2Subtable(subtableOffset, tableType);
                    }
                    else {
                        record = new ContextFormat1Subtable(subtableOffset, tableType);
                    }
                    break;

                case 4:
                    record = new MarkToBaseSubtable(subtableOffset, tableType);
                    break;

                case 8:
                    if (tableType == 2) {
                        record = new ClassDefinitionTable(subtableOffset, tableType);
                    }
                    else {
                        record = new ContextFormat1Subtable(subtableOffset, tableType);
                    }
                    break;

                default:
                    record = new ContextFormat1Subtable(subtableOffset, tableType);
                    break;
            }

            // If loading throws, the record is not appended and the remaining offsets are not
            // read.
            Table.load(record, rd);
            this.children.appendItem(record);
        }
    }
}
