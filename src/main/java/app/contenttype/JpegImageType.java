/*
 * JPEG image type with extension jpeg whose isStoredInPackage reports false. ThumbnailType reports
 * the same image/jpeg content type.
 */
package app.contenttype;

public class JpegImageType extends ImageContentType
{
    @Override
    public String contentType()
    {
        return "image/jpeg";
    }
    
    @Override
    public boolean isStoredInPackage()
    {
        return false;
    }

    @Override
    public String getExtension()
    {
        return "jpeg";
    }
}
