/*
 * Destination that takes a header version, objects, and raw data streams paired with a dictionary
 * string.
 */
package app.codec2;

public interface ObjectSink
{

  void writeObject(final ByteStream2 object) throws Exception;

  void writeStream(String dictionary, byte[] data);

  void writeHeader(final int version);
}
