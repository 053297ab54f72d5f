/*
 * Builds and writes a type 2198 record whose payload is a 16-byte header followed by a zipped
 * theme package. buildThemePart copies every file of a bundled theme archive into a new archive,
 * adds theme/theme/theme1.xml serialized from the workbook, and stores the result only if it fits.
 * The int constructor makes a record with the header only. writeTo emits nothing when the length
 * is zero.
 */
package app.chart;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.crypto.ResourceUtil;
import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

public class ThemePart extends RecordHeader4 {
    public ThemePart() {
        this.recordType = (short) 2198;
    }

    @Override
    public void writeTo(DataStreamWriter w) throws Exception {
        // The length is read as an unsigned 16-bit value; at zero not even the header is written.
        if ((this.dataLength & 65535) == 0) {
            return;
        }
        // The header is the type and then the length, two bytes each, ahead of the payload.
        byte[] bs = new byte[4];
        System.arraycopy(ByteUtil.shortToBytes(this.recordType), 0, bs, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(this.dataLength), 0, bs, 2, 2);
        w.stream.write(bs, 0, 4);
        w.writeBytes(this.data);
    }

    public void buildThemePart(Workbook workbook, int theme) throws Exception {
        MemoryStream string = new MemoryStream(0);
        CompressorHolder zipStream = new CompressorHolder(string);
        MemoryStream docData = new MemoryStream(0);
        byte[] data = ResourceUtil.readResourceBytes("Aspose.Cells.Theme2007.dat");
        docData.write(data, 0, data.length);
        docData.seek(0L, 0);
        // Copy every file entry of the bundled theme package into the new archive
        ZipReader reader = new ZipReader(docData);
        Iterator iter = reader.iterator();
        while (iter.hasNext()) {
            EntryInfo fle2 = (EntryInfo) iter.next();
            // Directory entries are skipped; each file is copied in 1024-byte chunks.
            if (!fle2.directory) {
                EntryInfo entry = new EntryInfo(fle2.name);
                zipStream.currentEntry = entry;
                zipStream.entryOpen = true;
                entry.time = DateValue.now();
                zipStream.putEntry(entry);
                byte[] buffer = new byte[1024];
                int len;
                ByteStream stream = reader.openEntry(fle2);
                do {
                    len = stream.read(buffer, 0, 1024);
                    zipStream.write(buffer, 0, len);
                } while (len > 0);
                stream.close();
                zipStream.stream.flush();
            }
        }
        EntryInfo entry2 = new EntryInfo("theme/theme/theme1.xml");
        zipStream.currentEntry = entry2;
        zipStream.entryOpen = true;
        entry2.time = DateValue.now();
        zipStream.putEntry(entry2);
        XmlWriter dataWriter = new XmlWriter(zipStream, TextCodec.defaultEncoding());
        dataWriter.depth = 1;
        new ThemeSerializer(workbook).serialize(dataWriter);
        dataWriter.out.flush();
        zipStream.close();
        // When 16 plus the archive length exceeds 8224, the method returns and the record keeps
        // its previous data and length; an 8000-byte archive gives 8016 and is stored.
        if (16 + string.getLength() > 8224) {
            return;
        }
        this.dataLength = (short) ((int) (16 + string.getLength()));
        byte[] docData2 = new byte[this.dataLength];
        this.data = docData2;
        // Bytes 0 and 1 hold the record type 2198, low byte first.
        docData2[0] = (byte) -106;
        docData2[1] = 8;
        // A theme of -1 leaves bytes 12 to 15 at zero.
        if (theme != -1) {
            byte[] themeData = ByteUtil.intToBytes(theme);
            System.arraycopy(themeData, 0, this.data, 12, 4);
        }
        System.arraycopy(string.toByteArray(), 0, this.data, 16, (int) string.getLength());
    }

    /**
     * Header-only payload: the type bytes and the theme at offset 12, with no archive after them.
     */
    public ThemePart(int theme) {
        this.recordType = (short) 2198;
        this.dataLength = (short) 16;
        this.data = new byte[16];
        this.data[0] = (byte) -106;
        this.data[1] = 8;
        byte[] themeData = ByteUtil.intToBytes(theme);
        System.arraycopy(themeData, 0, this.data, 12, 4);
    }
}
