package app.layout;

import app.codec2.DataWriter;

/**
 * A value that an FKP page stores as a blob: it writes itself with a length prefix and tells the
 * bytes it takes.
 */
public interface ChartWriter {
    void write(DataWriter writer, boolean byteLength) throws Exception;

    int getLength();
}
