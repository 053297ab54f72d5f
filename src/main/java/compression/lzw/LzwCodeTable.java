/*
 * Holds the code layout shared by LZW coding: the reserved clear and end codes derived from the
 * initial code width, the current width and the next free code. Width changes go through
 * setCodeSize, which calls the onReset hook so that subclasses can recompute their bit masks.
 * mapCode is a hook for translating the computed free code.
 */
package compression.lzw;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public abstract class LzwCodeTable
{
    public final int clearCode;
    public final int endCode;
    public final int firstFreeCode;
    public int nextFreeCode;
    public int codeBits;
    public int currentCodeSize;

    /**
     * Hook that setCodeSize runs whenever the width actually changes.
     */
    public void onReset() {
    }
    
    /**
     * Resets the width to one more than the initial bits, capped at 12; with codeBits 8 that is 9
     * bits, and nextFreeCode = mapCode(512 - 258) = 254.
     */
    public void growCodeSize() {
        this.setCodeSize(Math.min(this.codeBits + 1, 12));
        this.nextFreeCode = this.mapCode((1 << this.currentCodeSize) - this.firstFreeCode);
    }
    
    /**
     * Widens by one bit from the current size, never past 12, then recomputes nextFreeCode the
     * same way.
     */
    public void growCodeSizeFromCurrent() {
        this.setCodeSize(Math.min(this.currentCodeSize + 1, 12));
        this.nextFreeCode = this.mapCode((1 << this.currentCodeSize) - this.firstFreeCode);
    }

    /**
     * Accepts widths from 1 to 8 and raises 1 to 2. For 8 it yields clearCode 256, endCode 257,
     * firstFreeCode 258 and a starting width of 9; for 1 it yields 4, 5, 6 and a width of 3.
     */
    public LzwCodeTable(final int maximalCodeSize, final int tableBitsSize) {
        if (maximalCodeSize > 8) {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");
        }
        if (maximalCodeSize < 1) {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");
        }
        this.codeBits = maximalCodeSize;
        if (this.codeBits == 1) {
            this.codeBits = 2;
        }
        if (this.codeBits + 1 > 12) {
            throw new ArgumentOutOfRangeException("tableBitsSize", StringUtils.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", ObjectConverter.boxInt(12)));
        }
        if (this.codeBits < 2) {
            throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");
        }
        this.currentCodeSize = this.codeBits + 1;
        this.clearCode = 1 << this.codeBits;
        this.endCode = this.clearCode + 1;
        this.firstFreeCode = this.endCode + 1;
    }

    /**
     * Rejects widths outside 2 to 12; setting the same width again does not call onReset.
     */
    public void setCodeSize(final int value) {
        if (value > 12) {
            throw new ArgumentOutOfRangeException("value", StringUtils.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", ObjectConverter.boxInt(12)));
        }
        if (value < 2) {
            throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");
        }
        if (this.currentCodeSize != value) {
            this.currentCodeSize = value;
            this.onReset();
        }
    }

    /**
     * Identity mapping that subclasses may override.
     */
    public int mapCode(final int code) {
        return code;
    }

}
