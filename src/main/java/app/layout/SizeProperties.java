/*
 * Property set of kind 15 that exposes properties 15290 and 15300 as integer preview width and
 * height.
 */
package app.layout;

public final class SizeProperties extends DefaultProperties3 {
	/**
	 * Constructor.
	 */
	public SizeProperties() {
	}

	@Override
	public final int getKind() {
		return 15;
	}

	public final int getPreviewWidth() {
		return (Integer)getProperty(15290);
	}

	public final int getPreviewHeight() {
		return (Integer)getProperty(15300);
	}
}
