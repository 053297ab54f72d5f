package app.chart;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * A drawing shape's property table, kept by property number (ids may carry the blip flag 0x4000
 * and the complex flag 0x8000; both forms reach the same property). Integers of a boolean group
 * hold the flag of bit n at bit n and the "set" mark at bit n + 16; fractions are 16.16 fixed
 * point. Entries are IndexedValue: index = property number, count = kind of value (0 integer,
 * 2 string, 3 parsed object, 4 raw bytes, 5 array), value.
 */
public class AttributeBlock {
    public Object owner;
    public final TreeMap<Integer, IndexedValue> entries = new TreeMap<Integer, IndexedValue>();
    /** The same map under the name the record reader uses (never reassigned, so both stay one map). */
    public final TreeMap<Integer, IndexedValue> items = entries;

    public AttributeBlock(Object owner) {
        this.owner = owner;
    }

    public static int numberOf(int id) {
        return id & 0x3FFF;
    }

    /** The number of properties set. */
    public int getSize() {
        return this.entries.size();
    }

    public IndexedValue getEntry(int id) {
        return this.entries.get(numberOf(id));
    }

    /** The entry (index = property number, count = kind of value), or null. */
    public IndexedValue getAttr(int id) {
        return this.getEntry(id);
    }

    public boolean contains(int id) {
        return this.entries.containsKey(numberOf(id));
    }

    public void remove(int id) {
        this.entries.remove(numberOf(id));
    }

    /** Clears the property (the picture writer clears the blip id before it stores the bytes, and back). */
    public void putEmpty(int id) {
        this.remove(id);
    }

    public void setProperty(int id, int kind, Object value) {
        this.entries.put(numberOf(id), new IndexedValue(numberOf(id), kind, value));
    }

    public void set(int id, int kind, Object value) {
        this.setProperty(id, kind, value);
    }

    public void put(int id, int kind, Object value) {
        this.setProperty(id, kind, value);
    }

    public void add(int id, int kind, Object value) {
        this.setProperty(id, kind, value);
    }

    public void addProperty(int id, int kind, Object value) {
        this.setProperty(id, kind, value);
    }

    public int getInt(int id, int defaultValue) {
        IndexedValue entry = this.getEntry(id);
        return entry != null && entry.value instanceof Integer ? (Integer) entry.value : defaultValue;
    }

    public int get(int id, int defaultValue) {
        return this.getInt(id, defaultValue);
    }

    public void setInt(int id, int value) {
        this.setProperty(id, 0, value);
    }

    public void setInt(int id, int kind, int value) {
        this.setProperty(id, kind, value);
    }

    /** The complex (byte) data of a property, or null. */
    public byte[] get(int id) {
        IndexedValue entry = this.getEntry(id);
        return entry != null && entry.value instanceof byte[] ? (byte[]) entry.value : null;
    }

    /** A string property; complex bytes as read from a file are UTF-16LE, ending at the first 0 char. */
    /** get under the name the fill reader uses. */
    public byte[] getBytes(int id) {
        return this.get(id);
    }

    /** The fill's own picture bytes (complex fill-blip property 49542), or null. */
    public byte[] getBlipBytes() {
        return this.get(49542);
    }

    public String getString(int id) {
        IndexedValue entry = this.getEntry(id);
        if (entry == null) {
            return null;
        }
        if (entry.value instanceof byte[]) {
            String text = new String((byte[]) entry.value, java.nio.charset.StandardCharsets.UTF_16LE);
            int end = text.indexOf('\0');
            return end < 0 ? text : text.substring(0, end);
        }
        return entry.value instanceof String ? (String) entry.value : null;
    }

    public float getFloat(int id, float defaultValue) {
        IndexedValue entry = this.getEntry(id);
        return entry != null && entry.value instanceof Integer ? (Integer) entry.value / 65536.0F : defaultValue;
    }

    public void setFloat(int id, float value) {
        this.setProperty(id, 0, (int) Math.round(value * 65536.0));
    }

    // The property reads under the names the device status uses.
    public int readInt(int id, int defaultValue) {
        return this.getInt(id, defaultValue);
    }

    public float readFloat(int id, float defaultValue) {
        return this.getFloat(id, defaultValue);
    }

    public String readString(int id) {
        return this.getString(id);
    }

    public boolean readFlag(int id, int bit, boolean defaultValue) {
        return this.getFlag(id, bit, defaultValue);
    }

    public boolean getFlag(int id, int bit, boolean defaultValue) {
        int value = this.getInt(id, 0);
        if ((value & (1 << (bit + 16))) == 0) {
            return defaultValue;
        }
        return (value & (1 << bit)) != 0;
    }

    /** A colour property, stored as the drawing's 0x00BBGGRR value (alpha is a property of its own). */
    public void setColor(int id, int kind, Color2 color) {
        this.setProperty(id, kind, (color.getRed() & 0xFF) | (color.getGreen() & 0xFF) << 8 | (color.getBlue() & 0xFF) << 16);
    }

    public void setColor(int id, Color2 color) {
        this.setColor(id, 0, color);
    }

    /** An RGB colour property; unset ones and scheme/system colour references (high byte set) give the default. */
    public Color2 getColor(int id, Color2 defaultValue) {
        int value = this.getInt(id, -1);
        if (value == -1 || (value >>> 24) != 0) {
            return defaultValue;
        }
        return Color2.fromRgb(value & 0xFF, (value >> 8) & 0xFF, (value >> 16) & 0xFF);
    }

    public Color2 getColorProperty(int id, Color2 defaultValue) {
        return this.getColor(id, defaultValue);
    }

    public void setFlag(int id, int bit, boolean flag) {
        int value = this.getInt(id, 0) | (1 << (bit + 16));
        value = flag ? value | (1 << bit) : value & ~(1 << bit);
        this.setProperty(id, 0, value);
    }

    public void putBool(int id, int bit, boolean flag) {
        this.setFlag(id, bit, flag);
    }

    // The same accessors under the names the pen, fill and text readers use.
    public int getIntProperty(int id, int defaultValue) {
        return this.getInt(id, defaultValue);
    }

    public int valueAt(int id, int defaultValue) {
        return this.getInt(id, defaultValue);
    }

    public float getFloatProperty(int id, float defaultValue) {
        return this.getFloat(id, defaultValue);
    }

    public void setFloatProperty(int id, float value) {
        this.setFloat(id, value);
    }

    public void putFloat(int id, float value) {
        this.setFloat(id, value);
    }

    public boolean getBoolProperty(int id, int bit, boolean defaultValue) {
        return this.getFlag(id, bit, defaultValue);
    }

    public void setBoolProperty(int id, int bit, boolean flag) {
        this.setFlag(id, bit, flag);
    }

    public int size() {
        return this.getSize();
    }

    /** Copies every property of source over the ones here (values are shared, entries are not). */
    public void mergeFrom(AttributeBlock source) {
        for (Iterator<IndexedValue> it = source.entries.values().iterator(); it.hasNext(); ) {
            IndexedValue entry = it.next();
            this.entries.put(entry.index, new IndexedValue(entry.index, entry.count, entry.value));
        }
    }

    public void copyFrom(AttributeBlock source) {
        this.entries.clear();
        this.mergeFrom(source);
    }

    // Properties whose value is a picture id carry the blip flag (0x4000) when written: the
    // picture, the fill picture and the line fill picture.
    private static boolean isBlip(int number) {
        return number == 260 || number == 390 || number == 453;
    }

    /** The complex data written after the property table: strings as UTF-16LE ending with a 0 char. */
    private static byte[] complexData(IndexedValue entry) {
        if (entry.value instanceof byte[]) {
            return (byte[]) entry.value;
        }
        if (entry.value instanceof String) {
            return (entry.value + "\0").getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        }
        return null;
    }

    /** The length of the property record's body: 6 bytes a property plus the complex data. */
    public int getByteLength() {
        int length = 0;
        for (IndexedValue entry : this.entries.values()) {
            byte[] complex = complexData(entry);
            if (complex != null) {
                length += 6 + complex.length;
            } else if (entry.value instanceof Integer) {
                length += 6;
            }
        }
        return length;
    }

    /** The size of the whole property record, header included. */
    public int getRecordSize() {
        return this.getByteLength() + 8;
    }

    /**
     * Writes the property record (0xF00B, or the tertiary 0xF122) at position and returns the bytes
     * written. Values that are neither numbers nor byte or string data are not written.
     */
    public int writeAttributes(Object owner, byte[] data, int position, boolean tertiary) {
        int count = 0;
        for (IndexedValue entry : this.entries.values()) {
            if (entry.value instanceof Integer || complexData(entry) != null) {
                count++;
            }
        }
        int length = this.getByteLength();
        writeInt(data, position, 2, count << 4 | 3);
        writeInt(data, position + 2, 2, tertiary ? 0xF122 : 0xF00B);
        writeInt(data, position + 4, 4, length);
        int table = position + 8;
        int complexPosition = table + count * 6;
        for (IndexedValue entry : this.entries.values()) {
            byte[] complex = complexData(entry);
            if (complex != null) {
                writeInt(data, table, 2, entry.index | 0x8000);
                writeInt(data, table + 2, 4, complex.length);
                System.arraycopy(complex, 0, data, complexPosition, complex.length);
                complexPosition += complex.length;
            } else if (entry.value instanceof Integer) {
                writeInt(data, table, 2, isBlip(entry.index) ? entry.index | 0x4000 : entry.index);
                writeInt(data, table + 2, 4, (Integer) entry.value);
            } else {
                continue;
            }
            table += 6;
        }
        return length + 8;
    }

    public int write(Object owner, byte[] data, int position, boolean tertiary) {
        return this.writeAttributes(owner, data, position, tertiary);
    }

    private static void writeInt(byte[] data, int position, int size, int value) {
        for (int i = 0; i < size; i++) {
            data[position + i] = (byte) (value >> (8 * i));
        }
    }
}
