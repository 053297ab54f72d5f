/*
 * Raw-bytes record of kind 3 holding a zero-terminated UTF-16 string. The string constructor
 * stores each char low byte first and ends the payload with two zero bytes. getText decodes the
 * payload once, trims trailing NUL characters and caches the result.
 */
package ppt.records;

import app.encoding.Utf16Encoding;
import app.registry.ObjectConverter;
import app.text.StringUtils;

  public class PasswordRecord extends RawBytesRecord
  {
    public final String getText()
    {
      // The cache is filled on the first call and never cleared, so later changes to payload do
      // not show up in getText.
      if (this.cachedText == null)
      {
        char[]chars = new Utf16Encoding().decodeToChars(this.payload);
        this.cachedText = StringUtils.fromCharArray(chars);
        this.cachedText = StringUtils.trimEnd(this.cachedText, '\000');
      }
      return this.cachedText;
    }
    
    public PasswordRecord(String password)
    {
      super();
      
      this.kind = 3;
      char[]chars = StringUtils.toCharArray(password);
      int length = password.length();
      int byteCount = length * ObjectConverter.sizeOf(4) + 2;
      byte[]bytes = new byte[byteCount];
      int i = 0;
      for (int j = 0; i < chars.length; j += 2)
      {
        bytes[j] = ((byte)chars[i]);
        bytes[(j + 1)] = ((byte)(chars[i] >> 8));
        i++;
      }
      // These two zero bytes are the terminator that getText trims off after decoding.
      bytes[(byteCount - 2)] = 0;
      bytes[(byteCount - 1)] = 0;
      
      this.payload = bytes;
    }
    
    public PasswordRecord()
    {
      super();
      
      this.kind = 3;
    }
    

    public String cachedText;
  }
