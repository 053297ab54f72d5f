/*
 * Sorts the child records of a text-holding owner by header type into single fields or lists,
 * marking each kind present with a bit in flagsLow and, for six value-atom types, a bit in
 * flagsHigh. getChildren then rebuilds one ordered list from those bits, and the hasFlag and
 * checkFlags methods answer which kinds were added. Every added record gets the owner's
 * parentRecord as its parent.
 */
package ppt.records;

import app.collections2.ResizableArray;
import com.aspose.slides.exceptions.NotImplementedException;

public
class ShapeBuilder {
    /**
     * Records of type 4007, marked by flag 256.
     */
    public final ResizableArray<PersistDirectoryAtom2> shapeList
                = new ResizableArray<>();

    /**
     * Records of types 4056, 4087 to 4090 and 4117, marked by flag 1024; each type also sets its
     * own flagsHigh bit.
     */
    public final ResizableArray<IntValueAtom> recordList
                = new ResizableArray<>();

    /**
     * Records of types 4063 and 4082, marked by flag 512.
     */
    public final ResizableArray<RecordVisitor> childList
                = new ResizableArray<>();

    public ShapeAtom2 primary;

    public TextHeaderAtom secondary;

    /**
     * Shared by type 3998 (flag 8) and types 4000 and 4008 (flag 4); a later record replaces an
     * earlier one.
     */
    public SingleChildRecord textBody;

    public StyleTextPropAtom tableRef;

    public PersistDirectoryAtom optionsRef;

    public ComplexPropertyList clientData;

    public PropertySetAtom rawRef;

    /**
     * Taken from the owner's parentRecord once, at construction, so the owner must not be null.
     */
    public final Record rootRecord;

    public ShapeBuilder(TextContainer owner) {
        this.owner  = owner;

        this.rootRecord  =  this.owner.parentRecord;
    }

    public void addRecord(RecordVisitor record) {
        // Every record passed in must be a Record, or this cast throws ClassCastException.
        final Record rec = (Record) record;

        switch (rec.header.getType()) {
            case 1011: {
                // Single-record types keep only the last record given, while list types keep all
                // of them.
                this.primary = (ShapeAtom2) record;

                this.setFlags(1, true);
                break;
            }
            case 3998: {
                this.textBody = (SingleChildRecord) record;


                this.setFlags(8, true);
                break;
            }


            case 3999: {
                this.secondary = (TextHeaderAtom) record;

                this.setFlags(2, true);
                break;
            }
            case 4000:
            case 4008: {
                this.textBody = (SingleChildRecord) record;

                this.setFlags(4, true);
                break;
            }


            case 4001: {
                this.tableRef = (StyleTextPropAtom) record;

                this.setFlags(16, true);
                break;
            }

            case 4007: {
                this.shapeList.appendItem((PersistDirectoryAtom2) record);

                this.setFlags(256, true);
                break;
            }

            case 4010: {
                this.optionsRef = (PersistDirectoryAtom) record;

                this.setFlags(32, true);
                break;
            }
            case 4063:
            case 4082: {
                this.childList.appendItem(record);

                this.setFlags(512, true);
                break;
            }


            case 4006: {
                this.rawRef = (PropertySetAtom) record;

                this.setFlags(128, true);
                break;
            }

            case 4002: {
                this.clientData = (ComplexPropertyList) record;

                this.setFlags(64, true);
                break;
            }

            case 4056:
            case 4087:
            case 4088:
            case 4089:
            case 4090:
            case 4117: {
                this.recordList.appendItem((IntValueAtom) record);

                this.setFlags(1024, true);

                // Each value-atom type sets one flagsHigh bit: 4056 sets 0x01, 4087 0x02, 4088
                // 0x04, 4089 0x08, 4090 0x10 and 4117 0x20.
                switch (rec.header.getType()) {
                    case 4056:
                        // & binds tighter than |, so this keeps the low 16 bits and sets bit
                        // 0x0001; flagsHigh 0x0002 becomes 0x0003.
                        this.flagsHigh = this.flagsHigh & 0xFFFF
                                & ~(0x0001) & 0xFFFF
                                | (0x0001) & 0xFFFF
                        ;
                        break;
                    case 4117:
                        this.flagsHigh = this.flagsHigh & 0xFFFF
                                & ~(0x0020) & 0xFFFF
                                | (0x0020) & 0xFFFF
                        ;
                        break;
                    case 4087:
                        this.flagsHigh = this.flagsHigh & 0xFFFF
                                & ~(0x0002) & 0xFFFF
                                | (0x0002) & 0xFFFF;
                        break;
                    case 4088:
                        this.flagsHigh = this.flagsHigh & 0xFFFF
                                & ~(0x0004) & 0xFFFF
                                | (0x0004) & 0xFFFF;
                        break;
                    case 4089:
                        this.flagsHigh = this.flagsHigh & 0xFFFF
                                & ~(0x0008) & 0xFFFF
                                | (0x0008) & 0xFFFF;
                        break;
                    case 4090:
                        this.flagsHigh = this.flagsHigh & 0xFFFF
                                & ~(0x0010) & 0xFFFF
                                | (0x0010) & 0xFFFF;
                        break;
                }
                break;
            }
            default: {
                // Flag 2048 is set before the throw, so the record is not stored, visited or given
                // a parent.
                this.setFlags(2048, true);

                throw new NotImplementedException();
            }
        }
        // Visiting after the record is stored lets the visitor see this builder already holding
        // it.
        record.visit(this);

        rec.parent = this.rootRecord;
    }

    /**
     * Compares only the low 16 bits of each type and returns null, not an empty list, when nothing
     * matches; asking for 4087 returns just the 4087 atoms in the order they were added.
     */
    public final ResizableArray<IntValueAtom> getRecordsOfType(int type) {
        final ResizableArray<IntValueAtom> records
                = new ResizableArray<>();

        for (int i = 0; i < this.recordList.size; ++i) {
            if ((0xFFFF & this.recordList.getAt(i).header.getType()) == type) {
                records.appendItem(this.recordList.getAt(i));
            }
        }

        return records.size > 0 ? records : null;
    }

    public ResizableArray<Record> getChildren() {
        final ResizableArray<Record> items = new ResizableArray<>();

        // The checks run in the order 1, 8, 2, 4, 16, 1024, 256, 32, 512, 128, 64, not bit order,
        // and that decides the order of the returned children.
        if (hasFlag1()) {
            items.appendItem(this.primary);
        }

        if (hasFlag8()) {
            items.appendItem(this.textBody);
        }

        if (hasFlag2()) {
            items.appendItem(this.secondary);
        }

        if (hasFlag4()) {
            items.appendItem(this.textBody);
        }

        if (checkFlags(16)) {
            items.appendItem(this.tableRef);
        }

        if (checkFlags(1024)) {
            for (int i = 0; i < this.recordList.size; ++i) {
                items.appendItem(this.recordList.getAt(i));
            }
        }

        if (checkFlags(256)) {
            for (int i = 0; i < this.shapeList.size; ++i) {
                items.appendItem(this.shapeList.getAt(i));
            }
        }

        if (hasFlag32()) {
            items.appendItem(this.optionsRef);
        }

        if (checkFlags(512)) {
            for (int i = 0; i < this.childList.size; ++i) {
                items.appendItem((Record) this.childList.getAt(i));
            }
        }

        if (hasFlag128()) {
            items.appendItem(this.rawRef);
        }

        if (checkFlags(64)) {
            items.appendItem(this.clientData);
        }

        return items;
    }

    /**
     * hasFlagA to hasFlagD read flagsHigh: A is set by type 4087, B by 4088, C by 4089 and D by
     * 4090.
     */
    public boolean hasFlagA() {
        return this.hasFlagMask(2);
    }

    public boolean hasFlagB() {
        return this.hasFlagMask(4);
    }

    public boolean hasFlagC() {
        return this.hasFlagMask(8);
    }

    public boolean hasFlagD() {
        return this.hasFlagMask(16);
    }

    public final void setFlags(int mask, boolean value) {
        // Clears the mask bits and drops anything above bit 15 before setting; flagsLow 0x0005
        // with setFlags(4, false) becomes 0x0001. addRecord only passes true, so its flags only
        // accumulate.
        this.flagsLow = this.flagsLow & 0xFFFF
                & ~(mask & 0xFFFF)
                & 0xFFFF;

        if (value) {
            this.flagsLow |= mask;
        }
    }


    public StyleTextPropAtom getHeader(){
        return this.tableRef;
    }

    public boolean hasFlag32(){
        return this.checkFlags(32);
    }

    public PersistDirectoryAtom getShape(){
        return this.optionsRef;
    }

    public boolean hasFlag8() {
        return this.checkFlags(8) ;
    }


    public boolean hasFlag2() {
        return this.checkFlags(2) ;
    }

    /**
     * This test and checkFlags look only at the low 16 bits of their flag word and are true if any
     * mask bit is set.
     */
    public final boolean hasFlagMask(int mask) {
        return (this.flagsHigh & 0xFFFFL &(mask & 0xFFFFFFFFL)) != 0X00L;
    }

    public final boolean checkFlags(int mask) {
        return (this.flagsLow & 0xFFFFL &(mask & 0xFFFFFFFFL)) != 0X00L;
    }

    public boolean hasFlag128() {
        return this.checkFlags(128);
    }

    public boolean hasFlag1() {
        return this.checkFlags(1);
    }

    public boolean hasFlag4(){
        return this.checkFlags(4);
    }

    public int flagsLow;

    public int flagsHigh;

    public TextContainer owner;

    /**
     * Returns childList, the 4063 and 4082 records, not recordList.
     */
    public ResizableArray<RecordVisitor> getRecordList() {
        return this.childList;
    }

    public PropertySetAtom getRaChild() {
        return this.rawRef;
    }

    public ComplexPropertyList getClientData() {
        return this.clientData;
    }

    /**
     * Only text stored under flag 4, from types 4000 and 4008, is returned; a 3998 record under
     * flag 8 gives null. Any text body that is not a UnicodeTextRecord is cast to ByteTextRecord.
     */
    public String getTextValue(){
        if (this.hasFlag4()) {
            UnicodeTextRecord t = this.textBody
                instanceof UnicodeTextRecord ? (UnicodeTextRecord)this.textBody : null;
            if (t != null) {
                return t.getText();
            }
            else {
                return ((ByteTextRecord)this.textBody).getText();
            }

        }

        return null;
    }

    /**
     * Bit 0x0001 of flagsHigh, set by type 4056.
     */
    public boolean hasFlagBit1() {
        return this.hasFlagMask(1);
    }
}
