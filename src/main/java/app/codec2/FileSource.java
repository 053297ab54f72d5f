package app.codec2;

/**
 * A file opened by path, its content reached through stream. The mode and access codes follow the
 * usual file-open codes: mode 2 creates the file (emptying one that exists), mode 3 opens an existing
 * one; access 1 reads, 3 reads and writes.
 */
public final class FileSource {
    public ByteStream2 stream;

    public FileSource(String path, int mode, int access) throws Exception {
        if (mode == 3 && access == 1) {
            stream = ChartXmlWriter.createFormatter(path);
        } else {
            stream = new FileStream2(path, mode == 2);
        }
    }

    public void close() throws Exception {
        stream.close();
    }
}
