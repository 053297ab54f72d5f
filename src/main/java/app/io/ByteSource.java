/*
 * Reads bytes into a caller's buffer and reports how many remain and the current position.
 */
package app.io;

public interface ByteSource {

    int available();

    int read(byte[] buffer, int offset);

    int position();
}
