package app.zip;

import app.io2.ByteStream;

/** One entry of a zip package, kept uncompressed in memory. Method 0 stores it, 8 deflates it. */
public class ZipEntry2 {

    public String name;
    public long size;
    public boolean isDirectory;
    public short method = 8;
    public byte[] data;

    public ZipEntry2(String name, byte[] data) {
        setName(name);
        this.data = data == null ? new byte[0] : data;
        this.size = this.data.length;
    }

    public void setName(String name) {
        this.name = name;
        this.isDirectory = name.endsWith("/") || name.endsWith("\\");
    }

    public void setMethod(short method) {
        this.method = method;
    }

    public EntryStream openReader() {
        return openStream();
    }

    public EntryStream openStream() {
        return new EntryStream(data);
    }

    public void writeTo(ByteStream stream) {
        stream.write(data, 0, data.length);
    }
}
