package f.g.a.mc.draw;

import app.codec2.ByteBuffer2;
import app.io2.ByteStream;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Writes a TrueType font keeping only the outlines of the glyphs used; every other glyph is left
 * empty, so glyph ids stay as they are (glyph runs refer to them). Composite glyphs bring in their
 * parts. Without hinting the instruction tables (fpgm, prep, cvt) are left out; whole writes the
 * font data unchanged.
 */
public class FontSubsetWriter {
    public void write(FontInfo font, Set usedGlyphs, Set usedCodes, ByteBuffer2 output, boolean hinting, boolean whole)
            throws Exception {
        ByteStream source = font.source.toFontData();
        byte[] data = new byte[(int) source.getLength()];
        source.setPosition(0);
        for (int read = 0, n; read < data.length && (n = source.read(data, read, data.length - read)) > 0; ) {
            read += n;
        }
        if (whole) {
            output.write(data, 0, data.length);
            return;
        }

        // The table directory: tag, checksum, offset and length of each table.
        int numTables = u16(data, 4);
        TreeMap<String, byte[]> tables = new TreeMap<String, byte[]>();
        for (int i = 0; i < numTables; i++) {
            int record = 12 + 16 * i;
            String tag = new String(data, record, 4, "ISO-8859-1");
            int offset = (int) u32(data, record + 8);
            int length = (int) u32(data, record + 12);
            byte[] table = new byte[length];
            System.arraycopy(data, offset, table, 0, length);
            tables.put(tag, table);
        }
        byte[] head = tables.get("head");
        byte[] loca = tables.get("loca");
        byte[] glyf = tables.get("glyf");
        int numGlyphs = u16(tables.get("maxp"), 4);
        boolean longLoca = u16(head, 50) != 0;
        int[] starts = new int[numGlyphs + 1];
        for (int i = 0; i <= numGlyphs; i++) {
            starts[i] = longLoca ? (int) u32(loca, i * 4) : u16(loca, i * 2) * 2;
        }

        // Glyph 0 (.notdef) is always kept; components are added as they are found.
        TreeSet<Integer> kept = new TreeSet<Integer>();
        ArrayList<Integer> pending = new ArrayList<Integer>();
        pending.add(0);
        for (Object glyph : usedGlyphs) {
            pending.add((Integer) glyph);
        }
        while (!pending.isEmpty()) {
            int gid = pending.remove(pending.size() - 1);
            if (gid < 0 || gid >= numGlyphs || !kept.add(gid)) {
                continue;
            }
            int pos = starts[gid];
            if (starts[gid + 1] - pos < 10 || (short) u16(glyf, pos) >= 0) {
                continue;
            }
            // A composite glyph: flags, glyph index, the offsets and the optional scale of each part.
            pos += 10;
            int flags;
            do {
                flags = u16(glyf, pos);
                pending.add(u16(glyf, pos + 2));
                pos += 4 + ((flags & 0x0001) != 0 ? 4 : 2);
                pos += (flags & 0x0008) != 0 ? 2 : (flags & 0x0040) != 0 ? 4 : (flags & 0x0080) != 0 ? 8 : 0;
            } while ((flags & 0x0020) != 0);
        }

        // New outlines and a long-format location table over them, each glyph 4-byte aligned.
        ByteBuffer2 outlines = new ByteBuffer2(0);
        byte[] newLoca = new byte[(numGlyphs + 1) * 4];
        int at = 0;
        for (int gid = 0; gid < numGlyphs; gid++) {
            i32(newLoca, gid * 4, at);
            if (kept.contains(gid)) {
                int length = starts[gid + 1] - starts[gid];
                outlines.write(glyf, starts[gid], length);
                at += length;
                for (; at % 4 != 0; at++) {
                    outlines.writeByte((byte) 0);
                }
            }
        }
        i32(newLoca, numGlyphs * 4, at);
        byte[] newGlyf = new byte[at];
        System.arraycopy(outlines.buffer, 0, newGlyf, 0, at);
        head = head.clone();
        // Long locations; the whole-font checksum adjustment is set once the font is laid out.
        head[50] = 0;
        head[51] = 1;
        i32(head, 8, 0);
        tables.put("head", head);
        tables.put("loca", newLoca);
        tables.put("glyf", newGlyf);
        tables.remove("DSIG");
        if (!hinting) {
            tables.remove("fpgm");
            tables.remove("prep");
            tables.remove("cvt ");
        }

        // Lay out the font: the header, the sorted directory, then each table padded to 4 bytes.
        int count = tables.size();
        int power = 1;
        int log = 0;
        while (power * 2 <= count) {
            power *= 2;
            log++;
        }
        int size = 12 + 16 * count;
        for (byte[] table : tables.values()) {
            size += (table.length + 3) & ~3;
        }
        byte[] subset = new byte[size];
        System.arraycopy(data, 0, subset, 0, 4);
        i16(subset, 4, count);
        i16(subset, 6, power * 16);
        i16(subset, 8, log);
        i16(subset, 10, count * 16 - power * 16);
        int record = 12;
        int offset = 12 + 16 * count;
        int headOffset = 0;
        for (java.util.Map.Entry<String, byte[]> e : tables.entrySet()) {
            byte[] table = e.getValue();
            System.arraycopy(e.getKey().getBytes("ISO-8859-1"), 0, subset, record, 4);
            i32(subset, record + 4, (int) checksum(table, 0, table.length));
            i32(subset, record + 8, offset);
            i32(subset, record + 12, table.length);
            System.arraycopy(table, 0, subset, offset, table.length);
            if (e.getKey().equals("head")) {
                headOffset = offset;
            }
            record += 16;
            offset += (table.length + 3) & ~3;
        }
        i32(subset, headOffset + 8, (int) (0xB1B0AFBAL - checksum(subset, 0, subset.length)));
        output.write(subset, 0, subset.length);
    }

    /** The sum of the big-endian 32-bit words, the last one zero-padded. */
    public static long checksum(byte[] data, int offset, int length) {
        long sum = 0;
        for (int i = 0; i < length; i += 4) {
            long word = 0;
            for (int j = 0; j < 4; j++) {
                word = (word << 8) | (i + j < length ? data[offset + i + j] & 255 : 0);
            }
            sum = (sum + word) & 0xFFFFFFFFL;
        }
        return sum;
    }

    public static int u16(byte[] data, int pos) {
        return ((data[pos] & 255) << 8) | (data[pos + 1] & 255);
    }

    public static long u32(byte[] data, int pos) {
        return ((long) u16(data, pos) << 16) | u16(data, pos + 2);
    }

    public static void i16(byte[] data, int pos, int value) {
        data[pos] = (byte) (value >> 8);
        data[pos + 1] = (byte) value;
    }

    public static void i32(byte[] data, int pos, int value) {
        i16(data, pos, value >>> 16);
        i16(data, pos + 2, value);
    }
}
