package app.contenttype;

/**
 * MPEG video part; relationship type and package storage come from VideoPartBase.
 */
public class MpegVideoPart extends VideoPartBase {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "video/mpeg";
	}
}
