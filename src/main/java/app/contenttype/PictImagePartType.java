/*
 * Describes PICT images by their content type and the pict file extension.
 */
package app.contenttype;

/**
 * Represents the PICT image format.
 */
public class PictImagePartType extends ImageContentType
{
    @Override
    public String contentType()
    {
        return "image/pict";
    }
    
    @Override
    public String getExtension()
    {
    	return "pict";
    }
}
