package app.contenttype;

/**
 * SVG image part type; isStoredInPackage is false, and getExtension returns the extension without
 * a dot.
 */
public class SvgImagePart extends ImageContentType {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "image/svg";
	}

	@Override
	public boolean isStoredInPackage() {
		return false;
	}

	@Override
	public String getExtension() {
		return "svg";
	}
}
