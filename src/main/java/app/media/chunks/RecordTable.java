/*
 * Parses a VariantValue's bytes into a list of NamedIndex records and writes that list back out in
 * the same binary layout. Each record is index 1, holding only a name, or index 2, holding a name
 * and an optional second string kept after "#". Parsing checks every read against the buffer with
 * fits and stops silently at the first malformed record, keeping the records read so far. A value
 * whose first int32 is 30 is treated as a single plain string. toBytes emits a header and fixed
 * record prefixes that match the offsets the parser skips.
 */
package app.media.chunks;

import app.collections2.ResizableArray;
import app.encoding.Utf16Encoding;
import app.io2.MemoryStream;
import app.office.util.CodecUtils;
import app.text.StringUtils;

public class RecordTable implements ByteSerializable {

    /**
     * Parsed or added records; each record's index, 1 or 2, decides which layout toBytes writes
     * for it.
     */
    public final ResizableArray<NamedIndex> records;

    public RecordTable() {
        records = new ResizableArray<NamedIndex>();
    }

    public RecordTable(VariantValue value) {
        String namev;

        records = new ResizableArray<NamedIndex>();

        byte[] data = value.toBytes();

        String[] nameOut = new String[]{""};

        // A leading int32 of 30 means the value holds a plain string; it is read with code page
        // 1251 and kept as a single index-2 record.
        if (CodecUtils.readInt32(data, 0) == 30) {
            value.tryReadString(nameOut, 1251);

            namev = nameOut[0];

            records.add(new NamedIndex(2, namev));
            return;
        }

        // The count lives at byte 8; a buffer too short to hold it yields an empty table.
        if (!fits(data, 8, 4)) {
            return;
        }

        // The count is six per record, as toBytes writes size * 6 and the loop subtracts 6, so a
        // count of 12 means two records.
        int cnt = CodecUtils.readInt32(data, 8);
        int offset = 12;

        // Quick sanity check that the number of records does not exceed the byte length.
        if (data.length < cnt / 6) {
            return;
        }

        while (cnt > 0) {
            // each record starts 36 bytes past the end of the previous one
            offset += 32 + 4;
            if (!fits(data, offset, 4))
                return;
            int k = CodecUtils.readInt32(data, offset);
            int nrec = offset + 4;

            // k equal to 1 marks an index-1 record: 8 bytes are skipped, then a character count
            // and a UTF-16 name follow.
            if (k == 1) {
                nrec += 8;

                if (!fits(data, nrec, 4))
                    return;
                int cchName = CodecUtils.readInt32(data, nrec);
                nrec += 4;

                // Counts include a terminator, so cchName - 1 characters are decoded while cchName
                // * 2 bytes are skipped.
                if (cchName < 1 || !fits(data, nrec, (cchName - 1) * 2))
                    return;
                namev = new Utf16Encoding().getString(data, nrec, (cchName - 1) * 2);
                offset = nrec + cchName * 2;

                // Odd counts get 2 padding bytes to keep the next field 4-byte aligned; for
                // example, cchName 3 takes 6 + 2 = 8 bytes.
                if ((cchName & 1) != 0)
                    offset += 2;

                NamedIndex r = new NamedIndex(1, namev);
                records.appendItem(r);
            } else {
                // In this branch k is itself the name's character count.
                if (k < 1 || !fits(data, nrec, (k - 1) * 2))
                    return;
                namev = new Utf16Encoding().getString(data, nrec, (k - 1) * 2);
                nrec += k * 2;

                if ((k & 1) != 0)
                    nrec += 2;

                // Skips the int32 that toBytes writes as 31 after the name.
                nrec += 4;

                if (!fits(data, nrec, 4))
                    return;
                k = CodecUtils.readInt32(data, nrec);

                offset = nrec + 4;

                // A second string longer than one count unit is appended to the name after "#";
                // toBytes splits it off again.
                if (k > 1) {
                    if (!fits(data, offset, (k - 1) * 2))
                        return;
                    String range = new Utf16Encoding().getString(data, offset, (k - 1) * 2);
                    offset += k * 2;
                    if ((k & 1) != 0)
                        offset += 2;
                    namev = StringUtils.concatStrings(namev, "#", range);

                    records.appendItem(new NamedIndex(2, namev));
                } else {
                    // Skips the zero int32 that follows a count of 1.
                    offset += 4;
                    records.appendItem(new NamedIndex(2, namev));
                }
            }

            cnt -= 6;
        }
    }

    private static boolean fits(byte[] data, int offset, int length) {
        // Written as offset <= data.length - length so that a large length cannot overflow an
        // offset + length sum.
        return offset >= 0 && length >= 0 && offset <= data.length - length;
    }

    @Override
    public byte[] toBytes() {
        byte[] data;

        // Sizing pass: each record gets 52 fixed bytes plus its full stored name, including any
        // "#" part, with terminator and padding.
        if (records.size > 0) {
            int cbData = 12;

            for (int i = 0; i < records.size; i++) {
                cbData += 32;

                int cchName = 1 + records.getAt(i).name.length();
                cbData += cchName * 2;
                cbData += 16;

                cbData += 4;
                if ((cchName & 1) != 0)
                    cbData += 2;
            }

            data = new byte[cbData];

            int offset = 0;

            /* HEADER */
            CodecUtils.writeUnsignedShort(data, offset, 65);
            offset += 2;
            CodecUtils.writeUnsignedShort(data, offset, 0);
            offset += 2;

            // The size field leaves out the first 8 header bytes.
            CodecUtils.writeInt32(data, offset, cbData - 8);
            offset += 4;

            CodecUtils.writeInt32(data, offset, records.size * 6);
            offset += 4;

            for (int i = 0; i < records.size; i++) {
                // Eight fixed int32s plus the 31 marker fill the 36 bytes the parser skips before
                // reading each record's k.
                CodecUtils.writeInt32(data, offset, 3);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 7);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 3);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 6);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 3);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 0);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 3);
                offset += 4;

                CodecUtils.writeInt32(data, offset, 7);
                offset += 4;

                int k = records.getAt(i).index;
                CodecUtils.writeInt32(data, offset, 31);
                offset += 4;

                // Index-1 layout is 1, 0, 31, count and name; the parser reads the leading 1 as k
                // and skips the 0 and 31.
                if (k == 1) {
                    CodecUtils.writeInt32(data, offset, 1);
                    offset += 4;

                    CodecUtils.writeInt32(data, offset, 0);
                    offset += 4;

                    CodecUtils.writeInt32(data, offset, 31);
                    offset += 4;

                    int cchName = records.getAt(i).name.length() + 1;
                    CodecUtils.writeInt32(data, offset, cchName);
                    offset += 4;

                    new Utf16Encoding().encodeStringInto(records.getAt(i).name, 0, cchName - 1, data, offset);

                    offset += (cchName * 2);

                    if ((cchName & 1) != 0)
                        offset += 2;
                } else {
                    String name = records.getAt(i).name;
                    String removename = "";

                    int p;

                    // The text after the first "#" is written as a separate string after the 31
                    // marker.
                    if (StringUtils.indexOfChar(name, '#') >= 0) {
                        p = StringUtils.indexOfChar(name, '#');
                        removename = StringUtils.substringFrom(name, p + 1);
                        name = StringUtils.substring(name, 0, p);
                    }

                    int cchName = (name.length() + 1);

                    CodecUtils.writeInt32(data, offset, cchName);
                    offset += 4;

                    new Utf16Encoding().encodeStringInto(name, 0, cchName - 1, data, offset);
                    offset += cchName * 2;

                    if ((cchName & 1) != 0)
                        offset += 2;

                    CodecUtils.writeInt32(data, offset, 31);
                    offset += 4;

                    if (removename.length() > 0) {
                        cchName = (removename.length() + 1);

                        CodecUtils.writeInt32(data, offset, cchName);
                        offset += 4;

                        new Utf16Encoding().encodeStringInto(removename, 0, cchName - 1, data, offset);
                        offset += cchName * 2;

                        if ((cchName & 1) != 0)
                            offset += 2;
                    } else {
                        // With no "#" part, a count of 1 and then a zero are written, which the
                        // parser skips as an empty second string.
                        CodecUtils.writeInt32(data, offset, 1);
                        offset += 4;

                        CodecUtils.writeInt32(data, offset, 0);
                        offset += 4;
                    }
                }
            }
        } else {

            // An empty table is 12 bytes holding 65, 4 and 0; the zero count makes the parser's
            // loop run no times.
            MemoryStream ms = new MemoryStream(0);

            CodecUtils.writeInt32ToStream(ms, 65);
            CodecUtils.writeInt32ToStream(ms, 4);
            CodecUtils.writeInt32ToStream(ms, 0);

            data = ms.toByteArray();
        }

        return data;
    }
}
