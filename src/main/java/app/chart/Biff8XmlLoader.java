package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

/**
 * Loads the binary cache records (as ValueArrayWriter writes them) into the cache's page setup
 * table. The list header (193, 4-byte row count), the row headers (34) and the end (194) carry a
 * type and a length 7 bits a byte; the values between are BiffRecords with a 2-byte type and a
 * 2-byte length: 20 an empty value, 21 a Double, 22 a Boolean, 23 an error code, 24 a String, 25 a
 * DateValue and 26 an Integer item index. Records of any other type are skipped by their length.
 */
public class Biff8XmlLoader {
    public AbstractRecord cache;

    public Biff8XmlLoader(AbstractRecord cache) {
        this.cache = cache;
    }

    public void load(ByteReader reader, int offset) {
        reader.position = offset;
        FlagTable table = new FlagTable(this.cache);
        table.rows = new ArrayList();
        // the list header: type 193 and a 4-byte row count
        if (reader.readVarInt() == 193) {
            byte[] header = reader.readBytes();
            if (header.length >= 4) {
                table.rows.ensureCapacity(Math.max(ByteUtil.readInt(header, 0), 0));
            }
        }
        ArrayList row = null;
        byte[] data = reader.buffer;
        while (reader.position + 2 <= data.length) {
            // Value records carry a 2-byte type and a 2-byte length. Read the same way, a row
            // header (34, length 0) gives 34 and the end record (194, length 0) gives 0x01C2.
            int type = (data[reader.position] & 0xFF) | ((data[reader.position + 1] & 0xFF) << 8);
            reader.skip(2);
            if (type == 0x01C2) {
                break;
            }
            if (type == 34) {
                if (row != null) {
                    table.rows.add(row.toArray());
                }
                row = new ArrayList();
                continue;
            }
            if (reader.position + 2 > data.length) {
                break;
            }
            int length = (data[reader.position] & 0xFF) | ((data[reader.position + 1] & 0xFF) << 8);
            reader.skip(2);
            byte[] body = new byte[Math.min(length, data.length - reader.position)];
            System.arraycopy(data, reader.position, body, 0, body.length);
            reader.skip(length);
            if (row != null && type >= 20 && type <= 26) {
                row.add(readValue(type, body));
            }
        }
        if (row != null) {
            table.rows.add(row.toArray());
        }
        this.cache.pageSetup = table;
    }

    private static Object readValue(int type, byte[] body) {
        switch (type) {
            case 21:
                return Double.valueOf(ByteUtil.readDouble(body, 0));
            case 22:
                return Boolean.valueOf(body[0] != 0);
            case 23:
                return errorText(body[0]);
            case 24: {
                int count = ByteUtil.readInt(body, 0);
                if (count < 0) {
                    return null;
                }
                char[] chars = new char[count];
                for (int i = 0; i < count; i++) {
                    chars[i] = (char) ((body[4 + 2 * i] & 0xFF) | ((body[5 + 2 * i] & 0xFF) << 8));
                }
                return new String(chars);
            }
            case 25:
                return new DateValue((body[0] & 0xFF) | ((body[1] & 0xFF) << 8),
                        (body[2] & 0xFF) | ((body[3] & 0xFF) << 8), body[4] & 0xFF, body[5] & 0xFF,
                        body[6] & 0xFF, body[7] & 0xFF);
            case 26:
                return Integer.valueOf(ByteUtil.readInt(body, 0));
            default:
                return null;
        }
    }

    /** The error text of a code byte, as ErrorCodeValue writes it. */
    private static String errorText(byte code) {
        switch (code) {
            case 0x07:
                return "#DIV/0!";
            case 0x0F:
                return "#VALUE!";
            case 0x17:
                return "#REF!";
            case 0x1D:
                return "#NAME?";
            case 0x24:
                return "#NUM!";
            case 0x2A:
                return "#N/A";
            default:
                return "#NULL!";
        }
    }
}
