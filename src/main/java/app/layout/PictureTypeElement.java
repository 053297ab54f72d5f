package app.layout;

/**
 * Issue reporter bound to a document whose code is always 18.
 */
public final class PictureTypeElement extends IssueReporter {

	public PictureTypeElement(Document context) {
		super(context);
	}
	
	@Override
	public final int getCode() {
		return 18;
	}

}
