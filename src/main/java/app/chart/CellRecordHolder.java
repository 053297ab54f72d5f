/*
 * Keeps a cell's raw record bytes with a flag byte and an optional parent value. The constructor
 * sets bit 0x01 for fresh holders, setHidden drives bit 0x02 and setFlagFour drives bit 0x04. Bit
 * 0x08 decides in detach whether the parent is dropped or hidden, and writeHeader rebuilds the
 * bytes and the parent together.
 */
package app.chart;

/**
 * Holder of the raw record bytes of a cell, with its flags
 */
public class CellRecordHolder  {
    
    public byte flags;
    
    public Formattable parent;

    /**
     * Whether the stored record bytes are missing or too short
     */
	public boolean needsRepair(WorksheetCollection snapshot) {
		// Compat mode raises the minimum length from 3 to 5 bytes, so a 4-byte array needs repair
		// only then.
		return data == null ||
               data.length < 3 || (snapshot != null && snapshot.workbook.isCompatMode() &&
                                   data.length < 5);
    }
    
    public void detach() {
        setFlagFour(false);
        if (parent != null) {
            // A joined parent or a set 0x08 bit releases the parent; otherwise it stays referenced
            // but is hidden.
            if (parent.isJoined() || (flags & 0xFF & 0x08) != 0) {
                parent = null;
            } else {
                parent.setHidden(true);
            }
        }
    }

    /**
     * Raw record bytes
     */
    public byte[] data;
    
    public String label;
    
    public CellRecordHolder(boolean fresh) {
        if (fresh) {
            this.flags = 0x1;
        }
    }
    
    public void writeHeader(byte type, boolean compact) {
        if (compact) {
            data = new byte[] {0x2, 0, 0x1C, type};
        } else {
            data = new byte[] {0x2, 0, 0, 0, 0x1C, type};
        }
        parent = ErrorToken.fromCode(type);
        setFlagFour(false);
    }
    
    public void setHidden(boolean enabled) {
        flags = (byte) (enabled ? flags | 0x02 : flags & 0xFD);
    }
    
    /**
     * oldData is dereferenced only when data is non-null with at least 3 bytes.
     */
    public boolean isNeedless(MathNode oldData) {
        return data == null ||
               data.length < 3 || (!oldData.isArrayValue() &&
                                   data.length <= 5);
    }

    public void setFlagFour(boolean enabled) {
        flags = (byte) (enabled ? flags | 0x04 : flags & 0xFB);
    }

    public int offset;

    public int count;
    
    public boolean hasFlagTwo() {
        return (flags & 0xFF & 0x02) != 0;
    }
    
    public boolean hasFlagFour() {
        return (flags & 0xFF & 0x04) != 0;
    }

    /** Whether any of the given flag bits is set (a name record that sets them marks its callers volatile). */
    public boolean matchesOptions(int options) {
        // Masking with 0xFF removes the byte's sign extension, so option bits above 0xFF never
        // match.
        return (flags & 0xFF & options) != 0;
    }
    
    public boolean startsWithRecord(boolean simple) {
        if  (data == null) {
            return false;
        }
        // With simple set the check needs at least 7 bytes and reads offsets 2 and 3; otherwise it
        // needs at least 9 bytes and reads offsets 4 and 5.
        int startPos = simple ? 2 : 4;
        return data.length > startPos + 4 &&
           data[startPos] == 0x19 && data[startPos + 1] == 0x01;
    }
 
}
