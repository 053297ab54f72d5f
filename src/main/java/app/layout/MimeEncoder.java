package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.LineWriter;
import app.codec2.StringUtil;

/** Encodes byte streams into lines of Base64 or quoted-printable text. */
public final class MimeEncoder {

  /** Ends the current line with a soft line break "=". */
  public final void softBreak() throws Exception {
    // Writes the buffered line plus "=" and then a line separator. The caller must leave one free
    // slot for the "=".
    char[] s = lineBuffer;
    int count = linePos;
    linePos++;
    int clen = 0;
    s[count] = '=';
    LineWriter outputWriter = this.output;
    outputWriter.writeRange(s, clen, count - clen + 1);
    char[] chars = LineWriter.LINE_SEPARATOR;
    outputWriter.writeChars(chars);
    linePos = 0;
  }

  /** Writes a byte escaped as "=" followed by two hex digits. */
  public final void writeEscapedByte(byte b) {
    // Takes three slots in the line buffer; the caller makes room first.
    char[] s = lineBuffer;
    s[linePos++] = '=';
    char[] q = StringUtil.toHexChars(b);
    linePos++;
    s[linePos - 1] = q[0];
    linePos++;
    s[linePos - 1] = q[1];
  }

  /** Appends a byte unchanged to the line buffer. */
  public final void writeRawByte(byte b) {
    // Masking keeps bytes 128 to 255 from turning into negative values.
    lineBuffer[linePos++] = (char) (b & 0xFF);
  }

  /** Encodes a data stream via Base64 encoding and writes results to backing {@link LineWriter} */
  public final void encodeBase64(ByteStream2 stream) throws Exception {

    // bytes are buffered until whole lines of 57 input bytes can be written
    int n = 0;
    // Reads at offset n, so leftover bytes stay in front. At most 56 bytes are left over, and 56 +
    // 4096 fits the 4152-byte buffer.
    while (true) {
      // number of bytes read
      int i = stream.read(readBuffer, n, 4096);
      if (i == 0) {
        break;
      }
      n += i;

      String line;
      // 57 input bytes encode to 76 Base64 characters.
      int lines = n / 57;
      if (lines == 0) {
        continue;
      }

      int sp = 0;
      while (--lines >= 0) {
        line = ByteUtil.toBase64(readBuffer, sp, 57);
        output.writeLine(line);
        sp += 57;
      }
      // The unencoded remainder is moved to the start of the buffer.
      n -= sp;
      ChartXmlWriter.copyBytes(readBuffer, sp, readBuffer, 0, n);
    }

    if (n > 0) {
      // the remaining bytes form the last line
      String line = ByteUtil.toBase64(readBuffer, 0, n);
      output.writeLine(line);
    }
  }

  /**
   * An empty stream writes nothing.
   */
  public final void encodeQuotedPrintable(ByteStream2 aBS2) throws Exception {
    int actual = aBS2.read(readBuffer, 0, 4096);
    if (actual == 0) return;

    linePos = 0;
    byte c = readBuffer[0];
    boolean more = true;
    // each byte is encoded once the byte after it is known
    for (int i = 1; i < actual || more; ) {
      if (i >= actual) {
        // refill the buffer from the stream
        actual = aBS2.read(readBuffer, 0, 4096);
        if (actual == 0) {
          // end of input: a CR serves as the last lookahead byte
          readBuffer[0] = '\r';
          actual = 1;
          more = false;
        }
        i = 0;
        continue;
      }
      byte previous = c;
      c = readBuffer[(i)];

      // Columns left before 76, e.g. linePos 74 leaves 2.
      int remainingLineWidth = 75 + 1 - linePos;
      int v = previous & 0xFF;
      // Printable bytes other than "=" are copied as they are. A soft break comes first when only
      // the "=" column is left, unless a CR follows.
      if (v > ' ' && previous != '=' && (v < 127)) {
        if (remainingLineWidth <= 1 && (c & 0xFF) != '\r') {
          softBreak();
        }
        writeRawByte(previous);
      } else if (v == '\r') {
        if (remainingLineWidth <= 1 && (c & 0xFF) != '\n') {
          softBreak();
        }
        writeRawByte(previous);
      } else if (v == '\n') {
        // a line feed ends the output line
        writeRawByte(previous);

        output.writeRange(lineBuffer, 0, linePos);
        linePos = 0;
      } else if (v == ' ' || v == '\t') {

        // Whitespace just before a CR is escaped, since the end of an encoded line must not be
        // whitespace.
        if ((c & 0xFF) == '\r') {
          if (remainingLineWidth < 3) {
            softBreak();
          }
          writeEscapedByte(previous);
        } else {
          if (remainingLineWidth == 1) {
            softBreak();
            writeRawByte(previous);
          } else if (remainingLineWidth == 2) {
            writeRawByte(previous);
            softBreak();
          } else {
            writeRawByte(previous);
          }
        }
      } else {
        // An escape needs three columns plus one for a soft break "=", unless the line ends right
        // after it.
        if (remainingLineWidth < 3 || (remainingLineWidth == 3 && (c & 0xFF) != '\r')) {
          softBreak();
        }
        writeEscapedByte(previous);
      }

      ++i;
    }

    // A trailing partial line is flushed with a line separator.
    if (linePos != 0) {
      output.writeRange(lineBuffer, 0, linePos);
      char[] chars = LineWriter.LINE_SEPARATOR;
      output.writeChars(chars);
      linePos = 0;
    }
  }

  public LineWriter output;

  public char[] lineBuffer;

  public byte[] readBuffer;

  public int linePos;

  public MimeEncoder(LineWriter app) {
    output = app;
    readBuffer = new byte[4152];
    // Room for 76 characters plus a soft-break "=": an escape at column 73 reaches 76, then "="
    // makes 77.
    int length = 76 + 2;
    lineBuffer = new char[length];
  }
}
