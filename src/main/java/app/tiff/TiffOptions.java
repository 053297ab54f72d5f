/*
 * Mutable public fields with defaults mode 0, predictor 1 and quality 50; the object and string
 * fields start null, and no logic is attached.
 */
package app.tiff;

import f.g.b.yf0.jpegext.ExtendedTag;
import f.g.b.yf0.cache2.CacheBase;
import imaging.jpeg.JfifHeader;
import f.g.b.yf0.wrapper.Holder;

public class TiffOptions extends CacheBase
{
  public int mode = 0;
  public int predictor = 1;
  public int quality = 50;
  public ExtendedTag colorSpace;
  public Holder primaryFormat;
  public Holder secondaryFormat;
  public String description;
  public JfifHeader filter;

}
