package app.contenttype;

/**
 * AVI video part; relationship type and package storage come from VideoPartBase.
 */
public class AviVideoPart extends VideoPartBase {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "video/avi";
	}
}
