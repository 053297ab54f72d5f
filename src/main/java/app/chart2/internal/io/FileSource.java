package app.chart2.internal.io;

import app.io2.ByteStream;
import app.io2.FileAccess;
import app.io2.FileMode;
import app.io2.FileStream;

import java.io.File;

/**
 * A local file read as a whole, such as a chart's external workbook: whether it exists, and a
 * read-only stream over it (null when the file does not exist).
 */
public class FileSource {
    public final String path;
    public final ByteStream stream;

    public FileSource(String path) {
        this.path = path;
        this.stream = exists() ? new FileStream(-2, path, FileMode.Open, FileAccess.Read) : null;
    }

    public final boolean exists() {
        return path != null && new File(path).isFile();
    }
}
