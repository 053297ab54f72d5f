package app.chart;

import java.io.ByteArrayOutputStream;

import app.io2.ByteStream;

/**
 * Reads the drawing frames of an ODS table in the content pass and the package entries they
 * point at (images, embedded objects).
 */
public class FrameReader {
    public SheetContext2 context;

    public FrameReader(SheetContext2 context) {
        this.context = context;
    }

    /**
     * The bytes of the package entry at href ("./" and a leading '/' removed); null for a null
     * href or a missing entry. With quiet set a failing read also gives null, else it throws.
     */
    public static byte[] readBytes(ZipReader zip, String href, boolean quiet) throws Exception {
        if (zip == null || href == null) {
            return null;
        }
        String path = href;
        if (path.startsWith("./")) {
            path = path.substring(2);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        EntryInfo entry = zip.getEntry(path);
        if (entry == null) {
            return null;
        }
        ByteStream stream = null;
        try {
            stream = zip.open(entry);
            if (stream == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception ex) {
            if (quiet) {
                return null;
            }
            throw ex;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
