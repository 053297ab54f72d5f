package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The 14-byte header every binary revision record starts with, as RecordReader.readRecordHeader
 * reads it: the revision's memory size (4 bytes), its revision number (4), its action type (2), a
 * flags byte (1 accepted, 2 undone, 4 and 8 further marks), one spare byte and the sheet id (2).
 */
public class RecordHeader3 {
    public int headerSize;
    public int recordId;
    public int kind;
    public boolean isHidden;
    public boolean isLocked;
    public boolean hasExtra;
    public boolean isPrintable;
    public int objectId;

    public RecordHeader3() {
    }

    /**
     * The header of one revision record. The action type follows the record type as the binary
     * .xls revision writer (RecordWriter3) gives it: custom view 43/44, defined name 10, cell
     * change 8, format 12, note 13, cell format 11, sheet insert 5/6, move 4, row/column
     * insert/delete 0 to 3, sheet rename 9.
     */
    public RecordHeader3(RecordBase record) {
        this.headerSize = record.dataLength;
        this.recordId = record.recordIndex;
        switch (record.getRecordType()) {
            case 0: {
                ByteWindow view = (ByteWindow) record;
                this.kind = view.offset == 0 ? 43 : view.offset == 1 ? 44 : 0;
                this.objectId = -1;
                break;
            }
            case 1:
                this.kind = 10;
                break;
            case 2:
                this.kind = 8;
                break;
            case 3:
                this.kind = 12;
                break;
            case 5:
                this.kind = 13;
                break;
            case 6:
                this.kind = 11;
                break;
            case 7: {
                StringToken sheet = (StringToken) record;
                this.kind = sheet.index == 0 ? 5 : sheet.index == 1 ? 6 : 0;
                this.isHidden = sheet.isFinal;
                this.isLocked = sheet.quoted;
                break;
            }
            case 8: {
                ShapeNode2 move = (ShapeNode2) record;
                this.kind = 4;
                this.isHidden = move.dashed;
                this.isLocked = move.hasFill;
                break;
            }
            case 11: {
                switch (((TypedNode) record).flags) {
                    case 2:
                        this.kind = 3;
                        break;
                    case 3:
                        this.kind = 2;
                        break;
                    case 4:
                        this.kind = 1;
                        break;
                    default:
                        this.kind = 0;
                        break;
                }
                break;
            }
            case 12: {
                AnnotationRecord rename = (AnnotationRecord) record;
                this.kind = 9;
                this.isHidden = rename.locked;
                this.isLocked = rename.hidden;
                break;
            }
            default:
                break;
        }
    }

    /**
     * The header of a revision log's own header record: memory size -1, revision 0, action type
     * 32 and no sheet (-1), as the binary .xls revision writer puts them before each log header.
     */
    public RecordHeader3(Context2 header) {
        this.headerSize = -1;
        this.recordId = 0;
        this.kind = 32;
        this.objectId = -1;
    }

    /** Writes the header at the start of data and returns its length, 14. */
    public int writeHeader(byte[] data) {
        System.arraycopy(ByteUtil.intToBytes(this.headerSize), 0, data, 0, 4);
        System.arraycopy(ByteUtil.intToBytes(this.recordId), 0, data, 4, 4);
        System.arraycopy(ByteUtil.intToBytes(this.kind), 0, data, 8, 2);
        int flags = 0;
        if (this.isHidden) {
            flags |= 1;
        }
        if (this.isLocked) {
            flags |= 2;
        }
        if (this.hasExtra) {
            flags |= 4;
        }
        if (this.isPrintable) {
            flags |= 8;
        }
        data[10] = (byte) flags;
        System.arraycopy(ByteUtil.intToBytes(this.objectId), 0, data, 12, 2);
        return 14;
    }

    /** Puts the memory size and revision number read with this header onto the record. */
    public void applyToFrame(RecordBase record) {
        record.dataLength = this.headerSize;
        record.recordIndex = this.recordId;
    }
}
