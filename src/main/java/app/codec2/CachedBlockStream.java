/*
 * Read-only stream over a chain of fixed-size blocks held in a base stream. source.getInt(sector)
 * yields the sector that follows, and startOffset is the first sector. read maps position to a
 * block, then loads and caches it and copies bytes out of it. lastBlockIndex and lastBlockOffset
 * remember the last loaded block, so moving to the next block in sequence costs one lookup rather
 * than a walk from startOffset. Writing, flushing, reset and seek all throw.
 */
package app.codec2;

import app.chart2.ByteUtil;

import java.util.HashMap;
import java.util.Iterator;

public class CachedBlockStream extends ByteStream2 {
   public HashMap<Long, byte[]> blockCache;
   public int lastBlockIndex;
   public int lastBlockOffset;
   public IntArrayWriter source;
   public long length;
   public int startOffset;
   public ByteStream2 baseStream;
   public int blockSize;
   public long position;

   public CachedBlockStream(ByteStream2 baseStream, IntArrayWriter source, int startOffset, int length, int blockSize) {
      this.blockCache = new HashMap<>(10);
      this.lastBlockIndex = Integer.MIN_VALUE;
      this.lastBlockOffset = 0;
      this.source = source;
      this.length = length;
      this.startOffset = startOffset;
      this.baseStream = baseStream;
      this.blockSize = blockSize;
      this.position = 0L;
   }

   @Override
   public final void flush() {
      throw new UnsupportedOperationException("Close()");
   }

   @Override
   public final void reset() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final long getPosition() {
      return this.position;
   }

   @Override
   public final long getLength() {
      return this.length;
   }

   @Override
   public final int read(byte[] buffer, int offset, int count) throws Exception {
      // Clamps the request to the bytes left before length, and to zero once position is at or
      // past length; e.g. length 1000, position 900 and count 300 give 100.
      int toRead = Math.max(Math.min(count, (int)(this.length - this.position)), 0);
      long totalRead = 0L;

      while(toRead > totalRead) {
         // The cast binds to position before the division. With blockSize 512 and position 1300,
         // blockIndex is 2, blockStart is 1024 and blockOffset below is 276, so at most 236 bytes
         // come from this block.
         int blockIndex = (int)this.position / this.blockSize;
         long blockStart = this.blockSize * blockIndex;
         byte[] block = FieldOps2.getOrNull(this.blockCache, blockStart);
         if (block == null) {
            int sector;
            if (blockIndex - 1 == this.lastBlockIndex) {
               sector = this.source.getInt(this.lastBlockOffset);
            } else {
               // Walk the sector chain from the start up to the wanted block.
               sector = this.startOffset;

               for(int step = 0; step < blockIndex; ++step) {
                  // Meeting -2 or -1 before all blockIndex steps are taken stops the read with
                  // IllegalStateException.
                  if (sector == -2 || sector == -1) {
                     throw new IllegalStateException("Unable to read beyound stream.");
                  }

                  sector = this.source.getInt(sector);
               }
            }

            this.lastBlockIndex = blockIndex;
            this.lastBlockOffset = sector;
            BinaryReader2 reader = new BinaryReader2(this.baseStream);
            this.baseStream.setPosition(StreamUtil.sectorOffset(sector, this.blockSize == 512));
            block = reader.readBytes(this.blockSize);
            // Keep the cache small by dropping one entry once it grows past ten blocks.
            if (this.blockCache.size() > 10) {
               Iterator<Long> keys = this.blockCache.keySet().iterator();
               if (keys.hasNext()) {
                  long firstKey = keys.next().longValue();
                  ByteUtil.remove(this.blockCache, firstKey);
               }
            }

            ByteUtil.put(this.blockCache, blockStart, block);
         }

         int blockOffset = (int)this.position % this.blockSize;
         // Takes the rest of this block or the rest of the request, whichever is smaller, so a
         // read that crosses a block boundary loops into the next block.
         long chunk = Math.min(this.blockSize - blockOffset, toRead - totalRead);
         int chunkSize = (int)chunk;
         System.arraycopy(block, blockOffset, buffer, offset, chunkSize);
         this.position += chunk;
         totalRead += chunk;
         offset += chunkSize;
      }

      return (int)totalRead;
   }

   @Override
   public final void seek(long offset) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void write(byte[] buffer, int offset, int count) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void writeByte(byte value) {
      throw new UnsupportedOperationException("WriteByte(byte value)");
   }

   @Override
   public final void setPosition(long position) {
      this.position = position;
   }

   @Override
   public final int readByte() throws Exception {
      byte[] single = new byte[1];
      int result;
      // A zero-byte read occurs only when position is at or past length, and is reported as -1.
      if (this.read(single, 0, 1) == 0) {
         result = -1;
      } else {
         result = single[0] & 255;
      }

      return result;
   }

   @Override
   public final long skip(long offset, int origin) {
      // Origin 0 sets position, 1 adds to it and 2 counts offset back from length; any other
      // origin leaves position unchanged. No bounds are checked here, and read clamps later.
      switch(origin) {
      case 0:
         this.position = offset;
         break;
      case 1:
         this.position += offset;
         break;
      case 2:
         this.position = this.length - offset;
      }

      return this.position;
   }

   @Override
   public final boolean hasMore() {
      return false;
   }

   @Override
   public final boolean isEof() {
      return true;
   }
}
