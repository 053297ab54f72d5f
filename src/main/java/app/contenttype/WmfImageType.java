/*
 * Image type for WMF pictures, with content type image/x-wmf and extension wmf.
 */
package app.contenttype;

public class WmfImageType extends ImageContentType
{
  @Override
  public String contentType()
  {
  		return "image/x-wmf";
  }
  
  @Override
  public String getExtension()
  {
      return "wmf";
  }
}
