/*
 * Describes PNG images by their content type and png extension, and overrides isStoredInPackage to
 * report false.
 */
package app.contenttype;

/**
 * Represents the PNG image format.
 */
public class PngImagePartType extends ImageContentType
{
    @Override 
    public boolean isStoredInPackage()
    {
        return false;
    }

    @Override
    public String contentType()
    {
        return "image/png";
    }
    
    @Override
    public String getExtension()
    {
    	return "png";
    }
}
