/*
 * Converts between Base64 text and raw bytes. encodeString and encodeBytes both read Base64
 * characters (from a String or a byte array) and write the decoded bytes to an OutputStream, while
 * encodeBytesRange turns a byte range into Base64 characters. The two readers drop trailing
 * whitespace and decode every quantum before the final four characters, skipping whitespace
 * between characters; they then pass those last four to decodeTail, which handles padding.
 * Character values come from decodeTable, which the constructor builds from alphabet, and padByte
 * marks padding in both directions. The three stream methods return how many bytes they wrote.
 */
package app.codec2;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Codec implements StreamEncoder
{
  /**
   * Index i holds the character for the 6-bit value i, so alphabet[0] is 'A' and alphabet[63] is
   * '/'; the constructor inverts this into decodeTable.
   */
  public final byte[] alphabet = new byte[]
    {
      (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G',
      (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N',
      (byte)'O', (byte)'P', (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U',
      (byte)'V', (byte)'W', (byte)'X', (byte)'Y', (byte)'Z',
      (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f', (byte)'g',
      (byte)'h', (byte)'i', (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n',
      (byte)'o', (byte)'p', (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u',
      (byte)'v', (byte)'w', (byte)'x', (byte)'y', (byte)'z',
      (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6',
      (byte)'7', (byte)'8', (byte)'9',
      (byte)'+', (byte)'/'
    };

  /**
   * Maps a character code in the range 0 to 127 to its 6-bit value, or to -1 for characters
   * outside alphabet.
   */
  public final byte[] decodeTable;

  /**
   * Compared against decoded characters in decodeTail and written as filler by encodeBytesRange;
   * since it is mutable, changing it affects both directions.
   */
  public byte padByte = (byte)'=';

  public static boolean isWhitespace(char c) {
    return c == '\n' || c=='\r' || c =='\t' || c == ' ';
  }

  public static int skipWhitespace(String s, int index, int len) {
    while (index < len && isWhitespace(s.charAt(index))) {
      index++;
    }
    return index;
  }

  /**
   * Casting a byte to char sign-extends it, so bytes above 127 become large chars; isWhitespace
   * rejects them and the loop stops there.
   */
  public static int skipWhitespaceBytes(byte[] s, int index, int len) {
    while (index < len && isWhitespace((char)s[index])) {
      index++;
    }
    return index;
  }


  public Base64Codec()
  {
    // Every slot is preset to -1 so that any character outside alphabet decodes as invalid instead
    // of 0.
    decodeTable = new byte[128];
    for (int i = 0; i < decodeTable.length; i++)
      decodeTable[i] = (byte)-1;

    for (int i = 0; i < alphabet.length; i++) {
      decodeTable[alphabet[i]] = (byte) i;
    }
  }


  @Override
  public final int encodeString(String src, OutputStream sw) throws IOException {

    int i = src.length();
    int j = 0;

    // Only trailing whitespace is trimmed here, so the last four remaining characters must be the
    // final quantum including any padding.
    while (i > 0  && isWhitespace(src.charAt(i-1))) {
      i--;
    }
    int len = i;
    if (len < 4) {
      throw new IOException("base64 data too short");
    }

    // The loop bound is len-4, so the final four characters are never consumed here; for "TWFu"
    // (length 4) the loop is skipped and decodeTail alone yields three bytes.
    i = skipWhitespace(src, 0, len-4);
    for (; i < len-4; i = skipWhitespace(src, i, len-4))
    {
      int a1 = decodeValue(src.charAt(i++));

      i = skipWhitespace(src, i, len-4);
      int a2 = decodeValue(src.charAt(i++));

      i = skipWhitespace(src, i, len-4);
      int a3 = decodeValue(src.charAt(i++));

      i = skipWhitespace(src, i, len-4);
      int a4 = decodeValue(src.charAt(i++));

      // Valid values are 0 to 63, so OR-ing the four can only go negative when at least one of
      // them is -1.
      if ((a1 | a2 | a3 | a4) < 0) {
        throw new IOException("invalid characters encountered in base64 data");
      }

      // OutputStream.write keeps only the low 8 bits, so the high bits left over from the shifts
      // on the second and third bytes are dropped without masking.
      sw.write(a1 << 2 | a2 >> 4);
      sw.write(a2 << 4 | a3 >> 2);
      sw.write(a3 << 6 | a4);

      j += 3;
    }

    // The last quantum is always taken from the final four characters.
    char c1 = src.charAt(len-4);
    char c2 = src.charAt(len-3);
    char c3 = src.charAt(len-2);
    char c4 = src.charAt(len-1);

    j += decodeTail(sw, c1, c2, c3, c4);
    return j;
  }


  @Override
  public final int encodeBytes(byte[] src, int len, OutputStream sw) throws IOException {

    int i = 0 + len;
    int j = 0;

    while (i > 0 && isWhitespace((char) src[i-1])) {
      i--;
    }
    int len2 = i;
    if (len2 < 4) {
      throw new IOException("base64 data too short");
    }

    // Same procedure as encodeString, but characters are raw bytes and len limits how much of src
    // is read.
    int ix = skipWhitespaceBytes(src, 0, len2-4);

    while (ix < len2-4)
    {
      int a1 = decodeValue(src[ix++]);

      ix = skipWhitespaceBytes(src, ix, len2-4);
      int a2 = decodeValue(src[ix++]);

      ix = skipWhitespaceBytes(src, ix, len2-4);
      int a3 = decodeValue(src[ix++]);

      ix = skipWhitespaceBytes(src, ix, len2-4);
      int a4 = decodeValue(src[ix++]);

      if ((a1 | a2 | a3 | a4) < 0) {
        throw new IOException("invalid characters encountered in base64 data");
      }

      sw.write(a1 << 2 | a2 >> 4);
      sw.write(a2 << 4 | a3 >> 2);
      sw.write(a3 << 6 | a4);

      j += 3;

      // Leading whitespace of the next quantum is skipped here so that the loop test sees where
      // real data starts.
      ix = skipWhitespaceBytes(src, ix, len2-4);
    }

    // The last quantum is always taken from the final four bytes.
    char c1 = (char)src[len2-4];
    char c2 = (char)src[len2-3];
    char c3 = (char)src[len2-2];
    char c4 = (char)src[len2-1];

    j += decodeTail(sw, c1, c2, c3, c4);

    return j;
  }


  @Override
  public final int encodeBytesRange(byte[] input, int offset, int count, OutputStream ms) throws IOException {

    // Whole 3-byte groups are encoded in the loop, and the one or two bytes left over are encoded
    // with padding in the switch.
    int remainder = count % 3;
    int limit = offset + count - remainder;

    int i = offset;

    while (i < limit)
    {
        int b1 = input[i++] & 0xff;
        int b2 = input[i++] & 0xff;
        int b3 = input[i++] & 0xff;

        // Each 3-byte group gives four 6-bit indices; for 'M','a','n' (77, 97, 110) the indices
        // are 19, 22, 5 and 46, which produce "TWFu".
        ms.write(alphabet[b1 >>> 2 & 0x3f]);
        ms.write(alphabet[(b1 << 4 | b2 >>> 4) & 63]);
        ms.write(alphabet[(b2 << 2 | b3 >>> 6) & 63]);
        ms.write(alphabet[b3 & 63]);
    }

    // With 'M','a' (77, 97) as the remainder, case 2 writes 'T' (19), 'W' (22) and 'E' (97<<2 & 63
    // = 4), then one padByte.
    switch (remainder)
    {
        case 1:
            int bb1 = input[i++] & 0xff;
            ms.write(alphabet[bb1 >>> 2 & 0x3f]);
            ms.write(alphabet[bb1 << 4 & 0x3f]);
            ms.write(padByte);
            ms.write(padByte);
            break;
        case 2:
            int bbb1 = input[i++] & 0xff;
            int bbb2 = input[i++] & 0xff;
            ms.write(alphabet[bbb1 >>> 2 & 0x3f]);
            ms.write(alphabet[(bbb1 << 4 | bbb2 >>> 4) & 0x3f]);
            ms.write(alphabet[bbb2 << 2 & 0x3f]);
            ms.write(padByte);
            break;
    }

    // Every started group yields four characters, so count 5 returns 1*4 + 4 = 8.
    return ((count) / 3) * 4 + ((remainder == 0) ? 0 : 4);
  }


  /**
   * Decodes the last quantum. "xx==" gives one byte, "xxx=" gives two and four data characters
   * give three; padding in the third position without padding in the fourth throws. For example,
   * "TWE=" decodes to 77 and 97.
   */
  public final int decodeTail(OutputStream sw, char c1, char c2, char c3, char c4) throws IOException {
    int j = 0;

      if (c3 == padByte)
      {
        if (c4 != padByte) {
          throw new IOException("invalid characters encountered at end of base64 data");
        }

        int a1 = decodeValue(c1);
        int a2 = decodeValue(c2);

        if ((a1 | a2) < 0) {
          throw new IOException("invalid characters encountered at end of base64 data");
        }

        sw.write(a1 << 2 | a2 >> 4);

        j += 1;
      }
      else if (c4 == padByte)
      {
        int a1 = decodeValue(c1);
        int a2 = decodeValue(c2);
        int a3 = decodeValue(c3);

        if ((a1 | a2 | a3) < 0) {
          throw new IOException("invalid characters encountered at end of base64 data");
        }

        sw.write(a1 << 2 | a2 >> 4);
        sw.write(a2 << 4 | a3 >> 2);

        j += 2;
      }
      else
      {
        int a1 = decodeValue(c1);
        int a2 = decodeValue(c2);
        int a3 = decodeValue(c3);
        int a4 = decodeValue(c4);

        if ((a1 | a2 | a3 | a4) < 0) {
          throw new IOException("invalid characters encountered at end of base64 data");
        }

        sw.write(a1 << 2 | a2 >> 4);
        sw.write(a2 << 4 | a3 >> 2);
        sw.write(a3 << 6 | a4);

        j += 3;
      }

    return j;
  }

  /**
   * Any code outside 0 to 127 gives -1 without indexing the table, and this includes the negative
   * values that come from signed bytes.
   */
  private int decodeValue(int c) {
    return (c >= 0 && c < decodeTable.length) ? decodeTable[c] : -1;
  }
}
