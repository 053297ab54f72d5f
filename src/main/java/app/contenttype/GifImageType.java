/*
 * GIF image type with content type image/gif and extension gif, whose isStoredInPackage reports
 * false.
 */
package app.contenttype;

public class GifImageType extends ImageContentType
{
  @Override
  public String contentType()
  {
      return "image/gif";
  }
  
  @Override
  public boolean isStoredInPackage()
  {
      return false;
  }
  
  @Override
  public String getExtension()
  {
      return "gif";
  }
}
