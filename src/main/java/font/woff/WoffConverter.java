/*
 * Turns a WOFF font into an sfnt font. convert reads the WOFF header and table directory, then
 * sorts the tables by tag. It gives each table a 4-byte-aligned offset after the sfnt header and
 * directory, and writes that header and directory. Finally it copies each table's data to its
 * offset, zero-padding up to it and decompressing tables whose original length exceeds their
 * stored length. The input must be seekable, since tables are read from their stored offsets.
 */
package font.woff;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.DefaultComparer;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.ShapeRenderUtil;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import app.chart2.ArrayUtil;
import app.util2.EndianUtil;
import app.util2.TableReader;

import java.util.Comparator;

public class WoffConverter {

    public final void convert(ByteStream inputStream, ByteStream outputStream)
    {
        TableReader reader = new TableReader(inputStream);
        BinaryWriter writer = new BinaryWriter(outputStream);

        long signature = reader.readUInt32();
        // The signature is compared as an unsigned 32-bit value. Anything other than the WOFF
        // signature is rejected before more of the header is read.
        if ((signature & 0xFFFFFFFFL) != 0x774F4646L)
            throw new NotSupportedException("Unsupported woff signature version.");

        // The flavor is written back later as the sfnt version.
        long flavor = reader.readUInt32();
        long length = reader.readUInt32();

        // The remaining header fields are read in order so the reader ends up at the table
        // directory. Of them, numTables and totalSfntSize feed the layout below.
        int numTables = reader.readUInt16();
        int reserved = reader.readUInt16();
        long totalSfntSize = reader.readUInt32();
        int majorVersion = reader.readUInt16();
        int minorVersion = reader.readUInt16();
        long metaOffset = reader.readUInt32();
        long metaLength = reader.readUInt32();
        long metaOrigLength = reader.readUInt32();
        long privOffset = reader.readUInt32();
        long privLength = reader.readUInt32();

        int i = 0;
        TableRecord[] tableRecords = new TableRecord[numTables];
        while (i < numTables)
        {
            TableRecord tableRecord = new TableRecord();
            tableRecord.tag = reader.readUInt32();
            tableRecord.offset = reader.readUInt32();
            tableRecord.compLength = reader.readUInt32();
            tableRecord.origLength = reader.readUInt32();
            tableRecord.checksum = reader.readUInt32();

            tableRecords[i++] = tableRecord;
        }

        Comparator comparer = new TableRecordComparer();
        if (numTables < 0)
            throw new ArgumentOutOfRangeException(numTables < 0 ? "length" : "index", "Non-negative number required");

        if (0 + numTables < numTables)
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");

        // Tables are sorted by unsigned tag. Offsets are assigned in sorted order, so the output
        // data follows directory order.
        if (numTables > 1)
            SystemArray.sort(tableRecords, null, 0, numTables, comparer == DefaultComparer.Default ? DefaultComparer.Default : comparer);


        // The sfnt header takes 12 bytes and each directory entry 16. With 10 tables the first
        // table starts at 12 + 160 = 172.
        long offset = 12L + (0x10 * (numTables & 0xFFFF));
        for (i = 0; i < numTables; i++)
        {
            TableRecord tableRecord = tableRecords[i];
            // Rounds up to a multiple of 4, since + binds before &. An offset of 177 becomes 180,
            // while 172 stays 172.
            offset = offset + 3 & 0xFFFFFFFC;
            long origLength = tableRecord.origLength & 0xFFFFFFFFL;
            // Each table must end within the declared totalSfntSize, and its length must fit an
            // int for the copy below.
            if (origLength > Integer.MAX_VALUE || offset + origLength > (totalSfntSize & 0xFFFFFFFFL))
                throw new ArgumentException("Invalid woff table length.");
            tableRecord.newOffset = offset & 0xFFFFFFFFL;
            offset += tableRecord.origLength;
        }

        // Every header and directory value is byte-reversed before it is handed to the writer.
        writer.writeInt32((int) EndianUtil.reverseUInt32(flavor)); // write sfntVersion
        writer.writeInt16((short) EndianUtil.reverseUInt16(numTables)); // write numTables

        // one less than the smallest exponent whose power of two exceeds numTables
        int potence;
        // The loop stops at the first power of two above numTables, and the decrement then gives
        // the exponent of the largest power not above it. With 10 tables it stops at 4, so
        // entrySelector = 3 and searchRange = 16 * 8 = 128.
        for (potence = 0; ValueConverter.powerOrNaN(2.0, potence) <= (numTables & 0xFFFF); potence++) {
        }
        potence--;
        int entrySelector = potence & 0xFFFF;
        potence = 0x10 * (1 << (entrySelector & 0xFFFF));
        potence = potence & 0xFFFF;

        writer.writeInt16((short) EndianUtil.reverseUInt16(potence)); // write searchRange
        writer.writeInt16((short) EndianUtil.reverseUInt16(entrySelector)); // write entrySelector
        // rangeShift is 16 * numTables minus searchRange: with 10 tables, 160 - 128 = 32.
        writer.writeInt16((short) EndianUtil.reverseUInt16(((0x10 * (numTables & 0xFFFF)) - (potence & 0xFFFF)) & 0xFFFF)); // write rangeShift

        for (i = 0; i < numTables; i++)
        {
            TableRecord tableRecord = tableRecords[i];
            writer.writeInt32((int) EndianUtil.reverseUInt32(tableRecord.tag)); // write tag
            writer.writeInt32((int) EndianUtil.reverseUInt32(tableRecord.checksum)); // write checksum
            writer.writeInt32((int) EndianUtil.reverseUInt32(tableRecord.newOffset)); // write offset
            writer.writeInt32((int) EndianUtil.reverseUInt32(tableRecord.origLength)); // write length
        }

        for (i = 0; i < numTables; i++)
        {
            TableRecord tableRecord = tableRecords[i];
            // The gap between the writer's position and the table's assigned offset is filled with
            // zero bytes, which produces the alignment padding.
            int position = (int) ((tableRecord.newOffset & 0xFFFFFFFFL) - writer.getBaseStream().position());
            if (position > 0)
            {
                byte[] array = new byte[position];
                writer.outStream.write(array, 0, position);
            }

            long tableOffset = tableRecord.offset & 0xFFFFFFFFL;
            long compLength = tableRecord.compLength & 0xFFFFFFFFL;
            // The stored data must lie inside the input stream and fit an int length, or the
            // conversion fails before reading.
            if (compLength > Integer.MAX_VALUE || tableOffset + compLength > inputStream.length())
                throw new ArgumentException("Invalid woff table length.");

            reader.reader.stream.seek(tableOffset, 0);
            byte[] buffer = reader.readBytes((int) tableRecord.compLength);
            // A table is treated as compressed only when its original length exceeds its stored
            // length; otherwise the bytes are copied unchanged.
            if ((tableRecord.origLength & 0xFFFFFFFFL) > (tableRecord.compLength & 0xFFFFFFFFL))
            {
                buffer = ArrayUtil.decompress(buffer, (int) tableRecord.origLength, 1);
            }

            writer.outStream.write(buffer, 0, buffer.length);

        }
    }

    public static class TableRecord {
        public long tag;
        public long offset;
        public long compLength;
        public long origLength;
        public long checksum;
        public long newOffset;
    };

    /**
     * Orders TableRecords by tag as unsigned 32-bit values held in longs, after checking that each
     * tag is in that range.
     */
    public static class TableRecordComparer implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            long num1 = ((TableRecord) o1).tag;
            long num2 = ((TableRecord) o2).tag;

            ShapeRenderUtil.checkUInt32Range(num1);
            ShapeRenderUtil.checkUInt32Range(num2);

            if (num1 < num2)
                return -1;

            if (num1 > num2)
                return 1;

            return 0;
        }
    }
}
