/*
 * Wraps a byte array together with a code page encoding, which starts as code page 1252.
 */
package app.text.model;

import app.encoding.CodePageEncoding;

public class EncodedData {
   public byte[] data;

   public CodePageEncoding charset;

   public EncodedData(byte[] data) {
      CodePageEncoding windows1252 = CodePageEncoding.getByCodePage(1252);
      this.data = data;
      this.charset = windows1252;
      this.data = data;
   }
}
