/*
 * Holds an external storage record of type 4113 in one of two layouts, chosen by the header
 * instance. With instance 1, the default, the record is a 32-bit storage id followed by raw bytes,
 * both kept as read. Otherwise the record body is compressed on read into data, with storageId
 * holding the uncompressed length. That body is decompressed again for getDataSize and writeData.
 */
package ppt.records;

import app.chart2.ArrayUtil;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import com.aspose.slides.PptException;
import com.aspose.slides.exceptions.InvalidDataException;

public class ExternalStorageAtom extends Record implements LongValueHolder {
    public long persistRef;
    public byte[] data;
    public long storageId;

    public ExternalStorageAtom() {
        RecordHeader recordHeader = header;
        recordHeader.type = 4113;
        recordHeader.instance = 1;
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        if (isEmbedded()) {
            storageId = binaryReader.readUInt32();
            data = binaryReader.readBytes(header.length - 4);
        } else {
            setDataAndCompress(binaryReader.readBytes(header.length));
        }
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        if (data == null) {
            throw new PptException("Serialization of external storage with empty data. View [ms-ppt] 2.10.34 ExOleObjStg, 2.10.37 ExControlStg, 2.10.40 VbaProjectStg.");
        } else if (isEmbedded()) {
            binaryWriter.writeInt32((int) storageId);
            binaryWriter.writeBytes(data);
        } else {
            byte[] decompressedData = getDecompressedData();
            binaryWriter.output.write(decompressedData, 0, decompressedData.length);
        }
    }

    public final void setDataAndCompress(byte[] bArr) {
        // Both fields are reset first, so null input leaves no data and a zero length.
        data = null;
        storageId = 0;
        if (bArr != null) {
            ByteStream memoryStream = new MemoryStream(bArr);
            byte[] compressed;
            try {
                compressed = ArrayUtil.compress(memoryStream, 1);
            } finally {
                memoryStream.dispose(true);
            }
            data = compressed;
            // Decompression is given this length; 1000 input bytes give storageId 1000, whatever
            // the compressed size.
            storageId = bArr.length & 4294967295L;
        }
        // Refreshing the header length makes a later write agree with the new data.
        header.length = getDataSize();
    }

    public final boolean isEmbedded() {
        return header.instance == 1;
    }

    @Override
    public final void setValue(long j) {
        persistRef = j;
    }

    @Override
    public int getDataSize() {
        if (isEmbedded()) {
            byte[] bArr = data;
            // The embedded size is the 4-byte id plus the stored bytes, or just 4 with no data.
            return 4 + ((int) (bArr != null ? ((long) bArr.length) & 4294967295L : 0));
        }
        return getDecompressedData().length;
    }

    @Override
    public final long getValue() {
        return persistRef;
    }

    public final byte[] getDecompressedData() {
        try {
            // Tries mode 1 first and falls back to mode 0 only when that throws
            // InvalidDataException.
            return ArrayUtil.decompress(data, (int) storageId, 1);
        } catch (InvalidDataException unused) {
            ArrayHelper.noOp();
            return ArrayUtil.decompress(data, (int) storageId, 0);
        }
    }
}
