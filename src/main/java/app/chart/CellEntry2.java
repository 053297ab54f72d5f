package app.chart;

import java.util.ArrayList;

/**
 * A field of a pivot cache (one SXFDB record with its items): its name, flags, shared items (cells),
 * grouping and calculated formula.
 */
public class CellEntry2 {

    static final int ALL_ITEMS = 0x1, HAS_PARENT = 0x8, RANGE_GROUP = 0x10, NUMBER = 0x120, INTEGER = 0x40,
            TEXT = 0x80, DATE = 0x800, CALCULATED = 0x8000;

    public AbstractRecord record;
    public int index;
    public String name;
    public byte[] formulaData;
    public boolean derived;
    public int flags;
    public int parentIndex;
    public int baseIndex;
    public int itemCount;
    public int sqlType;
    public ArrayList cells;
    public FieldGrouping grouping;
    public ArrayList groupItems;
    public SeriesState groupRange;
    public byte[] ruleData;
    public ArrayList rules;
    /**
     * The cache fields a calculated field's formula names, as CellRef(field index) in the order the
     * formula's name tokens number them (ValueListModel.indexOf adds, getString and appendTo read).
     */
    public ArrayList itemRefs = new ArrayList();
    public boolean hidden;
    public boolean textTooLong;

    public CellEntry2(AbstractRecord record) {
        this.record = record;
        this.index = record != null && record.children != null ? record.children.size() : 0;
    }

    public String getName() {
        return name;
    }

    public boolean hasItemList() {
        return (flags & ALL_ITEMS) != 0;
    }

    public boolean isGrouped() {
        return (flags & (RANGE_GROUP | HAS_PARENT)) != 0;
    }

    /** The field a grouping with no base field of its own groups: the field itself. */
    public int defaultBaseField() {
        return index;
    }

    public boolean isCalculated() {
        return (flags & CALCULATED) != 0;
    }

    public void setHasText(boolean value) {
        setFlag(TEXT, value);
    }

    public boolean hasTextFlag() {
        return (flags & TEXT) != 0;
    }

    public void setTextFlag(boolean value) {
        setFlag(TEXT, value);
    }

    public boolean hasIntegerFlag() {
        return (flags & INTEGER) != 0;
    }

    public void setIntegerFlag(boolean value) {
        setFlag(INTEGER, value);
    }

    public boolean isIntegerOnly() {
        return hasIntegerFlag();
    }

    public void setNumberFlag(boolean value) {
        setFlag(NUMBER, value);
    }

    /** Whether the field holds numbers (the flag setNumberFlag sets); a date field without them takes a date format. */
    public boolean hasNumberFormat() {
        return (flags & NUMBER) != 0;
    }

    public boolean hasDateFlag() {
        return (flags & DATE) != 0;
    }

    public void setDateFlag(boolean value) {
        setFlag(DATE, value);
    }

    private void setFlag(int mask, boolean value) {
        flags = value ? flags | mask : flags & ~mask;
    }

    /**
     * Writes each holder's value as a cache item record at the start of data, in the sizes the
     * writer counts: nothing 4, number or date 12, short, boolean or error value 6, text 7 plus its
     * characters.
     */
    public void writeValues(byte[] data, ArrayList values) {
        int offset = 0;
        for (Object item : values) {
            Object value = item == null ? null : ((ValueHolder2) item).value;
            if (value == null) {
                writeEmpty(data, offset);
                offset += 4;
            } else if (value instanceof String) {
                boolean[] notError = new boolean[1];
                if (AlignmentTable.isSimpleText((String) value, notError) && !notError[0]) {
                    writeHeader(data, offset, 203, 2);
                    writeShort(data, offset + 4, AlignmentTable.errorCode((String) value));
                    offset += 6;
                } else {
                    offset += writeString(data, offset, (String) value);
                }
            } else if (value instanceof Double || value instanceof Integer || value instanceof Long) {
                writeDouble(data, offset, ((Number) value).doubleValue());
                offset += 12;
            } else if (value instanceof DateValue) {
                writeDateTime(data, offset, (DateValue) value);
                offset += 12;
            } else if (value instanceof Short) {
                writeHeader(data, offset, 204, 2);
                writeShort(data, offset + 4, (Short) value);
                offset += 6;
            } else if (value instanceof Boolean) {
                writeBoolean(data, offset, (Boolean) value);
                offset += 6;
            }
        }
    }

    public static void writeEmpty(byte[] data, int offset) {
        writeHeader(data, offset, 207, 0);
    }

    public static void writeDouble(byte[] data, int offset, double value) {
        writeHeader(data, offset, 201, 8);
        long bits = Double.doubleToLongBits(value);
        for (int i = 0; i < 8; i++) {
            data[offset + 4 + i] = (byte) (bits >> (8 * i));
        }
    }

    public static void writeDateTime(byte[] data, int offset, DateValue date) {
        writeHeader(data, offset, 206, 8);
        writeShort(data, offset + 4, date.getYear());
        writeShort(data, offset + 6, date.getMonth());
        data[offset + 8] = (byte) date.getDay();
        data[offset + 9] = (byte) date.getHour();
        data[offset + 10] = (byte) date.getMinute();
        data[offset + 11] = (byte) date.getSecond();
    }

    public static void writeBoolean(byte[] data, int offset, Boolean value) {
        writeHeader(data, offset, 202, 2);
        writeShort(data, offset + 4, value ? 1 : 0);
    }

    /** Writes a text item record; returns the bytes written. */
    public static int writeString(byte[] data, int offset, String text) {
        writeHeader(data, offset, 205, 2 + AreaRenderer.stringFieldSize(text));
        return 4 + AreaRenderer.writeStringField(data, offset + 4, text);
    }

    private static void writeHeader(byte[] data, int offset, int type, int length) {
        writeShort(data, offset, type);
        writeShort(data, offset + 2, length);
    }

    private static void writeShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }
}
