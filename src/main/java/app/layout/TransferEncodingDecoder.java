package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.NameTable;
import app.codec2.StringUtil;

/**
 * Decodes MIME transfer-encoded text into bytes. Each kept character contributes only its low 8
 * bits.
 */
public final class TransferEncodingDecoder
{
  /**
   * An empty name is copied unchanged, like 7bit, 8bit and binary.
   */
  public static final NameTable TRANSFER_ENCODINGS = new NameTable(new String[] { "quoted-printable", "base64", "7bit", "8bit", "binary", "" });
  
  /**
   * Returns null for an empty name or for one that TextCodec.forName rejects. A null name throws.
   */
  public static TextCodec tryParse(String paramString)
  {
    if (paramString.length() != 0) {
      try
      {
        return TextCodec.forName(paramString);
      }
      catch (IllegalArgumentException localIllegalArgumentException) {}
    }
    return null;
  }
  
  public static void decodeQuotedPrintable(ByteStream2 paramByteStream2, String paramString, int paramInt1, int paramInt2)
    throws Exception
  {
    // From here paramInt2 is the exclusive end index.
    paramInt2 += paramInt1;
    while (paramInt1 < paramInt2)
    {
      char c1 = paramString.charAt(paramInt1);
      paramInt1++;
      // An escape needs two characters before the end, so a trailing "=" or "=x" is written as it
      // stands. For example, "=41" writes 4*16+1 = 65.
      if ((c1 == '=') && (paramInt1 + 1 < paramInt2))
      {
        char c2 = paramString.charAt(paramInt1);
        char c3 = paramString.charAt(paramInt1 + 1);
        paramInt1 += 2;
        // soft line break
        if ((c2 == '\r') && (c3 == '\n')) {
          continue;
        }
        if ((StringUtil.isHexDigit(c2)) && (StringUtil.isHexDigit(c3))) {
          paramByteStream2.writeByte((byte)(StringUtil.hexValue(c2) * 16 + StringUtil.hexValue(c3)));
        } else {
          paramInt1 -= 2;
          paramByteStream2.writeByte((byte)61);
        }
      }
      else
      {
        paramByteStream2.writeByte((byte)c1);
      }
    }
  }
  
  public static void decodeTransferEncoding(ByteStream2 paramByteStream2, String paramString1, int paramInt1, int paramInt2, String paramString2)
    throws Exception
  {
    switch (TRANSFER_ENCODINGS.indexOf(paramString2))
    {
    default: 
      // Names not in the table throw.
      throw new IllegalStateException("Unexpected transfer encoding.");
    case 2: 
    case 3: 
    case 4: 
    case 5: 
      paramInt2 += paramInt1;
      while (paramInt1 < paramInt2)
      {
        paramByteStream2.writeByte((byte)paramString1.charAt(paramInt1));
        paramInt1++;
      }
      return;
    case 0: 
      decodeQuotedPrintable(paramByteStream2, paramString1, paramInt1, paramInt2);
      return;
    case 1: 
      break;
    }
    int i = 0;
    int j = 0;
    int k = 0;
    char c;
    // Take the leading run of base64 characters; padding may only close it
    while (i < paramInt2)
    {
      c = paramString1.charAt(paramInt1 + i);
      boolean bool = (StringUtil.isLetterOrDigit(c)) || (c == '+') || (c == '/') || (c == '=') || (isLineBreak(c));
      // A third "=" ends the run, and so does any character after "=", line breaks included.
      if ((!bool) || ((c == '=') && (++k > 2)) || ((c != '=') && (k > 0))) {
        break;
      }
      i++;
      if (!isLineBreak(c)) {
        j++;
      }
    }
    // Drop an incomplete trailing group of four
    j %= 4;
    // Example: 4 characters, a line break and 2 more give j = 6 % 4 = 2. The last 2 are dropped,
    // leaving 4 data characters.
    while ((j > 0) && (i > 0))
    {
      c = paramString1.charAt(paramInt1 + i - 1);
      i--;
      if (!isLineBreak(c)) {
        j--;
      }
    }
    byte[] arrayOfByte = ByteUtil.decodeBase64(paramString1.substring(paramInt1, paramInt1 + i));
    paramByteStream2.write(arrayOfByte, 0, arrayOfByte.length);
  }
  
  public static boolean isLineBreak(char paramChar)
  {
    return (paramChar == '\r') || (paramChar == '\n');
  }
}
