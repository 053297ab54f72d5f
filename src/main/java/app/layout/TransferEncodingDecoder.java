/*
 * Decodes transfer encodings from a character range into a byte stream. decodeTransferEncoding
 * chooses quoted-printable decoding, base64 decoding or a direct copy by the encoding name's
 * position in TRANSFER_ENCODINGS, and any other name throws IllegalStateException. Copied
 * characters are written as their low eight bits.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.NameTable;
import app.codec2.StringUtil;

public final class TransferEncodingDecoder
{
  /**
   * Positions 2 to 5, including the empty name, all mean a direct byte copy.
   */
  public static final NameTable TRANSFER_ENCODINGS = new NameTable(new String[] { "quoted-printable", "base64", "7bit", "8bit", "binary", "" });
  
  /**
   * Returns null for an empty name or for one that TextCodec.forName rejects. A null name throws.
   */
  public static TextCodec tryParse(String name)
  {
    if (name.length() != 0) {
      try
      {
        return TextCodec.forName(name);
      }
      catch (IllegalArgumentException ignored) {}
    }
    return null;
  }
  
  public static void decodeQuotedPrintable(ByteStream2 out, String text, int pos, int length)
    throws Exception
  {
    // From here length holds the exclusive end index.
    length += pos;
    while (pos < length)
    {
      char ch = text.charAt(pos);
      pos++;
      // '=' starts an escape only when two more characters remain in the range; otherwise it is
      // copied as is. For example, "=41" writes byte 0x41, while "=G1" writes '=' and steps back
      // so that G and 1 are copied as plain characters.
      if ((ch == '=') && (pos + 1 < length))
      {
        char high = text.charAt(pos);
        char low = text.charAt(pos + 1);
        pos += 2;
        // soft line break
        if ((high == '\r') && (low == '\n')) {
          continue;
        }
        if ((StringUtil.isHexDigit(high)) && (StringUtil.isHexDigit(low))) {
          out.writeByte((byte)(StringUtil.hexValue(high) * 16 + StringUtil.hexValue(low)));
        } else {
          pos -= 2;
          out.writeByte((byte)61);
        }
      }
      else
      {
        out.writeByte((byte)ch);
      }
    }
  }
  
  public static void decodeTransferEncoding(ByteStream2 out, String text, int pos, int length, String encoding)
    throws Exception
  {
    switch (TRANSFER_ENCODINGS.indexOf(encoding))
    {
    default: 
      throw new IllegalStateException("Unexpected transfer encoding.");
    case 2: 
    case 3: 
    case 4: 
    case 5: 
      length += pos;
      while (pos < length)
      {
        out.writeByte((byte)text.charAt(pos));
        pos++;
      }
      return;
    case 0: 
      decodeQuotedPrintable(out, text, pos, length);
      return;
    case 1: 
      break;
    }
    // i counts the characters kept, line breaks included; j counts only the data characters; k
    // counts the '=' signs seen.
    int i = 0;
    int j = 0;
    int k = 0;
    char c;
    // Take the leading run of base64 characters; padding may only close it
    while (i < length)
    {
      c = text.charAt(pos + i);
      boolean isBase64Char = (StringUtil.isLetterOrDigit(c)) || (c == '+') || (c == '/') || (c == '=') || (isLineBreak(c));
      // A non-base64 character, a third '=', or anything after an '=' (including a line break)
      // ends the run.
      if ((!isBase64Char) || ((c == '=') && (++k > 2)) || ((c != '=') && (k > 0))) {
        break;
      }
      i++;
      if (!isLineBreak(c)) {
        j++;
      }
    }
    // Drop an incomplete trailing group of four
    j %= 4;
    // For example, "QUJD\r\nRA" gives i = 8 and j = 6. Then j % 4 = 2, so the data characters R
    // and A are walked back, and the first six characters are decoded.
    while ((j > 0) && (i > 0))
    {
      c = text.charAt(pos + i - 1);
      i--;
      if (!isLineBreak(c)) {
        j--;
      }
    }
    byte[] decoded = ByteUtil.decodeBase64(text.substring(pos, pos + i));
    out.write(decoded, 0, decoded.length);
  }
  
  public static boolean isLineBreak(char ch)
  {
    return (ch == '\r') || (ch == '\n');
  }
}
