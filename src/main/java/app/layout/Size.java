/*
 * A mutable pair of integer width and height, both set by the constructor.
 */
package app.layout;

public final class Size {

	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
