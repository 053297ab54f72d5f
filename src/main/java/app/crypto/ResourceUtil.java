/*
 * Loads files bundled on the classpath under a fixed resources folder, either copied fully into
 * memory or returned as a wrapped stream. It also extracts named entries from a zipped
 * chart-styles archive. Lookup failures mostly become null returns or empty slots;
 * readResourceBytes throws when a resource is absent.
 */
package app.crypto;

import app.chart.CellsUtils;
import app.chart.EntryInfo;
import app.chart.ZipReader;
import app.helpers.Calculations;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.streamio.InputStreamBuffer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ResourceUtil {
    public static final String resourcePrefix;

    static {
        // Absolute path built from the package of the workbook classes, so lookup does not resolve
        // relative to app.crypto. Example: package a.b gives "/a/b/resources/".
        resourcePrefix = Calculations.newBuilderFrom("/").append(CellsUtils.class.getPackage().getName().replace('.', '/')).append("/resources/").toString();
    }

    public static byte[] readEntry(ZipReader zip, String entryName) throws Exception {
        EntryInfo entry = zip.findEntry(entryName);
        if (entry == null) {
            return null;
        } else {
            ByteStream entryStream = zip.openEntry(entry);
            // The array is sized from the recorded entry size, cast to int, not from what the
            // stream actually holds.
            int size = (int) entry.size;
            byte[] data = new byte[size];
            int offset = 0;
            while (offset < size) {
                int count = entryStream.read(data, offset, size - offset);
                // A stream that ends early stops the loop, leaving the remaining bytes zero
                // instead of failing.
                if (count <= 0) {
                    break;
                }
                offset += count;
            }
            entryStream.close();
            return data;
        }
    }

    public static byte[][] loadChartStyles(String firstName, String secondName) {
        // Slot 0 receives the first entry and slot 1 the second; a null name, a missing entry or
        // an error before that read leaves the slot null.
        byte[][] styles = new byte[2][];
        try {
            ByteStream archive = openResource("Aspose.Cells.chartstyles.zip");
            try {
                ZipReader zip = new ZipReader(archive);
                if (firstName != null) {
                    styles[0] = readEntry(zip, firstName);
                }

                if (secondName != null) {
                    styles[1] = readEntry(zip, secondName);
                }
            } finally {
                archive.close();
            }
        } catch (Exception e) {
        }

        return styles;
    }

    public static ByteStream readResource(String name) {
        // try-with-resources closes the classpath stream on every path and accepts a null
        // resource.
        try (InputStream input = getResourceStream(name)) {
            if (input == null) {
                return null;
            } else {

                ByteArrayOutputStream output = new ByteArrayOutputStream(1024);
                byte[] chunk = new byte[1024];

                int read;
                // read returns -1 at end of stream; copying 1 KB chunks into a growing buffer
                // handles a resource of any size.
                while ((read = input.read(chunk)) > -1) {
                    output.write(chunk, 0, read);
                }

                return new MemoryStream(output.toByteArray(), true);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static ByteStream openResource(String name) {
        try {
            InputStream input = getResourceStream(name);
            if (input == null) {
                return null;
            } else {
                // The stream is returned unread, and the caller becomes responsible for closing
                // it.
                return new InputStreamBuffer(input);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static InputStream getResourceStream(String name) throws Exception {
        // Class.getResourceAsStream returns null when nothing matches, and the callers turn that
        // into their own null or exception.
        return ResourceUtil.class.getResourceAsStream(resourcePrefix + name);
    }

    public static byte[] readResourceBytes(String name) {
        ByteStream stream = openResource(name);
        if (stream == null) {
            throw new RuntimeException(Calculations.concatSimple(name, " not found."));
        } else {
            return CellsUtils.readStreamBytes(stream, true);
        }
    }
}
