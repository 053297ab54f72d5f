package app.chart;

import app.io2.ByteStream;
import app.text.StyleGuid;
import f.g.a.mc.draw.StreamReader;
import f.g.a.mc.draw.StreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One section of an OLE property set stream (a summary information stream): its format id (key),
 * its bytes as stored (data: size, property count, id/offset pairs, typed values), and the named
 * properties of its dictionary (items: property id, name, and the 16-bit value stored under the
 * id, if any).
 */
public class PropertySetSection {
    public StyleGuid key;
    public byte[] data;
    public EntryList items = new EntryList();
    public int codePage = 1252;

    /** A named property: its id (index), its dictionary name (value) and a 16-bit value (flag). */
    public static class Entry {
        public int index;
        public Object value;
        public short flag;

        public Entry(int index, Object value) {
            this.index = index;
            this.value = value;
        }

        /** Whether the property has a name for the dictionary. */
        public boolean isSet() {
            return value != null;
        }
    }

    public static class EntryList extends ArrayList<Entry> {
        /** Whether any property has a name, so the section needs a dictionary. */
        public boolean anyEnabled() {
            for (Entry entry : this) {
                if (entry.isSet()) {
                    return true;
                }
            }
            return false;
        }
    }

    public PropertySetSection(StyleGuid key) {
        this.key = key;
    }

    /** Reads the section that starts at the reader's position. */
    public PropertySetSection(StyleGuid key, StreamReader reader) {
        this.key = key;
        ByteStream stream = reader.stream;
        long start = stream.position();
        int size = reader.readInt();
        stream.seek(start);
        this.data = reader.readBytes(size);
        if (this.data.length < 8) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(this.data).order(ByteOrder.LITTLE_ENDIAN);
        int count = buffer.getInt(4);
        if (count < 0 || 8 + (long) count * 8 > this.data.length) {
            return;
        }
        int[] ids = new int[count];
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = buffer.getInt(8 + i * 8);
            offsets[i] = buffer.getInt(12 + i * 8);
        }
        // The code page comes first: the dictionary's names depend on it.
        for (int i = 0; i < count; i++) {
            if (ids[i] == 1 && offsets[i] + 6 <= this.data.length && buffer.getInt(offsets[i]) == 2) {
                this.codePage = buffer.getShort(offsets[i] + 4) & 0xFFFF;
            }
        }
        for (int i = 0; i < count; i++) {
            if (ids[i] == 0) {
                readDictionary(buffer, offsets[i]);
            }
        }
        // 16-bit values (VT_I2) of named properties are kept as their flag.
        for (int i = 0; i < count; i++) {
            if (ids[i] > 1 && offsets[i] + 6 <= this.data.length && buffer.getInt(offsets[i]) == 2) {
                for (Entry entry : this.items) {
                    if (entry.index == ids[i]) {
                        entry.flag = buffer.getShort(offsets[i] + 4);
                    }
                }
            }
        }
    }

    private Charset charset() {
        if (this.codePage == 1200) {
            return StandardCharsets.UTF_16LE;
        }
        try {
            return Charset.forName("windows-" + this.codePage);
        } catch (RuntimeException ex) {
            return StandardCharsets.ISO_8859_1;
        }
    }

    private void readDictionary(ByteBuffer buffer, int offset) {
        int length = this.data.length;
        if (offset < 0 || offset + 4 > length) {
            return;
        }
        int entries = buffer.getInt(offset);
        int pos = offset + 4;
        boolean unicode = this.codePage == 1200;
        for (int j = 0; j < entries && pos + 8 <= length; j++) {
            int id = buffer.getInt(pos);
            int chars = buffer.getInt(pos + 4);
            pos += 8;
            int bytes = unicode ? chars * 2 : chars;
            if (chars < 0 || pos + bytes > length) {
                return;
            }
            String name = new String(this.data, pos, bytes, charset());
            int end = name.indexOf('\0');
            if (end >= 0) {
                name = name.substring(0, end);
            }
            pos += bytes;
            // Unicode names are padded to a multiple of 4 bytes.
            if (unicode && (bytes & 3) != 0) {
                pos += 4 - (bytes & 3);
            }
            this.items.add(new Entry(id, name));
        }
    }

    /** Writes a dictionary name as a Unicode (code page 1200) string: its length in characters with the terminating null, then the characters. */
    public static void writeValue(StreamWriter writer, Object value) {
        String text = value == null ? "" : value.toString();
        writer.writeInt(text.length() + 1);
        writer.writeBytes((text + "\0").getBytes(StandardCharsets.UTF_16LE));
    }

    /** Writes zero bytes until the stream's position is a multiple of boundary. */
    public static void pad(ByteStream stream, int boundary) {
        int remainder = (int) (stream.position() % boundary);
        if (remainder != 0) {
            byte[] zeros = new byte[boundary - remainder];
            stream.write(zeros, 0, zeros.length);
        }
    }
}
