/*
 * Image type for EMF pictures, with content type image/x-emf and extension emf.
 */
package app.contenttype;

public class EmfImageType extends ImageContentType
{
  @Override
  public String contentType()
  {
  		return "image/x-emf";
  }
  
  @Override
  public String getExtension()
  {
      return "emf";
  }
}
