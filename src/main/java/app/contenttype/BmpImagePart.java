package app.contenttype;

/**
 * Bitmap image part type; getExtension returns the extension without a leading dot.
 */
public class BmpImagePart extends ImageContentType {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "image/bmp";
	}

	@Override
	public String getExtension() {
		return "bmp";
	}
}
