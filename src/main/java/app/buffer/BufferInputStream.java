/*
 * Base type for input streams that also provide SeekableStream's positioning operations.
 */
package app.buffer;

import java.io.InputStream;

public abstract class BufferInputStream extends InputStream implements SeekableStream {
}
