/*
 * Decodes a byte stream into chars, keeping state between calls: a shift mode and up to three held
 * bytes, each held byte with the char it would become. In single-byte mode bytes below 0x80 map
 * straight to chars. In double-byte mode byte pairs are looked up in table, and tab, line feed and
 * space pass through as single bytes. ESC bytes are held until the decoder knows whether they
 * begin the ESC $ ) C designation, which yields no output. getCharCountWithFlush runs decode on
 * scratch output and then restores the state, and a flush writes out held chars and resets through
 * flushFallback.
 */
package app.charset;

import app.encoding.ByteDecoder;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class Iso2022Decoder extends ByteDecoder {
  /**
   * Used in place of single-byte values of 0x80 and above, and as the placeholder for a held byte
   * that is waiting for its second byte in double-byte mode.
   */
  private static final char UNKNOWN = '?';
  /**
   * doubleByteChar indexes byteToCharTable with the lead byte in the high eight bits, so any pair
   * of input bytes gives an index from 0 to 65535.
   */
  public CodePageTable table;
  /**
   * True means single-byte mode; SO (14) clears it, SI (15) sets it, and it starts true and goes
   * back to true on every flushFallback.
   */
  public boolean shiftedIn;
  /**
   * Only the first pendingByteCount entries count; states are mostly dropped by swapping in new
   * arrays, and some steps write into the current array in place.
   */
  public byte[] pendingBytes;
  /**
   * pendingCharCount can be lower than pendingByteCount, because an SO or SI byte held in
   * single-byte mode is stored here without a char.
   */
  public char[] pendingChars;
  public int pendingByteCount;
  public int pendingCharCount;
  
  public Iso2022Decoder() {
    table = CodePageTable.iso2022Kr;
    shiftedIn = true;
    pendingBytes = new byte[3];
    pendingChars = new char[3];
    pendingByteCount = 0;
    pendingCharCount = 0;
  }
  
  @Override
  public int getCharCount(byte[] bytes, int index, int count) {
    // Without flush, bytes still held at the end are left out of the count.
    return getCharCountWithFlush(bytes, index, count, false);
  }
  
  @Override
  public int getCharCountWithFlush(byte[] bytes, int index, int count, boolean flush) {
    if (bytes == null) throw new ArgumentNullException("bytes");
    if (index < 0 || index > bytes.length) throw new ArgumentOutOfRangeException("index");
    if (count < 0 || count > bytes.length - index) throw new ArgumentOutOfRangeException("count");
    // This runs a full decode into a scratch buffer, with room for the up to three held chars,
    // then puts back pendingBytes and shiftedIn so decoding starts from the same state.
    boolean savedShiftedIn = shiftedIn;
    // The arrays are cloned because decode also writes into the current arrays in place, so
    // keeping only the references would not restore their contents.
    byte[] savedBytes = pendingBytes.clone();
    char[] savedChars = pendingChars.clone();
    int savedByteCount = pendingByteCount;
    int savedCharCount = pendingCharCount;
    try {
      return decode(bytes, index, count, new char[count + 3], 0, flush);
    } finally {
      // Being in finally, the restore happens even when decode throws partway through.
      shiftedIn = savedShiftedIn;
      pendingBytes = savedBytes;
      pendingChars = savedChars;
      pendingByteCount = savedByteCount;
      pendingCharCount = savedCharCount;
    }
  }

  @Override
  public int decodeBytes(byte[] bytes, int srcIndex, int srcCount, char[] chars, int charIndex) {
    // Held bytes stay held for the next call, since this never flushes.
    return decode(bytes, srcIndex, srcCount, chars, charIndex, false);
  }

  @Override
  public int decode(byte[] bytes, int srcIndex, int srcCount, char[] chars, int charIndex, boolean flush) {
    if (bytes == null) throw new ArgumentNullException("bytes");
    if (chars == null) throw new ArgumentNullException("chars");
    if (srcIndex < 0 || srcIndex > bytes.length) throw new ArgumentOutOfRangeException("byteIndex");
    if (srcCount < 0 || srcIndex + srcCount > bytes.length) throw new ArgumentOutOfRangeException("byteCount");
    if (charIndex < 0 || charIndex > chars.length) throw new ArgumentOutOfRangeException("charIndex");

    // The return value is charIndex minus this start, which is the number of chars written by this
    // call.
    final int curCharIndex = charIndex;
    // The stages below are separate ifs for 3, 2, 1 and 0 held bytes, so a state cut down by one
    // stage is handled by the next with the same byte b; the SO/SI check then runs whatever is
    // held. For example, in single-byte mode ESC is held at stage 0, '$' and ')' are added at
    // stages 1 and 2, and 'C' matches the test here.
    while (srcCount-- > 0) {
      byte b = bytes[srcIndex++];
      if (pendingByteCount == 3) {
        if (shiftedIn
            && pendingBytes[0] == 27 && pendingBytes[1] == 36 && pendingBytes[2] == 41
            && b == 67) {
          // the designation sequence ESC $ ) C produces no output
          pendingBytes = new byte[3];
          pendingChars = new char[3];
          pendingByteCount = 0;
          pendingCharCount = 0;
          continue;
        } else if (shiftedIn) {
          chars[charIndex++] = pendingChars[0];
          if (pendingBytes[1] == 27) {
            byte[] tb = new byte[3];
            System.arraycopy(pendingBytes, 1, tb, 0, pendingByteCount - 1);
            char[] tc = new char[3];
            System.arraycopy(pendingChars, 1, tc, 0, pendingCharCount - 1);
            pendingBytes = tb;
            pendingChars = tc;
            --pendingByteCount;
            --pendingCharCount;
          } else if (pendingBytes[2] == 27) {
            // An SO or SI in the middle was stored without a char, so pendingChars[1] already
            // belongs to the held ESC.
            if (pendingBytes[1] == 14 || pendingBytes[1] == 15) {
              byte[] tb = new byte[3];
              tb[0] = pendingBytes[2];
              char[] tc = new char[3];
              tc[0] = pendingChars[1];
              pendingBytes = tb;
              pendingChars = tc;
              pendingByteCount = 1;
              pendingCharCount = 1;
            } else {
              chars[charIndex++] = pendingChars[1];
              byte[] tb = new byte[3];
              tb[0] = pendingBytes[2];
              char[] tc = new char[3];
              tc[0] = pendingChars[2];
              pendingBytes = tb;
              pendingChars = tc;
              pendingByteCount = 1;
              pendingCharCount = 1;
            }
          } else {
            // For held ESC $ A, the ESC char is written above and '$' and 'A' here; the new byte
            // then goes through stage 0 as a fresh byte.
            for (int i = 1; i < pendingCharCount; i++)
              chars[charIndex++] = pendingChars[i];
            pendingBytes = new byte[3];
            pendingChars = new char[3];
            pendingByteCount = 0;
            pendingCharCount = 0;
          }
        } else {
          // Double-byte mode with three bytes held: the branches below write what can be settled
          // now, then either keep a shorter state or reach stage 0 with nothing held.
          if (pendingBytes[2] == 14) {
            chars[charIndex++] = pendingChars[0];
            if (pendingBytes[1] == 27) {
              byte[] tb = new byte[3];
              tb[0] = pendingBytes[1];
              tb[1] = pendingBytes[2];
              char[] tc = new char[3];
              tc[0] = pendingChars[1];
              pendingBytes = tb;
              pendingChars = tc;
              pendingByteCount = 2;
              pendingCharCount = 1;
            } else {
              for (int i = 1; i < pendingCharCount; i++)
                chars[charIndex++] = pendingChars[i];
              pendingBytes = new byte[3];
              pendingChars = new char[3];
              pendingByteCount = 0;
              pendingCharCount = 0;
            }
          } else if (pendingBytes[1] == 14) {
            chars[charIndex++] = pendingChars[0];
            if (pendingBytes[2] == 9 || pendingBytes[2] == 10 || pendingBytes[2] == 32) {
              chars[charIndex++] = asciiChar(pendingBytes[2]);
              pendingBytes = new byte[3];
              pendingChars = new char[3];
              pendingByteCount = 0;
              pendingCharCount = 0;
            } else if (b == 27) {
              if (pendingBytes[2] == 27) {
                pendingChars = new char[3];
                pendingChars[0] = 27;
                pendingChars[1] = UNKNOWN;
                pendingCharCount = 2;
                pendingBytes = new byte[3];
                pendingBytes[0] = 27;
                pendingBytes[1] = 27;
                pendingByteCount = 2;
                continue;
              }
              chars[charIndex++] = asciiChar(pendingBytes[2]);
              pendingBytes = new byte[3];
              pendingChars = new char[3];
              pendingByteCount = 0;
              pendingCharCount = 0;
            } else if (pendingBytes[2] != 27) {
              // The byte after SO is paired with b as lead and trail byte, and b is used up, so
              // continue skips the later stages.
              chars[charIndex++] = doubleByteChar(pendingBytes[2], b);
              pendingBytes = new byte[3];
              pendingChars = new char[3];
              pendingByteCount = 0;
              pendingCharCount = 0;
              continue;
            } else {
              pendingBytes = new byte[3];
              pendingChars = new char[3];
              pendingBytes[0] = 27;
              pendingChars[0] = UNKNOWN;
              pendingByteCount = 1;
              pendingCharCount = 1;
            }
          } else if (b == 27) {
            char ch = pendingChars[0];
            chars[charIndex++] = ch;
            if (pendingBytes[2] == 9 || pendingBytes[2] == 10 || pendingBytes[2] == 32)
              chars[charIndex++] = asciiChar(pendingBytes[2]);
            else
              chars[charIndex++] = UNKNOWN;
            pendingBytes = new byte[3];
            pendingChars = new char[3];
            pendingByteCount = 0;
            pendingCharCount = 0;
          } else {
            chars[charIndex++] = pendingChars[0];
            if (pendingBytes[1] == 27) {
              byte[] tb = new byte[3];
              System.arraycopy(pendingBytes, 1, tb, 0, pendingByteCount - 1);
              char[] tc = new char[3];
              System.arraycopy(pendingChars, 1, tc, 0, pendingCharCount - 1);
              pendingBytes = tb;
              pendingChars = tc;
              --pendingByteCount;
              --pendingCharCount;
            } else if (pendingBytes[2] == 9 || pendingBytes[2] == 10
                    || pendingBytes[2] == 32) {
              chars[charIndex++] = asciiChar(pendingBytes[2]);
              pendingBytes = new byte[3];
              pendingChars = new char[3];
              pendingByteCount = 0;
              pendingCharCount = 0;
            } else {
              byte[] tb = new byte[3];
              tb[0] = pendingBytes[2];
              char[] tc = new char[3];
              tc[0] = pendingChars[1];
              pendingBytes = tb;
              pendingChars = tc;
              pendingByteCount = 1;
              pendingCharCount = 1;
            }
          }
        }
      }
      if (pendingByteCount == 2) {
        if (shiftedIn) {
          // In single-byte mode an SO or SI is stored only as a byte, and the check after the
          // stages still switches the mode.
          if (b != 14 && b != 15) {
            pendingBytes[pendingByteCount++] = b;
            pendingChars[pendingCharCount++] = asciiChar(b);
          } else
            pendingBytes[pendingByteCount++] = b;
        } else if (pendingBytes[pendingByteCount - 1] == 27) {
          // After a held ESC in double-byte mode, a second ESC turns the held char into a literal
          // ESC followed by UNKNOWN; any other byte makes the ESC the lead byte of a double-byte
          // char.
          if (b == 27) {
            --pendingCharCount;
            pendingChars[pendingCharCount++] = 27;
            pendingChars[pendingCharCount++] = UNKNOWN;
          } else {
            pendingChars[pendingCharCount - 1] = doubleByteChar(pendingBytes[pendingByteCount - 1], b);
          }
          pendingBytes[pendingByteCount++] = b;
        } else if (b == 27) {
          pendingBytes[pendingByteCount++] = b;
          pendingChars[pendingCharCount++] = UNKNOWN;
        } else {
          if (b == 9 || b == 10 || b == 32) {
            pendingChars[pendingCharCount++] = asciiChar(b);
          } else if (b != 14 && b != 15) {
            pendingChars[pendingCharCount++] = UNKNOWN;
          }
          pendingBytes[pendingByteCount++] = b;
        }
      }
      if (pendingByteCount == 1) {
        // A single held ESC in double-byte mode becomes either ESC plus UNKNOWN or a double-byte
        // char with b; both keep two bytes held and skip the later stages.
        if (!shiftedIn && pendingBytes[0] == 27) {
          if (b == 27) {
            --pendingCharCount;
            pendingChars[pendingCharCount++] = 27;
            pendingChars[pendingCharCount++] = UNKNOWN;
            pendingBytes[pendingByteCount++] = b;
            continue;
          } else {
            pendingChars[pendingCharCount - 1] = doubleByteChar(pendingBytes[pendingByteCount - 1], b);
            pendingBytes[pendingByteCount++] = b;
            continue;
          }
        } else if (!shiftedIn) {
          // A held lead byte from stage 0 is joined with b and written at once, and the state is
          // cleared.
          chars[charIndex++] = doubleByteChar(pendingBytes[0], b);
          pendingBytes = new byte[3];
          pendingByteCount = 0;
          pendingCharCount = 0;
          pendingChars = new char[3];
          continue;
        } else if (pendingBytes[0] == 27) {
          if (b != 14 && b != 15) {
            pendingChars[pendingCharCount++] = asciiChar(b);
          }
          pendingBytes[pendingByteCount++] = b;
        }
      }
      // SO (14) switches to double-byte mode, SI (15) back to single-byte mode
      if (b == 14) {
        shiftedIn = false;
        continue;
      } else if (b == 15) {
        shiftedIn = true;
        continue;
      } else if (pendingByteCount == 0){
        // ESC is always held first; its tentative char is ESC itself in single-byte mode and
        // UNKNOWN in double-byte mode.
        if (b == 27) {
          pendingBytes[pendingByteCount++] = b;
          if (shiftedIn)
            pendingChars[pendingCharCount++] = asciiChar(b);
          else
            pendingChars[pendingCharCount++] = UNKNOWN;
        } else if (shiftedIn) {
          chars[charIndex++] = asciiChar(b);
        } else {
          if (b == 9 || b == 10 || b == 32) {
            chars[charIndex++] = asciiChar(b);
          } else {
            // A non-whitespace byte in double-byte mode is held as a lead byte until the next byte
            // arrives.
            pendingBytes[pendingByteCount++] = b;
            pendingChars[pendingCharCount++] = UNKNOWN;
          }
        }
      }
    }
    if (flush) {
      // Held chars are written in order; a held SO or SI has no char, so it adds nothing.
      for (int i = 0; i < pendingCharCount; i++) {
        chars[charIndex++] = pendingChars[i];
      }
      flushFallback();
    }
    return charIndex - curCharIndex;
  }

  @Override
  public void flushFallback() {
    // Resets every field except table to the constructor's values.
    pendingBytes = new byte[3];
    pendingByteCount = 0;
    pendingCharCount = 0;
    shiftedIn = true;
    pendingChars = new char[3];
    super.flushFallback();
  }

  public final char asciiChar(byte b) {
    // Masking makes the byte unsigned: byte -63 gives 0xC1, which is 0x80 or above and so becomes
    // UNKNOWN, while 0x41 becomes 'A'.
    int c = b & 0xff;
    char ret = (c < 0x80) ? (char)c : UNKNOWN;
    return ret;
  }

  public final char doubleByteChar(byte b1, byte b2) {
    // For example, b1 = 0xB0 and b2 = 0xA1 give index 0xB0A1, which is 45217.
    return (char) table.byteToCharTable[((b1 & 0xff) << 8) | (b2 & 0xff)];
  }
}
