package app.codec2;

import app.text.StyleGuid;
import java.util.HashMap;

/**
 * One section of an OLE property set stream: its format id (name), its code page and its
 * properties. In the stream, property 0 is the dictionary of names and property 1 the code page;
 * every value starts with its 32-bit type (VT_I2 2, VT_I4 3, VT_R8 5, VT_BOOL 11, VT_VARIANT 12,
 * VT_LPSTR 30, VT_LPWSTR 31, VT_FILETIME 64, VT_BLOB 65, VT_CF 71; 0x1000 marks a vector).
 */
public final class PropertySection {
    /** The format id of the user-defined properties, the section that always has a dictionary. */
    public static final StyleGuid USER_DEFINED = new StyleGuid("D5CDD505-2E9C-101B-9397-08002B2CF9AE");
    public static final StyleGuid ROOT_ID = USER_DEFINED;
    /** FILETIME counts 100 ns from 1601-01-01, which is this many ticks. */
    public static final long FILETIME_EPOCH = 504911232000000000L;

    public StyleGuid name;
    public PropertyList items = new PropertyList();
    public int codePage = 1252;

    public PropertySection(StyleGuid name) {
        this.name = name;
    }

    /** Reads the section that starts at the reader's position. */
    public PropertySection(StyleGuid name, BinaryReader2 reader) throws Exception {
        this.name = name;
        ByteStream2 source = reader.source;
        long start = source.getPosition();
        reader.readInt(); // size
        int count = reader.readInt();
        int[] ids = new int[count];
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = reader.readInt();
            offsets[i] = reader.readInt();
        }
        // The code page is read first, because the strings and the dictionary depend on it.
        for (int i = 0; i < count; i++) {
            if (ids[i] == 1) {
                source.setPosition(start + offsets[i]);
                Object value = readValue(reader, this.codePage);
                if (value instanceof Number) {
                    this.codePage = ((Number) value).intValue() & 0xFFFF;
                }
            }
        }
        HashMap<Integer, String> names = new HashMap<Integer, String>();
        for (int i = 0; i < count; i++) {
            if (ids[i] == 0) {
                source.setPosition(start + offsets[i]);
                int entries = reader.readInt();
                for (int j = 0; j < entries; j++) {
                    int id = reader.readInt();
                    names.put(id, readString(reader, this.codePage, this.codePage == 1200, this.codePage == 1200));
                }
            }
        }
        // The dictionary and the code page are kept apart from the items.
        for (int i = 0; i < count; i++) {
            if (ids[i] > 1) {
                source.setPosition(start + offsets[i]);
                this.items.list.add(new PropertyItem(ids[i], names.get(ids[i]), readValue(reader, this.codePage)));
            }
        }
    }

    public static Object readValue(BinaryReader2 reader, int codePage) throws Exception {
        return readTyped(reader, reader.readInt() & 0xFFFF, codePage);
    }

    public static Object readTyped(BinaryReader2 reader, int type, int codePage) throws Exception {
        if ((type & 0x1000) != 0) {
            int element = type & 0xFFF;
            int count = reader.readInt();
            Object[] values = element == 30 || element == 31 ? new String[count] : new Object[count];
            boolean packed = element == 2 || element == 11 || element == 18;
            for (int i = 0; i < count; i++) {
                if (packed) {
                    short s = reader.readShort();
                    values[i] = element == 2 ? (Object) s : element == 11 ? (Object) (s != 0) : (Object) (s & 0xFFFF);
                } else {
                    values[i] = readTyped(reader, element, codePage);
                }
            }
            if (packed) {
                skipPadding(reader, count * 2);
            }
            return values;
        }
        switch (type) {
            case 2:
                short s = reader.readShort();
                reader.readShort();
                return s;
            case 18:
                int u = reader.readShort() & 0xFFFF;
                reader.readShort();
                return u;
            case 3:
            case 19:
            case 22:
            case 23:
                return reader.readInt();
            case 4:
                return Float.intBitsToFloat(reader.readInt());
            case 5:
                return Double.longBitsToDouble(reader.readLong());
            case 11:
                boolean b = reader.readShort() != 0;
                reader.readShort();
                return b;
            case 12:
                return readValue(reader, codePage);
            case 30:
                return readString(reader, codePage, false, true);
            case 31:
                return readString(reader, 1200, true, true);
            case 64:
                return DateTime.fromFileTime(reader.readLong());
            case 65:
            case 71: {
                int length = reader.readInt();
                byte[] data = reader.readBytes(length);
                skipPadding(reader, length);
                return data;
            }
            default:
                return null;
        }
    }

    /**
     * A length-prefixed string in the code page, cut at its first NUL; the length counts UTF-16
     * characters when inChars is set, else bytes.
     */
    public static String readString(BinaryReader2 reader, int codePage, boolean inChars, boolean padded) throws Exception {
        int length = reader.readInt();
        int size = inChars ? length * 2 : length;
        byte[] data = reader.readBytes(size);
        if (padded) {
            skipPadding(reader, size);
        }
        String text = TextCodec.forCodePage(codePage).decodeString(data, 0, data.length);
        int end = text.indexOf('\0');
        return end >= 0 ? text.substring(0, end) : text;
    }

    private static void skipPadding(BinaryReader2 reader, int size) throws Exception {
        if (size % 4 != 0) {
            reader.readBytes(4 - size % 4);
        }
    }

    private static void writePadding(DataWriter writer, int size) throws Exception {
        for (int i = size % 4; i != 0 && i < 4; i++) {
            writer.writeByte((byte) 0);
        }
    }

    /** Writes a dictionary entry: the name with its NUL, wide and padded for code page 1200. */
    public static void writeItem(DataWriter writer, String name, int codePage) throws Exception {
        byte[] data = TextCodec.forCodePage(codePage).encode3(name + "\0");
        if (codePage == 1200) {
            writer.writeInt(data.length / 2);
            writer.writeBytes(data);
            writePadding(writer, data.length);
        } else {
            writer.writeInt(data.length);
            writer.writeBytes(data);
        }
    }

    /** Writes a value, after its type when typed is set (inside a vector of one type it is not). */
    public static void writeBlock(DataWriter writer, Object value, int codePage, boolean typed) throws Exception {
        int type;
        if (value instanceof Short) {
            type = 2;
        } else if (value instanceof Integer) {
            type = 3;
        } else if (value instanceof Double) {
            type = 5;
        } else if (value instanceof Boolean) {
            type = 11;
        } else if (value instanceof String) {
            type = 30;
        } else if (value instanceof DateTime) {
            type = 64;
        } else if (value instanceof byte[]) {
            type = 65;
        } else if (value instanceof String[]) {
            type = 0x101E;
        } else if (value instanceof Object[]) {
            type = 0x100C;
        } else {
            throw new IllegalArgumentException("Unsupported property value type.");
        }
        if (typed) {
            writer.writeInt(type);
        }
        switch (type) {
            case 2:
                writer.writeShort((Short) value);
                writer.writeShort((short) 0);
                break;
            case 3:
                writer.writeInt((Integer) value);
                break;
            case 5:
                writer.writeLong(Double.doubleToLongBits((Double) value));
                break;
            case 11:
                writer.writeShort((short) ((Boolean) value ? -1 : 0));
                writer.writeShort((short) 0);
                break;
            case 30: {
                byte[] data = TextCodec.forCodePage(codePage).encode3(value + "\0");
                writer.writeInt(data.length);
                writer.writeBytes(data);
                writePadding(writer, data.length);
                break;
            }
            case 64:
                writer.writeLong(((DateTime) value).getTicksOnly() - FILETIME_EPOCH);
                break;
            case 65: {
                byte[] data = (byte[]) value;
                writer.writeInt(data.length);
                writer.writeBytes(data);
                writePadding(writer, data.length);
                break;
            }
            default: {
                Object[] values = (Object[]) value;
                writer.writeInt(values.length);
                for (Object element : values) {
                    writeBlock(writer, element, codePage, type == 0x100C);
                }
                break;
            }
        }
    }
}
