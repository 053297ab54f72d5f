/*
 * Adds to an index mapper a factory that creates an output writer over a given byte stream.
 */
package app.codec2;

import java.io.OutputStream;

public interface ExportFactory<T extends MarkerInterface> extends IndexMapper<T> {
    OutputWriter createWriter(OutputStream output);
}
