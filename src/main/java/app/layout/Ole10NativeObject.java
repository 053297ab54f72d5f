package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import java.io.ByteArrayOutputStream;

public final class Ole10NativeObject extends app.layout.TextEncodable {
    public byte[] data;

    public Ole10NativeObject() {
    }

    @Override
    public final void writeTo(DataWriter out) throws Exception {
        out.writeInt(data.length);
        out.writeBytes(data);
    }


    public Ole10NativeObject(BinaryReader2 reader) throws Exception {
        int length = reader.readInt();
        if (length < 0) {
            throw new IllegalArgumentException("Invalid Ole10Native data length.");
        }
        data = readData(reader, length);
    }

    private static byte[] readData(BinaryReader2 reader, int length) throws Exception {
        final int chunkSize = 8192;
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, chunkSize));
        int remaining = length;
        while (remaining > 0) {
            int requested = Math.min(remaining, chunkSize);
            byte[] chunk = reader.readBytes(requested);
            out.write(chunk, 0, chunk.length);
            if (chunk.length < requested) {
                break;
            }
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }

    @Override
    public final String getName() {
        return "\u0001Ole10Native";
    }
}
