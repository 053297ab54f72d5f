/*
 * Packs option bits and a level into integers. setFlags and getFlags turn a 16-bit word into
 * fourteen booleans and back, extFlags collects OR-ed bytes, and packedValue keeps a 10-bit level
 * below a flag at bit 10. Every setter ORs into its field, except setFlags and
 * setPackedFlag(false), which clear bits.
 */
package app.chart;

import java.util.ArrayList;

public class MergeRegion {
    /**
     * Collects bytes from addExtFlags and addShiftedExtFlags and is never cleared here.
     */
    public int extFlags;
    public boolean flagBit1,flagBit2,flagBit3,flagBit4,flagBit5,flagBit6,flagBit7,flagBit8,flagBit9,flagBit10,flagBit11,flagBit12,flagBit13,flagBit15;
    public ArrayList itemsA;
    public ArrayList itemsB;
    /**
     * Bits 0 to 9 hold the level and bit 10 (1024) holds the packed flag.
     */
    public int packedValue;
    /** The pivot axis the filter region lies on (rows, columns, page or data bits). */
    public int areaType;


    public MergeRegion() {
        this.extFlags = 0;
        // Starts with the packed flag on and level 0.
        this.packedValue = 1024;
        this.itemsA = new ArrayList();
        this.itemsB = new ArrayList();
        this.flagBit1 = false;
        this.flagBit2 = false;
        this.flagBit3 = false;
        this.flagBit4 = false;
        this.flagBit5 = false;
        this.flagBit6 = false;
        this.flagBit7 = false;
        this.flagBit8 = false;
        this.flagBit9 = false;
        this.flagBit10 = false;
        this.flagBit11 = false;
        this.flagBit12 = false;
        this.flagBit13 = false;
        this.flagBit15 = false;
    }


    public void setFlags(int value) {
        this.flagBit1 = false;
        this.flagBit2 = false;
        this.flagBit3 = false;
        this.flagBit4 = false;
        this.flagBit5 = false;
        this.flagBit6 = false;
        this.flagBit7 = false;
        this.flagBit8 = false;
        this.flagBit9 = false;
        this.flagBit10 = false;
        this.flagBit11 = false;
        this.flagBit12 = false;
        this.flagBit13 = false;
        this.flagBit15 = false;
        // Only the low 16 bits count, and bit 13 (8192) has no boolean, so setFlags(0x2001)
        // followed by getFlags() returns 1.
        int masked = value & 0xFFFF;
        if( ( masked & 1 ) > 0 ) {
            this.flagBit1 = true;
        }

        if( ( masked & 2 ) > 0 ) {
            this.flagBit2 = true;
        }

        if( ( masked & 4 ) > 0 ) {
            this.flagBit3 = true;
        }

        if( ( masked & 8 ) > 0 ) {
            this.flagBit4 = true;
        }

        if( ( masked & 16 ) > 0 ) {
            this.flagBit5 = true;
        }

        if( ( masked & 32 ) > 0 ) {
            this.flagBit6 = true;
        }

        if( ( masked & 64 ) > 0 ) {
            this.flagBit7 = true;
        }

        if( ( masked & 128 ) > 0 ) {
            this.flagBit8 = true;
        }

        if( ( masked & 256 ) > 0 ) {
            this.flagBit9 = true;
        }

        if( ( masked & 512 ) > 0 ) {
            this.flagBit10 = true;
        }

        if( ( masked & 1024 ) > 0 ) {
            this.flagBit11 = true;
        }

        if( ( masked & 2048 ) > 0 ) {
            this.flagBit12 = true;
        }

        if( ( masked & 4096 ) > 0 ) {
            this.flagBit13 = true;
        }

        if( ( masked & 16384 ) > 0 ) {
            this.flagBit15 = true;
        }

    }


    public int getFlags() {
        int result = this.flagBit1?1:0;
        if( this.flagBit2 ) {
            result |= 2;
        }

        if( this.flagBit3 ) {
            result |= 4;
        }

        if( this.flagBit4 ) {
            result |= 8;
        }

        if( this.flagBit5 ) {
            result |= 16;
        }

        if( this.flagBit6 ) {
            result |= 32;
        }

        if( this.flagBit7 ) {
            result |= 64;
        }

        if( this.flagBit8 ) {
            result |= 128;
        }

        if( this.flagBit9 ) {
            result |= 256;
        }

        if( this.flagBit10 ) {
            result |= 512;
        }

        if( this.flagBit11 ) {
            result |= 1024;
        }

        if( this.flagBit12 ) {
            result |= 2048;
        }

        if( this.flagBit13 ) {
            result |= 4096;
        }

        if( this.flagBit15 ) {
            result |= 16384;
        }

        return result;
    }


    public void addExtFlags(byte value) {
        // A negative byte is sign-extended, so (byte)-128 ORs in 0xFFFFFF80 and sets every bit
        // from 7 upward.
        this.extFlags = value | this.extFlags;
    }

    public void setPackedFlag(boolean enabled) {
        if( enabled ) {
            this.packedValue |= 1024;
        }
        else {
            // -1025 has every bit set except 1024, so only the flag is cleared and the level
            // stays.
            this.packedValue &= -1025;
        }

    }


    // Low 10 bits hold the level; values above 255 are reported as -2.
    public int getLevel() {
        int masked = this.packedValue & 65535 & 1023;
        // With packedValue 1024 | 300 the masked level is 300, which is above 255, so -2 is
        // returned.
        return( 65535 & masked ) > 255?-2:masked;
    }

    public void addShiftedExtFlags(byte value) {
        // The byte is read unsigned and shifted up six bits, so 3 adds 192 and 255 adds 16320.
        this.extFlags = ( value & 255 ) << 6 | this.extFlags;
    }

    public void setLevel(int value) {
        // Level bits are only ORed in and never cleared, so setLevel(1) then setLevel(2) leaves
        // level 3; bit 10 is untouched.
        this.packedValue = value & 65535 & 1023 | this.packedValue;
    }

    public boolean isPackedFlag() {
        return( this.packedValue & 65535 & 1024 ) > 0;
    }
}
