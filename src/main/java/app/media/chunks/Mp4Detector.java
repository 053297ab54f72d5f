/*
 * Sets isMp4 when the second 32-bit word of the data, turned back into bytes and decoded as UTF-8,
 * reads "ftyp". That is the box type of an ISO base media file's first box. Input shorter than
 * eight bytes leaves isMp4 false.
 */
package app.media.chunks;

import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;

public class Mp4Detector {
    public final byte[] data;

    public boolean isMp4;

    public Mp4Detector(byte[] data) {
        this.data = data;

        if (data.length < 8)
            return;

        ByteStream stream = new MemoryStream(this.data);

        try {
            BinaryReader reader = new BinaryReader(stream);
            try {
                // Skips the first 32-bit field, the box size, so the next read lands on the box
                // type.
                reader.readUInt32();
                long boxType = reader.readUInt32();

                byte[] tmp = ValueConverter.longToUnsignedIntBytes(boxType);

                String cmp = CodePageEncoding.getUtf8().decodeToString(tmp);

                if ("ftyp".equals(cmp)) {
                    isMp4 = true;
                }

            } finally {
                reader.dispose();
            }
        } finally {
            stream.close();
        }
    }
}
