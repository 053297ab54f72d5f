/*
 * Reads and writes stored content as either text or raw bytes.
 */
package app.layout;

public interface TextStorage {
  String readText() throws Exception;
  void writeText(final String value) throws Exception;
  void writeBytes(final byte[] value) throws Exception;
  byte[] readBytes() throws Exception;
}
