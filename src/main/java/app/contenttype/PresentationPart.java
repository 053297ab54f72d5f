package app.contenttype;

/**
 * Main presentation part type; as a PresentationBaseType it can become
 * PresentationPackage.presentationPart.
 */
public class PresentationPart extends PresentationBaseType {
	/**
	* Returns the content type of the {@link ContentPart}
	* @return The content type.
	*/
	@Override
	public String contentType() {
		return "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml";
	}
}
