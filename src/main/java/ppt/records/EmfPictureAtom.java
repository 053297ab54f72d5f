/*
 * Reads and writes a picture record made of a 16-byte identifier, a second 16-byte identifier, and
 * the remaining bytes as payload. The second identifier is present only when bit 0 of the header
 * instance is set. getDataSize, readData and writeData all test that same bit, so changing the
 * instance between reading and writing changes the layout.
 */
package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.resources.ResourceLoader;
import app.text.StyleGuid;

public class EmfPictureAtom extends BinaryRecord2 {
    public StyleGuid uidSecond = new StyleGuid();
    public byte[] cachedImage;

    @Override
    public int getDataSize() {
        // For a 100-byte payload with instance 1 this gives 100 + 16 + 16 = 132.
        int size = payload.length + 16;
        if ((header.instance & 1) > 0) {
            size += 16;
        }
        return size;
    }

    @Override
    public void readData(BinaryReader binaryReader) {
        new StyleGuid(binaryReader.readBytes(16)).copy().copyTo(buffer);
        RecordHeader recordHeader = header;
        // The payload length is whatever remains of the record after the identifiers.
        int length = recordHeader.length - 16;
        if ((recordHeader.instance & 1) > 0) {
            new StyleGuid(binaryReader.readBytes(16)).copyTo(uidSecond);
            length -= 16;
        }
        payload = binaryReader.readBytes(length);
    }

    @Override
    public void writeData(BinaryWriter binaryWriter) {
        byte[] array = buffer.toBytes();
        binaryWriter.output.write(array, 0, array.length);
        if ((header.instance & 1) > 0) {
            byte[] bytes = uidSecond.toBytes();
            binaryWriter.output.write(bytes, 0, bytes.length);
        }
        binaryWriter.writeBytes(payload);
    }

    // Placeholder image for unsupported pictures, loaded once from the resources.
    @Override
    public byte[] getPayload() {
        // The stored payload field is not what this returns; getDataSize and writeData use the
        // field directly.
        if (cachedImage == null) {
            ByteStream openResourceStream = ResourceLoader.openResourceStream("resources", "NotSupported.emf");
            MemoryStream memoryStream = new MemoryStream(0);
            try {
                // Copies the resource stream in 4096-byte chunks until a read returns zero or
                // less.
                byte[] bArr2 = new byte[4096];
                for (; ; ) {
                    int read = openResourceStream.read(bArr2, 0, 4096);
                    if (read <= 0) {
                        break;
                    }
                    memoryStream.write(bArr2, 0, read);
                }
                cachedImage = memoryStream.toArray();
            } finally {
                memoryStream.close();
            }
        }
        return cachedImage;
    }

    public EmfPictureAtom() {
        super(61468, (byte) 0);
    }
}
