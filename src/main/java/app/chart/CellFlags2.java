package app.chart;

import java.util.ArrayList;

/**
 * A pivot area of a pivot format: the field it refers to (level), its option bits and the items
 * it selects.
 */
public class CellFlags2 {
    public int level;
    /** Set when bit 0 of the options is clear. */
    public boolean flagBit1;
    public boolean flagBit15;
    public boolean flagBit2;
    public boolean flagBit3;
    public boolean flagBit4;
    public boolean flagBit5;
    public boolean flagBit6;
    public boolean flagBit7;
    public boolean flagBit8;
    public boolean flagBit9;
    public boolean flagBit10;
    public boolean flagBit11;
    public boolean flagBit12;
    public boolean flagBit13;
    public boolean packedFlag;
    public ArrayList itemsA = new ArrayList();

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isPackedFlag() {
        return packedFlag;
    }

    public void setPackedFlag(boolean packedFlag) {
        this.packedFlag = packedFlag;
    }

    /** Sets the flags from a mask laid out as getFlags gives it; 0x2000 and the bits above 0x4000 have no flag. */
    public void setFlags(int mask) {
        flagBit1 = (mask & 0x1) != 0;
        flagBit2 = (mask & 0x2) != 0;
        flagBit3 = (mask & 0x4) != 0;
        flagBit4 = (mask & 0x8) != 0;
        flagBit5 = (mask & 0x10) != 0;
        flagBit6 = (mask & 0x20) != 0;
        flagBit7 = (mask & 0x40) != 0;
        flagBit8 = (mask & 0x80) != 0;
        flagBit9 = (mask & 0x100) != 0;
        flagBit10 = (mask & 0x200) != 0;
        flagBit11 = (mask & 0x400) != 0;
        flagBit12 = (mask & 0x800) != 0;
        flagBit13 = (mask & 0x1000) != 0;
        flagBit15 = (mask & 0x4000) != 0;
    }

    /** The flags as one mask, bit n - 1 for flagBitN (flagBit15 is 0x4000), as MergeRegion packs them. */
    public int getFlags() {
        boolean[] bits = {flagBit1, flagBit2, flagBit3, flagBit4, flagBit5, flagBit6, flagBit7, flagBit8, flagBit9, flagBit10,
                flagBit11, flagBit12, flagBit13, false, flagBit15};
        int result = 0;
        for (int i = 0; i < bits.length; i++) {
            if (bits[i]) {
                result |= 1 << i;
            }
        }
        return result;
    }
}
