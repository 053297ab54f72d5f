/*
 * A content provider that can also be represented in memory and hands out its content as an input
 * stream.
 */
package app.codec2;

import java.io.InputStream;

public interface StreamSource extends ContentProvider, MemoryRepresentable {
    InputStream getContentStream();
}
