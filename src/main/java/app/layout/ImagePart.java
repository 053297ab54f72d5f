/*
 * Plain mutable holder for an image's width, height and byte data.
 */
package app.layout;

public final class ImagePart {
	public int width;
	public int height;
	public byte[] data;
}
