/*
 * Scans PNG chunks one at a time, skipping every other chunk, and ends the walk once the msOG
 * chunk is handled.
 */
package f.g.a.mc.draw;

/**
 * Keeps the data of the "msOG" chunk, skipping its first 11 bytes.
 */
public class ProprietaryChunkReader extends PngReader {

    public byte[] chunkData;

    @Override
    public boolean parseChunk () throws Exception {
        // Header bytes 4–7 hold the chunk type, and the ASCII values 109, 115, 79 and 71 spell
        // msOG.
        if ((header[4] == 109) && (header[5] == 115) && (header[6] == 79) && (header[7] == 71)) {
          int i = readInt();
          // A chunk shorter than 11 bytes, or one whose data ends early, leaves chunkData null.
          // Otherwise the data is read in blocks of at most 8192 bytes.
          if (i < 11) {
             chunkData = null;
             return false;
          }
          int remaining = i - 11;
          skip(11L);
          java.io.ByteArrayOutputStream collected =
                  new java.io.ByteArrayOutputStream(Math.min(remaining, 8192));
          byte[] block = new byte[Math.min(remaining, 8192)];
          while (true) {
                if (remaining <= 0) {
                   chunkData = collected.toByteArray();
                   return false;
                }

                int read = input.read(block, 0, Math.min(block.length, remaining));

                if (read <= 0) {
                   chunkData = null;
                   return false;
                }
                collected.write(block, 0, read);
                remaining -= read;
          }
        } else {
         // Skips the data length plus the 4 CRC bytes, so a 13-byte chunk skips 17.
         int i = readInt() + 4;
         skip(i);
         return true;
        }
    }
}
