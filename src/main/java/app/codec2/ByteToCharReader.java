/*
 * Decodes bytes from the inherited buffer into chars one for one, rejecting any byte outside 0–127
 * and refilling through loadMore when the buffer runs dry; charsConsumed keeps error positions
 * relative to the whole input.
 */
package app.codec2;

import java.io.CharConversionException;
import java.io.IOException;
import java.io.InputStream;

// Reader that decodes 7-bit ASCII bytes to chars
public final class ByteToCharReader extends ByteSourceReader {
  public boolean endReached = false;

  // Total char count before current buffer (for proper pointer-in-doc
  // reporting)
  public int charsConsumed = 0;

  public ByteToCharReader(ParserContext ctxt, InputStream in, byte[] inputBuffer, int start, int end, boolean freeBuf) {
    super(ctxt, in, inputBuffer, start, end, freeBuf);
  }

  @Override
  public final void markEndReached() {
    this.endReached = true;
  }

  @Override
  public final int read(char[] cbuf, int start, int len) throws IOException {
    if (start < 0 || start + len > cbuf.length) {
      ByteSourceReader.reportBounds(cbuf, start, len);
    }

    if (this.buffer == null) {
      return -1;
    } else if (len < 1) {
      return 0;
    } else {
      int avail = this.length - this.pointer;
      // The spent buffer's length is added to charsConsumed before the refill so later positions
      // continue from it; a zero-length refill is reported, and at end of input the buffers are
      // freed and -1 is returned.
      if (avail <= 0) {
        this.charsConsumed += this.length;
        avail = this.loadMore();
        if (avail <= 0) {
          if (avail == 0) {
            ByteSourceReader.reportEmptyRead();
          }

          this.freeBuffers();
          return -1;
        }
      }

      if (len > avail) {
        len = avail;
      }

      int ptr = this.pointer;
      int max = ptr + len;

      while (ptr < max) {
        int i;
        // Bytes 0x80–0xFF are negative, so the cast yields chars from 0xFF80 up; byte 0xC3 becomes
        // 65475 and fails the above-127 check.
        char ch = (char) this.buffer[ptr++];
        if (ch < 127) {
          i = 0;
        } else if (ch > 127) {
          throw new CharConversionException(
              "Invalid ascii byte; value above 7-bit ascii range (" + (int) ch + "; at pos #" + (this.charsConsumed + ptr - 1) + ")");
        } else {
          i = 1;
        }

        // Only byte 127 sets i, and it is reported only after markEndReached has been called.
        if (i != 0 && this.endReached) {
          int pos = this.charsConsumed + this.pointer;
          ByteSourceReader.reportInvalidChar(ch, pos, pos);
        }

        cbuf[start++] = ch;
      }

      this.pointer = max;
      return len;
    }
  }
}
