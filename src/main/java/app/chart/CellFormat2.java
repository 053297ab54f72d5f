package app.chart;

import java.util.ArrayList;

/**
 * A format of a pivot table: the pivot areas it applies to (items) and the header of its format
 * record. Bits 8 to 15 are the option bits of the record's flags word; with bit 14 set the record
 * also holds a range of rows and columns.
 */
public class CellFormat2 {
    public byte typeCode;
    public byte lowFlags;
    public int bits;
    public byte lowNibble;
    public byte nibbleValue;
    public byte firstRow;
    public byte lastRow;
    public byte firstColumn;
    public byte lastColumn;
    public ArrayList items = new ArrayList();

    public void setLowFlags(byte lowFlags) {
        this.lowFlags = lowFlags;
    }

    public byte getLowFlags() {
        return lowFlags;
    }

    public void setLowNibble(byte lowNibble) {
        this.lowNibble = lowNibble;
    }

    public byte getLowNibble() {
        return lowNibble;
    }

    /** The low nibble holds the axes the rule's area stands on: 1 rows, 2 columns, 4 page. */
    public boolean isRowRule() {
        return (lowNibble & 1) != 0;
    }

    public boolean isColumnRule() {
        return (lowNibble & 2) != 0;
    }

    public boolean hasRange() {
        return isBit14();
    }

    public void setBit(int mask, boolean value) {
        bits = value ? bits | mask : bits & ~mask;
    }

    public void setBit8(boolean value) {
        setBit(1 << 8, value);
    }

    public boolean isBit8() {
        return (bits & (1 << 8)) != 0;
    }

    public void setBit9(boolean value) {
        setBit(1 << 9, value);
    }

    public boolean isBit9() {
        return (bits & (1 << 9)) != 0;
    }

    public void setBit10(boolean value) {
        setBit(1 << 10, value);
    }

    public boolean isBit10() {
        return (bits & (1 << 10)) != 0;
    }

    public void setBit11(boolean value) {
        setBit(1 << 11, value);
    }

    public boolean isBit11() {
        return (bits & (1 << 11)) != 0;
    }

    public void setBit12(boolean value) {
        setBit(1 << 12, value);
    }

    public boolean isBit12() {
        return (bits & (1 << 12)) != 0;
    }

    public void setBit13(boolean value) {
        setBit(1 << 13, value);
    }

    public boolean isBit13() {
        return (bits & (1 << 13)) != 0;
    }

    public void setBit14(boolean value) {
        setBit(1 << 14, value);
    }

    public boolean isBit14() {
        return (bits & (1 << 14)) != 0;
    }

    public void setBit15(boolean value) {
        setBit(1 << 15, value);
    }

    public boolean isBit15() {
        return (bits & (1 << 15)) != 0;
    }
}
