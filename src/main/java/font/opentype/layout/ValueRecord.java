/*
 * Reads a positioning value record, then loads any device tables its offsets point to. The four
 * low format bits select signed adjustments stored in fields. The four higher bits select device
 * table offsets, which are resolved relative to valueTableOffset.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.ArgumentException;

// Value record of a positioning subtable; the fields present depend on the value format bits.
public class ValueRecord extends Table2 {

    public ValueRecord(int format, long absolutePos, long valueTableOffset, boolean foundAuxilliaryData) {
        super(absolutePos);
        // A format with no bits set would read nothing, so it is rejected.
        if ((0xFFFF & format) == 0)
            throw new ArgumentException("ValueFormat passed for ValueRecord table must not be 0");
        this.valueFormat = format;
        this.valueTableOffset = valueTableOffset;
        this.hasDeviceTables = foundAuxilliaryData;
    }

    public int valueFormat;
    public long valueTableOffset;
    public boolean hasDeviceTables;
    public int xAdvance;
    public int yAdvance;
    public int xPlacement;
    public int yPlacement;
    public DeviceDeltaTable xAdvanceDevice = null;
    public DeviceDeltaTable yAdvanceDevice = null;
    public DeviceDeltaTable xPlaceDevice = null;
    public DeviceDeltaTable yPlaceDevice = null;

    @Override
    public void readBody(FontDataReader reader) {
        long currentPos = reader.position();
        // Seeks only when the reader is not already at the record's start.
        if ((currentPos != (offset & 0xFFFFFFFFL))) {
            reader.seek(offset & 0xFFFFFFFFL);
        }
        if (((valueFormat & 0xFFFF & 0x01) != 0)) {
            // The 16-bit value is reinterpreted as signed, so 0xFFFE becomes -2. Fields whose
            // format bit is clear keep their previous values.
            xAdvance = (short) reader.readUInt16();
        }
        if (((valueFormat & 0xFFFF & 0x02) != 0)) {
            yAdvance = (short) reader.readUInt16();
        }
        if (((valueFormat & 0xFFFF & 0x04) != 0)) {
            xPlacement = (short) reader.readUInt16();
        }
        if (((valueFormat & 0xFFFF & 0x08) != 0)) {
            yPlacement = (short) reader.readUInt16();
        }
        // From here on, the names xPlacement and yAdvance refer to local offset variables that
        // hide the fields, so the field values read above are not changed.
        int xPlacement;
        if (((valueFormat & 0xFFFF & 0x10) != 0)) {
            xPlacement = reader.readUInt16() & 0xFFFF;
        } else {
            xPlacement = 0;
        }
        int yAdvance;
        if (((valueFormat & 0xFFFF & 0x20) != 0)) {
            yAdvance = reader.readUInt16() & 0xFFFF;
        } else {
            yAdvance = 0;
        }
        int xAdvancePos;
        if (((valueFormat & 0xFFFF & 0x40) != 0)) {
            xAdvancePos = reader.readUInt16() & 0xFFFF;
        } else {
            xAdvancePos = 0;
        }
        int yAdvancePos;
        if (((valueFormat & 0xFFFF & 0x80) != 0)) {
            yAdvancePos = reader.readUInt16() & 0xFFFF;
        } else {
            yAdvancePos = 0;
        }
        long nextPos;
        // Loading a device table moves the reader. When device tables are flagged, the position
        // just after the record is saved here and restored at the end; otherwise no position is
        // restored.
        if (hasDeviceTables) {
            nextPos = reader.position();
        } else {
            nextPos = 0;
        }
        // A zero offset means the device table is absent.
        if (xPlacement != 0) {
            // Each offset is relative to valueTableOffset; for example, valueTableOffset 100 with
            // offset 24 loads a table at 124.
            xAdvanceDevice = Table2.load(new DeviceDeltaTable(valueTableOffset + xPlacement), reader);
        }
        if (yAdvance != 0) {
            yAdvanceDevice = Table2.load(new DeviceDeltaTable(valueTableOffset + yAdvance), reader);
        }
        if (xAdvancePos != 0) {
            xPlaceDevice = Table2.load(new DeviceDeltaTable(valueTableOffset + xAdvancePos), reader);
        }
        if (yAdvancePos != 0) {
            yPlaceDevice = Table2.load(new DeviceDeltaTable(valueTableOffset + yAdvancePos), reader);
        }
        if (nextPos != 0) {
            reader.seek(nextPos);
        }
    }
}
