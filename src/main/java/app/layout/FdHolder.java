/*
 * Wraps a public ImagePart array; it stays null until assigned.
 */
package app.layout;

public final class FdHolder {

	public ImagePart[] entries;
}
