/*
 * Holds SVG content as bytes, either UTF-8 encoded from a string or taken as given, together with
 * a StreamResourceLoader built from two nulls; null input throws ArgumentNullException.
 */
package app.chart2;

import app.encoding.CodePageEncoding;
import com.aspose.slides.exceptions.ArgumentNullException;

public class SvgImage
{
  public byte[] data;
  public StreamResourceLoader options;

  public SvgImage(String svgContent)
  {
    if (svgContent == null)
      throw new ArgumentNullException("svgContent");

    options = new StreamResourceLoader(null, null);

    data = CodePageEncoding.getUtf8().encodeString(svgContent);
  }

  public SvgImage(byte[] data)
  {
    if (data == null)
      throw new ArgumentNullException("data");

    options = new StreamResourceLoader(null, null);

    // The caller's array is kept as is, so later changes to it show through here.
    this.data = data;
  }
}
