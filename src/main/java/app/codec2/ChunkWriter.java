package app.codec2;

import java.io.IOException;

/**
 * Interface for ChunkWriters that support flush operations.
 */
public interface ChunkWriter
{
  /**
   * Flushes any buffered data.
   */
  void flush() throws IOException;
}
