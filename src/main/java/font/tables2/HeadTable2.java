/*
 * Parses a font head table from a TableReader in field order. It rejects any version other than
 * 65536 and any magic number other than the expected one, then keeps the bounding box, units per
 * em, style bits and loca format.
 */
package font.tables2;

import com.aspose.slides.exceptions.NotSupportedException;
import app.util2.TableReader;

public class HeadTable2 {
    public long version;
    public int unitsPerEm;
    public long magicNumber;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public int macStyle;
    public short indexToLocFormat;

    public final int getStyleFlags() {
        int styleFlags = 0;
        // Masking keeps the low 16 bits, then bits 1, 2 and 4 are copied to the same positions.
        // For example, macStyle 0x23 yields 3, with bits 1 and 2 kept and 0x20 dropped.
        int style = this.macStyle & '\uffff';
        if ((style & 1) != 0) {
            styleFlags |= 1;
        }

        if ((style & 2) != 0) {
            styleFlags |= 2;
        }

        if ((style & 4) != 0) {
            styleFlags |= 4;
        }

        return styleFlags;
    }

    public HeadTable2(TableReader reader) {
        this.version = reader.readUInt32();
        // The mask compares only the low 32 bits of the long, so the check does not depend on how
        // readUInt32 fills the upper bits.
        if ((this.version & 0xffffffffL) != 65536L) {
            throw new NotSupportedException("Unsupported font head version.");
        } else {
            // Every discarded read must stay in place, because removing one shifts all later
            // fields onto the wrong bytes.
            reader.readUInt32(); // fontRevision
            reader.readUInt32(); // checkSumAdjustment
            this.magicNumber = reader.readUInt32();
            if ((this.magicNumber & 0xffffffffL) != 1594834165L) {
                throw new NotSupportedException("Unsupported font head magic number.");
            } else {
                reader.readUInt16(); // flags
                this.unitsPerEm = reader.readUInt16();
                // created and modified timestamps
                reader.readInt32();
                reader.readInt32();
                reader.readInt32();
                reader.readInt32();
                this.xMin = reader.readInt16();
                this.yMin = reader.readInt16();
                this.xMax = reader.readInt16();
                this.yMax = reader.readInt16();
                this.macStyle = reader.readUInt16();
                reader.readUInt16(); // lowestRecPPEM
                reader.readInt16(); // fontDirectionHint
                // The value is kept as read, without a range check.
                this.indexToLocFormat = reader.readInt16();
                reader.readInt16(); // glyphDataFormat
            }
        }
    }
}
